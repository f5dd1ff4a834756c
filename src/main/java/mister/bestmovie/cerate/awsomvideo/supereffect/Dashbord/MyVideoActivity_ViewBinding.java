/*
 * Connects MyVideoActivity's bound fields to views in the layout by id and forwards back-button
 * clicks to onClickBack through a debouncing listener. Calling unbind clears those fields and the
 * listener, and a second call throws.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class MyVideoActivity_ViewBinding implements Unbinder {
    private MyVideoActivity target;
    private View view2131362077;

    @UiThread
    public MyVideoActivity_ViewBinding(MyVideoActivity myVideoActivity) {
        // Uses the window's decor view as the root in which the views are looked up.
        this(myVideoActivity, myVideoActivity.getWindow().getDecorView());
    }

    @UiThread
    public MyVideoActivity_ViewBinding(final MyVideoActivity myVideoActivity, View view) {
        this.target = myVideoActivity;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        myVideoActivity.downloadedVideoRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rv_video_list, "field 'downloadedVideoRecyclerView'", RecyclerView.class);
        myVideoActivity.videoErrorView = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rv_no_video_view, "field 'videoErrorView'", RelativeLayout.class);
        myVideoActivity.title = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'");
        // The back view is kept so that unbind can detach its click listener.
        this.view2131362077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                myVideoActivity.onClickBack();
            }
        });
    }

    @CallSuper
    public void unbind() {
        MyVideoActivity myVideoActivity = this.target;
        // A cleared target marks an earlier unbind, so a repeat call fails instead of
        // dereferencing null.
        if (myVideoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myVideoActivity.downloadedVideoRecyclerView = null;
        myVideoActivity.videoErrorView = null;
        myVideoActivity.title = null;
        this.view2131362077.setOnClickListener(null);
        this.view2131362077 = null;
    }
}
