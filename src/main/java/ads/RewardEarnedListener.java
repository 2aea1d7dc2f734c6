/*
 * When the user finishes a rewarded ad, this logs an analytics event and posts an AdEventMessage
 * with code 1003 on the default EventBus for subscribers of that event type. The manager argument
 * is not kept.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics;
import event.AdEventMessage;

public class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final Context context;

    /**
     * Only the context is stored. It is used for the analytics call when the reward arrives.
     */
    public RewardEarnedListener(RewardedAdManager manager, Context context) {
        this.context = context;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Analytics.getInstance(context).logEvent("\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u6210\u529f\u770b\u5b8c", "\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u6210\u529f\u770b\u5b8c");
        // 发送激励广告看完事件
        AdEventMessage adEventMessage = new AdEventMessage(1003);
        EventBus.getDefault().post(adEventMessage);
    }
}
