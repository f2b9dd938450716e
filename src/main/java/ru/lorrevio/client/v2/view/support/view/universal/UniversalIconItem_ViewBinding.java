/*
 * ButterKnife-style binding that fills the four image view fields of a UniversalIconItem by id
 * from a source view, and sets them back to null in unbind. Each lookup fails if the id is missing
 * or the view has another type. A binding can be unbound only once.
 */
package ru.lorrevio.client.v2.view.support.view.universal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class UniversalIconItem_ViewBinding implements Unbinder {
  private UniversalIconItem target;

  @UiThread
  public UniversalIconItem_ViewBinding(UniversalIconItem target) {
    // Uses the item itself as the view to search.
    this(target, target);
  }

  @UiThread
  public UniversalIconItem_ViewBinding(UniversalIconItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", ImageView.class);
    target.mOverlayActive = Utils.findRequiredViewAsType(source, R.id.overlay_active, "field 'mOverlayActive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalIconItem target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mBadge = null;
    target.mOverlay = null;
    target.mOverlayActive = null;
  }
}
