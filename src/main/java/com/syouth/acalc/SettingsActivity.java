/*
 * Shows the settings as a RecyclerView fed by SettingsAdapter and owns the BillingHelper used for
 * the purchase row. The static helpers take the activity as an explicit argument. One hands out
 * its billing helper; the others copy saved values from AppPreferences into the session switch and
 * the precision bar, or copy the bar's value into its label. Billing activity results reach the
 * helper before the default handling, and the helper is disposed when the activity is destroyed.
 */
package com.syouth.acalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import unnamed.AppPreferences;
import unnamed.BillingHelper;
import unnamed.BottomSpacingDecoration;
import unnamed.SettingsAdapter;

/**
 * The settings list: precision, saving the last session and, until bought, ad removal.
 */
public class SettingsActivity extends Activity {
    private BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Created before the list is set up, so getBillingHelper already returns it by the time
        // the adapter is attached.
        billingHelper = new BillingHelper(this);
        RecyclerView list = findViewById(R.id.settings_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new BottomSpacingDecoration(this,
                getResources().getDimensionPixelSize(R.dimen.acalc_settings_spacing)));
        list.setAdapter(new SettingsAdapter(this, null));
    }

    public static BillingHelper getBillingHelper(SettingsActivity activity) {
        return activity.billingHelper;
    }

    /**
     * Writes the bar's value into the label.
     */
    public static void updatePrecisionLabel(SettingsActivity activity, SeekBar seekBar, TextView label) {
        // Shows the raw progress with no scaling; a bar at 6 shows "6".
        label.setText(String.valueOf(seekBar.getProgress()));
    }

    public static void loadSessionSwitch(SettingsActivity activity, Switch sessionSwitch) {
        sessionSwitch.setChecked(AppPreferences.isSaveLastSession(activity));
    }

    public static void loadPrecision(SettingsActivity activity, SeekBar seekBar) {
        // The stored precision becomes the bar's progress as is.
        seekBar.setProgress(AppPreferences.getPrecision(activity));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result the billing helper does not consume falls through to the default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingHelper.dispose();
    }
}
