/*
 * Checks runtime permissions and requests only those still denied; the user's answer arrives later
 * through the activity's permission callback under the same requestCode.
 */
package chat.appfactory360.com.lovechat;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * True when every permission is granted. Otherwise asks for the missing ones under
     * requestCode and returns false.
     */
    public static boolean requestPermission(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Granted ones are left out, so the system dialog lists only what is missing.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Passing no permissions also returns true without asking.
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        // False means the caller must wait for the permission callback before acting.
        return false;
    }
}
