/*
 * Checks that the messaging service turns only a message with a notification payload into a
 * notification, and that the instance-ID service logs a refreshed token. The notification must use
 * channel "main" and open MainActivity.
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheMainScreen() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("from", "sender");
        // A message with only a "from" entry has no notification part, so nothing is posted.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).size());
        // In Firebase message bundles, "gcm.n.e" set to "1" marks a notification payload and
        // "gcm.n.body" gives its text.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "New videos to download");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        // The notification is looked up under id 0, and the channel must exist with the manager,
        // not just be named on the notification.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New videos to download", shadowOf(notification).getContentText());
        assertEquals("main", notification.getChannelId());
        assertTrue(manager.getNotificationChannel("main") != null);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aRefreshedTokenIsLogged() {
        ShadowLog.clear();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The token is read after the refresh and must match the text logged under the service's
        // tag.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseIIDService").stream().anyMatch(log -> log.msg.equals("Refreshed token: " + token)));
    }
}
