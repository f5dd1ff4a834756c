/*
 * Connects MainActivity's views and click handlers to its layout. The constructor looks up seven
 * required views by id and stores them in the activity's fields, then sets four click listeners
 * that call the activity's handlers. unbind undoes this by nulling the fields and removing the
 * listeners, and it may run only once. Lookups search the window's decor view, so binding has to
 * happen after setContentView.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so that a second unbind throws.
   */
  private MainActivity target;

  /**
   * These four views are kept only so that unbind can remove their listeners.
   */
  private View view7f080089;

  private View view7f08012a;

  private View view7f080147;

  private View view7f080081;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole window's view tree as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view has a
    // different type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.frameListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_frame_list, "field 'frameListRecyclerView'", RecyclerView.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.rv_no_internet, "field 'noInternetLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressBar'", SpinKitView.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.lv_progress_container, "field 'progressContainer'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.img_sel_all = Utils.findRequiredViewAsType(source, R.id.img_sel_all, "field 'img_sel_all'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_menu_drawer, "method 'onClickMenuDrawer'");
    view7f080089 = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allvideo, "method 'onClickAll'");
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClicksearch'");
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_button, "method 'onClickMenu'");
    view7f080081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as the anchor for the popup menu.
        target.onClickMenu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Stops a second unbind, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.frameListRecyclerView = null;
    target.noInternetLayout = null;
    target.progressBar = null;
    target.progressContainer = null;
    target.ll_content = null;
    target.img_sel_all = null;

    // Detaches the listeners so that these views no longer reach the activity through them.
    view7f080089.setOnClickListener(null);
    view7f080089 = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
    view7f080081.setOnClickListener(null);
    view7f080081 = null;
  }
}
