/*
 * Connects AccountItemViewHolder's six view fields to the views in its row layout by id, and
 * clears them on unbind. ButterKnife.bind in the holder's constructor reaches this constructor,
 * which is marked to run on the UI thread.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.profile.view.ExpandableTextView;

public class AccountItemViewHolder_ViewBinding implements Unbinder {
  private AccountItemViewHolder target;

  @UiThread
  public AccountItemViewHolder_ViewBinding(AccountItemViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type. A missing id or a view of another
    // type throws, and the message carries the quoted field name.
    target.photoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'photoIcon'", ImageView.class);
    target.horoscopeIcon = Utils.findRequiredViewAsType(source, R.id.horoscope_icon, "field 'horoscopeIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    // greeting_text must be an ExpandableTextView, not just any TextView.
    target.greetingTextView = Utils.findRequiredViewAsType(source, R.id.greeting_text, "field 'greetingTextView'", ExpandableTextView.class);
    target.editGreetingButton = Utils.findRequiredViewAsType(source, R.id.button_edit_greeting, "field 'editGreetingButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountItemViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoIcon = null;
    target.horoscopeIcon = null;
    target.progressBar = null;
    target.nameText = null;
    target.greetingTextView = null;
    target.editGreetingButton = null;
  }
}
