/*
 * Binds SenderFragment's input field and send button by id and expected type when constructed, and
 * sets both to null on unbind. A missing or wrong-typed view makes the lookup throw, with a
 * message that names the field.
 */
package ru.lorrevio.client.v2.view.comet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class SenderFragment_ViewBinding implements Unbinder {
  private SenderFragment target;

  @UiThread
  public SenderFragment_ViewBinding(SenderFragment target, View source) {
    this.target = target;

    target.mInput = Utils.findRequiredViewAsType(source, R.id.message_edit_text, "field 'mInput'", EditText.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'mSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SenderFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mSend = null;
  }
}
