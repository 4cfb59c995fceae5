/*
 * Shows a fixed list of dial-code and description pairs in a ListView and runs two ads: a banner
 * loaded once, and an interstitial offered every two minutes. onCreate builds the list, loads both
 * ads and starts a background thread. That thread sleeps 120 s at a time and then posts a check to
 * the main thread. The statusThread flag is set in onResume and cleared in onPause and onDestroy,
 * and it decides whether a given check shows the interstitial. showInterstitial reloads the ad
 * either 10 s after showing it or at once when it is not ready. onDestroy interrupts the thread so
 * that its loop returns.
 */
package com.SolveTia.SamsungSecretCodes.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.SolveTia.SamsungSecretCodes.R;
import com.SolveTia.SamsungSecretCodes.adapters.CodesAdapter;
import com.SolveTia.SamsungSecretCodes.models.CodesdataProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SecretCodeActivity extends AppCompatActivity {

    ListView listViewCodes;
    /**
     * The field shares its type's name; in the new expression below the name still resolves to the
     * class.
     */
    CodesAdapter CodesAdapter;
    /**
     * The activity itself, kept as the Context for the adapter and the interstitial.
     */
    SecretCodeActivity context;
    /**
     * One request object is reused for the banner and for every interstitial load.
     */
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    /**
     * Created during construction on the main thread, so runnables posted to it run on the main
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * Kept so that onDestroy can interrupt the timer loop.
     */
    Thread thread;
    /**
     * Written in lifecycle callbacks and read inside the runnable posted to mHandler, all on the
     * main thread.
     */
    boolean statusThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_code);
        context = SecretCodeActivity.this;

        listViewCodes = (ListView) findViewById(R.id.list_view_codes);

        // getData builds a fresh list on every onCreate, so a recreated activity gets a new list
        // too.
        CodesAdapter = new CodesAdapter(context, R.layout.single_row_codes_adapter, getData());
        listViewCodes.setAdapter(CodesAdapter);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(SecretCodeActivity.this.getString(R.string.interstitial_interval));
        // The first interstitial load starts here, so the ad has up to 120 s to be ready before
        // the first tick.
        mInterstitialAd.loadAd(adRequest);
        // Starts one timer thread per onCreate; onDestroy stops the same thread through the thread
        // field.
        showafterSomeInterval();
    }


    public void showafterSomeInterval() {

        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop ends when onDestroy interrupts it. statusThread only decides whether a
                // given tick shows the ad.
                while (true) {
                    try {
                        // An interrupt during the sleep throws at once. If the interrupt lands
                        // while the thread is awake, the flag stays set and the next sleep throws
                        // immediately.
                        Thread.sleep(120000); // every 2 minutes

                        // The check and the show are moved to the thread that owns mHandler, the
                        // main thread.
                        mHandler.post(new Runnable() {

                            public void run() {

                                // Ticks while paused are skipped, not queued. For example, pause
                                // at 100 s and resume at 150 s: the 120 s tick does nothing and
                                // the next chance to show is at 240 s.
                                if (statusThread == true) {

                                    showInterstitial();
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        // Returning is the only way out of the loop, so the thread lives until it
                        // is interrupted.
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        });

        thread.start();
    }


    public void showInterstitial() {

        // Show the ad if it's ready. Otherwise load it again

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();

            // Built on the main thread, since this method is reached from mHandler's runnable.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reloads 10,000 ms after showing so that a fresh ad can be ready by the next
                    // 120 s tick.
                    mInterstitialAd.loadAd(adRequest);

                }
            }, 10000);


        } else {
            // Nothing is shown on this tick; the load is retried and the next attempt to show
            // comes 120 s later.
            mInterstitialAd.loadAd(adRequest);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer loop; thread was assigned in onCreate, before this can run.
        thread.interrupt();

        // A check that was posted before the interrupt may still run later on the main thread;
        // with the flag false it does not show the ad.
        statusThread = false;


    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables showing only from the next tick; resuming does not show an ad right away.
        statusThread = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks that fire while the activity is in the background see false and do nothing.
        statusThread = false;

    }

    private ArrayList<CodesdataProvider> getData() {

        // Entries are added in display order and handed to the adapter as built; nothing else
        // holds this list.
        final ArrayList<CodesdataProvider> imageItems = new ArrayList<>();
        // Each entry pairs the dial string with its description text.
        imageItems.add(new CodesdataProvider("*#06#", "Display IMEI number."));
        imageItems.add(new CodesdataProvider("*#0*#", "General Test Mode."));
        imageItems.add(new CodesdataProvider("*#12580*369#", "Software & WH info."));
        imageItems.add(new CodesdataProvider("*#232337#", "Bluetooth Address Info."));
        imageItems.add(new CodesdataProvider("*#0588#", "Proximity Sensor Test Mode."));
        imageItems.add(new CodesdataProvider("*#273283*255*3282*#", "Data Create Menu."));
        imageItems.add(new CodesdataProvider("*#44336#", "Software Version Info."));
        imageItems.add(new CodesdataProvider("*#273283*255*663282*#", "Data Create SD Card."));
        imageItems.add(new CodesdataProvider("*#3282*727336*#", "Data Usage Status."));
        imageItems.add(new CodesdataProvider("*#232331#", "Bluetooth Test Mode."));
        imageItems.add(new CodesdataProvider("*#0782#", "Real Time Clock Test."));
        imageItems.add(new CodesdataProvider("*#0283#", "Audio Loopback Control."));
        imageItems.add(new CodesdataProvider("*#34971539#", "Camera Firmware Update."));
        imageItems.add(new CodesdataProvider("*#0526#", "WLAN Engineering Mode."));
        imageItems.add(new CodesdataProvider("*#746#", "Debug Dump Mode."));
        imageItems.add(new CodesdataProvider("*#1575#", "GPS Control Menu."));
        imageItems.add(new CodesdataProvider("*#3214789650#", "LBS Test Mode."));
        imageItems.add(new CodesdataProvider("*#745#", "RIL Dump Menu."));
        imageItems.add(new CodesdataProvider("*#03#", "NAND Flash S/N."));
        imageItems.add(new CodesdataProvider("*#0842#", "Vibra Motor Test Mode."));
        imageItems.add(new CodesdataProvider("*#*#1472365#*#*", "GPS Test Setting."));
        imageItems.add(new CodesdataProvider("*#*#197328640#*#*", "Service mode main Menu."));
        imageItems.add(new CodesdataProvider("*#0*#", "General Test Mode."));
        imageItems.add(new CodesdataProvider("*#0589#", "Light Sensor Test Mode."));
        imageItems.add(new CodesdataProvider("*#0673#", "Audio Test Mode."));
        imageItems.add(new CodesdataProvider("*#872564#", "USB Logging Control."));
        imageItems.add(new CodesdataProvider("*#4238378#", "GCF Configuration."));
        imageItems.add(new CodesdataProvider("*#7594#", "Remap Shut Down To End Call Task."));
        imageItems.add(new CodesdataProvider("*#0289#", "Melody Test Mode."));
        imageItems.add(new CodesdataProvider("*#*#34971539#*#*", "Camera Firware Menu."));
        imageItems.add(new CodesdataProvider("*#80#", "Unknown."));
        imageItems.add(new CodesdataProvider("*#3214789#", "GCF Mode Status."));
        imageItems.add(new CodesdataProvider("*#272886#", "Auto Answer Selection."));
        imageItems.add(new CodesdataProvider("*#232339#", "WLAN Test Mode."));
        imageItems.add(new CodesdataProvider("*2767*3855#", "ROM Firmware Default Setting."));
        imageItems.add(new CodesdataProvider("*#272*HHMM#", "Change/Display CSS Code."));
        imageItems.add(new CodesdataProvider("*2767*4387264636#", "To Display Product Code"));
        imageItems.add(new CodesdataProvider("*#272*imei#", "Change/Display CSS Code."));
        imageItems.add(new CodesdataProvider("*#2663#", "TPS/TSK Firmware Update."));
        imageItems.add(new CodesdataProvider("*#528#", "WLAN Engineering Mode"));
        imageItems.add(new CodesdataProvider("*#7412365#", "Camera Firware Menu."));
        imageItems.add(new CodesdataProvider("*#07#", "Test History."));
        imageItems.add(new CodesdataProvider("*#8736364#", "OTA Update Menu."));
        imageItems.add(new CodesdataProvider("*#301279#", "HSDPA/HSUPA Control menu."));
        imageItems.add(new CodesdataProvider("*#7353#", "Quick Test Menu."));
        imageItems.add(new CodesdataProvider("*2767*4387264636#", "Sellout SMS/PCODE View."));
        imageItems.add(new CodesdataProvider("*#7465625#", "View Phone Lock Status."));
        imageItems.add(new CodesdataProvider("*#7284#", "USB I2C Mode Control."));
        imageItems.add(new CodesdataProvider("*#232339#", "WLAN Test Mode."));
        imageItems.add(new CodesdataProvider("*2767*3855#", "ROM Firmware Default Setting."));
        imageItems.add(new CodesdataProvider("*2767*4387264636#", "To Display Product Code"));
        imageItems.add(new CodesdataProvider("*#272*imei#", "Change/Display CSS Code."));
        imageItems.add(new CodesdataProvider("*#*#3636#*#*", "General Setting Mode."));
        imageItems.add(new CodesdataProvider("*#*#7780#*#*", "Factory Soft Reset."));
        imageItems.add(new CodesdataProvider("*#*#1472365#*#*", "GPS Test Settings."));
        imageItems.add(new CodesdataProvider("*#7465625*782*#", "Configure Network Lock NSp"));
        imageItems.add(new CodesdataProvider("*#7465625*27*#", "Inset NetworkLock keycode NSp/CP."));
        imageItems.add(new CodesdataProvider("*#232338#", "WLAN MAC Address."));
        imageItems.add(new CodesdataProvider("*#272*HHMM#", "Change/Display CSS Code."));
        imageItems.add(new CodesdataProvider("*#7465625*77*#", "Insert Operator Lock Keycode."));
        imageItems.add(new CodesdataProvider("*7465625*638*#", "Configure Network Lock MCC/MNC."));
        imageItems.add(new CodesdataProvider("*#7465625*638*#", "Insert Network Keycode."));
        imageItems.add(new CodesdataProvider("*#0228#", "ADC Reading."));
        imageItems.add(new CodesdataProvider("*#7465625*27*#", "Insert Content Provider Keycode."));
        imageItems.add(new CodesdataProvider("*#7465625*782*#", "Insert Partial Network Lock Keycode."));
        imageItems.add(new CodesdataProvider("*#7465625*77*#", "Insert Network Lock Keycode SP."));
        imageItems.add(new CodesdataProvider("*#2263#", "RF Band Selection."));
        imageItems.add(new CodesdataProvider("*#9090#", "Diagnostic Configuration."));
        // A new list on each call, so the caller owns it.
        return imageItems;

    }
}
