/*
 * A process-wide singleton that manages the app skin. init builds it once, which sets up
 * ResourceProvider and restores the stored skin path through loadSkinOrReset. A load runs a
 * SkinLoadTask on the thread pool: the background phase resolves the path through SkinCache, and
 * onPostExecute either applies the package or resets to defaults. A shared lock and the loading
 * flag let only one task past its background wait until the previous task finishes or is
 * cancelled. Applying a skin builds a Resources object over the package file, stores the path,
 * passes the resources to ResourceProvider, and re-registers the themed drawables with
 * SkinRegistry.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SkinManager {
    private static final String TAG = "yw";
    /**
     * volatile is needed for the double-checked locking in init, so other threads see a fully
     * constructed instance.
     */
    private static volatile SkinManager instance;
    private final Object lock = new Object();
    private Context context;
    /**
     * This flag is guarded by lock. It is true from the moment a task passes its wait until
     * onPostExecute or onCancelled clears it.
     */
    private boolean loading = false;
    private SkinManager(Context context) {
        this.context = context;
        ResourceProvider.init(context);
        loadSkinOrReset(AppPrefs.getSkinPath());
    }

    /**
     * Only the first call creates the instance; later calls, even with another Application, change
     * nothing.
     */
    public static void init(Application context) {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static SkinManager getInstance() {
        return instance;
    }

    /**
     * Called after ResourceProvider receives skin resources or is reset, so the registered
     * StateDrawables set is rebuilt from the provider's current state.
     */
    private void applyThemeColors() {
        StateDrawables.StateDrawablesBuilder builder = new StateDrawables.StateDrawablesBuilder();
        builder.setStartDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.home_theme_skin_top_bg));
        builder.setEndDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.home_theme_skin_below_bg));
        builder.setTopDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.home_theme_skin_display));
        builder.setRightDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_home_selsctor));
        builder.setBottomDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_clip_selsctor));
        builder.setDisabledDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_zone_selsctor));
        builder.setPressedDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_my_selsctor));
        builder.setFocusedDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_clip_selsctor_night));
        builder.setHoveredDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_home_selsctor_night));
        builder.setSelectedDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_zone_selsctor_night));
        builder.setCheckedDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.menu_my_selsctor_night));
        builder.setTintList(ResourceProvider.getInstance().getColorStateList(R.drawable.main_menu_text_color_selector));
        builder.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.home_digixtalk_anim_gif_normal));
        builder.setIconDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.digix_head_bg));
        builder.setOverlayDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.home_head_bg));
        StateDrawables styles = builder.build();
        SkinRegistry.getInstance().register(styles);
    }

    public AsyncTask loadSkin(String resourceSkinName) {
        return loadSkin(resourceSkinName, null);
    }

    public AsyncTask loadSkin(String resourceSkinName, SkinLoadListener skinLoadListener) {
        SkinLoadTask skinLoadTask = new SkinLoadTask(skinLoadListener, new SkinCache());
        // A fresh SkinCache is made for each task. THREAD_POOL_EXECUTOR lets several tasks run at
        // once, which is why doInBackground waits on the shared lock.
        return skinLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{resourceSkinName});
    }

    public void applySkinPackage(String onlineSkinUrl) {
        // With no skin directory the call returns without changing anything. Otherwise the full
        // path is the directory, File.separator, then the stored name.
        if (TextUtils.isEmpty(SkinCache.getSkinDir(context))) {
            return;
        }
        String skinPackage = SkinCache.getSkinDir(context) + File.separator + onlineSkinUrl;
        try {
            // addAssetPath is called reflectively because it is not part of the public
            // AssetManager API.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, skinPackage);
            Resources baseSkinSource = context.getResources();
            // The skin Resources use the app's display metrics and configuration, so density and
            // qualifier selection match the app.
            Resources mSkinResource = new Resources(assetManager, baseSkinSource.getDisplayMetrics(), baseSkinSource.getConfiguration());
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(skinPackage,
                    PackageManager.GET_ACTIVITIES);
            // A null result means the file could not be parsed as a package; the stored path and
            // the provider are then left unchanged.
            if (packageInfo == null) {
                LogManager.warn(TAG, "skinResource fail");
                return;
            }
            // The stored value is the name relative to the skin directory. The constructor reads
            // it back and passes it to loadSkinOrReset.
            AppPrefs.setSkinPath(onlineSkinUrl);
            String filePath = packageInfo.packageName;
            ResourceProvider.getInstance().setSkinResources(mSkinResource, filePath);
            applyThemeColors();
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            LogManager.warn(TAG, "skinResource fail");
        }
    }

    public AsyncTask loadSkinOrReset(String setSkinName) {
        // An empty or null name resets to default resources synchronously and returns null instead
        // of a task.
        if (TextUtils.isEmpty(setSkinName)) {
            AppPrefs.setSkinPath("");
            ResourceProvider.getInstance().reset();
            applyThemeColors();
            return null;
        }
        return loadSkin(setSkinName, null);
    }

    public interface SkinLoadListener {
        void onStart();

        void onSuccess();

        void onFailure(String error);
    }

    private class SkinLoadTask extends AsyncTask<String, Void, String> {
        private SkinLoadListener listener;
        private SkinCache cache;
        /**
         * Records whether this task set loading, so onCancelled clears the flag only when this
         * task owns it.
         */
        private boolean acquired = false;

        SkinLoadTask(SkinLoadListener listener, SkinCache cache) {
            this.listener = listener;
            this.cache = cache;
        }

        @Override
        protected String doInBackground(String... params) {
            // Waits while another load is in progress; loading is cleared in onPostExecute or onCancelled.
            // An interrupt is logged and the wait continues.
            synchronized (lock) {
                // A loop rather than an if re-checks the flag after each wake, because notifyAll
                // can wake several waiting tasks and only one may set loading.
                while (loading) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        LogManager.warn(TAG, "doInBackground interrupted");
                    }
                }
                loading = true;
                acquired = true;
            }

            // Path resolution runs outside the lock.
            String loadResult = handleParams(params);
            return loadResult;
        }

        private String handleParams(String... params) {
            // Anything other than exactly one parameter gives null, which onPostExecute treats as
            // a failure.
            if (params.length == 1) {
                return handleDoPackageLoad(params);
            }
            return null;
        }

        private String handleDoPackageLoad(String... params) {
            String resourceSkinSource = cache.resolveSkinPath(context, params[0]);

            // Success returns the original name, not the resolved path, because applySkinPackage
            // rebuilds the path from the skin directory.
            return TextUtils.isEmpty(resourceSkinSource) ?
                    "" : params[0];
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void onCancelled(String result) {
            synchronized (lock) {
                // A task cancelled before it passed the wait never set loading, so it must not
                // clear another task's flag.
                if (acquired) {
                    acquired = false;
                    loading = false;
                    lock.notifyAll();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String skinName) {
            synchronized (lock) {
                // Runs on the main thread while holding the lock, so a waiting background task
                // resumes only after the skin is applied or reset.
                if (!TextUtils.isEmpty(skinName)) {
                    applySkinPackage(skinName);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // On failure the stored path is cleared and the provider reset, so the next
                    // start uses the default resources.
                    AppPrefs.setSkinPath("");
                    ResourceProvider.getInstance().reset();
                    if (listener != null) {
                        listener.onFailure("skin load fail");
                    }
                }
                // Clearing the flag and calling notifyAll lets one waiting task go on to load.
                loading = false;
                lock.notifyAll();
            }
        }
    }
}
