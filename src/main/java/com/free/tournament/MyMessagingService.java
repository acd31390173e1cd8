/*
 * Receives Firebase Cloud Messaging messages and, for those carrying a notification payload, posts
 * its title and body as a local notification on the "MyNotifications" channel.
 */
package com.free.tournament;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Data-only messages have no notification part and are dropped here, so nothing is shown
        // for them.
        if (message.getNotification() == null) {
            return;
        }
        showNotification(message.getNotification().getTitle(),message.getNotification().getBody());

    }
    public  void  showNotification( String title, String description)
    {
        // Notification channels exist only from Android O; registering the same channel id again
        // on later calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("MyNotifications", "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"MyNotifications");
        builder.setContentTitle(title)
                .setSmallIcon(R.drawable.new_app_logo)
                .setAutoCancel(true)

                .setContentText(description);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // The fixed id 999 means each new message replaces the notification still showing rather
        // than stacking beside it.
        managerCompat.notify(999,builder.build());
    }
}
