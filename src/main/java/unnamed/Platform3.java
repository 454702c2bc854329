/*
 * Picks one platform object when the class loads and answers runtime-dependent questions through
 * it: whether interface default methods can be called and how, which call adapter and converter
 * factories to add, and which callback executor to use. On the Android runtime the Api24Platform
 * subclass ties default-method support to API level 24 and sends callbacks to the main thread; on
 * any other VM support is assumed and no executor is given.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

class Platform3 {
  /**
   * Built once during class initialization; getPlatform always returns this same instance.
   */
  private static final Platform3 PLATFORM = createPlatform();

  private final boolean supportsDefaultMethods;

  /**
   * Stays null when default methods are unsupported or the private Lookup constructor cannot be
   * found, which sends invokeDefaultMethod down the plain lookup path.
   */
  @Nullable private final Constructor<MethodHandles.Lookup> lookupConstructor;

  Platform3(boolean supportsDefaultMethods) {
    this.supportsDefaultMethods = supportsDefaultMethods;
    Constructor<MethodHandles.Lookup> lookupConstructor = null;
    if (supportsDefaultMethods) {
      try {
        // The private two-argument constructor takes a lookup class and an access mode; making it
        // accessible lets invokeDefaultMethod build a lookup for any declaring interface.
        lookupConstructor =
            MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
        lookupConstructor.setAccessible(true);
      } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
      }
    }
    this.lookupConstructor = lookupConstructor;
  }

  private static Platform3 createPlatform() {
    // Calling equals on the literal means a missing java.vm.name property yields the general
    // platform instead of throwing.
    return "Dalvik".equals(System.getProperty("java.vm.name"))
        ? new Api24Platform()
        : new Platform3(true);
  }

  static Platform3 getPlatform() {
    return PLATFORM;
  }

  @Nullable
  @IgnoreJRERequirement
  Object invokeDefaultMethod(
      Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {
    // When available, use a lookup created through the private constructor with all access modes,
    // so the visibility of declaringClass is ignored.
    if (lookupConstructor != null) {
      return lookupConstructor
          .newInstance(declaringClass, -1)
          .unreflectSpecial(method, declaringClass)
          .bindTo(object)
          .invokeWithArguments(args);
    }
    return MethodHandles.lookup()
        .unreflectSpecial(method, declaringClass)
        .bindTo(object)
        .invokeWithArguments(args);
  }

  List<? extends CallAdapter.Factory> createCallAdapterFactories(
      @Nullable Executor callbackExecutor) {
    // With support the list holds the CompletableFuture factory followed by the executor factory;
    // without it only the executor factory, which receives callbackExecutor even when it is null.
    return supportsDefaultMethods
        ? Arrays.asList(CompletableFutureCallAdapterFactory.INSTANCE,
            new ExecutorCallAdapterFactory(callbackExecutor))
        : Collections.singletonList(new ExecutorCallAdapterFactory(callbackExecutor));
  }

  @Nullable
  Executor defaultCallbackExecutor() {
    return null;
  }

  @IgnoreJRERequirement
  boolean isDefaultMethod(Method method) {
    // supportsDefaultMethods is tested first, so isDefault is never reached when support is off.
    return supportsDefaultMethods && method.isDefault();
  }

  List<? extends Converter.Factory> defaultConverterFactories() {
    return supportsDefaultMethods
        ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
        : Collections.emptyList();
  }

  int defaultConverterFactoriesSize() {
    // Must equal the size of the list returned by defaultConverterFactories.
    return supportsDefaultMethods ? 1 : 0;
  }

  static final class Api24Platform extends Platform3 {
    Api24Platform() {
      super(Build.VERSION.SDK_INT >= 24);
    }

    @Nullable
    @Override
    Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
        Object... args) throws Throwable {
      // API 24 and 25 report default-method support, yet calls through here are refused until API
      // 26.
      if (Build.VERSION.SDK_INT < 26) {
        throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not "
            + "supported");
      }
      return super.invokeDefaultMethod(method, declaringClass, object, args);
    }

    @Override
    public Executor defaultCallbackExecutor() {
      return new MainThreadExecutor();
    }

    static final class MainThreadExecutor implements Executor {
      /**
       * Bound to the main looper, so execute queues each Runnable for the main thread and returns
       * at once.
       */
      private final Handler handler = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable r) {
        handler.post(r);
      }
    }
  }
}
