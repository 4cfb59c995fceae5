/*
 * Shows a fixed list of dial codes with descriptions, with AdMob banner and interstitial ads
 * around it. onCreate builds the list from getData, hands it to CodesAdapter, loads the banner and
 * the first interstitial, then starts a background timer thread. Each timer tick is posted to the
 * main-thread Handler, which shows the interstitial only while statusThread is true. The lifecycle
 * methods drive that flag: onResume sets it, onPause and onDestroy clear it, and onDestroy also
 * interrupts the timer thread so it exits.
 */
package com.SolveTia.HuaweiSecretCodes.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.SolveTia.HuaweiSecretCodes.R;
import com.SolveTia.HuaweiSecretCodes.adapters.CodesAdapter;
import com.SolveTia.HuaweiSecretCodes.models.CodesdataProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SecretCodeActivity extends AppCompatActivity {


    ListView listViewCodes;
    CodesAdapter CodesAdapter;
    SecretCodeActivity context;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    Thread thread;
    /**
     * True only between onResume and onPause; the lifecycle callbacks write it and the Runnable
     * posted to mHandler reads it, all on the main thread.
     */
    boolean statusThread;

    /**
     * Built with the activity on the main thread, so it is bound to the main looper and every
     * Runnable the timer thread posts runs there.
     */
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_code);

        context = this;
        listViewCodes=(ListView)findViewById(R.id.list_view_codes);


        // getData runs once per onCreate, and the adapter reads every row from this list.
        CodesAdapter=new CodesAdapter(context,R.layout.single_row_codes_adapter,getData());
        listViewCodes.setAdapter(CodesAdapter);


        //admob start

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // One request object serves the banner, the first interstitial load and every reload in
        // showInterstitial.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //interstitial ad load
        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id comes from a string resource; isLoaded stays false until this load
        // completes, so early ticks only request another load.
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_interval));
        mInterstitialAd.loadAd(adRequest);


        //  now show ad after some interval
        showafterSomeInterval();




        //admob end




    }





    /**
     * Starts a background loop that wakes every 120000 ms and asks the UI thread to show the
     * interstitial. The interrupt from onDestroy ends the loop; any other exception is swallowed
     * so it keeps going. Each call starts one more such thread.
     */
    public void showafterSomeInterval(){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(120000);  // change here for duration
                        // The sleep happens off the main thread, but the ad work is handed to the
                        // main thread through mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is read when the Runnable runs, so a tick that lands
                                // while paused is dropped, not saved for later.
                                if (statusThread) {
                                    showInterstitial();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // The only way out of the loop; the sleep throws this when onDestroy
                        // interrupts the thread.
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        });
        thread.start();
    }






    /**
     * Shows the interstitial if one has finished loading, otherwise requests a load so a later
     * tick can show it. Its only caller is the timer's Runnable, on the main thread.
     */
    public void showInterstitial(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fetches a fresh ad 10000 ms after showing, on the main thread, so a later
                    // tick can find it loaded and show it again.
                    mInterstitialAd.loadAd(adRequest);
                }
            }, 10000); // reload the ad a while after it has been shown
        } else {
            mInterstitialAd.loadAd(adRequest);
        }
    }




    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Wakes the timer thread out of its sleep; its InterruptedException handler returns and
        // the thread ends.
        thread.interrupt();
        statusThread=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        statusThread=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer keeps running while paused; its ticks find the flag false and do nothing.
        statusThread=false;

    }




    /**
     * Builds a new list of 37 code and description pairs in the order written, which is the
     * display order. Entries are not de-duplicated: *#*#0842#*#* appears three times under
     * different labels, and each becomes its own row.
     */
    private ArrayList<CodesdataProvider> getData() {
        final ArrayList<CodesdataProvider> imageItems = new ArrayList<CodesdataProvider>();
        //arraylist of codes to be added in string...

        imageItems.add(new CodesdataProvider("*#06#","Display IMEI number."));

        imageItems.add(new CodesdataProvider("##3515645631","Monitoring Debug"));
        imageItems.add(new CodesdataProvider("##1857448368","For Checking Version"));
        imageItems.add(new CodesdataProvider("##147852","Test Mode"));
        imageItems.add(new CodesdataProvider("##258741","Hard Reset / Full Restore"));
        imageItems.add(new CodesdataProvider("#8746846549 ","NAM Setting & Hardware Test"));
        imageItems.add(new CodesdataProvider("##8541221619","NV OR RUIM."));
        imageItems.add(new CodesdataProvider("*#*#4636#","Phone Information,Usage and Battery."));
        imageItems.add(new CodesdataProvider("*#0*#","Enter Service menu."));
        imageItems.add(new CodesdataProvider("*#12580*369#","Complete S/W and H/W information."));
        imageItems.add(new CodesdataProvider("*#*#34971539#*#*","Detailed Camera information."));
        imageItems.add(new CodesdataProvider("*#*#197328640#*#*","Enable test mode for Service."));
        imageItems.add(new CodesdataProvider("*#*#0842#*#*","Back-light Test."));
        imageItems.add(new CodesdataProvider("*#*#2664#*#*","Test the touch Screen."));
        imageItems.add(new CodesdataProvider("*#*#0842#*#*","Vibration Test."));
        imageItems.add(new CodesdataProvider("*#*#1111#*#*","FTA Software version."));
        imageItems.add(new CodesdataProvider("*#872564#","USB Logging Control."));
        imageItems.add(new CodesdataProvider("*#9900#","System Dump mode."));
        imageItems.add(new CodesdataProvider("*#301279#","HSDPA Control menu."));
        imageItems.add(new CodesdataProvider("*#9090#","Diagnostic Configuration."));
        imageItems.add(new CodesdataProvider("*#7465625#","View Phone Lock Status."));
        imageItems.add(new CodesdataProvider("*#*#232338#*#*","Show WiFi MAC Address."));
        imageItems.add(new CodesdataProvider("*#*#1472365#*#*","GPS Test Mode."));
        imageItems.add(new CodesdataProvider("*#*#1575#*#*","GPS Test."));
        imageItems.add(new CodesdataProvider("*#*#232331#*#*","Bluetooth test."));
        imageItems.add(new CodesdataProvider("*#*#1111#*#*","Bluetooth test."));
        imageItems.add(new CodesdataProvider("*2767*3855#","Factory Reset"));


        //  p9  huawei secret codes
        imageItems.add(new CodesdataProvider("*#7465625#","View Phone Lock Status,P9"));
        imageItems.add(new CodesdataProvider("*#*#232338#*#*","Shows WiFi MAC address,P9"));
        imageItems.add(new CodesdataProvider("*#*#232331#*#*","Bluetooth test, P9"));
        imageItems.add(new CodesdataProvider("*#*#2664#*#*","Touch screen test,P9"));
        imageItems.add(new CodesdataProvider("*#*#0842#*#*","Vibration Test,P9"));


        imageItems.add(new CodesdataProvider("*#*#2664#*#*","Touch Screen test."));
        imageItems.add(new CodesdataProvider("*#12580*369#","Complete S/W and H/W information."));
        imageItems.add(new CodesdataProvider("*#9090#","Diagnostic Configuration."));
        imageItems.add(new CodesdataProvider("*#*#273282*255*663282*#*#*","Backup All media files."));
        imageItems.add(new CodesdataProvider("*#*#232339#*#*","Wireless LAN test."));



        return imageItems;
    }
}
