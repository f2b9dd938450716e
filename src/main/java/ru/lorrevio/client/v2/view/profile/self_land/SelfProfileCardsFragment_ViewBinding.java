/*
 * Binds the cards_container RecyclerView into SelfProfileCardsFragment.mCardsContainer and clears
 * it again on unbind.
 */
package ru.lorrevio.client.v2.view.profile.self_land;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class SelfProfileCardsFragment_ViewBinding implements Unbinder {
  private SelfProfileCardsFragment target;

  @UiThread
  public SelfProfileCardsFragment_ViewBinding(SelfProfileCardsFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the view is missing or is not a RecyclerView.
    target.mCardsContainer = Utils.findRequiredViewAsType(source, R.id.cards_container, "field 'mCardsContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfProfileCardsFragment target = this.target;
    // Unbinding works once: the target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardsContainer = null;
  }
}
