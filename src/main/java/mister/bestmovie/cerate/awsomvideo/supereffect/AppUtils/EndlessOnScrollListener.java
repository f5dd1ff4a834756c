/*
 * Calls onScrolledToEnd from any scroll event that leaves the list unable to scroll further down,
 * so a subclass can load more items. It runs on each such event, so it may fire several times
 * while the list sits at the bottom.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils;

import android.support.v7.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Direction 1 means downward. The check is false once the last item is fully shown, and
        // also when the content fits without scrolling.
        if (!recyclerView.canScrollVertically(1)) {
            onScrolledToEnd();
        }
    }

    public abstract void onScrolledToEnd();
}
