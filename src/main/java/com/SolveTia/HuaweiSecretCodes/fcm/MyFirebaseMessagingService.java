/*
 * Turns each incoming Firebase message into a notification, with a downloaded picture when the
 * message supplies an image URL. onMessageReceived copies four data fields into instance fields
 * and starts an AsyncTask; its background step downloads the image into bitmapNewAppImage, and its
 * main-thread completion step calls bigPictureNotification, which builds and posts the
 * notification from those same fields. Because the fields live on the service instance, a message
 * with no data reuses whatever values the previous message left, or null if there was none.
 */
package com.SolveTia.HuaweiSecretCodes.fcm;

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

import com.SolveTia.HuaweiSecretCodes.R;
import com.SolveTia.HuaweiSecretCodes.activities.SplashActivity;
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
     * Shared by onMessageReceived, the download task and bigPictureNotification; each message with
     * data overwrites all four, with null for any missing key.
     */
    String title,message,newAppName,newAppImage;
    Bitmap bitmapNewAppImage;
    Context mContext;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        mContext=getApplicationContext();
        //Display notification when a message is received

        if (remoteMessage.getData().size() > 0)
        {
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");
            newAppName = remoteMessage.getData().get("newAppName");
            newAppImage = remoteMessage.getData().get("newAppImage");

            Log.e(TAG, "Data: " + remoteMessage.getData());
        }
        sendBigPictureNotification();
    }

    private void sendBigPictureNotification(){


        new generatePictureStyleNotification().execute();

    }

    /**
     * Takes no parameters and returns null; it moves the download off the main thread and then
     * runs bigPictureNotification back on it.
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, String>{

        public generatePictureStyleNotification(){
            super();
        }

        @Override
        protected String doInBackground(String... params) {


            try {
                // Only downloads for a non-null, non-empty URL. Failures are only printed, and the
                // notification is still posted without a picture.
                bitmapNewAppImage = null;
                if(!(newAppImage==null || newAppImage.equals(""))){
                    URL productImageUrl = new URL(newAppImage);
                    HttpURLConnection productPicConnection = (HttpURLConnection) productImageUrl.openConnection();
                    productPicConnection.setDoInput(true);
                    productPicConnection.connect();
                    InputStream in = productPicConnection.getInputStream();
                    bitmapNewAppImage = BitmapFactory.decodeStream(in);
                    in.close();
                    productPicConnection.disconnect();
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

            // Runs on the main thread after doInBackground finishes, so bitmapNewAppImage is
            // already set, or null, when the notification is built.
            bigPictureNotification();
        }

    }
    /**
     * The annotation only tells lint that this method targets API level 16, where these builder
     * styles and priority exist.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bigPictureNotification(){

        // Seconds since the epoch, kept under Integer.MAX_VALUE; at 5,000,999 ms this gives 5000.
        // Two notifications posted within the same second get the same id, so the second replaces
        // the first.
        int randomNotificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        Log.e("Notificaiton", "PostExecute");

        Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        // Null when no message has carried newAppName.
        resultIntent.putExtra("newAppName",newAppName);


        // The notification id as request code gives each notification its own PendingIntent, so
        // each opens with its own newAppName extra.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), randomNotificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // DEFAULT_ALL requests the default sound, vibration and lights alongside the explicit
        // sound and pattern.
        Notification.Builder notifyBuilder = new Notification.Builder(mContext)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(alarmSound)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setVibrate(new long[]{100, 250, 100, 250, 100, 250})
                .setWhen(System.currentTimeMillis());



        // Replaces the big-text style. If the download failed, the picture is null.
        if (!(newAppImage==null || newAppImage.equals(""))){
            notifyBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmapNewAppImage).setSummaryText(message));
        }
        Notification notif=notifyBuilder.build();
        // Removes the notification once the user taps it.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotifyMgr.notify(randomNotificationId, notif);
    }
}
