/*
 * Wraps a Service to build the ongoing notification it shows while it is in the foreground.
 * createChannel must run before a notification is posted on CHANNEL_ID on API 26 and later.
 * buildNotification creates the Notification for whatever channel it is given. release takes the
 * service out of the foreground again.
 */
package app.battery.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Builds the foreground notification of the battery service on the channel "battery_id".
 */
public class BatteryNotifier {

    /**
     * Used only by createChannel. buildNotification takes its channel id as an argument, so
     * callers must pass this same id for the notification to appear on the created channel.
     */
    private static final String CHANNEL_ID = "battery_id";

    private final Service service;

    public BatteryNotifier(Service service) {
        this.service = service;
    }

    /** Needs API 26, where notification channels exist. */
    public void createChannel() {
        // IMPORTANCE_LOW keeps the ongoing notification silent. Calling this again with the same
        // id does not add a second channel.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Battery",
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    public Notification buildNotification(String channelId, String title, String text) {
        // setOngoing(true) keeps the user from swiping the notification away while the service
        // runs.
        return new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(android.R.drawable.ic_lock_idle_low_battery)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    /** Takes the service out of the foreground and removes its notification. */
    public void release() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}
