/*
 * Binds RestoreProfileFragment's description text and restore button from its layout with
 * ButterKnife and releases them in unbind. Only the button gets a listener. It calls
 * restoreProfile through a debouncing wrapper that drops clicks arriving before the previous one
 * has been processed.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class RestoreProfileFragment_ViewBinding implements Unbinder {
  private RestoreProfileFragment target;

  private View viewRestore;

  @UiThread
  public RestoreProfileFragment_ViewBinding(final RestoreProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view found is not a TextView.
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescriptionTv'", TextView.class);
    View view;
    // The button is kept in viewRestore only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_restore, "method 'restoreProfile'");
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restoreProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreProfileFragment target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionTv = null;

    viewRestore.setOnClickListener(null);
    viewRestore = null;
  }
}
