/*
 * Holds one bitmap helper that shrinks images proportionally; it touches no activity state, so
 * tests call it on a bare instance.
 */
package chat.appfactory360.com.lovechat;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

public class ChatRoomThreadActivity extends AppCompatActivity {

    /**
     * Scales the bitmap so that its longer side is at most maxDimension, keeping its aspect.
     */
    public Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Small images come back as the same object, not a copy.
        if (Math.max(width, height) <= maxDimension) {
            return bitmap;
        }
        if (width > height) {
            // Multiplying before dividing keeps precision: 2400x1600 at 1200 gives 1600*1200/2400
            // = 800.
            height = height * maxDimension / width;
            width = maxDimension;
        } else {
            // Square images also land here; 600x1800 at 1200 gives 400x1200.
            width = width * maxDimension / height;
            height = maxDimension;
        }
        // Filter false takes nearest pixels instead of bilinear smoothing.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
}
