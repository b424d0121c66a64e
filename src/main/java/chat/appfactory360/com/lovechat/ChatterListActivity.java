package chat.appfactory360.com.lovechat;

import android.support.v7.app.AppCompatActivity;

/**
 * Started by this part of the app; its screen belongs to the larger app.
 */
public class ChatterListActivity extends AppCompatActivity {
}
