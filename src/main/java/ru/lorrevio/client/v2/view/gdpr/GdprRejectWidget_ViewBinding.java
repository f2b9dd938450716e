/*
 * Binds GdprRejectWidget to its views. The constructor looks up the description and the reject
 * button in the source view and assigns the description field. It wires the button to
 * onRejectClick through a debouncing listener, which drops rapid repeat taps. unbind clears the
 * field and the listener, and may run only once.
 */
package ru.lorrevio.client.v2.view.gdpr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class GdprRejectWidget_ViewBinding implements Unbinder {
  private GdprRejectWidget target;

  private View rejectButtonView;

  @UiThread
  public GdprRejectWidget_ViewBinding(GdprRejectWidget target) {
    // Uses the widget itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public GdprRejectWidget_ViewBinding(final GdprRejectWidget target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks either id, with the quoted text naming the
    // field or method.
    target.mGdprDescription = Utils.findRequiredViewAsType(source, R.id.gdpr_description, "field 'mGdprDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gdpr_reject_btn, "method 'onRejectClick'");
    rejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRejectClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GdprRejectWidget target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGdprDescription = null;

    rejectButtonView.setOnClickListener(null);
    rejectButtonView = null;
  }
}
