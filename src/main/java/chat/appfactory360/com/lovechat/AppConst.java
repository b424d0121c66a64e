/*
 * Plain mutable statics with no locking; each holds the Java default (0, false or null) until
 * written, and every screen reads the same single copy, so a change made by one is seen by all.
 */
package chat.appfactory360.com.lovechat;

/**
 * App-wide settings. WelcomeActivity fills them from the remote config; the other screens read them.
 */
public class AppConst {

    public static int free_hearts_count;
    public static int rate_me;
    public static int repeat_ads_count;
    public static boolean welcome_full_ads;
    public static boolean no_ads;
    public static boolean show_startApp_ads;
    public static boolean no_image;
    public static boolean show_full_page_ads;
    public static boolean pager_full_ads;
    public static boolean bot_mood;
    public static boolean show_appnext_ads;
    public static boolean show_add_photo;
    public static String nav_1;
    public static String share_app_package_name;
}
