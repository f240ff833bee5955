/*
 * RecyclerView adapter for the settings screen with up to three rows: a precision seek bar, a
 * save-session switch and an ad-removal purchase row. The purchase row is dropped once ads are
 * removed. Positions map to view types 1, 2 and 4. Each type inflates its own layout and wires its
 * listener in onCreateViewHolder, and only the precision row reloads its value on bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.syouth.acalc.R;
import com.syouth.acalc.SettingsActivity;

import junit.framework.Assert;

public class SettingsAdapter extends RecyclerView.Adapter {
    final SettingsActivity activity;

    private SettingsAdapter(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // With ads removed the count is 2, which cuts off position 2, the purchase row.
        return (AppPreferences.isRemoveAds(this.activity)? 2 : 3);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map to types as follows: 0 gives 1 (precision), 1 gives 2 (session) and 2
        // gives 4 (ads). Any other position fails the assertion.
        switch (position) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 4;
            }
            default: {
                // Assert.fail throws, so the -1 after it is never returned.
                Assert.fail("Shall not come here");
                return -1;
            }
        }
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                // Inflated with a null parent, so the layout params from the XML root are not
                // applied.
                View precisionSetting = LayoutInflater.from(this.activity).inflate(R.layout.precision_view, null);
                SettingsViewHolder holder = new SettingsViewHolder(precisionSetting);
                holder.seekBarValue = (TextView)ViewUtils.findView(precisionSetting, R.id.seekbar_val);
                holder.seekBar = (SeekBar)ViewUtils.findView(precisionSetting, R.id.precision_seekbar);
                // The stored precision is the raw progress, so it ranges from 0 to 5.
                holder.seekBar.setMax(5);
                holder.seekBar.setOnSeekBarChangeListener(new PrecisionSeekListener(this, holder));
                return holder;
            }
            case 2: {
                View sessionSaveSetting = LayoutInflater.from(this.activity).inflate(R.layout.save_session_layout, null);
                SettingsViewHolder holder2 = new SettingsViewHolder(sessionSaveSetting);
                holder2.sessionSwitch = (Switch)ViewUtils.findView(sessionSaveSetting, R.id.session_switch);
                holder2.sessionSwitch.setOnCheckedChangeListener(new SessionSwitchListener(this));
                // The listener is set before the saved state loads, so if loading changes the
                // checked state, the same value is saved back.
                SettingsActivity.loadSessionSwitch(this.activity, holder2.sessionSwitch);
                return holder2;
            }
            case 4: {
                View adsRemoveSetting = LayoutInflater.from(this.activity).inflate(R.layout.buy_ads_remover_layout, null);
                SettingsViewHolder holder3 = new SettingsViewHolder(adsRemoveSetting);
                // The whole row is the click target for the purchase.
                holder3.itemView.setOnClickListener(new AdsButtonListener(this));
                return holder3;
            }
            default: {
                Assert.fail("Shall not come here");
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds SettingsViewHolder, so the
        // cast holds.
        this.bindHolder((SettingsViewHolder)holder, position);
    }

    public void bindHolder(SettingsViewHolder holder, int position) {
        // Only type 1 is refreshed on bind. The switch is loaded once at creation and the ads row
        // holds no state.
        switch (this.getItemViewType(position)) {
            case 1: {
                SettingsActivity.loadPrecision(this.activity, holder.seekBar);
                // Runs after loading, so the label shows the loaded progress.
                SettingsActivity.updatePrecisionLabel(this.activity, holder.seekBar, holder.seekBarValue);
                break;
            }
        }
    }

    /**
     * The second argument is ignored; this constructor only delegates to the private one.
     */
    public SettingsAdapter(SettingsActivity activity, oj ignored) {
        this(activity);
    }
}
