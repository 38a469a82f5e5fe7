/*
 * Turns incoming push messages into system notifications that open the chat list.
 * onMessageReceived reads the "price" string from the push data and checks "notify_flag" in the
 * "login" preferences. Only when that flag is "true" does it call sendNotification, which builds
 * an auto-cancelling notification with vibration and sound, titled with the app name and showing
 * the pushed text. Every notification is posted under a new ID from a static counter, so each push
 * adds an entry instead of replacing the previous one.
 */
package com.gallavel.yd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class GCMPushReceiverService extends GcmListenerService {
    private static final String TAG = "GCMIntentService";
    /**
     * Static, so the counter is shared by every instance of the service in the process; it starts
     * at 0 and goes up by one after each posted notification.
     */
    static Integer NOTIFICATION_ID = 0;
    Intent notificationIntent;
    String notify_flag;
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("price");
Log.e("message",String.valueOf(message));
        SharedPreferences pref = getSharedPreferences("login",0);
        // A missing key yields "", which fails the check below, so pushes are ignored until the
        // flag has been stored as "true".
        notify_flag = pref.getString("notify_flag","");
        if(notify_flag.toString().equalsIgnoreCase("true"))
        {
            // Reached only when the flag equals "true" in any letter case.
            sendNotification(message);
        }
    }
    /**
     * Counts notifications built by this service instance; each new one shows the running total in
     * its number field.
     */
    private int count=0;
    private void sendNotification(String message) {
        int icon = R.mipmap.ic_launcher;
        long when = System.currentTimeMillis();



        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, message, when);
        String title = getString(R.string.app_name);


        if(notify_flag.toString().equalsIgnoreCase("true")) {
            notificationIntent = new Intent(GCMPushReceiverService.this,GetChatActivity.class);
        }
        else{
            notificationIntent = new Intent(GCMPushReceiverService.this,LoginActivity.class);
        }



        // CLEAR_TOP with SINGLE_TOP brings an existing copy of the target activity to the front
        // instead of stacking a new one on top of it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(GCMPushReceiverService.this, 0,notificationIntent, 0);
        NotificationCompat.Builder builder=new  NotificationCompat.Builder(GCMPushReceiverService.this);
        Notification notification1 = builder
                .setContentIntent(intent)
                .setSmallIcon(icon)
                .setTicker(message)
                .setWhen(when)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message).build();
        notification1.number = ++count;

        {
           notification1.flags |= Notification.FLAG_AUTO_CANCEL;
           notification1.defaults |= Notification.DEFAULT_VIBRATE;
        notification1.defaults |= Notification.DEFAULT_SOUND;

    }

        notification1.flags |= Notification.FLAG_AUTO_CANCEL;
        notification1.defaults |= Notification.DEFAULT_VIBRATE;
        notification1.defaults |= Notification.DEFAULT_SOUND;
        // Posts under the current ID and then advances it, so the first push uses ID 0, the second
        // ID 1, and so on.
        manager.notify(NOTIFICATION_ID,notification1);
        NOTIFICATION_ID++;
    }
}
