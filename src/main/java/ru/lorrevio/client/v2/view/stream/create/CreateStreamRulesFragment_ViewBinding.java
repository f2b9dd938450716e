/*
 * Fills CreateStreamRulesFragment's container and toolbar fields with required lookups by id and
 * type. unbind clears both fields and the target reference.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class CreateStreamRulesFragment_ViewBinding implements Unbinder {
  private CreateStreamRulesFragment target;

  @UiThread
  public CreateStreamRulesFragment_ViewBinding(CreateStreamRulesFragment target, View source) {
    this.target = target;

    target.mRulersContainer = Utils.findRequiredViewAsType(source, R.id.rules_container, "field 'mRulersContainer'", ViewGroup.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStreamRulesFragment target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulersContainer = null;
    target.mToolbar = null;
  }
}
