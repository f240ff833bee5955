/*
 * Seek bar listener for the precision row. On every progress change it refreshes the holder's
 * value label and saves the progress as the precision preference. Progress runs from 0 to 5, set
 * by the adapter's setMax. Touch start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.syouth.acalc.SettingsActivity;

class PrecisionSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final SettingsAdapter adapter;
    final SettingsViewHolder holder;
    
    PrecisionSeekListener(final SettingsAdapter adapter, final SettingsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        SettingsActivity.updatePrecisionLabel(this.adapter.activity, seekBar, this.holder.seekBarValue);
        AppPreferences.setPrecision(this.adapter.activity, progress);
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
