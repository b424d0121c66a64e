/*
 * Runs the welcome screen: it fetches remote configuration into AppConst, asks for a username and
 * a language, and then moves on to the chat list, often by way of an interstitial ad. The join
 * button checks the inputs, then shows an Appnext or AppLovin ad if one is ready and allowed. The
 * close callback of either ad, or the fallback branch, calls startChatterActivity, which settles
 * the hearts balance and writes it, the name and the share package into the "LoveChat" preferences
 * that Util also reads, before starting ChatterListActivity and finishing. The language is saved
 * on its own as soon as the spinner changes.
 */
package chat.appfactory360.com.lovechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.skyfishjy.library.RippleBackground;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.varunest.sparkbutton.SparkButton;

import java.util.concurrent.ExecutionException;

public class WelcomeActivity extends Activity  implements AdapterView.OnItemSelectedListener {

    AppLovinInterstitialAdDialog adDialog;
    Bundle savedInstance;
    EditText username;
    private String name;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * The same file name as Util's preferences, so values written here are what Util reads back.
     */
    private static final String PREF_NAME = "LoveChat";
    /**
     * The same key string as Util's hearts key, so the balance written in startChatterActivity is
     * what Util.getUserHeartsCount returns.
     */
    private static String HEARTS_COUNT = "hearts_count";
    private int heartsAvailable;
    Context context;

    // apploving vars
    private AppLovinAd loadedAd;

    private String languageSelected;

    // starApp Activity
    Activity activ;

    private FirebaseRemoteConfig mRemoteConfig;

    Interstitial interstitial_Ad;

    /**
     * Key for the package name put into the share link; Util.shareTheApp reads it.
     */
    public static String SHARE_APP_NAME = "share_app_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for StartAppAd.showSplash, which runs later inside the remote-config callback.
        savedInstance = savedInstanceState;
        activ = this;
        context = getApplicationContext();

        // fetching remote configuration
        // for firebase remote configuration
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();

        // Developer mode and the defaults from remote_config_defaults are set before the fetch, so
        // getString and getBoolean have values even when the fetch fails.
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        mRemoteConfig.setConfigSettings(configSettings);
        mRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        try {
            // get() blocks until doInBackground returns, but that only starts the fetch. The
            // AppConst fields are filled later in the fetch listener on the main thread, so the
            // code below, including the logging, sees the values AppConst held before this fetch.
            new RemoteConfig().execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }




        setContentView(R.layout.activity_splash);

        Spinner staticSpinner = findViewById(R.id.static_spinner);
        staticSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(this, R.array.lang_array,
                        android.R.layout.simple_spinner_item);

        staticAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        Log.i("no_ads",String.valueOf(AppConst.no_ads));
        Log.i("no_image",String.valueOf(AppConst.no_image));
        Log.i("show_startApp_ads",String.valueOf(AppConst.show_startApp_ads));
        Log.i("no_ads",String.valueOf(AppConst.rate_me));
        staticSpinner.setAdapter(staticAdapter);


        username = findViewById(R.id.userName);


        // update shared Pref first to get the value
        pref =  getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();

        // A name saved by an earlier startChatterActivity is filled in; "not found" marks an empty
        // slot.
        String s = pref.getString("userName", "not found");
        if (!s.equalsIgnoreCase("not found")) {
            username.setText(s);

        }


