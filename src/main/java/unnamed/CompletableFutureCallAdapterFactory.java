/*
 * Turns Call objects into CompletableFuture results for service methods. get inspects the declared
 * return type and returns null to decline anything that is not a CompletableFuture.
 * CompletableFuture<Foo> gets a body-only adapter: the future completes with the body on success
 * and fails with a ResponseException otherwise. CompletableFuture<Response2<Foo>> gets an adapter
 * that completes with the whole response for every HTTP outcome. Both adapters enqueue the call as
 * soon as adapt runs and return a future subclass whose cancel can also cancel the call.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
  static final CallAdapter.Factory INSTANCE = new CompletableFutureCallAdapterFactory();

  @Override
  public @Nullable CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                                       Retrofit retrofit) {
    // Any other raw type yields null, meaning this factory does not handle the method.
    if (getRawType(returnType) != CompletableFuture.class) {
      return null;
    }
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "CompletableFuture return type must be parameterized "
              + "as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
    }
    // Takes the upper bound of the first type argument, so CompletableFuture<? extends Foo>
    // resolves to Foo just as CompletableFuture<Foo> does.
    Type innerType = getParameterUpperBound(0, (ParameterizedType) returnType);

    // For example, CompletableFuture<User> takes this branch with User as the response type, while
    // CompletableFuture<Response2<User>> continues below.
    if (getRawType(innerType) != Response2.class) {
      // Generic type is not Response<T>. Use it for body-only adapter.
      return new CompletableFutureAdapter<>(innerType);
    }

    // Generic type is Response<T>. Extract T and create the Response version of the adapter.
    if (!(innerType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "Response must be parameterized as Response<Foo> or Response<? extends Foo>");
    }
    // For Response2<User> this extracts User, which becomes the type the converter must produce.
    Type responseType = getParameterUpperBound(0, (ParameterizedType) innerType);
    return new ResponseFutureAdapter<>(responseType);
  }

  @IgnoreJRERequirement
  private static final class CompletableFutureAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {
    private final Type responseType;

    CompletableFutureAdapter(Type responseType) {
      this.responseType = responseType;
    }

    @Override
    public Type responseType() {
      return responseType;
    }

    @Override
    public CompletableFuture<R> adapt(final Call<R> call) {
      // The future is created before enqueue so that the callback has a target, and so that
      // cancelling it can reach the call.
      CompletableFuture<R> future = new CompletableFutureCall<>(call);
      // Enqueuing here starts the request when the service method is invoked, not when a caller
      // later waits on the future.
      call.enqueue(new CompletableCallback(future));
      return future;
    }

    @IgnoreJRERequirement
    private class CompletableCallback implements ResponseCallback<R> {
      private final CompletableFuture<R> future;

      public CompletableCallback(CompletableFuture<R> future) {
        this.future = future;
      }

      @Override public void onFailure(Call<R> call, Throwable t) {
        future.completeExceptionally(t);
      }

      @Override public void onResponse(Call<R> call, Response2<R> response) {
        if (response.isSuccessful()) {
          future.complete(response.body());
        } else {
          // An unsuccessful response is turned into an exceptional completion, so callers only see
          // a value for successful responses.
          future.completeExceptionally(new ResponseException(response));
        }
      }
    }
  }

  @IgnoreJRERequirement
  private static final class ResponseFutureAdapter<R>
      implements CallAdapter<R, CompletableFuture<Response2<R>>> {

    private final Type responseType;

    ResponseFutureAdapter(Type responseType) {
      this.responseType = responseType;
    }

    @Override
    public Type responseType() {
      return responseType;
    }

    @Override
    public CompletableFuture<Response2<R>> adapt(final Call<R> call) {
      CompletableFuture<Response2<R>> future = new CompletableFutureCall<>(call);
      call.enqueue(new ResponseFutureCallback(future));
      return future;
    }

    @IgnoreJRERequirement
    private class ResponseFutureCallback implements ResponseCallback<R> {
      private final CompletableFuture<Response2<R>> future;

      public ResponseFutureCallback(CompletableFuture<Response2<R>> future) {
        this.future = future;
      }

      @Override public void onFailure(Call<R> call, Throwable t) {
        future.completeExceptionally(t);
      }

      @Override public void onResponse(Call<R> call, Response2<R> response) {
        // Every response, successful or not, completes the future normally. Only transport
        // failures reach onFailure and complete it exceptionally.
        future.complete(response);
      }
    }
  }

  @IgnoreJRERequirement
  private static final class CompletableFutureCall<T> extends CompletableFuture<T> {
    private final Call<?> call;

    CompletableFutureCall(Call<?> call) {
      this.call = call;
    }

    /**
     * Only cancel(true) cancels the underlying call. With false, the future is still marked
     * cancelled, but the request keeps running and its later completion is ignored by the
     * already-cancelled future.
     */
    @Override public boolean cancel(boolean mayInterruptIfRunning) {
      if (mayInterruptIfRunning) {
        call.cancel();
      }
      return super.cancel(mayInterruptIfRunning);
    }
  }
}
