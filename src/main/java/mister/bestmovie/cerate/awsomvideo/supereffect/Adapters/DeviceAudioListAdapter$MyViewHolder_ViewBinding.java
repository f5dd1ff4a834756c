/*
 * Binds the views of a DeviceAudioListAdapter row to the fields of its MyViewHolder and clears
 * them again. The constructor looks up each view by id in the inflated row and stores it in the
 * matching field. If a view is missing or has the wrong class, findRequiredViewAsType throws, and
 * the message names the field. unbind sets every field to null and can run only once.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class DeviceAudioListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder's fields; it becomes null once unbind has run.
   */
  private DeviceAudioListAdapter.MyViewHolder target;

  @UiThread
  public DeviceAudioListAdapter$MyViewHolder_ViewBinding(DeviceAudioListAdapter.MyViewHolder target,
                                           View source) {
    this.target = target;

    target.audioAlbumTextView = Utils.findRequiredViewAsType(source, R.id.tv_audio_album, "field 'audioAlbumTextView'", TextView.class);
    target.audioBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.ic_background_image, "field 'audioBackgroundImageView'", ImageView.class);
    target.audioImageCardView = Utils.findRequiredViewAsType(source, R.id.cv_play_pause, "field 'audioImageCardView'", CardView.class);
    target.audioNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'audioNameTextView'", TextView.class);
    target.audioPauseImageView = Utils.findRequiredViewAsType(source, R.id.ic_action_pause, "field 'audioPauseImageView'", ImageView.class);
    target.audioPlayImageView = Utils.findRequiredViewAsType(source, R.id.ic_action_play, "field 'audioPlayImageView'", ImageView.class);
    // The cv_use view must be a FrameLayout or a subclass of it, because that is the class checked
    // here.
    target.useCardView = Utils.findRequiredViewAsType(source, R.id.cv_use, "field 'useCardView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAudioListAdapter.MyViewHolder target = this.target;
    // A second unbind call on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.audioAlbumTextView = null;
    target.audioBackgroundImageView = null;
    target.audioImageCardView = null;
    target.audioNameTextView = null;
    target.audioPauseImageView = null;
    target.audioPlayImageView = null;
    target.useCardView = null;
  }
}
