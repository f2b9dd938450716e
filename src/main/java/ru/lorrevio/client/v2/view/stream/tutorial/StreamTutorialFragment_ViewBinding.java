/*
 * Connects StreamTutorialFragment to its inflated views. The constructor looks up the toolbar, the
 * sections container and the full-rules button, failing if any is missing or of the wrong type. It
 * also routes button clicks to onClickFullRulesBtn. unbind clears those references and the
 * listener and may run only once per binding.
 */
package ru.lorrevio.client.v2.view.stream.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class StreamTutorialFragment_ViewBinding implements Unbinder {
  private StreamTutorialFragment target;

  private View fullRulesBtnView;

  @UiThread
  public StreamTutorialFragment_ViewBinding(final StreamTutorialFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSectionsContainer = Utils.findRequiredViewAsType(source, R.id.tutorial_container, "field 'mSectionsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.full_rules_btn, "method 'onClickFullRulesBtn'");
    fullRulesBtnView = view;
    // The debouncing listener drops taps that come in quick succession, so one burst of taps
    // triggers one replace transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFullRulesBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamTutorialFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSectionsContainer = null;

    // Removing the listener stops a late click from calling into a fragment whose views were
    // cleared.
    fullRulesBtnView.setOnClickListener(null);
    fullRulesBtnView = null;
  }
}
