/*
 * Adds a 10 dp gap below each RecyclerView row that has an adapter position, converting dp to
 * pixels from the display metrics on every call.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public class MyItemRecycleDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    public MyItemRecycleDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            // getChildAdapterPosition returns -1 for a view that has no adapter position, such as
            // one being removed, so no gap is added for it.
            if (pos > -1) {
                outRect.bottom = space;
            }
        }
}
