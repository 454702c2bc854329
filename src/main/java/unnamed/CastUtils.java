/*
 * cast returns obj as T when clazz.isInstance accepts it and null otherwise; castList converts obj
 * to JSON and parses it back as a list of clazz.
 */
package unnamed;

import java.util.List;

public class CastUtils {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj, Class<T> clazz) {
        if (clazz == null) {
            LogManager.warn("CastObjUtils", "clazz is null.");
            return null;
        }
        if (clazz.isInstance(obj)) {
            return (T) obj;
        } else {
            return null;
        }
    }

    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        return JsonUtil.toList(JsonUtil.toJson(obj), clazz);
    }
}
