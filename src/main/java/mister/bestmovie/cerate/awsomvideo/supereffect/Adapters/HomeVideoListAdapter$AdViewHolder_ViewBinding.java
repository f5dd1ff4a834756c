/*
 * Binds and releases the single ad container of the ad row holder: the constructor fills the
 * holder's frame field from the row view, and unbind clears it again.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class HomeVideoListAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private HomeVideoListAdapter.AdViewHolder target;

  @UiThread
  public HomeVideoListAdapter$AdViewHolder_ViewBinding(HomeVideoListAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    // Looks the frame up by id in the row view; a missing or wrongly typed view makes the lookup
    // fail with an exception instead of leaving the field null.
    target.fl_adview = Utils.findRequiredViewAsType(source, R.id.fl_adview, "field 'fl_adview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoListAdapter.AdViewHolder target = this.target;
    // A second unbind call throws, so each binding is released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_adview = null;
  }
}
