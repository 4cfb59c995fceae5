/*
 * Runs one app end to end on Robolectric from the command line. If any push.* system properties
 * are set, it turns them into a push message, posts it and taps the notification. It then finds
 * the app's launcher activity, follows each started activity until one shows the code list, prints
 * the screen's title and every row, and saves a picture of the screen under target. follow builds
 * an intent's activity and advances the clock three seconds, which is enough for the two-second
 * splash.
 */
package com.SolveTia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.SolveTia.HuaweiSecretCodes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        List<String> message = new ArrayList<>();
        for (Map.Entry<Object, Object> p : System.getProperties().entrySet()) {
            if (p.getKey().toString().startsWith("push.")) {
                // substring(5) drops "push.", e.g. -Dpush.title=New app adds "title" and then "New
                // app"; only the order inside each pair is fixed.
                message.add(p.getKey().toString().substring(5));
                message.add(p.getValue().toString());
            }
        }
        if (!message.isEmpty()) {
            // Hands the message to the app's service as the push server would.
            Notification n = PushNotificationTest.push(app, message.toArray(new String[0]));
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + " | picture: " + (n.extras.getParcelable(Notification.EXTRA_PICTURE) != null));
            tapNotification(n);
        }

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent launch = null;
        // When several launcher entries match the package, the last one found is used.
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // The trailing dot stops another package that merely shares this prefix from matching.
            if (r.activityInfo.name.startsWith(pkg + ".")) {
                launch = new Intent(main).setClassName(r.activityInfo.packageName, r.activityInfo.name);
            }
        }
        if (launch == null) {
            throw new IllegalArgumentException("no launcher entry for app " + app);
        }
        Activity screen = follow(launch);
        // If a screen starts nothing, getNextStartedActivity gives null; so does the store
        // intent's missing component, and follow then throws NullPointerException.
        while (screen.findViewById(R.id.list_view_codes) == null) {
            screen = follow(shadowOf(screen).getNextStartedActivity());
        }

        System.out.println(screen.getTitle());
        ListView list = (ListView) screen.findViewById(R.id.list_view_codes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = CodesScreenTest.row(screen, i, null);
            System.out.println(CodesScreenTest.text(row, R.id.code) + "\t" + CodesScreenTest.text(row, R.id.detail));
        }
        View root = screen.getWindow().getDecorView();
        // Layout has already run during setup, so the decor view has a size; GraphicsMode NATIVE
        // makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        String file = "target/" + app + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as " + file);
    }

    /** Starts the activity that the intent names and lets it run for its first three seconds. */
    static Activity follow(Intent intent) throws Exception {
        System.out.println("-> " + intent.getComponent().getShortClassName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Three seconds passes the splash's 2000 ms delay, so its next activity has already been
        // requested when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static void tapNotification(Notification n) throws Exception {
        // Sending the PendingIntent records an activity start on the application, which the next
        // line reads back.
        n.contentIntent.send();
        Activity splash = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // An intent with a component leads to the code list; otherwise it is the store intent,
        // printed as its action and URI.
        System.out.println("tapped, it leads to: " + (next.getComponent() != null
                ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getDataString()));
    }
}
