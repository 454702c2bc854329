/*
 * Checks a service interface method's generic return type, then hands the method and its
 * annotation-built request factory to HttpServiceMethod. Subclasses implement invoke with the
 * call's arguments.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

abstract class ServiceMethod<T> {
  static <T> ServiceMethod<T> parseAnnotations(Retrofit retrofit, Method method) {
    RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);

    Type returnType = method.getGenericReturnType();
    if (Utils.hasUnresolvableType(returnType)) {
      throw Utils.methodError(method,
          "Method return type must not include a type variable or wildcard: %s",
          returnType);
    }
    // These return-type checks run after RequestFactory parsing, so annotation errors are reported
    // before return-type errors.
    if (returnType == void.class) {
      throw Utils.methodError(method, "Service methods cannot return void.");
    }

    return HttpServiceMethod.parseAnnotations(retrofit, method, requestFactory);
  }

  @Nullable abstract T invoke(Object[] args);
}
