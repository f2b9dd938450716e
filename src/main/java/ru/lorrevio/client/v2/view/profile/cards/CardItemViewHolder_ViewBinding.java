/*
 * Fills the annotated fields of CardItemViewHolder from a view and clears them again on unbind.
 * The constructor finds the icon and text views by id and resolves the card size in pixels from
 * resources.
 */
package ru.lorrevio.client.v2.view.profile.cards;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class CardItemViewHolder_ViewBinding implements Unbinder {
  private CardItemViewHolder target;

  @UiThread
  public CardItemViewHolder_ViewBinding(CardItemViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mCardSize = res.getDimensionPixelSize(R.dimen.profile_material_card_view_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardItemViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mCardSize is a primitive and keeps its value.
    target.mImageView = null;
    target.mTextView = null;
  }
}
