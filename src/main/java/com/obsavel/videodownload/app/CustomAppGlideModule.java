package com.obsavel.videodownload.app;

import app.glide.GlideModuleBase;

/**
 * Empty subclass, so all Glide setup comes from GlideModuleBase.
 */
public class CustomAppGlideModule extends GlideModuleBase {
}
