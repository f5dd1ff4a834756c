/*
 * Pads every RecyclerView item by the same pixel amount on all four sides, so neighbouring items
 * sit 2 × mSpace apart; for example, 8 px per side gives a 16 px gap.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoThemeItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Raw pixels, applied as-is with no dp conversion.
     */
    private int mSpace;
    private Context context;

    public VideoThemeItemDecoration(Context context, int mSpace) {
        this.context = context;
        this.mSpace = mSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.top = mSpace;
    }
}
