/*
 * Binds the four view fields of TrackerBlockActivity to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any root it is given. Each lookup is required, so a missing id or a wrong view type fails at
 * bind time instead of showing up later as a null field.
 */
package ru.lorrevio.client.v2.view.captcha;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;

public class TrackerBlockActivity_ViewBinding implements Unbinder {
  private TrackerBlockActivity target;

  @UiThread
  public TrackerBlockActivity_ViewBinding(TrackerBlockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackerBlockActivity_ViewBinding(TrackerBlockActivity target, View source) {
    this.target = target;

    target.mCredentialsView = Utils.findRequiredViewAsType(source, R.id.tracker_block_credentials, "field 'mCredentialsView'", TextView.class);
    target.mReasonsList = Utils.findRequiredViewAsType(source, R.id.reject_content_list_container, "field 'mReasonsList'", RecyclerView.class);
    target.mSupportView = Utils.findRequiredView(source, R.id.reject_content_footer_layout, "field 'mSupportView'");
    target.mGdprRejectWidget = Utils.findRequiredViewAsType(source, R.id.gdpr_reject_widjet, "field 'mGdprRejectWidget'", GdprRejectWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackerBlockActivity target = this.target;
    // Guards against a second unbind, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the binding keeps no reference to the activity afterwards.
    this.target = null;

    target.mCredentialsView = null;
    target.mReasonsList = null;
    target.mSupportView = null;
    target.mGdprRejectWidget = null;
  }
}
