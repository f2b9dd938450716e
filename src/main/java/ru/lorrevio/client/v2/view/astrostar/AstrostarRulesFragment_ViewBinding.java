/*
 * Stores the rules fragment's row container in its field on construction and nulls it on unbind. A
 * second unbind throws.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class AstrostarRulesFragment_ViewBinding implements Unbinder {
  private AstrostarRulesFragment target;

  @UiThread
  public AstrostarRulesFragment_ViewBinding(AstrostarRulesFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the rules id, so populateRules can rely on the container being
    // present.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.rules, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AstrostarRulesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
