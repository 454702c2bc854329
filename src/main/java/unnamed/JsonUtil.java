/*
 * Converts between objects and JSON with one shared Gson instance. convert and convertList turn a
 * non-string input into JSON first and then parse that as the target class, so an object such as a
 * Gson map comes back as a typed one; parse is the same call as convert. The parsing methods
 * return null, or an empty list, for null arguments or text that Gson rejects.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions. Input that does not parse gives null (an empty list for lists), never an
 * exception.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogManager.warn("JsonUtil", "fromJson failed: " + clazz.getSimpleName());
            return null;
        }
    }

    /**
     * Rebuilds obj (a JSON string, or an object such as a Gson map) as clazz.
     */
    public static <T> T convert(Object obj, Class<T> clazz) {
        if (obj == null || clazz == null) {
            return null;
        }
        // An object that is already of the target class is returned as it is, with no JSON round
        // trip.
        if (clazz.isInstance(obj)) {
            return clazz.cast(obj);
        }
        return fromJson(obj instanceof String ? (String) obj : toJson(obj), clazz);
    }

    public static <T> T parse(Object obj, Class<T> clazz) {
        return convert(obj, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || clazz == null) {
            return list;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // Valid JSON that is not an array, such as an object, yields the empty list.
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(GSON.fromJson(item, clazz));
                }
            }
        } catch (JsonParseException e) {
            // Items added before a failing element stay in the returned list.
            LogManager.warn("JsonUtil", "toList failed: " + clazz.getSimpleName());
        }
        return list;
    }

    public static <T> List<T> convertList(Object obj, Class<T> clazz) {
        if (obj == null) {
            return new ArrayList<>();
        }
        return toList(obj instanceof String ? (String) obj : toJson(obj), clazz);
    }
}
