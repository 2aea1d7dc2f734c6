/*
 * Feeds hand-built RemoteMessage bundles straight into
 * MyFirebaseMessagingService.onMessageReceived and reads what the shadow NotificationManager
 * recorded under id 1010. The notification's delete and content PendingIntents are then fired by
 * starting FireBaseOpenNotificationService with their saved intents. The application shadow then
 * shows which activity, if any, was started. Each call to receive builds a new service instance.
 */
package com.obsavel.videodownload.firebasemessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import storysaver.ins.fb.twitter.videodownloader.R;

/** A pushed message becomes a notification; tapping it opens the app through the click router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class PushJobsTest {

    private Application app;
    /**
     * Shadow of the real notification manager, so tests can read posted notifications by id and
     * count them.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A message as FCM hands it over: notification fields under gcm.n.*, the rest is data. */
    private static RemoteMessage message(String title, String body, String... data) {
        Bundle bundle = new Bundle();
        // Notification keys are added only when a body is given; with a null body the bundle
        // carries data only, which dataOnlyMessagePostsNothing relies on.
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            if (title != null) bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        // Varargs are read as key, value pairs: "clickType", "1" puts "1" under clickType, then i
        // moves on by 2; an odd count would throw ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private void receive(RemoteMessage msg) {
        // Only create() runs on the built service, and the test then calls onMessageReceived on
        // that instance itself.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(msg);
    }

    /** Fires the notification's PendingIntent the way the system would: the service it names gets it. */
    private static void fire(android.app.PendingIntent pending) {
        Intent intent = shadowOf(pending).getSavedIntent();
        // Checks that the pending intent names the open-notification service rather than an
        // activity, before any service is started.
        assertEquals(FireBaseOpenNotificationService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand, which gets the saved
        // intent.
        Robolectric.buildService(FireBaseOpenNotificationService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void tappingThePushOpensTheApp() {
        receive(message("New stories", "Your friends posted",
                "clickType", "1", "clickValue", "HOMEPAGE_1", "h5Url", "https://promo.example/page.html"));
        Notification posted = notifications.getNotification(1010);
        assertNotNull(posted);
        assertEquals("StorySaver", posted.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("StorySaver"));
        assertEquals("New stories", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your friends posted", posted.extras.getString(Notification.EXTRA_TEXT));

        // swiping the notification away opens nothing
        fire(posted.deleteIntent);
        // getNextStartedActivity takes the intent off the queue, so null here means the delete
        // intent started nothing, and the next call sees only what the content intent started.
        assertNull(shadowOf(app).getNextStartedActivity());
        fire(posted.contentIntent);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from a service, which has no task of its own, so the new-task
        // flag must be set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushWithoutTitleOrLinkOpensNothing() {
        // no title: the app name stands in; no deep-link data: firing it opens no screen
        receive(message(null, "Something new"));
        Notification posted = notifications.getNotification(1010);
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        fire(posted.contentIntent);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        receive(message(null, null, "clickType", "1", "clickValue", "HOMEPAGE", "h5Url", ""));
        // No notification at all is posted, under any id.
        assertEquals(0, notifications.size());
    }
}
