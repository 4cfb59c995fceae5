/*
 * Robolectric tests that start each push-enabled app's SplashActivity with a given intent, advance
 * the paused main looper and check which activity it starts and that it finishes.
 */
package com.SolveTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher screen of the three apps with push messages. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static final String[] APPS = {"Huawei", "Lenovo", "Nokia"};

    static Activity splash(String app, Intent intent) throws Exception {
        Class<? extends Activity> splash = Class.forName("com.SolveTia." + app
                + "SecretCodes.activities.SplashActivity").asSubclass(Activity.class);
        // setClass fills in the component, so buildActivity starts that splash with the test's
        // extras attached.
        intent.setClass(RuntimeEnvironment.getApplication(), splash);
        return Robolectric.buildActivity(splash, intent).setup().get();
    }

    @Test
    public void startedPlainlyGoesOnToTheCodesAfterTwoSeconds() throws Exception {
        for (String app : APPS) {
            Activity activity = splash(app, new Intent());
            // 1900 ms is just short of the 2000 ms delay, so nothing may have started yet; 100 ms
            // more reaches the delay exactly.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertNull(app, shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(app, "com.SolveTia." + app + "SecretCodes.activities.SecretCodeActivity",
                    next.getComponent().getClassName());
            // isFinishing shows that finish() ran after the start.
            assertTrue(app, activity.isFinishing());
        }
    }

    @Test
    public void startedFromANotificationOpensTheAdvertisedAppsStorePage() throws Exception {
        for (String app : APPS) {
            Activity activity = splash(app, new Intent().putExtra("newAppName", "com.example.next"));
            // Advancing exactly two seconds reaches the postDelayed deadline, which is enough for
            // the runnable to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(app, Intent.ACTION_VIEW, next.getAction());
            assertEquals(app, "market://details?id=com.example.next", next.getDataString());
            assertTrue(app, activity.isFinishing());
        }
    }
}
