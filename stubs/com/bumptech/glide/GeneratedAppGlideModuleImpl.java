// Stands in for the class that Glide's annotation processor (com.github.bumptech.glide:compiler) writes for the app's
// @GlideModule: Glide loads it by this name at its first use and hands it the builder and the registry. The build runs
// no annotation processors, so this one is written by hand and passes everything on to GlideConfigModule.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lantemex.config.GlideConfigModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfigModule appGlideModule = new GlideConfigModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Unlike Glide's generated class, this does not first call the LibraryGlideModules the
        // processor indexes.
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }
}
