/*
 * Stands in for the class that Glide's annotation processor generates for the app's Glide module
 * (DigixTalkMoudle): Glide finds it by name, runs the module's options and components, and makes
 * its request managers DigixRequestManager, which GlideHelper hands out.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.huawei.cloudtwopizza.storm.digixtalk.DigixRequestManager;
import com.huawei.cloudtwopizza.storm.digixtalk.DigixTalkMoudle;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final DigixTalkMoudle appGlideModule = new DigixTalkMoudle();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return DigixRequestManager::new;
    }
}
