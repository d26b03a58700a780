/*
 * Receives Firebase Cloud Messaging messages. For each message that has a notification part, it
 * shows the body as a local notification that opens MainActivity. onMessageReceived logs the
 * sender and body and passes the body to sendNotification, which builds the notification on
 * channel "main" and posts it. Every notification uses ID 0, so a new message replaces one that is
 * still showing.
 */
package com.mivavo.all_video;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String logTag = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(logTag, "From: " + remoteMessage.getFrom());
        // A data-only message carries no notification part, and nothing is shown for it.
        if (remoteMessage.getNotification() != null) {
            Log.d(logTag, "Notification Message Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once. Request code 0 is the same for
        // every message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel ID "main" must match the channel created below. On API 26 and above, a
        // notification on a channel that doesn't exist is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "main")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If the manager is null, no notification is posted and nothing is reported.
        if (notificationManager != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists doesn't reset its user settings, so
                // repeating this call for each message leaves the channel as it is.
                notificationManager.createNotificationChannel(new NotificationChannel("main", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }

}
