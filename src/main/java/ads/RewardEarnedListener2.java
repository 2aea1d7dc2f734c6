/*
 * Logs an analytics event and posts an AdEventMessage with code 1003 on the default EventBus when
 * the user earns a rewarded-interstitial reward.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics;
import event.AdEventMessage;

public class RewardEarnedListener2 implements OnUserEarnedRewardListener {
    public final Context context;
    /**
     * Only the context is kept; the manager argument is not stored.
     */
    public RewardEarnedListener2(RewardedInterstitialManager rewardManager, Context context) {
        this.context = context;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Analytics.getInstance(context).logEvent("倒计时激励广告成功看完", "倒计时激励广告成功看完");
        EventBus.getDefault().post(new AdEventMessage(1003));
    }
}
