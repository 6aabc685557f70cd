/*
 * The incoming message is handed to the base class first, and only its title and body are taken
 * from the notification part. The local notification goes to the "mobile_info" channel at high
 * priority and is dismissed when tapped.
 */
package com.torlavan.mobileinfo.service;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.torlavan.mobileinfo.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Posts every received message that has a notification part as a local notification; a
 * data-only message posts nothing.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mobile_info");
        builder.setSmallIcon(R.drawable.ic_launcher_none);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.setShowWhen(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Every notification uses id 1, so a new message replaces the one still showing instead of
        // adding another.
        NotificationManagerCompat.from(this).notify(1, builder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) showNotification(notification.getTitle(), notification.getBody());
    }

}
