/*
 * Looks up the name of the Java module that owns a continuation's class, calling every module API
 * through reflection. A runtime without those methods or classes therefore falls into the fallback
 * path instead of failing. The three Method handles are resolved once, on first use, and cached in
 * the static resolvedHandles. If any lookup throws, the shared FALLBACK marker is cached instead,
 * and each later call returns null at once. getModuleName walks from class to module to descriptor
 * to name, and returns null when a step yields null or the name is not a String.
 */
package unnamed;

import java.lang.reflect.Method;

@SuppressWarnings({"ALL"})
final class ContinuationNameResolver {
    private static final ReflectionHandles FALLBACK = new ReflectionHandles(null, null, null);

    // Null until the first getModuleName call; resolveReflection then writes either real handles
    // or FALLBACK.
    public static ReflectionHandles resolvedHandles;

    public static final ContinuationNameResolver INSTANCE = new ContinuationNameResolver();

    private ContinuationNameResolver() {
    }

    private final ReflectionHandles resolveReflection(ContinuationLike continuation) {
        try {
            Method getModuleMethod = Class.class.getDeclaredMethod("getModule");
            ClassLoader classLoader = continuation.getClass().getClassLoader();
            // Any exception here goes to the catch, including a missing class, a missing method or
            // a null class loader.
            Method getDescriptorMethod = classLoader.loadClass("java.lang.Module").getDeclaredMethod("getDescriptor");
            Method getNameMethod = classLoader.loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
            ReflectionHandles result = new ReflectionHandles(getModuleMethod, getDescriptorMethod, getNameMethod);
            resolvedHandles = result;
            return result;
        } catch (Exception exception) {
            ReflectionHandles result = FALLBACK;
            resolvedHandles = result;
            return result;
        }
    }

    public final String getModuleName(ContinuationLike continuation) {
        try {
            NullChecks.checkParamNotNull(continuation, "continuation");
            ReflectionHandles handles = resolvedHandles;

            if (handles == null) {
                handles = resolveReflection(continuation);
            }

            // This is an identity check against the marker rather than a null test, because
            // FALLBACK holds three null handles.
            if (handles == FALLBACK) {
                return null;
            }

            Object name = null;
            Method getModuleMethod = handles.getModuleMethod;

            Object module = getModuleMethod == null ? null : getModuleMethod.invoke(continuation.getClass());
            if (module != null) {
                Method getDescriptorMethod = handles.getDescriptorMethod;

                Object descriptor = getDescriptorMethod == null ? null : getDescriptorMethod.invoke(module);
                if (descriptor != null) {
                    Method getNameMethod = handles.getNameMethod;

                    name = getNameMethod == null ? null : getNameMethod.invoke(descriptor);
                    return name instanceof String ? (String) name : null;
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Reflection failures such as InvocationTargetException reach the caller unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type is never produced; it only lets callers write throw.
        throw (T) thrown;
    }

    private static final class ReflectionHandles {

        public final Method getModuleMethod;

        public final Method getDescriptorMethod;

        public final Method getNameMethod;


        public ReflectionHandles(Method getModuleMethod, Method getDescriptorMethod, Method getNameMethod) {
            this.getModuleMethod = getModuleMethod;
            this.getDescriptorMethod = getDescriptorMethod;
            this.getNameMethod = getNameMethod;
        }
    }
}
