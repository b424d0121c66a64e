/*
 * Checks Util's static helpers against Robolectric's application: share text, connectivity through
 * the ConnectivityManager shadow, the hearts balance and other values in the LoveChat preferences
 * file, the earn dialog, sample users written to the in-memory database stub, and an interstitial
 * that the ad stubs never fill. Util reads and writes the same preferences file the tests prepare
 * directly, so values set here reach it.
 */
package chat.appfactory360.com.lovechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * The same application Robolectric gives the activities, so preferences written through it
     * reach Util.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareNamesTheStoredPackageOrTheAppItself() {
        Intent share = Util.shareTheApp(app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Without a stored name the share link ends with the app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=chat.appfactory360.com.lovechat"));

        // commit writes synchronously, so the next call sees the new package.
        app.getSharedPreferences("LoveChat", Context.MODE_PRIVATE).edit().putString(WelcomeActivity.SHARE_APP_NAME, "com.example.other").commit();
        assertTrue(Util.shareTheApp(app).getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.example.other"));
    }

    @Test
    public void internetFollowsTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi, subtype 0, available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Util.isInternetConnected(app));
        // No active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Util.isInternetConnected(app));
    }

    @Test
    public void heartsBalanceIsMinusOneUntilStored() {
        // -1 means no balance stored yet.
        assertEquals(-1, Util.getUserHeartsCount(app));
        Util.updateUserHeartsBalance(app, 12);
        assertEquals(12, Util.getUserHeartsCount(app));
    }

    @Test
    public void earnDialogOpensTheShopOrCloses() {
        // Any started activity serves as the dialog's host.
        ShopActivity screen = Robolectric.buildActivity(ShopActivity.class).setup().get();

        Util.showEarnDialogBox(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent earn = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), earn.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK lets the start work from any context, not only an activity.
        assertTrue((earn.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Util.showEarnDialogBox(screen);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only closes the dialog; nothing is started.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void preferenceHelpersGiveTheirSentinelsUntilStored() {
        // Sentinels before anything is stored: default_image, 1 and notfound.
        assertEquals("default_image", Util.getUserProfileUri(app));
        assertEquals(1, Util.getPrefIntegerKeyValue(app, Util.SPREF_CHATTING_COUNT));
        assertEquals("notfound", Util.getPrefStringKeyValue(app, "user_lang"));

        Util.updateSharePref(app, Util.SPREF_PROFILE_IMG_URI, "content://photo/1");
        Util.updatePrefIntegerKeyValue(app, Util.SPREF_CHATTING_COUNT, 4);
        // user_lang is the key WelcomeActivity stores the chosen language under.
        Util.updateSharePref(app, "user_lang", "Hindi");
        assertEquals("content://photo/1", Util.getUserProfileUri(app));
        assertEquals(4, Util.getPrefIntegerKeyValue(app, Util.SPREF_CHATTING_COUNT));
        assertEquals("Hindi", Util.getPrefStringKeyValue(app, "user_lang"));
    }

    @Test
    public void eachStoreAddsOneSampleUserUnderANewKey() {
        Map<String, Object> root = FirebaseDatabase.getInstance().root;
        // Keys already there from earlier tests are set aside, so only this test's additions
        // count.
        List<String> before = new ArrayList<>(root.keySet());

        Util.storeDataInFireBase();
        // Two calls must give two new keys, so the second never overwrites the first.
        Util.storeDataInFireBase();

        List<String> added = new ArrayList<>(root.keySet());
        added.removeAll(before);
        assertEquals(2, added.size());
        for (String key : added) {
            // The stub keeps the User object itself as the value, so it casts straight back.
            User user = (User) root.get(key);
            assertEquals(key, user.id);
            assertEquals("Sample User", user.name);
        }
    }

    @Test
    public void interstitialShowsNothingWithoutAnAdServer() {
        ShopActivity screen = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The ad stubs never load, so nothing should appear or start.
        Util.showInterstitialAd(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
