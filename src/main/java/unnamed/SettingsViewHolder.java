/*
 * Holds one settings row and fills only the fields its type needs: the seek bar and label for
 * precision, the switch for session.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class SettingsViewHolder extends RecyclerView.ViewHolder {
    TextView seekBarValue;
    SeekBar seekBar;
    Switch sessionSwitch;

    public SettingsViewHolder(View itemView) {
        super(itemView);
    }
}
