/*
 * Static helpers shared by the activities, most of which read or write the "LoveChat"
 * shared-preferences file, where the profile photo URI, the hearts balance, counters and the share
 * package name are kept. Each preference method reopens the file through the given context and
 * stores it in the static pref field, so no call depends on another having run first. The rest
 * build a share intent, show an AdMob interstitial or an earn-hearts dialog, test connectivity, or
 * write a sample user to Firebase.
 */
package chat.appfactory360.com.lovechat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class Util {

    public static final String SPREF_CHATTING_COUNT = "chatting_count";
    public static final String SPREF_MESSAGE_COUNT = "message_count";
    public static final String SPREF_PROFILE_IMG_URI = "profile_img_uri";

    public static List<User> puserList = null;

    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    private static final String PREF_APP_NAME = "LoveChat";

    public static void storeDataInFireBase(){
        // Write Data

        FirebaseDatabase database = FirebaseDatabase.getInstance();

        DatabaseReference myRef = database.getReference();
        // push() makes a new unique key under the database root; the sample User is written at
        // that child and carries the key as its id.
        String userId = myRef.push().getKey();
        User user = new User(userId, "Sample User", "default_image",22, "Boston", "english");
        myRef.child(userId).setValue(user);

    }
    public static void updateSharePref(Context context,String editorValue,String newValue){
        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(editorValue,newValue);
        // commit() writes to disk before returning, so the value is present for any read that
        // follows.
        editor.commit();
    }
    public static String getUserProfileUri(Context context){

        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        String img_uri = pref.getString(SPREF_PROFILE_IMG_URI,"notfound");
        // A missing key becomes the "default_image" marker that MyProfileActivity checks; the
        // comparison ignores case.
        if(img_uri.equalsIgnoreCase("notfound")){
            img_uri = "default_image"; /// default image string
        }

        return img_uri;
    }
    public static Intent shareTheApp(Context context){
        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        // Falls back to this app's package name until WelcomeActivity has stored a package under
        // SHARE_APP_NAME, and puts that value into the store link.
        String value = pref.getString(WelcomeActivity.SHARE_APP_NAME,context.getPackageName());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,String.format("Chat with people worldwide with LoveChat. Spread Love!. https://play.google.com/store/apps/details?id=%s", value));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Download this app!");
        return  shareIntent;

    }
    public static boolean isInternetConnected(Context context){
        if(new ConnectionDetector(context).isConnectingToInternet()){
            return true;
        }
        else{
            return false;
        }
    }

    // showing the ad
    public static void showInterstitialAd(Context context){

        final InterstitialAd mInterstitialAd = new InterstitialAd(context);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

        AdRequest adRequestInter = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Shows the ad as soon as it loads, so the caller gets no handle and the ad
                // appears whenever loading finishes.
                mInterstitialAd.show();
            }
        });

        mInterstitialAd.loadAd(adRequestInter);
    }

    public static int getUserHeartsCount(Context context){
        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        // Returns -1 when no balance was stored; WelcomeActivity.startChatterActivity treats that
        // as a first run and grants the free hearts.
        return pref.getInt(HEARTS_COUNT,-1);
    }

    /**
     * The same key string that WelcomeActivity writes the balance under.
     */
    private static final String HEARTS_COUNT = "hearts_count";
    public static void updateUserHeartsBalance(Context context, int newHeartsBalance){
        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt(HEARTS_COUNT,newHeartsBalance);
        editor.commit();

    }
    public static void showEarnDialogBox(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("0 Hearts Balance").setMessage("Earn Some Hearts Balance to continue enjoy chatting.").setPositiveButton("EARN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent earnIntent = new Intent(context,ShopActivity.class);
                // starting intent with flag from application context
                earnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(earnIntent);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static int getPrefIntegerKeyValue(Context context,String key){
        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        // Defaults to 1 when the key is absent, not 0.
        return pref.getInt(key,1);
    }
    public static String getPrefStringKeyValue(Context context,String key){
        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        // Absent keys give "notfound", the same marker getUserProfileUri checks.
        return pref.getString(key,"notfound");
    }
    public static void updatePrefIntegerKeyValue(Context context,String key,int newValue){
        pref = context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key,newValue);
        editor.commit();
    }

}
