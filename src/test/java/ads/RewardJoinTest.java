package ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.obsavel.maincomponent.app.VideoDownApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import event.AdEventMessage;

/**
 * J65: the earned reward reaches the subscriber type MainActivity.onEvent listens on, with tag 1003
 * (MainActivity does not compile yet, so a subscriber of that same type stands for it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class RewardJoinTest {
    private final List<Integer> tags = new ArrayList<>();

    @Subscribe
    public void onEvent(AdEventMessage message) {
        tags.add(message.tag);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void earnedRewardPostsTag1003ToTheDownloadEventSubscriber() {
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);

        new RewardEarnedListener(null, context).onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        });

        assertEquals(Collections.singletonList(1003), tags);
    }
}
