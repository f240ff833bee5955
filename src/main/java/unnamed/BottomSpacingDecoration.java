/*
 * Adds a fixed gap of bottomMargin pixels below each RecyclerView item by setting only the bottom
 * edge of the item's offset rectangle. The other edges are left untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int bottomMargin;

    public BottomSpacingDecoration(Context context, int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomMargin;
    }
}
