/*
 * Converter factory that turns response bodies for Optional<T> types into Optional values. It
 * handles only Optional, asks the retrofit object for a converter of the inner type, and wraps
 * that converter so a null result becomes an empty Optional.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
final class OptionalCallAdapterFactory extends Converter.Factory {

    static final Converter.Factory INSTANCE = new OptionalCallAdapterFactory();

    @Override
    public @Nullable
    Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {


        // A null result leaves non-Optional types to other factories.
        if (getRawType(type) != Optional.class) {
            return null;
        }

        // Assumes Optional is parameterized; for Optional<User>, innerType is User and the body
        // converter is looked up for User.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) type);
        Converter<ResponseBody, Object> body = retrofit.responseBodyConverter(innerType, annotations);
        return new OptionalConverter<>(body);
    }

    @IgnoreJRERequirement
    static final class OptionalConverter<T> implements Converter<ResponseBody, Optional<T>> {
        final Converter<ResponseBody, T> delegate;

        OptionalConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseBody value) throws IOException {
            // ofNullable turns a null delegate result into Optional.empty().
            return Optional.ofNullable(delegate.convert(value));
        }
    }
}
