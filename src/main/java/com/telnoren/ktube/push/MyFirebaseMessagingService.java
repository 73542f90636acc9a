/*
 * Receives push messages and turns them into a system notification, filtered by the user's push
 * setting and by the app version range. Data messages that carry a type field are dispatched by
 * that type; other messages use their notification title and body. Both paths end in the
 * three-argument sendNotification. It also registers refreshed push tokens with the app's server.
 */
package com.telnoren.ktube.push;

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

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telnoren.ktube.R;
import com.telnoren.ktube.common.ComApp;
import com.telnoren.ktube.common.ComEncrypt;
import com.telnoren.ktube.global.AppConfig;
import com.telnoren.ktube.preference.AppPreference;
import com.telnoren.ktube.view.activity.SplashActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Nothing is shown while the user has push turned off in AppPreference.
            if (!AppPreference.INSTANCE.readUsePush(MyFirebaseMessagingService.this)) return;

            Map<String, String> data = remoteMessage.getData();
            Context ctx = getApplicationContext();
            int app_ver = ComApp.INSTANCE.getAppVersionNo(ctx);

            String msg_type ="";

            if ( data != null )
                msg_type = data.get("type");

            // A non-empty type marks a data message; otherwise the notification payload is used.
            if ( msg_type != null && !msg_type.isEmpty() ) {
                String msg_title = data.get("title");
                String msg_body = data.get("message");

                if ( msg_body == null )
                    msg_body = "";

                String min_ver = data.get("minver");
                if ( min_ver == null )
                    min_ver = "";

                String max_ver = data.get("maxver");
                if ( max_ver == null )
                    max_ver = "";

                String link = data.get("link");
                if ( link == null )
                    link = "";

                String linkid = data.get("linkid");

                // A value of 0 means that bound is not checked.
                int i_min_ver = 0;
                int i_max_ver = 0;

                // both limits are applied only when both parse
                try {
                    int parsed_min = !min_ver.isEmpty() ? Integer.parseInt(min_ver) : 0;

                    if (!max_ver.isEmpty())
                        i_max_ver = Integer.parseInt(max_ver);

                    i_min_ver = parsed_min;
                } catch (Exception e) { }


                // Example: app version 100 with minver 120 returns here; minver 90 with maxver 99
                // returns on the next check; maxver abc leaves both limits at 0, so the message
                // passes.
                if (i_min_ver > 0 && app_ver < i_min_ver) return;
                if (i_max_ver > 0 && app_ver > i_max_ver) return;

                Log.d("MyFirebaseMessagingService", "MsgType: " + msg_type);

                // APPOPEN opens SplashActivity and OUTLINK opens link with ACTION_VIEW; PAGEOPEN
                // and any other type post nothing.
                if (msg_type.equalsIgnoreCase("APPOPEN")) {
                    sendNotification(msg_title, msg_body);
                } else if (msg_type.equalsIgnoreCase("PAGEOPEN")) {
                } else if (msg_type.equalsIgnoreCase("OUTLINK")) {
                    if (link.isEmpty()) return;
                    sendNotification(msg_title, msg_body, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            } else {

                RemoteMessage.Notification notification = remoteMessage.getNotification();

                String push_title = notification.getTitle();
                String push_msg = notification.getBody();

                // Title and body must both be present, and the body must be non-empty.
                if (push_title == null || push_msg == null) return;
                if (push_msg.isEmpty()) return;

                sendNotification(push_title, push_msg);
            }
        } catch (Exception ex) {
            // Any exception raised while reading the message or posting drops the message after a
            // debug log.
            Log.d("MyFirebaseMessagingService", "onMessageReceived: " + ex.getMessage());
        }
    }

    /**
     * Sends the token read back from FirebaseInstanceId rather than the argument; the upload
     * blocks this callback until the request finishes or fails.
     */
    @Override
    public void onNewToken(String token) {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }

    private int getIcon() {
        return R.mipmap.ic_launcher;
    }

    private void sendNotification(String push_title, String push_msg) {
        sendNotification(push_title, push_msg, new Intent(this, SplashActivity.class));
    }

    /**
     * CLEAR_TOP brings an existing instance of the target activity forward instead of stacking a
     * new one; the PendingIntent uses request code 0 and FLAG_ONE_SHOT, so it fires once.
     */
    private void sendNotification(String push_title, String push_msg, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = null;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = getResources().getString(R.string.push_channel_id);
        String channelName = getResources().getString(R.string.push_channel_name);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channels exist only from Android O, and creating one with an existing id does not add a
        // second channel; older versions ignore the channel id given to the builder.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(this,channel.getId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(this,channelId);
        }

        notificationBuilder.setSmallIcon(getIcon())
                .setContentTitle(push_title)
                .setContentText(push_msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // The fixed id 4221 makes each new notification replace the one currently shown.
        notificationManager.notify( 4221, notificationBuilder.build());
    }

    /**
     * Posts a form to AppConfig.SCRIPT_REG_FCM with the encoded app key, the encoded user key, the
     * app version number and the token.
     */
    private void sendRegistrationToServer(String token) {
        Context ctx = getApplicationContext();
        OkHttpClient http = new OkHttpClient();

        FormBody oReqBody = new FormBody.Builder()
                .add("app_key", ComEncrypt.INSTANCE.encodeText("YOUR_APP_KEY"))
                .add("user_key", ComEncrypt.INSTANCE.encodeText(AppPreference.INSTANCE.readUserKey(ctx)))
                .add("version", Integer.toString(ComApp.INSTANCE.getAppVersionNo(ctx)))
                .add("token", token)
                .build();

        Request req = new Request.Builder()
                .url(AppConfig.SCRIPT_REG_FCM)
                .post(oReqBody)
                .build();

        try {
            // Runs synchronously; the response is not checked but is closed, and failures are only
            // printed.
            http.newCall(req).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
