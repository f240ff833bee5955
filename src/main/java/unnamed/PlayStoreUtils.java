/*
 * Helpers that build a package's Play Store page link and check whether a package is installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

final class PlayStoreUtils {

    static Uri playStoreUri(String packageName) {
        // A null package name yields null instead of a link.
        return packageName == null ? null : Uri.parse(
            "https://play.google.com/store/apps/details?id=" +
                packageName);
    }

    static boolean isInstalled(Context context, String packageName) {
        // Scans every installed application, so the cost grows with the number of apps. A null
        // packageName returns false.
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (app.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
