/*
 * ButterKnife-style binder for AudioCutBottomFragment. It finds the two labels, the seekbar and
 * the two buttons in the inflated root, stores them in the fragment's fields, and routes button
 * clicks to onClickCancelButton and onClickUseButton. unbind() clears the fields and the
 * listeners.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class AudioCutBottomFragment_ViewBinding implements Unbinder {
    private AudioCutBottomFragment target;
    /**
     * These fields keep the two clickable buttons so unbind() can detach their listeners.
     */
    private View view7f0a005c;
    private View view7f0a005f;

    @UiThread
    public AudioCutBottomFragment_ViewBinding(final AudioCutBottomFragment target, View source) {
        this.target = target;
        target.audioEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_audio_end, "field 'audioEndTextView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.bt_close, "field 'cancelButton' and method 'onClickCancelButton'");
        target.cancelButton = Utils.castView(view, R.id.bt_close, "field 'cancelButton'", Button.class);
        this.view7f0a005c = view;
        // Debounced so a quick double tap on Close does not call dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCancelButton();
            }
        });
        target.crystalRangeSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar, "field 'crystalRangeSeekbar'", CrystalRangeSeekbar.class);
        target.cutEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_cut_end, "field 'cutEndTextView'", TextView.class);
        target.cutStartTextView = Utils.findRequiredViewAsType(source, R.id.tv_cut_start, "field 'cutStartTextView'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.bt_trim, "field 'useButton' and method 'onClickUseButton'");
        target.useButton = Utils.castView(view2, R.id.bt_trim, "field 'useButton'", Button.class);
        this.view7f0a005f = view2;
        // Debounced as well, so Use hands a value to the activity only once per tap burst.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickUseButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a repeated call, which keeps the cleanup below to a single run.
        AudioCutBottomFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.audioEndTextView = null;
        target.cancelButton = null;
        target.crystalRangeSeekbar = null;
        target.cutEndTextView = null;
        target.cutStartTextView = null;
        target.useButton = null;
        // Listeners are removed before the view references are cleared.
        this.view7f0a005c.setOnClickListener(null);
        this.view7f0a005c = null;
        this.view7f0a005f.setOnClickListener(null);
        this.view7f0a005f = null;
    }
}
