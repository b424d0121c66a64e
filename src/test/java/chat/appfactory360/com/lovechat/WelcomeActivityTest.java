/*
 * Drives WelcomeActivity through Robolectric and reads the results from the LoveChat preferences
 * and the AppConst statics. start creates the screen and drains the main looper; join fills the
 * form, lets the spinner report its choice, presses Join and advances the clock a second. Because
 * AppConst is static and outlives each screen, tests that read it set values first and check that
 * the screen wrote over them.
 */
package chat.appfactory360.com.lovechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The same file WelcomeActivity and Util use, so tests seed and check it directly.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LoveChat", Context.MODE_PRIVATE);

    private static WelcomeActivity start() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Work posted while the screen was created runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the name, picks the spinner entry at language and presses Join. */
    private static void join(WelcomeActivity activity, String name, int language) {
        ((EditText) activity.findViewById(R.id.userName)).setText(name);
        ((Spinner) activity.findViewById(R.id.static_spinner)).setSelection(language);
        // The spinner posts its selection callback, so it runs before Join is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_send).performClick();
        // One second of main-thread time lets delayed work after the click finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String snackbar(WelcomeActivity activity) {
        // The snackbar's message view sits in the activity's tree under the support library id.
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void opensWithRemoteDefaultsLanguagesAndTheStoredName() {
        prefs.edit().putString("userName", "Ana").commit();
        // Values unlike the expected ones prove the screen wrote them.
        AppConst.rate_me = -1;
        AppConst.show_startApp_ads = false;
        AppConst.share_app_package_name = null;

        WelcomeActivity activity = start();

        assertEquals(0, AppConst.free_hearts_count);
        assertEquals(5, AppConst.rate_me);
        assertTrue(AppConst.show_startApp_ads);
        assertEquals("chat.appfactory360.com.lovechat", AppConst.share_app_package_name);
        Spinner spinner = activity.findViewById(R.id.static_spinner);
        // Five entries, starting with the Select placeholder.
        assertEquals(5, spinner.getCount());
        assertEquals("Select", spinner.getSelectedItem().toString());
        assertEquals("Ana", ((EditText) activity.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void choosingALanguageStoresItAndSelectIsNeverStored() {
        WelcomeActivity activity = start();
        // The initial Select entry stores nothing.
        assertFalse(prefs.contains("user_lang"));

        ((Spinner) activity.findViewById(R.id.static_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Entry 2 is stored by its text, Hindi.
        assertEquals("Hindi", prefs.getString("user_lang", null));
    }

    @Test
    public void joinSeedsTheHeartsStoresTheNameAndOpensTheChatterList() {
        WelcomeActivity activity = start();

        // The padded name must be stored trimmed.
        join(activity, "  Ana ", 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatterListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // With free_hearts_count at 0, as after start, the first join stores 30.
        assertEquals(30, prefs.getInt("hearts_count", -1));
        assertEquals("Ana", prefs.getString("userName", null));
        // The share package defaults to the app's own.
        assertEquals("chat.appfactory360.com.lovechat", prefs.getString("share_app_name", null));
    }

    @Test
    public void joinAsksForANameThenForALanguage() {
        WelcomeActivity activity = start();

        // A blank name counts as empty.
        join(activity, " ", 1);
        assertEquals("Enter username", snackbar(activity));

        // Entry 0 is Select and is refused.
        join(activity, "Ana", 0);
        assertEquals("Select your language preference", snackbar(activity));
        // Refused joins start nothing and seed no hearts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.contains("hearts_count"));
    }

    @Test
    public void firstRunTakesTheConfiguredFreeHeartsAndAStoredBalanceStays() {
        WelcomeActivity first = start();
        // Set after start, so join reads the count when pressed, not when the screen opened.
        AppConst.free_hearts_count = 50;
        join(first, "Ana", 1);
        assertEquals(50, prefs.getInt("hearts_count", -1));

        Util.updateUserHeartsBalance(RuntimeEnvironment.getApplication(), 5);
        // A stored balance of 5 survives a second join, so only a first run seeds hearts.
        join(start(), "Ana", 1);
        assertEquals(5, prefs.getInt("hearts_count", -1));
    }
}
