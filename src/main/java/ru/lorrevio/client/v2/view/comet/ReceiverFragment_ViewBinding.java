/*
 * Fills ReceiverFragment's four view fields from an inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and expected type. A missing or wrong-typed
 * view makes the lookup throw, with a message that names the field.
 */
package ru.lorrevio.client.v2.view.comet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ReceiverFragment_ViewBinding implements Unbinder {
  private ReceiverFragment target;

  @UiThread
  public ReceiverFragment_ViewBinding(ReceiverFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.receiver_messages_continaer, "field 'mList'", ViewGroup.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'mChannelName'", EditText.class);
    target.mConnectButton = Utils.findRequiredViewAsType(source, R.id.connection_button, "field 'mConnectButton'", Button.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mChannelName = null;
    target.mConnectButton = null;
    target.mStatus = null;
  }
}
