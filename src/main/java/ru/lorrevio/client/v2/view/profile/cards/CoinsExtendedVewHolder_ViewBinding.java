/*
 * Binds CoinsExtendedVewHolder by first running the CardItemViewHolder binding for the inherited
 * fields, then filling the subclass's own fields, including the title, from the same ids. unbind
 * clears the subclass fields and then delegates to the parent binding, which clears the inherited
 * ones.
 */
package ru.lorrevio.client.v2.view.profile.cards;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class CoinsExtendedVewHolder_ViewBinding extends CardItemViewHolder_ViewBinding {
  private CoinsExtendedVewHolder target;

  @UiThread
  public CoinsExtendedVewHolder_ViewBinding(CoinsExtendedVewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinsExtendedVewHolder target = this.target;
    // Each binding level keeps its own target reference, so this check and the parent's each guard
    // against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.mTitleView = null;

    // Runs last, so the parent's inherited fields and its target reference are cleared as well.
    super.unbind();
  }
}
