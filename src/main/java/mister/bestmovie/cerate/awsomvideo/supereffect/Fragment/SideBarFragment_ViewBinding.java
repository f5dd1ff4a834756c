/*
 * ButterKnife-style binder that stores SideBarFragment's RecyclerView and version label from the
 * inflated root and clears them in unbind(). No click listeners are attached.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class SideBarFragment_ViewBinding implements Unbinder {
    private SideBarFragment target;

    @UiThread
    public SideBarFragment_ViewBinding(SideBarFragment target, View source) {
        this.target = target;
        target.drawerList = Utils.findRequiredViewAsType(source, R.id.rv_drawer_list, "field 'drawerList'", RecyclerView.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.tv_version_text, "field 'versionTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SideBarFragment target = this.target;
        // A repeated unbind() throws instead of silently clearing the fields a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.drawerList = null;
        target.versionTextView = null;
    }
}
