/*
 * Lets the user pick a profile photo from the gallery or the camera, preview it, and then keep it
 * or discard it. The change button opens a dialog that leads to startGalleryChooser or
 * startCamera. The result comes back through onActivityResult, which sets photoUri, previews it
 * and swaps the change button for the save/cancel pair. Save writes photoUri's string to shared
 * preferences through Util, where getUserProfileUri finds it on the next onCreate, while Cancel
 * puts back the image named by curr_pImage. photoUri and file survive recreation through the
 * instance-state bundle.
 */
package chat.appfactory360.com.lovechat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinSdk;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Date;

public class MyProfileActivity extends AppCompatActivity{

    ImageView profileImage;
    Button cancelBtn, savePhoto;
    LinearLayout saveCancelLayout;
    Button changeButton;

    /**
     * Either the stored URI string or the "default_image" sentinel from Util. It is read in
     * onCreate and refreshed by Save.
     */
    String curr_pImage;

    /**
     * Set by startCamera before the capture starts, or by the gallery result, and kept across
     * recreation. Save stores its string form.
     */
    Uri photoUri;
    /**
     * The request codes are distinct so onActivityResult can tell the gallery result (1) from the
     * camera result (3); 0 and 2 go to PermissionUtils as permission request codes.
     */
    private static final int GALLERY_IMAGE_REQUEST = 1;
    private final static int GALLERY_PERMISSIONS_REQUEST = 0;
    private final static int CAMERA_PERMISSIONS_REQUEST = 2;
    private final static int CAMERA_IMAGE_REQUEST = 3;

    private File file;
    /**
     * Static and reassigned by getCameraFile on each capture, so it holds the name of the latest
     * capture file for every instance, not a fixed name.
     */
    public static String FILE_NAME = "profile.jpg";

    Interstitial interstitial_Ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        profileImage = findViewById(R.id.userImage);
        cancelBtn = findViewById(R.id.cancelSave);
        savePhoto = findViewById(R.id.savePhoto);
        changeButton = findViewById(R.id.changeButton);
        saveCancelLayout = findViewById(R.id.saveCancel);
        // Restored before any listener is set, so a camera result delivered to a recreated
        // activity still finds the URI and file it wrote to.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            file = (File) savedInstanceState.getSerializable("file");
        }

        // ads
        // applovin
        AppLovinSdk.initializeSdk(getApplicationContext());
        // appnext
        Appnext.init(getApplicationContext());
        interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
        interstitial_Ad.loadAd();


        // Yields the saved URI string, or "default_image" when nothing was stored; in the default
        // case the view is left as it is.
        curr_pImage = Util.getUserProfileUri(getApplicationContext());
        if( !curr_pImage.equalsIgnoreCase("default_image")){
            System.out.println(" i am here");
            Glide.with(getApplicationContext())
                    .load(Uri.parse(curr_pImage))
                    .centerCrop()
                    .into(profileImage);
        }

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
                builder.setMessage("Select a photo")
                        .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                startGalleryChooser();
                            }
                        })
                        .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                startCamera();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        savePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // appnext
                if (!AppConst.no_ads)

                    if (interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();
                    }

                saveCancelLayout.setVisibility(View.INVISIBLE);
                changeButton.setVisibility(View.VISIBLE);
                //saving photo
                Util.updateSharePref(getApplicationContext(),Util.SPREF_PROFILE_IMG_URI,photoUri.toString());
                curr_pImage = photoUri.toString();


            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveCancelLayout.setVisibility(View.INVISIBLE);
                changeButton.setVisibility(View.VISIBLE);
                // reseting imageView
                if(curr_pImage.equalsIgnoreCase("default_image")){
                    profileImage.setImageResource(R.drawable.user_default);
                }else{
                    profileImage.setImageURI(Uri.parse(curr_pImage));
                }
            }
        });
    }
    /**
     * Launches a picker only when PermissionUtils.requestPermission returns true for read storage.
     * Below KitKat it uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_OPEN_DOCUMENT, whose
     * results can carry the persistable grant that onActivityResult takes.
     */
    public void startGalleryChooser() {
        if (PermissionUtils.requestPermission(this, GALLERY_PERMISSIONS_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select a photo"), GALLERY_IMAGE_REQUEST);
            }
            else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select a photo"), GALLERY_IMAGE_REQUEST);
            }
        }
    }
    /**
     * The capture URI is made and kept in photoUri before launch because the camera writes to
     * EXTRA_OUTPUT and the result intent is not read for it; the authority is the package name
     * plus ".provider", which must match the app's declared FileProvider.
     */
    public void startCamera() {
        if (PermissionUtils.requestPermission(this, CAMERA_PERMISSIONS_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", getCameraFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_IMAGE_REQUEST);
        }
    }
    /**
     * Builds a new file in the app's external pictures directory, named from the current time in
     * milliseconds (for example 123456 gives image123456.jpg), and keeps it in file for saveImage.
     */
    public File getCameraFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        FILE_NAME = "image" + String.valueOf(new Date().getTime()) + ".jpg";
        file = new File(dir, FILE_NAME);
        return file;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both lets a camera result that arrives after recreation still preview and store
        // the capture.
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("file", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GALLERY_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {

            saveCancelLayout.setVisibility(View.VISIBLE);
            changeButton.setVisibility(View.INVISIBLE);

            photoUri = data.getData();
            // Taking the persistable read grant keeps the document URI readable after a restart,
            // which matters because Save stores it for later launches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (data.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
                getContentResolver().takePersistableUriPermission(photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }


        }
        else if(requestCode == CAMERA_IMAGE_REQUEST && resultCode == RESULT_OK){
            // A successful capture has already written to photoUri, so the preview below reads
            // that file, and saveImage adds a copy to the media store.
            saveCancelLayout.setVisibility(View.VISIBLE);
            changeButton.setVisibility(View.INVISIBLE);

            // saving image
            saveImage(photoUri);

        }
        else if (requestCode == CAMERA_IMAGE_REQUEST) {
            // nothing was written to the capture file
            photoUri = null;
        }
        // Outside the branches, so a cancelled gallery result shows whatever photoUri already holds.
        if (photoUri != null) {
            // display profileImage
            System.out.println(photoUri);



            profileImage.setImageURI(photoUri);

        }


    }

    // Saves a scaled copy of the image to the media store
    void saveImage(Uri uri){
        // Decodes the image at uri and passes it with the limit 1200 to scaleBitmapDown on a new
        // ChatRoomThreadActivity. It then inserts the result using file's name as both title and
        // description; any failure is printed, and the preview stays.
        try {
            Bitmap bitmap = new ChatRoomThreadActivity().scaleBitmapDown(MediaStore.Images.Media.getBitmap(getContentResolver(), uri), 1200);
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, file.getName(), file.getName());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
