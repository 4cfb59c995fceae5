/*
 * Turns each incoming push message into a system notification that opens SplashActivity when
 * tapped. onMessageReceived copies the payload strings into instance fields and starts
 * generatePictureStyleNotification. Its doInBackground downloads and decodes the image URL into
 * bitmapNewAppImage off the main thread. Its onPostExecute then calls bigPictureNotification on
 * the main thread, which builds the notification from those same fields. The fields are the only
 * channel between these steps, so the notification shows whatever values they hold when
 * onPostExecute runs.
 */
package com.SolveTia.NokiaSecretCodes.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.SolveTia.NokiaSecretCodes.R;
import com.SolveTia.NokiaSecretCodes.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Only assigned inside the data-size check, so a message with an empty data map leaves the
     * values from the previous message this instance handled, or null if there was none.
     */
    Context mContext;
    String title, message, newAppName, newAppImage;

    /**
     * Written by the background task and read by bigPictureNotification; stays null when there is
     * no image URL or the download or decode fails.
     */
    Bitmap bitmapNewAppImage;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        mContext = getApplicationContext();

        // A message without data still reaches sendBigPictureNotification below, so a notification
        // is posted either way.
        if (remoteMessage.getData().size() > 0) {

            // A missing key yields null, which flows into the notification text and the intent
            // extra.
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");
            newAppName = remoteMessage.getData().get("newAppName");
            newAppImage = remoteMessage.getData().get("newAppImage");

            Log.e(TAG, "Data: " + remoteMessage.getData());
        }

        sendBigPictureNotification();
    }

    private void sendBigPictureNotification() {
        new generatePictureStyleNotification().execute();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bigPictureNotification() {

        // Seconds since the epoch, reduced to fit an int: 5,000,000,000,000 ms gives 5,000,000,000
        // s, and modulo 2,147,483,647 that is 705,032,706. Two notifications within the same
        // second get the same id, so the later one replaces the earlier one and updates its
        // PendingIntent extras.
        int randomNotificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        Log.e("Notificaiton", "PostExecute");
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("newAppName", newAppName);
        // With the notification id as request code, each notification has its own PendingIntent
        // and newAppName extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), randomNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // BigTextStyle is the default so that a long message can be expanded; the picture style
        // below replaces it.
        Notification.Builder notifyBuilder = new Notification.Builder(mContext)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setVibrate(new long[]{100, 250, 100, 250, 100, 250})
                .setWhen(System.currentTimeMillis());

        // Repeats the URL test from doInBackground, not a check on the decoded bitmap, so
        // bitmapNewAppImage can still be null here after a failed download.
        if (newAppImage != null && !newAppImage.equals("")) {
            notifyBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmapNewAppImage).setSummaryText(message));
        }
        Notification notif = notifyBuilder.build();
        // Set on the built Notification so that tapping it also dismisses it.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(randomNotificationId, notif);
    }


    /**
     * Non-static inner class, so it reads and writes the outer service's fields directly. The
     * String result is always null and is not used.
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, String> {


        public generatePictureStyleNotification() {

        }

        @Override
        protected String doInBackground(String... params) {


            InputStream in;
            // Cleared first so that an image from an earlier message is never reused when this one
            // has no URL.
            bitmapNewAppImage = null;
            try {

                // A null or empty URL skips the network entirely and leaves the bitmap null.
                if (newAppImage != null && !newAppImage.equals("")) {
                    URL url = new URL(newAppImage);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    in = connection.getInputStream();
                    // BitmapFactory returns null when the bytes are not a decodable image.
                    bitmapNewAppImage = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                }
                Log.e("Notificaiton", "Doinbackground complete");


            } catch (MalformedURLException e) {
                // Both caught cases let doInBackground return normally, so onPostExecute still
                // posts the notification, just without a picture.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once doInBackground has finished, so the bitmap field is
            // already set or left null.
            bigPictureNotification();
        }
    }

}
