/*
 * Assigns DeviceAudioListActivity's annotated fields from views in its window and routes
 * back-button clicks to onClickBack; unbind reverses this. The constructor looks up each required
 * id and fails if a view is missing or has the wrong type. The back button gets a debouncing
 * listener from the same library, and the view is kept so unbind can detach it.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class DeviceAudioListActivity_ViewBinding implements Unbinder {
  private DeviceAudioListActivity target;

  private View backButtonView;

  @UiThread
  public DeviceAudioListActivity_ViewBinding(DeviceAudioListActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAudioListActivity_ViewBinding(final DeviceAudioListActivity target, View source) {
    this.target = target;

    View view;
    target.audioErrorView = Utils.findRequiredViewAsType(source, R.id.no_audio_view, "field 'audioErrorView'", RelativeLayout.class);
    target.audioListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_audio_list, "field 'audioListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_icon_back_audio, "field 'backButton' and method 'onClickBack'");
    target.backButton = Utils.castView(view, R.id.ib_icon_back_audio, "field 'backButton'", ImageButton.class);
    backButtonView = view;
    // Debouncing guards onClickBack against rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAudioListActivity target = this.target;
    // target doubles as the bound flag, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioErrorView = null;
    target.audioListRecyclerView = null;
    target.backButton = null;

    // The listener is removed through the kept view because target.backButton was already nulled
    // above.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
