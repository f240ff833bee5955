/*
 * Reads and writes calculator settings and ad-timing state in the app's default SharedPreferences,
 * with every key looked up from a string resource through getResourceString. Getters pass a
 * default for an absent key: precision 5, save last session true, remove ads false, first run
 * true. Setters commit through apply(), which updates the in-memory values at once and writes to
 * disk in the background. The two timestamp setters pair with the two expiry checks, which add a
 * fixed window to the stored time and compare the result with the current time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syouth.acalc.R;

import java.util.Calendar;

public class AppPreferences {

    public static int getPrecision(Context context) {
        // The default of 5 applies only while no precision has been stored; a value saved through
        // setPrecision replaces it.
        return getInt(context, getResourceString(context, R.string.acalc_preference_precision), 5);
    }

    private static int getInt(Context context, final String key, final int defaultValue) {
        final SharedPreferences preferences = getPreferences(context);
        // Returns defaultValue when the key has never been written.
        return preferences.getInt(key, defaultValue);
    }

    private static SharedPreferences getPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getResourceString(Context context, final int id) {
        // Keys follow the string resources, so renaming a resource's text changes which stored
        // value is read; an unknown id makes getString throw Resources.NotFoundException.
        return context.getResources().getString(id);
    }

    public static void setPrecision(Context context, final int precision) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putInt(getResourceString(context, R.string.acalc_preference_precision),
                precision).apply();
    }

    /**
     * Stores the time the ads removal dialog was shown.
     */
    public static void setAdsRemoveDialogShown(Context context, final long timestamp) {
        // Read back by isAdsRemoveDialogExpired, which passes the value to
        // Calendar.setTimeInMillis, so callers should pass milliseconds since the epoch.
        SharedPreferences preferences= getPreferences(context);
        preferences.edit().putLong(getResourceString(context, R.string.acalc_ads_remove_dialog_shown),
                timestamp).apply();
    }

    public static void registerPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener){
        SharedPreferences preferences = getPreferences(context);
        // SharedPreferences holds registered listeners weakly, so the caller must keep its own
        // reference or the callbacks can stop arriving.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void setSaveLastSession(Context context, boolean b){
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putBoolean(getResourceString(context, R.string.acalc_preference_save_last_session), b).apply();
    }

    public static boolean isRemoveAds(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(getResourceString(context, R.string.acalc_remove_ads), false);
    }

    /**
     * Stores the time ads were last shown.
     */
    public static void setAdsShown(Context context, final long timestamp) {
        SharedPreferences preferences= getPreferences(context);
        // Read back by isAdsShownExpired as milliseconds since the epoch.
        preferences.edit().putLong(getResourceString(context, R.string.acalc_ads_shown),
                timestamp).apply();
    }

    public static void setRemoveAds(Context context, boolean b){
        getPreferences(context).edit().putBoolean(getResourceString(context, R.string.acalc_remove_ads),
                b).apply();
    }

    public static boolean isSaveLastSession(Context context){
        SharedPreferences preferences = getPreferences(context);
        // Defaults to true, so sessions are saved until the option is turned off.
        return preferences.getBoolean(getResourceString(context, R.string.acalc_preference_save_last_session), true);
    }

    /**
     * Returns <code>true</code> if the application is running for the first time,
     * and marks the first run as done.
     */
    public static boolean checkFirstRun(Context context) {
        SharedPreferences preferences = getPreferences(context);
        boolean first = preferences.getBoolean(getResourceString(context, R.string.acalc_first_run), true);

        // Only the first call sees the default true; writing false here makes every later call
        // return false.
        if(first){
            getPreferences(context).edit().putBoolean(getResourceString(context, R.string.acalc_first_run),false).apply();
        }
        return first;
    }

    /**
     * returns <code>false</code> if ads were shown in the last 3 minutes,
     * <code>true</code> otherwise.
     */
    public static boolean isAdsShownExpired(Context context){
        SharedPreferences prefs = getPreferences(context);
        // An absent timestamp reads as 0, the epoch, so the window lies far in the past and the
        // method returns true.
        long milliseconds = prefs.getLong(getResourceString(context, R.string.acalc_ads_shown), 0);
        Calendar shownCalendar = Calendar.getInstance();
        shownCalendar.setTimeInMillis(milliseconds);
        Calendar now = Calendar.getInstance();
        shownCalendar.add(Calendar.MINUTE, 3);
        // Example: shown at 10:00, the window ends at 10:03; at 10:02 this returns false, and at
        // 10:04 it returns true. before() is strict, so exactly 10:03 still counts as not expired.
        return shownCalendar.before(now);
    }

    /**
     * Returns <code>true</code> if more than 3 days passed since the dialog was shown,
     * <code>false</code> otherwise
     */
    public static boolean isAdsRemoveDialogExpired(Context context) {
        SharedPreferences prefs = getPreferences(context);
        long milliseconds = prefs.getLong(getResourceString(context, R.string.acalc_ads_remove_dialog_shown), 0);
        Calendar shownCalendar = Calendar.getInstance();
        shownCalendar.setTimeInMillis(milliseconds);
        Calendar now = Calendar.getInstance();
        // Calendar.DATE adds three calendar days, so the window follows local days rather than a
        // fixed count of milliseconds; an absent timestamp again gives true.
        shownCalendar.add(Calendar.DATE, 3);
        return shownCalendar.before(now);
    }

}
