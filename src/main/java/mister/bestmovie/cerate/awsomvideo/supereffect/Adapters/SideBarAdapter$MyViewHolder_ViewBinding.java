/*
 * Binds the three views of a side bar row holder by resource id, and clears them again. The
 * constructor fills the holder's fields from the inflated row, and unbind sets those fields back
 * to null. A binding can be unbound only once.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class SideBarAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SideBarAdapter.MyViewHolder target;

  @UiThread
  public SideBarAdapter$MyViewHolder_ViewBinding(SideBarAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type. The message names the field, so a layout change shows up here.
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.iv_drawer_action, "field 'actionImageView'", ImageView.class);
    target.actionNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_drawer_action_name, "field 'actionNameTextView'", TextView.class);
    target.drawerAdapter = Utils.findRequiredViewAsType(source, R.id.rv_drawer_adapter, "field 'drawerAdapter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideBarAdapter.MyViewHolder target = this.target;
    // A second unbind call lands here, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionImageView = null;
    target.actionNameTextView = null;
    target.drawerAdapter = null;
  }
}
