package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Posts the push notification once its picture has loaded, with the picture as large icon; a
 * picture that fails to load still lets the notification through without it.
 */
public final class CustomBitmapGlideTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final NotificationCompat.Builder builder;
    public final NotificationManager manager;

    public CustomBitmapGlideTarget(Context context, NotificationCompat.Builder builder, NotificationManager manager) {
        this.context = context;
        this.builder = builder;
        this.manager = manager;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        builder.setLargeIcon(resource);
        manager.notify(1010, builder.build());
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        manager.notify(1010, builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
