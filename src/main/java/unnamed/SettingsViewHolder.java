package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

/**
 * The holder fields filled depend on the row type; those for other types stay null.
 */
public class SettingsViewHolder extends ItemViewHolder {
    TextView seekBarValue;
    SeekBar seekBar;
    Switch sessionSwitch;

    public SettingsViewHolder(View itemView) {
        super(itemView);
    }
}
