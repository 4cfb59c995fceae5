/*
 * Robolectric tests that build a RemoteMessage from key and value pairs, hand it to each app's
 * MyFirebaseMessagingService and inspect the single notification it posts: its title and text, the
 * intent a tap sends, and the big picture fetched from a URL. Before each test a local HTTP server
 * is started that serves the launcher icon at /app.png only; it is stopped after each test. push
 * parks AsyncTask work on an executor and runs it, then idles the main looper before reading the
 * notification manager.
 */
package com.SolveTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** A push message, handed to each app's MyFirebaseMessagingService, becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    static final String[] APPS = {"Huawei", "Lenovo", "Nokia"};

    HttpServer server;
    String address;

    @Before
    public void servePicture() throws Exception {
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system choose a free port; address records the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.png", exchange -> {
            // The declared length equals png.length because the whole body is written in a single
            // call.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static Notification push(String app, String... pairs) throws Exception {
        // Any AsyncTask the service starts waits on this executor until runAll, so a picture
        // download has finished before the notification is read.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Class<? extends FirebaseMessagingService> service = Class.forName("com.SolveTia." + app
                + "SecretCodes.fcm.MyFirebaseMessagingService").asSubclass(FirebaseMessagingService.class);
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@gcm.googleapis.com");
        // pairs alternate key and value, e.g. ("title", "New app", "message", "Try it") adds two
        // entries; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            message.addData(pairs[i], pairs[i + 1]);
        }
        // Calls onMessageReceived directly on a created service, without Firebase delivering
        // anything.
        Robolectric.buildService(service).create().get().onMessageReceived(message.build());
        executor.runAll();
        // Runs the work that the background step posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(app, 1, posted.size());
        // Clearing the manager makes a second push in the same test count from zero again.
        manager.cancelAll();
        return posted.get(0);
    }

    @Test
    public void messagePostsANotificationThatOpensTheSplashWithNewAppName() throws Exception {
        for (String app : APPS) {
            Notification n = push(app, "title", "New app", "message", "Try it", "newAppName", "com.example.next");
            assertEquals(app, "New app", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(app, "Try it", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // getSavedIntent reads the intent stored in the PendingIntent without sending it.
            Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(app, "com.SolveTia." + app + "SecretCodes.activities.SplashActivity",
                    tapped.getComponent().getClassName());
            assertEquals(app, "com.example.next", tapped.getStringExtra("newAppName"));
        }
    }

    @Test
    public void imageIsFetchedIntoThePictureStyleOrLeftOutWhenItCannotBe() throws Exception {
        for (String app : APPS) {
            Notification n = push(app, "title", "New app", "message", "Try it", "newAppImage", address + "/app.png");
            assertEquals(app, Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
            Bitmap shown = n.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(app, 48, shown.getWidth());
            assertEquals(app, 48, shown.getHeight());

            // A path the server does not serve makes the download fail; the notification must
            // still be posted, with its text and without a picture.
            n = push(app, "title", "New app", "message", "Try it", "newAppImage", address + "/missing.png");
            assertEquals(app, "Try it", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertNull(app, n.extras.getParcelable(Notification.EXTRA_PICTURE));
        }
    }
}
