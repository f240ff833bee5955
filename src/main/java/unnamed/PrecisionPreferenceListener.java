/*
 * Keeps the owner's calculator precision in step with the stored preference: when the changed key
 * equals the precision key string resource, the precision is read again and passed to the
 * calculator; other keys are ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.syouth.acalc.R;

class PrecisionPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final CalculatorView owner;
    final ExpressionView view;

    PrecisionPreferenceListener(CalculatorView owner, ExpressionView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals(AppPreferences.getResourceString(this.view.getContext(), R.string.acalc_preference_precision))) {
            this.owner.calculator.setPrecision(AppPreferences.getPrecision(this.view.getContext()));
        }

    }
}
