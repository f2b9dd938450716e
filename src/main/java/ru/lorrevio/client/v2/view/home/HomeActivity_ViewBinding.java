/*
 * Looks up five views of a HomeActivity and stores them in the activity's fields, then clears
 * those fields again in unbind. Each lookup throws if the id is absent or the view has the wrong
 * type, and the message names the field. A binding can be unbound only once.
 */
package ru.lorrevio.client.v2.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.menu.bottombar.BottomNavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", NonSwipableViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabStrip'", TabLayout.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
    // This id comes from a different R class than the other four lookups.
    target.mErrorRetryButton = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.error_retry_button, "field 'mErrorRetryButton'", Button.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // The target is nulled before the fields, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabStrip = null;
    target.mErrorView = null;
    target.mErrorRetryButton = null;
    target.mBottomNavigationView = null;
  }
}
