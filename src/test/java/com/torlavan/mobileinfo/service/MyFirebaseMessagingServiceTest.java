/*
 * Checks that the mobile_info channel exists once the application is up. It then feeds the
 * Firebase service a data-only message, which must post nothing. Adding notification keys to the
 * same bundle must post notification 1 on that channel with the given title and text.
 */
package com.torlavan.mobileinfo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushedMessageIsPostedOnTheAppsChannel() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The channel exists before the service is built, so it comes from application setup
        // rather than from onMessageReceived.
        assertNotNull(manager.getNotificationChannel("mobile_info"));

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        // A data-only message has no notification part and posts nothing.
        data.putString("score", "5");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).size());

        // These keys give the RemoteMessage a notification part with a title and a body. The score
        // entry from the first message stays in the bundle.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Hello");
        data.putString("gcm.n.body", "A message");
        service.onMessageReceived(new RemoteMessage(data));

        // The service is expected to post under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("mobile_info", notification.getChannelId());
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A message", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
