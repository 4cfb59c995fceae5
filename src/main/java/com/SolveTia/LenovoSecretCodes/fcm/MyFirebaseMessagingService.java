/*
 * Turns each incoming push message into a system notification, with a downloaded picture when the
 * message supplies an image URL. onMessageReceived copies the title, message, newAppName and
 * newAppImage data values into instance fields, then starts an AsyncTask. Its background step
 * downloads the image URL into bitmapNewAppImage, and its main-thread completion step calls
 * bigPictureNotification, which reads those same fields. Tapping the notification opens
 * SplashActivity with newAppName as an extra.
 */
package com.SolveTia.LenovoSecretCodes.fcm;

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

import com.SolveTia.LenovoSecretCodes.R;
import com.SolveTia.LenovoSecretCodes.activities.SplashActivity;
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
    Bitmap bitmapNewAppImage;
    /**
     * Written by onMessageReceived and read later by the background task and the notification
     * builder.
     */
    String title, message, newAppName, newAppImage;
    Context mContext;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        mContext = getApplicationContext();
        // When the message carries no data, the fields keep whatever they held before, and a
        // notification is still posted.
        if (remoteMessage.getData().size() > 0) {
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");
            newAppName = remoteMessage.getData().get("newAppName");
            newAppImage = remoteMessage.getData().get("newAppImage");
            Log.e(TAG, "Data: " + remoteMessage.getData());
        }
        sendBigPictureNotification();
    }

    private void sendBigPictureNotification() {
        // The download runs off the main thread; the notification is built only after the download
        // finishes, in onPostExecute.
        new generatePictureStyleNotification().execute();
    }

    class generatePictureStyleNotification extends AsyncTask<String, Void, String> {
        public generatePictureStyleNotification() {
            super();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or empty URL skips the download. A failed download is caught, and
                // onPostExecute still posts the notification, without a picture.
                bitmapNewAppImage = null;
                if (newAppImage != null && !newAppImage.equals("")) {
                    URL pictureUrl = new URL(newAppImage);
                    HttpURLConnection connection = (HttpURLConnection) pictureUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream in = connection.getInputStream();
                    // If decodeStream cannot decode the data, bitmapNewAppImage stays null.
                    bitmapNewAppImage = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                }
                Log.e("Notificaiton", "Doinbackground complete");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the main thread after the download step; the String result is always null
            // and unused.
            bigPictureNotification();
        }
    }

    /**
     * TargetApi only silences lint for the Jelly Bean calls below, such as build(), setPriority
     * and the styles.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bigPictureNotification() {
        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE to fit an int. For example,
        // 5,000,000,000 s gives 5,000,000,000 − 2 × 2,147,483,647 = 705,032,706. Two messages
        // within the same second get the same id, so the second notification replaces the first.
        int randomNotificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        Log.e("Notificaiton", "PostExecute");
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("newAppName", newAppName);
        // The notification id as request code gives each notification its own PendingIntent, so
        // tapping one delivers its own newAppName.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), randomNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts with BigTextStyle so that a long message can expand. The vibration pattern
        // alternates wait and vibrate durations in milliseconds, beginning with a 100 ms wait.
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
        // A non-empty image URL swaps the style for BigPictureStyle, with the message as its
        // summary. It uses whatever bitmap the download left, which may be null.
        if (newAppImage != null && !newAppImage.equals("")) {
            notifyBuilder.setStyle(new Notification.BigPictureStyle()
                    .bigPicture(bitmapNewAppImage)
                    .setSummaryText(message));
        }
        Notification notif = notifyBuilder.build();
        // Auto-cancel removes the notification from the shade once it is tapped.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(randomNotificationId, notif);
    }
}
