package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Hands out themed drawables and colors: from the loaded skin package when it has a resource of
 * the same type and name, otherwise from the app's own resources.
 */
public final class ResourceProvider {
    /**
     * Stays null until init runs, so getInstance must not be used before that.
     */
    private static ResourceProvider instance;

    private final Context context;
    private Resources skinResources;
    private String skinPackage;

    private ResourceProvider(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance, and later contexts are ignored. The application
     * context is kept so the singleton holds no activity.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ResourceProvider(context.getApplicationContext());
        }
    }

    public static ResourceProvider getInstance() {
        return instance;
    }

    public synchronized void setSkinResources(Resources resources, String packageName) {
        this.skinResources = resources;
        this.skinPackage = packageName;
    }

    /**
     * Back to the app's own resources.
     */
    public synchronized void reset() {
        skinResources = null;
        skinPackage = null;
    }

    /**
     * The lookup and the fetch run under one lock, so a skin swap cannot fall between them and
     * pair a skin id with the wrong Resources.
     */
    public synchronized Drawable getDrawable(int id) {
        int skinId = skinIdOf(id);
        return skinId != 0 ? skinResources.getDrawable(skinId, null) : context.getDrawable(id);
    }

    public synchronized ColorStateList getColorStateList(int id) {
        int skinId = skinIdOf(id);
        return skinId != 0 ? skinResources.getColorStateList(skinId, null) : context.getColorStateList(id);
    }

    /**
     * Translates an app resource id into the skin's id by entry name and type. For example, a
     * drawable "bg" is looked up as ("bg", "drawable", skinPackage). getIdentifier gives 0 when
     * the skin lacks it, and 0 also means no skin is set; either way the callers fall back to the
     * app's resource.
     */
    private synchronized int skinIdOf(int id) {
        if (skinResources == null || skinPackage == null) {
            return 0;
        }
        Resources own = context.getResources();
        return skinResources.getIdentifier(own.getResourceEntryName(id), own.getResourceTypeName(id), skinPackage);
    }
}
