package com.obsavel.videodownload.app;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass, so all Glide setup comes from AppGlideModule.
 */
public class CustomAppGlideModule extends AppGlideModule {
}
