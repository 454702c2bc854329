/*
 * Static helpers that read resources through the context from AppContext. Each call fetches the
 * context anew and, when it is null, returns a fallback instead of throwing: -1, 0, 0f, null or an
 * empty array, depending on the method.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class ResourceUtils {

    /**
     * The fallback -1 is 0xFFFFFFFF as an ARGB int, which is opaque white, so callers cannot tell
     * it apart from a real white color.
     */
    public static int getColor(int id) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getColor(id);
        }
        return -1;
    }

    /**
     * On any format that parseColor rejects, logs a warning and returns the second argument
     * unchanged.
     */
    public static int parseColorOrDefault(String colorString, int colorId){
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            LogManager.warn("ResUtil", "getColorFromHexStr error");
        }
        return colorId;
    }

    // 若系统字体缩放超过最大值，使用最大值
    public static Resources limitFontScale(Resources resources) {
        // Example: a scale of 1.3 is lowered to 1.15, while 1.0 or exactly 1.15 leaves the
        // resources untouched.
        if (resources.getConfiguration().fontScale > 1.15F) {
            // The new Configuration sets only fontScale before being applied with the current
            // display metrics.
            Configuration newConfig = new Configuration();
            newConfig.fontScale = 1.15F;
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        // The same Resources instance is returned, changed in place.
        return resources;
    }

    /**
     * quantity both selects the plural form and is the only format argument, so 3 fills a "%d"
     * placeholder with 3.
     */
    public static String getQuantityString3(int id, int quantity) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getResources().getQuantityString(id, quantity, quantity);
        }
        return null;
    }

    /**
     * quantity picks the plural form only; formatArgs fill the placeholders.
     */
    public static String getQuantityString2(int id, int quantity, Object... formatArgs) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getResources().getQuantityString(id, quantity, formatArgs);
        }
        return null;
    }

    public static String getString(int id, Object... formatArgs) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getString(id, formatArgs);
        }
        return null;
    }

    public static int getDimensionPixelSize2(int id) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    public static Drawable getDrawable(int id) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getDrawable(id);
        }
        return null;
    }

    public static float getDimension(int id) {
        Context context = AppContext.getContext();
        return context == null ? 0f : context.getResources().getDimension(id);
    }

    public static int getInteger(int id) {
        Context context = AppContext.getContext();
        return context == null ? 0 : context.getResources().getInteger(id);
    }

    public static String getStringById(int id) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getString(id);
        }
        return null;
    }

    /**
     * Returns an empty array rather than null when no context exists, so callers can iterate the
     * result directly.
     */
    public static String[] getStringArray2(int id) {
        Context context = AppContext.getContext();
        if (context != null) {
            return context.getResources().getStringArray(id);
        }
        return new String[0];
    }
}
