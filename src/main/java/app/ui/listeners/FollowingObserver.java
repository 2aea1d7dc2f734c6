package app.ui.listeners;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Keeps the home header in step with the logged-in user: stores the user on the fragment, shows
 * the avatar and opens the account popup from it.
 */
public final class FollowingObserver implements Observer<User> {
    public final HomeFragment fragment;

    public FollowingObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(User user) {
        fragment.user = user;
        ImageView avatar = (ImageView) fragment.findCachedViewById(R.id.ivHomeAvatar);
        if (user == null || avatar == null) {
            return;
        }
        Glide.with(avatar).load(user.getProfile_pic_url())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
        avatar.setOnClickListener(new AccountPopupClickListener(this));
    }
}
