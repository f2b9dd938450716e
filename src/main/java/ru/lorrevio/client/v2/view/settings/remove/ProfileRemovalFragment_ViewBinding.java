/*
 * Connects the views of a ProfileRemovalFragment's layout to its fields and click handler with
 * ButterKnife, and undoes that connection in unbind. The constructor looks up each view by id in
 * the given root and stores it on the target. Two LinearLayouts also get a click listener that
 * forwards to the fragment's onSettingsClick, passing the clicked view so the fragment can tell
 * them apart. The two clickable views are also kept here so unbind can detach their listeners.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ProfileRemovalFragment_ViewBinding implements Unbinder {
  private ProfileRemovalFragment target;

  private View viewSearchEnabled;

  private View viewRemove;

  @UiThread
  public ProfileRemovalFragment_ViewBinding(final ProfileRemovalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description if the id is
    // absent, so a layout missing any of these ids fails at bind time rather than later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.ll_search_visibility_disabled, "field 'mSearchEnabledLL' and method 'onSettingsClick'");
    target.mSearchEnabledLL = Utils.castView(view, R.id.ll_search_visibility_disabled, "field 'mSearchEnabledLL'", LinearLayout.class);
    viewSearchEnabled = view;
    // The debouncing wrapper drops clicks that arrive before the main thread has run the re-enable
    // it posts after a click, so a quick double tap calls onSettingsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remove, "field 'mRemoveLL' and method 'onSettingsClick'");
    target.mRemoveLL = Utils.castView(view, R.id.ll_remove, "field 'mRemoveLL'", LinearLayout.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick(v);
      }
    });
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mErrorView = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mErrorView'");
    target.mContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mContent'");
    target.mDeleteDescriptionView = Utils.findRequiredViewAsType(source, R.id.txt_remove_profile_description, "field 'mDeleteDescriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileRemovalFragment target = this.target;
    // The first unbind clears target, so a second call throws; the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEnabledLL = null;
    target.mRemoveLL = null;
    target.mProgressView = null;
    target.mErrorView = null;
    target.mContent = null;
    target.mDeleteDescriptionView = null;

    // Clearing the listeners stops the kept views from holding the anonymous listeners, which
    // capture the fragment.
    viewSearchEnabled.setOnClickListener(null);
    viewSearchEnabled = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
  }
}
