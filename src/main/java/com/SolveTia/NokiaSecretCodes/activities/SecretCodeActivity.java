/*
 * Shows a scrolling list of code strings with descriptions, with banner and interstitial ads
 * around it. onCreate builds the list from getData, binds it through CodesAdapter, loads the
 * banner, creates the interstitial and starts a background thread. That thread wakes on a fixed
 * interval and posts to mHandler, so the show decision runs on the main thread. The lifecycle
 * callbacks flip statusThread, which gates each tick, and onDestroy also interrupts the thread to
 * end its loop.
 */
package com.SolveTia.NokiaSecretCodes.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.SolveTia.NokiaSecretCodes.R;
import com.SolveTia.NokiaSecretCodes.adapters.CodesAdapter;
import com.SolveTia.NokiaSecretCodes.models.CodesdataProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SecretCodeActivity extends AppCompatActivity {

    /**
     * This activity itself, passed wherever a Context is needed; CodesAdapter relies on it being
     * an Activity to get a layout inflater.
     */
    SecretCodeActivity context;


    CodesAdapter CodesAdapter;

    ListView listViewCodes;

    InterstitialAd mInterstitialAd;

    /**
     * Set true in onResume and false in onPause and onDestroy; it is false until the first
     * onResume, so no tick can show an ad before the screen is resumed.
     */
    boolean statusThread;
    Thread thread;
    /**
     * Created during field initialisation, which runs on the main thread, so runnables posted from
     * the background loop run on the main thread's looper.
     */
    Handler mHandler = new Handler();
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_code);

        context = SecretCodeActivity.this;

        listViewCodes = (ListView) findViewById(R.id.list_view_codes);
        // The list order from getData is the row order, and every entry becomes its own row.
        CodesAdapter = new CodesAdapter(context, R.layout.single_row_codes_adapter, getData());
        listViewCodes.setAdapter(CodesAdapter);



        AdView mAdView = (AdView) findViewById(R.id.adView);


        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id comes from a string resource and must be set before loadAd is called.
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_interval));
        // Starts loading now so an ad can be ready by the first tick; isLoaded stays false until
        // loading completes.
        mInterstitialAd.loadAd(adRequest);


        //showing ad after every 2 min
        showafterSomeInterval();
    }


    /**
     * Sleeping before posting means the first check happens one full interval after onCreate, not
     * at start. Each call starts a new thread and overwrites the thread field, so onDestroy
     * interrupts only the latest one.
     */
    public void showafterSomeInterval() {

        // The background loop keeps ticking after onPause and ends when onDestroy interrupts it.
        // Only statusThread decides whether a tick shows anything.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(120000);

                        // Posting hands the check to the main thread, where the lifecycle
                        // callbacks write statusThread and where the ad object is created and
                        // shown.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (statusThread) {
                                    showInterstitial();
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        // An interrupt from onDestroy during sleep lands here and ends the loop.
                        // If it arrives between sleeps, the interrupt flag stays set and the next
                        // sleep throws at once, so the loop still ends within one pass.
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Reached on the main thread from a posted tick. If an ad is ready it is shown and a reload is
     * queued ten seconds later, so a fresh ad can be ready for a later tick; otherwise a new load
     * starts.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();

            // This Handler binds to the main thread's looper, since this method is reached through
            // mHandler.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    mInterstitialAd.loadAd(adRequest);
                }
            }, 10000);

        }

        else{

            mInterstitialAd.loadAd(adRequest);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting wakes the sleeping loop so it returns instead of posting more ticks to an
        // activity being torn down.
        thread.interrupt();
        statusThread = false;

    }


    @Override
    public void onResume() {
        super.onResume();
        statusThread = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks that fire while paused find this false and do nothing; the timer is not reset, so
        // the next ad can come on the first tick after resume.
        statusThread = false;

    }

    /**
     * Builds a new list on each call, in a fixed order. Entries are kept exactly as written,
     * including leading or trailing spaces and repeated codes such as *#06#, which appears three
     * times; nothing trims or deduplicates them.
     */
    private ArrayList<CodesdataProvider> getData() {
               final ArrayList<CodesdataProvider> imageItems = new ArrayList<>();

        imageItems.add(new CodesdataProvider("*#06#", "Display IMEI number."));
        imageItems.add(new CodesdataProvider("*#*#225#*#*", "Calendar."));
        imageItems.add(new CodesdataProvider("*#*#426#*#*", "Debug info for Google Play Service  "));
        imageItems.add(new CodesdataProvider("*#06#", "Display IMEI number."));
        imageItems.add(new CodesdataProvider("*#*#273282*255*663282*#*#*", "Immediate backup of all media files."));
        imageItems.add(new CodesdataProvider("*#*#4636#*#* ", " Phone information "));
        imageItems.add(new CodesdataProvider("*#*#4636#*#* ", " Battery information  "));
        imageItems.add(new CodesdataProvider("*#*#4636#*#* ", " Battery history "));
        imageItems.add(new CodesdataProvider("*#*#4636#*#* ", " Usage statistics "));
        imageItems.add(new CodesdataProvider("*#872564#", "USB logging control "));
        imageItems.add(new CodesdataProvider("*#*#46*#*#", "Reset Sim in Nokia X Dual SIM"));
        imageItems.add(new CodesdataProvider("*#7465625#", "View phone lock status "));
        imageItems.add(new CodesdataProvider("*7465625*638*Code#", "Enables Network lock"));
        imageItems.add(new CodesdataProvider("#7465625*638*Code#", "Disables Network lock"));
        imageItems.add(new CodesdataProvider("*7465625*782*Code#", "Enables Subset lock"));
        imageItems.add(new CodesdataProvider("#7465625*782*Code#", "Disables Subset lock"));
        imageItems.add(new CodesdataProvider("*7465625*77*Code#", "Enables SP lock "));
        imageItems.add(new CodesdataProvider("#7465625*77*Code#", "Disables SP lock"));
        imageItems.add(new CodesdataProvider("*7465625*27*Code#", "Enables CP lock"));
        imageItems.add(new CodesdataProvider("*#*#0*#*#*", "LCD display test "));
        imageItems.add(new CodesdataProvider("*#*#0673#*#*", "Melody test "));
        imageItems.add(new CodesdataProvider("*#*#2664#*#*", "Touch screen test "));
        imageItems.add(new CodesdataProvider("*#*#0588#*#*", "Proximity sensor test "));
        imageItems.add(new CodesdataProvider("*#06#", "Display IMEI number."));
        imageItems.add(new CodesdataProvider("*#*#759#*#*", "Access Google Partner Setup"));
        imageItems.add(new CodesdataProvider("*#*#2486#*#*", "Engineering Mode"));
        imageItems.add(new CodesdataProvider("*3370#", "Activate Enhanced Full Rate Codec."));
        imageItems.add(new CodesdataProvider("#3370#", "Deactivate Enhanced Full Rate Codec."));
        imageItems.add(new CodesdataProvider("*#4720#", "Activate Half Rate Codec."));
        imageItems.add(new CodesdataProvider("#4720#", "Deactivate Half Rate Codec."));
        imageItems.add(new CodesdataProvider(" *#9999#", "Phones software version if *#0000# does not work"));
        imageItems.add(new CodesdataProvider("#pw+1234567890+1#", "Provider Lock Status."));
        imageItems.add(new CodesdataProvider("#pw+1234567890+2#", "Network Lock Status"));
        imageItems.add(new CodesdataProvider("#pw+1234567890+3#", "Country Lock Status"));
        imageItems.add(new CodesdataProvider("#pw+1234567890+4#", "SIM Card Lock Status."));
        imageItems.add(new CodesdataProvider("*#21#", "All Calls are diverted to..."));
        imageItems.add(new CodesdataProvider("*#43#", "Call Waiting status of your phone."));
        imageItems.add(new CodesdataProvider("*#61#", " On No Reply calls are diverted to."));
        imageItems.add(new CodesdataProvider("*#62#", " Divert If Unreachable calls,are diverted to."));
        imageItems.add(new CodesdataProvider(" *#67#", "On Busy Calls are diverted to."));
        imageItems.add(new CodesdataProvider("*#67705646#.", "Removes operator logo on 3310 & 3330"));
        imageItems.add(new CodesdataProvider("*#73#.", "Reset phone timers and game scores"));
        imageItems.add(new CodesdataProvider("*#746025625#", "Displays the SIM Clock status."));
        imageItems.add(new CodesdataProvider("*#7760#", " Manufactures code."));
        imageItems.add(new CodesdataProvider("*#7780#", "Restore factory settings."));
        imageItems.add(new CodesdataProvider("*#8110#", "Software version for the nokia 8110."));
        imageItems.add(new CodesdataProvider("*#92702689#", " Displays Serial Number"));
        imageItems.add(new CodesdataProvider("*#92702689#", " Displays Date Made"));
        imageItems.add(new CodesdataProvider("*#92702689#", " Displays Purchase Date"));
        imageItems.add(new CodesdataProvider("*#92702689#", " Displays Date of last repair"));
        imageItems.add(new CodesdataProvider("*#92702689#", " Displays Transfer User Data."));
        imageItems.add(new CodesdataProvider("#94870345123456789#", "Deactivate the PWM-Mem."));
        imageItems.add(new CodesdataProvider("**21*number#", "Turn on “All Calls” diverting."));
        imageItems.add(new CodesdataProvider(" **61*number#", " Turn on “No Reply” diverting."));
        imageItems.add(new CodesdataProvider("12345", " This is the default security code.."));
        imageItems.add(new CodesdataProvider("*#*#*7378423#*#*", "Service Test, Pressure Sensor."));
        imageItems.add(new CodesdataProvider("*#*#46360#*#*", "Acess phone Information."));
        imageItems.add(new CodesdataProvider("*#*#232339#*#*", "Wireless LAN Tests."));
        imageItems.add(new CodesdataProvider("*#*#526#*#*", "Wireless LAN Tests."));
        imageItems.add(new CodesdataProvider("*#*#528#*#*", "Wireless LAN Tests."));
        imageItems.add(new CodesdataProvider("#7465625*27*Code#", "Disables CP lock "));
        imageItems.add(new CodesdataProvider("#7465625*746*Code#", "Disables SIM lock"));
        imageItems.add(new CodesdataProvider("*7465625*746*Code#", "Enables SIM lock "));
        imageItems.add(new CodesdataProvider("*7465625*228#", "Activa lock ON "));
        imageItems.add(new CodesdataProvider("#7465625*228#", "Activa lock OFF"));


        return imageItems;
    }
}
