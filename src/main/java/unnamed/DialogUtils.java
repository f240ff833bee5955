/*
 * Helpers that create AlertDialog builders suited to the running Android version.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.syouth.acalc.R;

final class DialogUtils {
    static int getDialogStyle() {
        // Returns the custom dialog style on API 21 and 22. Elsewhere it returns 0, which the
        // themed AlertDialog.Builder constructor treats as the default dialog theme.
        return isAffectedLollipop() ? R.style.CustomLollipopDialogStyle : 0;
    }

    @SuppressLint("NewApi")
    static AlertDialog.Builder createDialogBuilder(Context context) {
        // The two-argument Builder constructor exists only from API 11, so older devices use the
        // one-argument form. The lint suppression covers this guarded call.
        return isBeforeHoneycomb() ?
                new AlertDialog.Builder(context) :
                new AlertDialog.Builder(context, getDialogStyle());
    }

    static boolean isBeforeHoneycomb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    static boolean isAffectedLollipop() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
