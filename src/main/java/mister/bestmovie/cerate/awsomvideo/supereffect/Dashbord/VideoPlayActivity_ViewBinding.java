/*
 * ButterKnife-style binder for VideoPlayActivity. The constructor looks up each view by id, stores
 * it in the activity's fields, and attaches debounced click listeners that call the activity's
 * handler methods. unbind() reverses this by clearing those fields and detaching the listeners. It
 * must be built after the activity's layout is set, because every lookup is required and fails if
 * the id is absent.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;
    /**
     * These fields keep the views that got click listeners, so unbind() can detach them; two of
     * them are never stored on the activity.
     */
    private View view7f0a008f;
    private View view7f0a005d;
    private View view7f0a0097;
    private View view7f0a00fc;
    private View view7f0a009b;

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        // Uses the window's decor view as the search root, so ids are found anywhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing; the description string is used only in
        // that error message.
        View view = Utils.findRequiredView(source, R.id.create_button, "field 'createVideoBtn' and method 'onStartButtonTap'");
        target.createVideoBtn = Utils.castView(view, R.id.create_button, "field 'createVideoBtn'", FrameLayout.class);
        this.view7f0a008f = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls
        // onStartButtonTap once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStartButtonTap();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.cv_delete, "field 'deleteVideoCardView' and method 'onDeleteButtonClicked'");
        target.deleteVideoCardView = Utils.castView(view2, R.id.cv_delete, "field 'deleteVideoCardView'", FrameLayout.class);
        this.view7f0a0097 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteButtonClicked();
            }
        });
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'loaderView'", ProgressBar.class);
        target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
        target.playerFrame = Utils.findRequiredViewAsType(source, R.id.fm_video_frame, "field 'playerFrame'", FrameLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_video_player, "field 'playerView'", PlayerView.class);
        View view3 = Utils.findRequiredView(source, R.id.cv_share, "field 'shareVideoCardView' and method 'onShareButtonClicked'");
        target.shareVideoCardView = Utils.castView(view3, R.id.cv_share, "field 'shareVideoCardView'", FrameLayout.class);
        this.view7f0a009b = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareButtonClicked();
            }
        });
        target.videoActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_action, "field 'videoActionLayout'", LinearLayout.class);
        // This view gets only a click handler and no activity field, so the view field below is
        // its only reference.
        View view4 = Utils.findRequiredView(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
        this.view7f0a005d = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickVideoPlayer();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.ib_icon_back, "method 'onBackButtonPressed'");
        this.view7f0a00fc = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() call finds target null and throws, which makes the cleanup run at most
        // once.
        VideoPlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.createVideoBtn = null;
        target.deleteVideoCardView = null;
        target.loaderView = null;
        target.pauseBtn = null;
        target.playBtn = null;
        target.playerFrame = null;
        target.playerView = null;
        target.shareVideoCardView = null;
        target.videoActionLayout = null;
        // Listeners are detached before the references are dropped, so the views can no longer
        // call back into a cleared activity.
        this.view7f0a008f.setOnClickListener(null);
        this.view7f0a008f = null;
        this.view7f0a0097.setOnClickListener(null);
        this.view7f0a0097 = null;
        this.view7f0a009b.setOnClickListener(null);
        this.view7f0a009b = null;
        this.view7f0a005d.setOnClickListener(null);
        this.view7f0a005d = null;
        this.view7f0a00fc.setOnClickListener(null);
        this.view7f0a00fc = null;
    }
}
