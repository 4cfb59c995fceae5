package com.SolveTia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SolveTia.HuaweiSecretCodes.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * Starts one app on Robolectric's phone, as the launcher does: mvn -q test -Dtest=Start -Dapp=Huawei.
 * With -Dpush.title=... -Dpush.message=... -Dpush.newAppName=... -Dpush.newAppImage=... it first
 * plays the push server's part for that app. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "Huawei");
        String pkg = "com.SolveTia." + app + "SecretCodes";
        RemoteMessage.Builder message = new RemoteMessage.Builder("server@gcm.googleapis.com");
        boolean push = false;
        for (Map.Entry<Object, Object> p : System.getProperties().entrySet()) {
            if (p.getKey().toString().startsWith("push.")) {
                message.addData(p.getKey().toString().substring(5), p.getValue().toString());
                push = true;
            }
        }
        if (push) {
            tapNotification(pushTo(pkg, message.build()));
        }

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent launch = null;
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (r.activityInfo.name.startsWith(pkg + ".")) {
                launch = new Intent(main).setClassName(r.activityInfo.packageName, r.activityInfo.name);
            }
        }
        if (launch == null) {
            throw new IllegalArgumentException("no launcher entry for app " + app);
        }
        Activity screen = follow(launch);
        while (screen.findViewById(R.id.list_view_codes) == null) {
            screen = follow(shadowOf(screen).getNextStartedActivity());
        }

        System.out.println(screen.getTitle());
        ListView list = (ListView) screen.findViewById(R.id.list_view_codes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.code)).getText() + "\t"
                    + ((TextView) row.findViewById(R.id.detail)).getText());
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        String file = "target/" + app + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as " + file);
    }

    /** Starts the activity that the intent names and lets it run for its first three seconds. */
    static Activity follow(Intent intent) throws Exception {
        System.out.println("-> " + intent.getComponent().getShortClassName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static Notification pushTo(String pkg, RemoteMessage message) throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Robolectric.buildService(Class.forName(pkg + ".fcm.MyFirebaseMessagingService")
                .asSubclass(FirebaseMessagingService.class)).create().get().onMessageReceived(message);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " | picture: " + (n.extras.getParcelable(Notification.EXTRA_PICTURE) != null));
        return n;
    }

    static void tapNotification(Notification n) throws Exception {
        n.contentIntent.send();
        Activity splash = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("tapped, it leads to: " + (next.getComponent() != null
                ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getDataString()));
    }
}
