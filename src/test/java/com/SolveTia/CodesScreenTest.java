/*
 * Robolectric tests that start each app's SecretCodeActivity by its reflected class name, then
 * check the list rows, the copy and share buttons, the interstitial timing and the end of the
 * screen's interval thread. The helpers start a screen, ask the list's adapter directly for a row
 * view, optionally handing back a recycled one, and read a text view from that row. Every test
 * loops over the apps and puts the app name in each assertion message. The R ids come from the
 * Huawei package, so the lookups need all four layouts to resolve to the same ids.
 */
package com.SolveTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SolveTia.HuaweiSecretCodes.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The code list screen of the four apps: its rows, the copy and share buttons and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class CodesScreenTest {

    static final String[] APPS = {"Huawei", "Lenovo", "Nokia", "Samsung"};

    static ActivityController<? extends Activity> start(String app) throws Exception {
        Class<? extends Activity> screen = Class.forName("com.SolveTia." + app
                + "SecretCodes.activities.SecretCodeActivity").asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so whatever
        // onCreate sets up exists before any assertion.
        return Robolectric.buildActivity(screen).setup();
    }

    static Activity open(String app) throws Exception {
        return start(app).get();
    }

    static View row(Activity activity, int position, View recycled) {
        ListView list = (ListView) activity.findViewById(R.id.list_view_codes);
        // Calling the adapter directly reaches any position whether or not it is on screen; a null
        // recycled view forces a fresh inflation.
        return list.getAdapter().getView(position, recycled, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEveryRowOfGetDataInOrder() throws Exception {
        // Captures the two string literals of each new CodesdataProvider("…", "…") call in the
        // activity's source; a literal that contains an escaped quote does not match.
        Pattern added = Pattern.compile("new CodesdataProvider\\(\\s*\"([^\"]*)\"\\s*,\\s*\"([^\"]*)\"\\s*\\)");
        for (String app : APPS) {
            // The path is relative to the working directory, so the test has to run from the
            // project root.
            String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/SolveTia/" + app
                    + "SecretCodes/activities/SecretCodeActivity.java")), "UTF-8");
            Activity activity = open(app);
            ListView list = (ListView) activity.findViewById(R.id.list_view_codes);
            Matcher m = added.matcher(source);
            int position = 0;
            while (m.find()) {
                // position++ makes the messages 1-based, so a mismatch in the first row is
                // reported as "code 1".
                View row = row(activity, position++, null);
                assertEquals(app + " code " + position, m.group(1), text(row, R.id.code));
                assertEquals(app + " detail " + position, m.group(2), text(row, R.id.detail));
            }
            // The minimum proves the loop really compared rows; with no matches and an empty
            // adapter, the count check alone would pass.
            assertTrue(app, position > 10);
            // Equal counts mean the adapter shows no row that the source does not add and leaves
            // none of them out.
            assertEquals(app, position, list.getAdapter().getCount());
        }
    }

    @Test
    public void copyPutsTheRowsCodeOnTheClipboard() throws Exception {
        for (String app : APPS) {
            Activity activity = open(app);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            View row = row(activity, 0, null);
            row.findViewById(R.id.imageButtonCopy).performClick();
            assertEquals(app, "*#06#", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(app, "Code Copied", ShadowToast.getTextOfLatestToast());

            // A recycled row copies the code it shows now.
            row = row(activity, 1, row);
            row.findViewById(R.id.imageButtonCopy).performClick();
            // The expected code is read from a freshly inflated row 1, so no app's second entry
            // needs to be written into the test.
            assertEquals(app, text(row(activity, 1, null), R.id.code),
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void shareSendsTheRowsCodeAsPlainText() throws Exception {
        for (String app : APPS) {
            Activity activity = open(app);
            View row = row(activity, 2, null);
            row.findViewById(R.id.imageButtonSend).performClick();
            // Robolectric records started intents instead of launching them; this takes the share
            // intent that the click issued.
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(app, Intent.ACTION_SEND, sent.getAction());
            assertEquals(app, "text/plain", sent.getType());
            assertEquals(app, text(row, R.id.code), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void interstitialIsShownWhenLoadedAndReloadedTenSecondsLater() throws Exception {
        for (String app : APPS) {
            Activity activity = open(app);
            // Reads the private field by reflection; InterstitialAd's loadAd sets isLoaded true
            // and show sets it false, so isLoaded tells whether onCreate asked for an ad.
            java.lang.reflect.Field field = activity.getClass().getDeclaredField("mInterstitialAd");
            field.setAccessible(true);
            InterstitialAd ad = (InterstitialAd) field.get(activity);
            assertTrue(app + " loaded in onCreate", ad.isLoaded());

            // getMethod finds only public methods, so showInterstitial has to stay public for this
            // call.
            activity.getClass().getMethod("showInterstitial").invoke(activity);
            assertFalse(app + " shown", ad.isLoaded());
            // The paused main looper runs delayed work only as the clock is advanced: 9900 ms must
            // not yet reload the ad, and 100 ms more, 10000 ms in all, must reload it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
            assertFalse(app, ad.isLoaded());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(app + " reloaded", ad.isLoaded());

            // With none loaded, a tick only asks for one.
            ad.show();
            activity.getClass().getMethod("showInterstitial").invoke(activity);
            // The ad is loaded again afterwards only if showInterstitial called loadAd, because
            // show clears the flag.
            assertTrue(app, ad.isLoaded());
        }
    }

    @Test
    public void intervalThreadEndsWhenTheScreenIsDestroyed() throws Exception {
        for (String app : APPS) {
            ActivityController<? extends Activity> screen = start(app);
            // thread is a private field of each activity; its reference is kept before destruction
            // so that it can be joined afterwards.
            java.lang.reflect.Field field = screen.get().getClass().getDeclaredField("thread");
            field.setAccessible(true);
            Thread thread = (Thread) field.get(screen.get());
            screen.pause().stop().destroy();
            // join waits at most five seconds, so a thread that outlives the screen fails the test
            // instead of hanging it.
            thread.join(5000);
            assertFalse(app, thread.isAlive());
        }
    }
}
