/*
 * Wires SaveVideoActivity's layout to the activity: the constructor looks up each required view by
 * id, stores six of them in the activity's fields and installs debounced click listeners that
 * forward to its @OnClick methods. Each clickable view is also kept in a field here so that unbind
 * can detach its listener. unbind clears the activity's fields and those listeners, and it can run
 * only once.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class SaveVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is also how a second unbind is
   * detected.
   */
  private SaveVideoActivity target;

  /**
   * Clickable views are held only so that unbind can remove their listeners.
   */
  private View view2131361944;

  private View view2131362077;

  private View view2131361885;

  private View view2131362081;

  private View view2131362092;

  private View view2131362083;

  private View view2131362084;

  private View view2131362086;

  @UiThread
  public SaveVideoActivity_ViewBinding(SaveVideoActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
    this.target = target;

    View view;
    // iv_download is both a field and a click target, so one lookup serves both; findRequiredView
    // fails with the quoted description if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'downloadBtn' and method 'onClickDownload'");
    target.downloadBtn = Utils.castView(view, R.id.iv_download, "field 'downloadBtn'", ImageView.class);
    view2131362081 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap calls onClickDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    // These views are only read by the activity, so they are looked up and cast to their types
    // with no listeners attached.
    target.firstSpace = Utils.findRequiredViewAsType(source, R.id.space_start, "field 'firstSpace'", Space.class);
    target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
    target.playerCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_parent, "field 'playerCardView'", CardView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_video_player, "field 'playerView'", PlayerView.class);
    // The remaining ids are click-only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131362077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_next, "method 'onClickHome'");
    view2131361944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
    view2131361885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoPlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_whatsapp, "method 'onClickWhatsapp'");
    view2131362092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'onClickFacebook'");
    view2131362083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onClickInstagram'");
    view2131362084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClickMore'");
    view2131362086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveVideoActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadBtn = null;
    target.firstSpace = null;
    target.pauseBtn = null;
    target.playBtn = null;
    target.playerCardView = null;
    target.playerView = null;

    // Detaching each listener drops that listener's reference to the activity through target.
    view2131362081.setOnClickListener(null);
    view2131362081 = null;
    view2131362077.setOnClickListener(null);
    view2131362077 = null;
    view2131361944.setOnClickListener(null);
    view2131361944 = null;
    view2131361885.setOnClickListener(null);
    view2131361885 = null;
    view2131362092.setOnClickListener(null);
    view2131362092 = null;
    view2131362083.setOnClickListener(null);
    view2131362083 = null;
    view2131362084.setOnClickListener(null);
    view2131362084 = null;
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
  }
}
