package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a space below and to the right of each item of a grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int bottomSpace;
    private final int rightSpace;

    public GridSpacingDecoration(int bottomSpace, int rightSpace) {
        this.bottomSpace = bottomSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, rightSpace, bottomSpace);
    }
}
