/*
 * Runs MyMessagingService's onMessageReceived with a message carrying a title and body. It then
 * reads the first notification from Robolectric's shadow NotificationManager and checks its title,
 * text, small icon and channel.
 */
package com.free.tournament;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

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
public class MyMessagingServiceTest {

    @Test
    public void receivedMessageIsPostedAsANotification() {
        Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage("Room is open", "Join Sanhok Duo Live now"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Room is open", shadowOf(notification).getContentTitle());
        assertEquals("Join Sanhok Duo Live now", shadowOf(notification).getContentText());
        // getSmallIcon returns an Icon, and getResId is the drawable resource behind it.
        assertEquals(R.drawable.new_app_logo, notification.getSmallIcon().getResId());
        // getNotificationChannel returns null for an unknown id. A non-null result shows the
        // channel was registered under the id the notification uses.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }
}
