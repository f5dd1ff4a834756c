/*
 * Binds the selected-image holder's frame and image view from its row view and clears both on
 * unbind; a second unbind throws.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class ImageSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageSelectionAdapter.MyViewHolder target;

  @UiThread
  public ImageSelectionAdapter$MyViewHolder_ViewBinding(ImageSelectionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Both ids must be present in the row view with these types, otherwise construction fails with
    // an exception instead of leaving a field null.
    target.selectImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image_select, "field 'selectImageLayout'", FrameLayout.class);
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'selectedImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectionAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectImageLayout = null;
    target.selectedImageView = null;
  }
}
