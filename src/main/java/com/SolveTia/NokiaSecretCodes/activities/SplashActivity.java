/*
 * Shows the splash layout, then after a delay picks the next screen from the launching intent and
 * closes itself.
 */
package com.SolveTia.NokiaSecretCodes.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.SolveTia.NokiaSecretCodes.R;

/**
 * The launcher screen, also opened by a tapped push notification. It shows the icon for
 * SPLASH_TIME ms, then opens the store page of the advertised app when the intent names one in
 * newAppName, and the code list otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so run() executes on the UI thread once SPLASH_TIME has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String newAppName = getIntent().getStringExtra("newAppName");
                if (newAppName != null && !newAppName.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + newAppName)));
                } else {
                    startActivity(new Intent(SplashActivity.this, SecretCodeActivity.class));
                }
                // finish() takes the splash off the back stack, so Back from the next screen does
                // not return to it.
                finish();
            }
        }, SPLASH_TIME);
    }
}