        // initializing appLoving ads
        adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( getApplicationContext() ), getApplicationContext() );
        adDialog.setAdDisplayListener( new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad)
            {
                startChatterActivity();

            }
        } );


        // applovin
        AppLovinSdk.initializeSdk(getApplicationContext());
        // appnext
        Appnext.init(getApplicationContext());
        interstitial_Ad = new Interstitial(this,"YOUR_APPNEXT_PLACEMENT_ID");
        interstitial_Ad.loadAd();

        // The same hand-off for the Appnext ad: closing it starts the chat list.
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                startChatterActivity();
            }
        });

        // getting the ad but not showing automatic call back to see if ad loaded
        AppLovinSdk.getInstance( getApplicationContext() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;

            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
                Log.d( "TAG", "-------------------------------------------------The interstitial wasn't loaded yet." );

            }
        } );


        // setting the spark button and ripple view

        RippleBackground rippleBackground=findViewById(R.id.content);

        SparkButton button = findViewById(R.id.centerImage);

        rippleBackground.startRippleAnimation();

        button.playAnimation();

        Button join = findViewById(R.id.btn_send);
        join.setOnClickListener(new View.OnClickListener() {
            // when join button is clicked
            public void onClick(View v) {

                // The name is trimmed, so whitespace alone counts as empty.
                name = username.getText().toString().trim();

                // field is empty
                if (TextUtils.isEmpty(name)) {
                    // snackbar for showing user need a username
                    Snackbar.make(v, "Enter username", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();


                } else if(languageSelected.equalsIgnoreCase("Select")){
                    // snackbar for showing user need a language preference
                    Snackbar.make(v, "Select your language preference", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();

                }
                // appnext ads
                else if (AppConst.show_appnext_ads && interstitial_Ad.isAdLoaded()) {
                    // Navigation here waits for the Appnext close callback; the AppLovin branch
                    // below likewise waits for adHidden, and only the last branch moves on at
                    // once.
                    interstitial_Ad.showAd();
                }
                // show the applovin interstitial
                else if(adDialog.isAdReadyToDisplay() && AppConst.welcome_full_ads && !AppConst.no_ads) {
                    // Shown only when AppLovin reports an ad ready, welcome ads are enabled and
                    // ads are not switched off.
                    adDialog.showAndRender( loadedAd );
                }
                else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    startChatterActivity();
                }



            }
        });


    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
        // An item equal to "Select" is treated as no choice and is not saved; any other item is
        // written as user_lang at once, before the join button is pressed.
        languageSelected = parent.getItemAtPosition(position).toString();

        if(!languageSelected.equalsIgnoreCase("Select")){
            editor.putString("user_lang", languageSelected);
            editor.commit();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    private void startChatterActivity(){

        int heartsCount =  Util.getUserHeartsCount(WelcomeActivity.this);
        // -1 means no balance is stored yet: a remote free_hearts_count of 0 gives 30 hearts, and
        // any other value is used as is (50 gives 50). A stored balance such as 12 is kept
        // unchanged.
        if(heartsCount == -1){
            if(AppConst.free_hearts_count == 0){
                heartsAvailable = 30;
            }else{
                heartsAvailable = AppConst.free_hearts_count;
            }
        }else{

            heartsAvailable = heartsCount;

        }


        // All three values go into one commit; the name comes from the last join click and the
        // share package from the remote config.
        editor.putInt(HEARTS_COUNT, heartsAvailable);
        editor.putString("userName",name);
        editor.putString(SHARE_APP_NAME,AppConst.share_app_package_name);
        editor.commit();
        // Starting the chatting List Activity
        Intent intent = new Intent(getApplicationContext(),
                ChatterListActivity.class);
        startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so Back from the chat list
        // does not return here.
        finish();

    }

    private void fetchWelcome() {
        if (mRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
        }


        // a cache expiration of 0 makes each fetch retrieve values from the service
        mRemoteConfig.fetch(0L)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Values are read after this check whether or not the fetch succeeded, so
                        // a failed fetch falls back to previously activated values or the
                        // defaults.
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mRemoteConfig.activateFetched();
                        }

                        // Each of these three keys must hold a whole number as text; parseInt
                        // throws on anything else.
                        AppConst.free_hearts_count = Integer.parseInt(mRemoteConfig.getString("free_hearts_count"));
                        AppConst.rate_me = Integer.parseInt(mRemoteConfig.getString("rate_me"));
                        AppConst.repeat_ads_count = Integer.parseInt(mRemoteConfig.getString("repeat_ads_count"));
                        AppConst.welcome_full_ads = mRemoteConfig.getBoolean("welcome_full_ads");
                        AppConst.no_ads = mRemoteConfig.getBoolean("no_ads");
                        AppConst.show_startApp_ads = mRemoteConfig.getBoolean("show_startApp_ads");
                        AppConst.no_image = mRemoteConfig.getBoolean("no_image");
                        AppConst.show_full_page_ads = mRemoteConfig.getBoolean("show_full_page_ads");
                        AppConst.pager_full_ads = mRemoteConfig.getBoolean("pager_full_ads");
                        AppConst.bot_mood = mRemoteConfig.getBoolean("bot_mood");
                        AppConst.show_appnext_ads = mRemoteConfig.getBoolean("show_appnext_ads");
                        AppConst.show_add_photo = mRemoteConfig.getBoolean("show_add_photo");
                        Log.i("TA--show profile**************",String.valueOf(AppConst.show_add_photo));
                        AppConst.nav_1 = mRemoteConfig.getString("nav_1");
                        AppConst.share_app_package_name = mRemoteConfig.getString("share_app_package_name");

                        //initialize the StartApp
                        if(AppConst.show_startApp_ads){

                            // StartApp is set up with age 20 and a gender chosen by nav_1:
                            // "female" in any case gives FEMALE, and every other value gives MALE.
                            // The splash is then shown with the saved bundle; when StartApp ads
                            // are off, the splash is disabled instead.
                            if (AppConst.nav_1.equalsIgnoreCase("female")) {
                                StartAppSDK.init(activ, "YOUR_STARTAPP_APP_ID",
                                        new SDKAdPreferences()
                                                .setAge(20)
                                                .setGender(SDKAdPreferences.Gender.FEMALE));
                            }else{
                                StartAppSDK.init(activ, "YOUR_STARTAPP_APP_ID",
                                        new SDKAdPreferences()
                                                .setAge(20)
                                                .setGender(SDKAdPreferences.Gender.MALE));
                            }

                            Log.i("TAG", "I am here");
                            StartAppAd.showSplash(activ, savedInstance);
                        }else {
                            StartAppAd.disableSplash();
                        }
                    }
                });

    }



    /**
     * Runs fetchWelcome off the main thread; onCreate waits on it with get(), and onPostExecute
     * only logs the StartApp flag.
     */
    class RemoteConfig extends AsyncTask<Void ,Void,Void>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i("++********----Post Execute",String.valueOf(AppConst.show_startApp_ads));

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // get the remote congiguration settings
            fetchWelcome();
            return null;
        }
    }

}
