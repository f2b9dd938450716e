/*
 * Binds AboutMeViewHolder's sectionTextView to section_text after the base binding has set the
 * inherited fields. On unbind it clears that field before letting the base class clear its own.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class AboutMeViewHolder_ViewBinding extends InfoItemViewHolder_ViewBinding {
  private AboutMeViewHolder target;

  @UiThread
  public AboutMeViewHolder_ViewBinding(AboutMeViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.sectionTextView = Utils.findRequiredViewAsType(source, R.id.section_text, "field 'sectionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutMeViewHolder target = this.target;
    // Calling unbind twice throws here, before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTextView = null;

    super.unbind();
  }
}
