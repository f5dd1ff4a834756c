/*
 * Connects VideoMakingActivity's view fields and click handlers to its layout, using Butter
 * Knife's runtime helpers. The constructor looks up each view by id under the given root, casts it
 * into the activity's field, and attaches debouncing click listeners that call four activity
 * methods. The views holding listeners are kept in this object so that unbind() can detach them
 * and clear every field. unbind() may run once, and after that the binding refuses further calls.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class VideoMakingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(). A null value here marks the binding as
     * already released.
     */
    private VideoMakingActivity target;
    /**
     * These four fields keep each view that received a click listener, so unbind() can remove the
     * listeners without searching the layout again.
     */
    private View view7f0a00e5;
    private View view7f0a0098;
    private View view7f0a005d;
    private View view7f0a00fc;

    @UiThread
    public VideoMakingActivity_ViewBinding(VideoMakingActivity activity) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoMakingActivity_ViewBinding(final VideoMakingActivity target, View source) {
        this.target = target;
        // Each required lookup fails with an exception naming the quoted field when the id is
        // missing or the view has a different type. A layout change therefore surfaces at bind
        // time.
        target.changedMusicTextView = Utils.findRequiredViewAsType(source,
                R.id.tv_change_music, "field 'changedMusicTextView'",
                TextView.class);
        target.imageSelectionRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.rv_image_selection, "field 'imageSelectionRecyclerView'",
                RecyclerView.class);
        // fl_music_view is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and kept for its listener.
        View view = Utils.findRequiredView(source,
                R.id.fl_music_view, "field 'musicFramelayout' and method 'onClickChangeMusic'");
        target.musicFramelayout = Utils.castView(view, R.id.fl_music_view,
                "field 'musicFramelayout'", FrameLayout.class);
        view7f0a00e5 = view;
        // DebouncingOnClickListener ignores a click that arrives before the reset queued by the
        // previous click has run, so a double tap runs onClickChangeMusic once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickChangeMusic();
            }
        });
        target.musicImageView = Utils.findRequiredViewAsType(source,
                R.id.iv_music, "field 'musicImageView'", ImageView.class);
        target.musicSelectionLayout = Utils.findRequiredViewAsType(source,
                R.id.ll_music_selection, "field 'musicSelectionLayout'",
                LinearLayout.class);
        target.playerParentCardView = Utils.findRequiredViewAsType(source,
                R.id.cv_player_parent, "field 'playerParentCardView'",
                CardView.class);
        target.playerParentLayout = Utils.findRequiredViewAsType(source,
                R.id.rl_video_player, "field 'playerParentLayout'",
                RelativeLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source,
                R.id.pv_video_player, "field 'playerView'", PlayerView.class);
        target.pauseBtn = Utils.findRequiredViewAsType(source,
                R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
        target.playBtn = Utils.findRequiredViewAsType(source,
                R.id.iv_play, "field 'playBtn'", ImageView.class);
        // The next button has no field, only a handler, so this view is kept only for unbind().
        View nextButton = Utils.findRequiredView(source, R.id.cv_next, "method 'onClickNextButton'");
        view7f0a0098 = nextButton;
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickNextButton();
            }
        });
        View fullPlayerButton = Utils.findRequiredView(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
        view7f0a005d = fullPlayerButton;
        fullPlayerButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickVideoPlayer();
            }
        });
        View backButton = Utils.findRequiredView(source, R.id.ib_icon_back, "method 'onBackButtonPressed'");
        view7f0a00fc = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onBackButtonPressed();
            }
        });
    }

    @CallSuper
    public void unbind() {
        VideoMakingActivity target = this.target;
        if (target != null) {
            // Clearing target first means a second unbind() call finds null and throws.
            this.target = null;
            target.changedMusicTextView = null;
            target.imageSelectionRecyclerView = null;
            target.musicFramelayout = null;
            target.musicImageView = null;
            target.musicSelectionLayout = null;
            target.playerParentCardView = null;
            target.playerParentLayout = null;
            target.playerView = null;
            target.pauseBtn = null;
            target.playBtn = null;
            // Removing the listeners drops the anonymous listeners that capture target, so the
            // views no longer call into the activity.
            this.view7f0a00e5.setOnClickListener(null);
            this.view7f0a00e5 = null;
            this.view7f0a0098.setOnClickListener(null);
            this.view7f0a0098 = null;
            this.view7f0a005d.setOnClickListener(null);
            this.view7f0a005d = null;
            this.view7f0a00fc.setOnClickListener(null);
            this.view7f0a00fc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
