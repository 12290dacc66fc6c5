package com.ixrorel.appframe;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 让Glide注解处理器生成GlideApp
 */
@GlideModule
public final class AppFrameGlideModule extends AppGlideModule {
}
