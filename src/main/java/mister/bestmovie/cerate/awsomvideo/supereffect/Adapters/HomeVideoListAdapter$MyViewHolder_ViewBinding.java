/*
 * Connects the nine views of a normal video-list row to its holder's fields and later clears them.
 * The constructor looks each view up by id in the row view, and unbind nulls the same fields so
 * the holder keeps no view references once released.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class HomeVideoListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeVideoListAdapter.MyViewHolder target;

  @UiThread
  public HomeVideoListAdapter$MyViewHolder_ViewBinding(HomeVideoListAdapter.MyViewHolder target,
      View source) {
    // The target is kept so unbind can clear exactly the fields set below.
    this.target = target;

    // Each lookup demands that the id exist in the row view with the given type, otherwise
    // construction fails with an exception, so the row layout must keep all nine ids; some field
    // names differ from their ids, e.g. effectImageView comes from iv_theme_image.
    target.effectImageView = Utils.findRequiredViewAsType(source, R.id.iv_theme_image, "field 'effectImageView'", ImageView.class);
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    target.img_view = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img_view'", ImageView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.img_download = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'img_download'", ImageView.class);
    target.img_overlay = Utils.findRequiredViewAsType(source, R.id.img_overlay, "field 'img_overlay'", ImageView.class);
    target.img_border = Utils.findRequiredViewAsType(source, R.id.img_border, "field 'img_border'", ImageView.class);
    target.effectNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'effectNameTextView'", TextView.class);
    target.favoriteBtn = Utils.findRequiredViewAsType(source, R.id.ib_favorite, "field 'favoriteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoListAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effectImageView = null;
    target.tv_view = null;
    target.img_view = null;
    target.tv_download = null;
    target.img_download = null;
    target.img_overlay = null;
    target.img_border = null;
    target.effectNameTextView = null;
    target.favoriteBtn = null;
  }
}
