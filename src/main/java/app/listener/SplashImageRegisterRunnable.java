/*
 * Runs on the UI thread. If the activity can find ivSplashScreen, it shows the loaded drawable
 * there and registers that ImageView with the native ad from the owner's SplashImageInfo.
 */
package app.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * 注册图片到广告
 */
public final class SplashImageRegisterRunnable implements Runnable {

    public final SplashImageLoadListener owner;
    public final Drawable drawable;

    public SplashImageRegisterRunnable(SplashImageLoadListener owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
                  // When the view lookup returns null, both steps are skipped, so the ad is not
                  // registered.
                  if (owner.activity.getCachedView(R.id.ivSplashScreen) != null) {
              ((ImageView) owner.activity.getCachedView(R.id.ivSplashScreen)).setImageDrawable(drawable);
              owner.info.getNativeAd().registerView((ImageView) owner.activity.getCachedView(R.id.ivSplashScreen));
          }
    }
}
