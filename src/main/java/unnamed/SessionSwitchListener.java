/*
 * Saves the switch's checked state as the save-last-session preference on every toggle, including
 * toggles made from code.
 */
package unnamed;

import android.widget.CompoundButton;

class SessionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter adapter;

    SessionSwitchListener(final SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        AppPreferences.setSaveLastSession(this.adapter.activity, b);
    }
}
