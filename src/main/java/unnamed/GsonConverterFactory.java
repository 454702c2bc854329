/*
 * Supplies Gson-backed converters for request and response bodies. Instances come only from the
 * create methods, which default to a new Gson and reject null. Both overridden hooks build a
 * TypeToken for the requested type and take the TypeAdapter that gson.a returns for it. They hand
 * that adapter, with the same Gson, to a response or request converter; stringConverter keeps the
 * base null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * a factory of convert.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        // A null Gson is rejected here, before any converter is built from it.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.a(TypeToken.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                   Annotation[] parameterAnnotations,
                                                   Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.a(TypeToken.get(type));
        return new GsonRequestConverter<>(gson, adapter);
    }
}
