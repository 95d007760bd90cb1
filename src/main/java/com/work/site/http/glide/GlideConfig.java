/*
 * Registers the app's Glide module so the annotation processor generates GlideApp; returning false
 * skips scanning the manifest for older module declarations.
 */
package com.work.site.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 *    desc   : Glide 全局配置（由它生成 GlideApp）
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
