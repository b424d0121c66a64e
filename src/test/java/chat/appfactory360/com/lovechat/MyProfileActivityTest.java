/*
 * Drives MyProfileActivity through Robolectric with real JPEG files: helpers start the screen,
 * write blank images to temp files, press Change and a dialog button, and feed back a picker or
 * camera result. State shared between steps is the app's shared preferences, read and written
 * through Util, and the permissions granted on the application shadow. A choice made without
 * permission only requests it; the same choice must be made again after granting to reach the
 * picker or camera, so tests press twice.
 */
package chat.appfactory360.com.lovechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Native graphics: ImageView.setImageURI decodes the picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProfileActivityTest {

    /**
     * setup runs the screen through create, start and resume, so its views are filled before any
     * assertion.
     */
    private static MyProfileActivity start() {
        return Robolectric.buildActivity(MyProfileActivity.class).setup().get();
    }

    /**
     * Writes a black JPEG of the given size, replacing the file's contents.
     */
    private static File image(File file, int width, int height) throws Exception {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Each call makes a new temp file, so every photo gets its own file URI.
     */
    private static Uri image(int width, int height) throws Exception {
        return Uri.fromFile(image(Files.createTempFile("photo", ".jpg").toFile(), width, height));
    }

    /**
     * Null when the image view has no drawable.
     */
    private static Drawable photo(MyProfileActivity activity) {
        return ((ImageView) activity.findViewById(R.id.userImage)).getDrawable();
    }

    private static void assertShowsDefaultImage(MyProfileActivity activity) {
        // Passes only when the drawable was built from the default image resource.
        assertEquals(R.drawable.user_default, shadowOf(photo(activity)).getCreatedFromResId());
    }

    private static void assertEditing(MyProfileActivity activity, boolean editing) {
        // Editing shows Save and Cancel and hides Change; out of editing the two swap.
        assertEquals(editing ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.saveCancel).getVisibility());
        assertEquals(editing ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.changeButton).getVisibility());
    }

    /** Presses Change, then Gallery (BUTTON_POSITIVE) or Camera (BUTTON_NEGATIVE). */
    private static void choose(MyProfileActivity activity, int which) {
        activity.findViewById(R.id.changeButton).performClick();
        // The dialog just opened by the Change click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs the work the button click posted, such as the dismissal and the next start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the choice only asked for these permissions, then grants them. */
    private static void assertAskedFor(MyProfileActivity activity, int requestCode, String... permissions) {
        // Only the latest request is checked, so earlier requests in the test are ignored.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // Robolectric records the permission request as a started activity; taking it off the
        // queue here lets the next getNextStartedActivityForResult return the picker or camera
        // intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Later checkSelfPermission calls see these as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void pickFromGallery(MyProfileActivity activity, Uri picked) {
        // Granting first means the single Gallery press opens the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(activity, DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers that request with RESULT_OK and the picked URI as data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void showsTheDefaultImageOrTheStoredPhoto() throws Exception {
        // Nothing stored yet, so the default image shows.
        assertShowsDefaultImage(start());

        // Stored before start, so the screen loads this photo while it is created.
        Util.updateSharePref(RuntimeEnvironment.getApplication(), Util.SPREF_PROFILE_IMG_URI, image(300, 200).toString());
        MyProfileActivity activity = start();
        // Glide waits for a frame to size the view, loads on its own threads, then hands the photo back.
        for (int wait = 0; wait < 100 && !(photo(activity) instanceof GlideDrawable); wait++) {
            // Real sleep gives Glide's threads time; idleFor then runs what they posted back. At
            // most 100 rounds, about 5 seconds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Still no GlideDrawable after the loop means Glide never delivered the photo.
        assertTrue(photo(activity) instanceof GlideDrawable);
    }

    @Test
    public void galleryAsksForStorageThenShowsThePickedPhoto() throws Exception {
        MyProfileActivity activity = start();
        // First Gallery press without permission: request code 0, storage only, no picker yet.
        choose(activity, DialogInterface.BUTTON_POSITIVE);
        assertAskedFor(activity, 0, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Now granted, the same press opens the chooser.
        choose(activity, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser wraps the real picker in EXTRA_INTENT.
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

        Uri picked = image(300, 200);
        // The persistable grant flag lets the screen keep read access to the document.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        assertEditing(activity, true);
        // 300 is the picked file's own width, so the photo itself was decoded and shown.
        assertEquals(300, photo(activity).getIntrinsicWidth());
        // The read grant is kept, so the stored photo still loads after a restart.
        assertEquals(picked, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void cameraAsksForStorageAndCameraThenSavesAScaledCopy() throws Exception {
        // The controller is kept so the screen can be recreated mid-flow.
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity activity = controller.get();
        choose(activity, DialogInterface.BUTTON_NEGATIVE);
        // Camera uses request code 2 and needs both storage and camera.
        assertAskedFor(activity, 2, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        choose(activity, DialogInterface.BUTTON_NEGATIVE);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes to this content URI from the app's file provider.
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("chat.appfactory360.com.lovechat.provider", target.getAuthority());

        // The screen may be recreated while the camera is in front; the result reaches the new one.
        activity = controller.recreate().get();
        // The camera writes its photo to the file behind the URI; the media store keeps the copy.
        image(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), MyProfileActivity.FILE_NAME), 2400, 1600);
        // Request code 3 answers the capture; data is null, so the screen must find the photo
        // through the file it named.
        shadowOf(activity).callOnActivityResult(3, Activity.RESULT_OK, null);

        assertEditing(activity, true);
        // Robolectric's MediaStore reads every image as 100 x 100, so the scaling is tested below.
        assertEquals(MyProfileActivity.FILE_NAME, shadowOf(activity.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // The view shows the camera file at full size, 2400 wide.
        assertEquals(2400, photo(activity).getIntrinsicWidth());
        activity.findViewById(R.id.savePhoto).performClick();
        // Save stores the provider URI, not the media store copy's.
        assertEquals(target.toString(), Util.getUserProfileUri(activity));
    }

    @Test
    public void scalingKeepsTheAspectAndOnlyShrinks() {
        // A bare instance works because the helper uses no activity state.
        ChatRoomThreadActivity chatRoom = new ChatRoomThreadActivity();
        // 1600 * 1200 / 2400 = 800, so height follows the capped width.
        Bitmap landscape = chatRoom.scaleBitmapDown(Bitmap.createBitmap(2400, 1600, Bitmap.Config.ARGB_8888), 1200);
        assertEquals("1200x800", landscape.getWidth() + "x" + landscape.getHeight());
        // Taller than wide: 600 * 1200 / 1800 = 400.
        Bitmap portrait = chatRoom.scaleBitmapDown(Bitmap.createBitmap(600, 1800, Bitmap.Config.ARGB_8888), 1200);
        assertEquals("400x1200", portrait.getWidth() + "x" + portrait.getHeight());
        Bitmap small = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Under the limit, the very same bitmap comes back.
        assertSame(small, chatRoom.scaleBitmapDown(small, 1200));
    }

    @Test
    public void saveStoresThePickedPhoto() throws Exception {
        MyProfileActivity activity = start();
        Uri picked = image(300, 200);
        pickFromGallery(activity, picked);

        activity.findViewById(R.id.savePhoto).performClick();

        // Save ends editing and stores the picked URI as the profile photo.
        assertEditing(activity, false);
        assertEquals(picked.toString(), Util.getUserProfileUri(activity));
    }

    @Test
    public void cancelPutsBackTheDefaultImageOrTheStoredPhoto() throws Exception {
        MyProfileActivity activity = start();
        pickFromGallery(activity, image(300, 200));
        // Cancel with nothing stored falls back to the default image.
        activity.findViewById(R.id.cancelSave).performClick();
        assertEditing(activity, false);
        assertShowsDefaultImage(activity);

        String stored = image(120, 90).toString();
        // A stored 120-wide photo is what cancel must restore after a restart.
        Util.updateSharePref(activity, Util.SPREF_PROFILE_IMG_URI, stored);
        activity = start();
        pickFromGallery(activity, image(300, 200));
        activity.findViewById(R.id.cancelSave).performClick();
        // 120, not 300: cancel reloaded the stored photo.
        assertEquals(120, photo(activity).getIntrinsicWidth());
        // Cancel leaves the stored URI untouched.
        assertEquals(stored, Util.getUserProfileUri(activity));
    }
}
