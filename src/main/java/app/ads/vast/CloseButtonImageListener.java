/*
 * Image-loader callback that puts a fetched bitmap into the close-button widget's image view, and
 * logs instead of failing when the bitmap or view is absent or the request errors.
 */
package app.ads.vast;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.VastVideoCloseButtonWidget;
import com.mopub.network.MoPubImageLoader;
import com.mopub.network.MoPubNetworkError;

import network.ImageListenerDefaults;

public class CloseButtonImageListener implements MoPubImageLoader.ImageListener {
    public final VastVideoCloseButtonWidget closeButtonWidget;
    public final String imageUrl;

    public CloseButtonImageListener(VastVideoCloseButtonWidget closeButtonWidget, String imageUrl) {
        this.closeButtonWidget = closeButtonWidget;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResponse(@NonNull MoPubImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        Bitmap bitmap = imageContainer.getBitmap();
        ImageView imageView;
        // The view is read inside the condition, so it is fetched only when a bitmap exists. Both
        // misses produce the same log line naming imageUrl.
        if (bitmap == null || (imageView = this.closeButtonWidget.e) == null) {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, String.format("%s returned null bitmap", this.imageUrl));
            return;
        }
        imageView.setImageBitmap(bitmap);
        this.closeButtonWidget.g = true;
    }

    @Override
    public void onErrorResponse(@NonNull MoPubNetworkError moPubNetworkError) {
        // A failed load only logs, so the widget keeps whatever image it already had.
        MoPubLog.log(MoPubLog.SdkLogEvent.ERROR_WITH_THROWABLE, "Failed to load image.", moPubNetworkError);
    }

    @Override
    public void onResponse(Object response) {
        ImageListenerDefaults.onResponse(this, response);
    }
}
