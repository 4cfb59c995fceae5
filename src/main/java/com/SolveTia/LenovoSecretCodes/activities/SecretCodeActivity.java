/*
 * Shows a fixed list of dialer codes with their descriptions in a list view, and shows ads around
 * it. onCreate gives the list an adapter over the entries built by getData, loads a banner, loads
 * an interstitial and starts a background timer thread. That thread wakes every two minutes and
 * posts to a main-thread handler, which shows the interstitial only while the flag set in onResume
 * and cleared in onPause is true. onDestroy interrupts the thread to end its loop.
 */
package com.SolveTia.LenovoSecretCodes.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.SolveTia.LenovoSecretCodes.R;
import com.SolveTia.LenovoSecretCodes.adapters.CodesAdapter;
import com.SolveTia.LenovoSecretCodes.models.CodesdataProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SecretCodeActivity extends AppCompatActivity {
    CodesAdapter CodesAdapter;
    ListView listViewCodes;
    InterstitialAd mInterstitialAd;
    SecretCodeActivity context;
    /**
     * Read and written only on the main thread: onResume and onPause set it, and the check runs
     * inside a runnable posted to mHandler.
     */
    boolean statusThread = false;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the timer thread run on the UI thread.
     */
    Handler mHandler = new Handler();
    Thread thread;
    /**
     * One request object shared by the banner load and every interstitial load and reload.
     */
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_code);
        context=this;

        listViewCodes=(ListView)findViewById(R.id.list_view_codes);
        // getData runs once here and the adapter keeps that list. The activity is passed as the
        // context because the adapter casts it to Activity to inflate rows.
        CodesAdapter=new CodesAdapter(context,R.layout.single_row_codes_adapter,getData());
        listViewCodes.setAdapter(CodesAdapter);

        AdView mAdView=(AdView)findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_interval));
        mInterstitialAd.loadAd(adRequest);
        // Must come after mInterstitialAd is created, since the timer's callbacks call
        // showInterstitial on it.
        showafterSomeInterval();
    }

    public void showafterSomeInterval() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop has no exit condition of its own; it ends only through the
                // InterruptedException return below.
                while (true) {
                    try {
                        // Every two minutes, show an interstitial while the activity is in the foreground
                        Thread.sleep(120000);
                        mHandler.post( new Runnable(){
                            public void run(){
                                if (statusThread == true) showInterstitial();
                            }
                        });
                    }
                    catch (InterruptedException e) {
                        // onDestroy's interrupt lands here if the thread is sleeping. If the
                        // thread is between sleeps, it lands at the next sleep, because sleep
                        // throws when the interrupt flag is already set.
                        return;
                    }
                    catch (Exception e) {
                    }
                }
            }
        });
        thread.start();
    }
    public void showInterstitial() {
        // Shows the ad only once it has loaded; otherwise a new load is requested, so a later
        // two-minute tick may find it ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            Handler handler = new Handler();
            // Ten seconds after the ad is shown, the same ad object is loaded again for the next
            // tick.
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    mInterstitialAd.loadAd(adRequest);
                }
            }, 10000);
        } else {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread. The flag is cleared too, so a callback already posted to
        // mHandler does nothing.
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
        statusThread = false;
    }
    /**
     * Builds the rows in display order, as pairs of code text and description; the adapter shows,
     * copies and sends each code string exactly as written here.
     */
    private ArrayList<CodesdataProvider> getData(){
        final ArrayList<CodesdataProvider> imageItems=new ArrayList<CodesdataProvider>();
        imageItems.add(new CodesdataProvider("*#06#","Display IMEI number."));
        imageItems.add(new CodesdataProvider("####1040#","Check Network status information,View Local CELL lane rxlev."));
        imageItems.add(new CodesdataProvider("####0000#","Check phone Software Version."));
        imageItems.add(new CodesdataProvider("####2222#","lookup Cell Phone SN as 6162."));
        imageItems.add(new CodesdataProvider("*#0000#","Query Software kernel version as AE23 AE06."));
        imageItems.add(new CodesdataProvider("####10086#","Mobile Network Lock Feature."));
        imageItems.add(new CodesdataProvider("####4444#","Phone automatically restart."));
        imageItems.add(new CodesdataProvider("####88**#","Right Function MONTERNET and players to switch between."));
        imageItems.add(new CodesdataProvider("####1111#","Screen Colors."));
        imageItems.add(new CodesdataProvider("####7777#","Phone restore factory settings."));
        imageItems.add(new CodesdataProvider("####11#","Network time syuchronization."));
        imageItems.add(new CodesdataProvider("####1001#","Unicom network lock feature."));
        imageItems.add(new CodesdataProvider("*7465625*638*Code#","Enables Network lock"));
        imageItems.add(new CodesdataProvider("#7465625*638*Code#","Disables Network lock"));
        imageItems.add(new CodesdataProvider("*7465625*782*Code#","Enables Subset lock"));
        imageItems.add(new CodesdataProvider("#7465625*782*Code#","Disables Subset lock"));
        imageItems.add(new CodesdataProvider("*7465625*77*Code#","Enables SP lock "));
        imageItems.add(new CodesdataProvider("#7465625*77*Code#","Disables SP lock"));
        imageItems.add(new CodesdataProvider("*7465625*27*Code#","Enables CP lock"));

        imageItems.add(new CodesdataProvider("*#*#0*#*#*","LCD display test "));
        imageItems.add(new CodesdataProvider("*#*#0673#*#*","Melody test "));
        imageItems.add(new CodesdataProvider("*#*#2664#*#*","Touch screen test "));
        imageItems.add(new CodesdataProvider("*#*#0588#*#*","Proximity sensor test "));
        imageItems.add(new CodesdataProvider("*#06#","Display IMEI number."));
        imageItems.add(new CodesdataProvider("*#*#*7378423#*#*","Service Test, Pressure Sensor."));
        imageItems.add(new CodesdataProvider("*#*#46360#*#*","Acess phone Information."));
        imageItems.add(new CodesdataProvider("*#*#232339#*#*","Wireless LAN Tests."));
        imageItems.add(new CodesdataProvider("*#*#526#*#*","Wireless LAN Tests."));
        imageItems.add(new CodesdataProvider("*#*#528#*#*","Wireless LAN Tests."));
        imageItems.add(new CodesdataProvider("#7465625*27*Code#","Disables CP lock "));
        imageItems.add(new CodesdataProvider("#7465625*746*Code#","Disables SIM lock"));
        imageItems.add(new CodesdataProvider("7465625*746*Code#","Enables SIM lock "));
        imageItems.add(new CodesdataProvider("*7465625*228#","Activa lock ON "));
        imageItems.add(new CodesdataProvider("#7465625*228#","Activa lock OFF"));
        return imageItems;
    }
}
