/*
 * Sets up a RecyclerView as a fixed-size, horizontal, non-reversed list whose only item is the
 * given view, shown through SingleViewAdapter. All the work happens in the constructor.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalListSetup {
    public HorizontalListSetup(RecyclerView recyclerView, View view) {
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SingleViewAdapter(view));
    }
}
