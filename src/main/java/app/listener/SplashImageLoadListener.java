/*
 * Glide request listener for the splash image. When the image is ready, the drawable is handed to
 * a SplashImageRegisterRunnable on the UI thread. That runnable puts the drawable in the splash
 * ImageView and registers the view with the info's native ad. A failed load is passed on
 * untouched.
 */
package app.listener;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载监听
 */
public final class SplashImageLoadListener implements RequestListener {

    public final SplashActivity activity;
    public final SplashImageInfo info;

    public SplashImageLoadListener(SplashActivity activity, SplashImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // The listener is wrapped as owner, so the Runnable reaches both the activity and info
        // through it.
        activity.runOnUiThread(new SplashImageRegisterRunnable(this, drawable));
        // Returning false lets Glide still deliver the resource to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }
}
