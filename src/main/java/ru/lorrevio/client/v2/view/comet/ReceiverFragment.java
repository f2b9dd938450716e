/*
 * A panel for connecting to a stream of channels and listing incoming messages as plain text rows.
 * ButterKnife binds four views in onCreateView. The connect button hands control to
 * ReceiverMediator, which decides whether to connect or disconnect and then calls back into
 * addMessage, cleatMessages and updateStatus. These view methods assume onCreateView has already
 * bound the fields.
 */
package ru.lorrevio.client.v2.view.comet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;

public class ReceiverFragment extends CometFragment<ReceiverMediator> {

  @SuppressWarnings("unused")
  private static final String TAG = ReceiverFragment.class.getSimpleName();

  @BindView(R.id.receiver_messages_continaer)
  ViewGroup mList;

  @BindView(R.id.channel_name)
  EditText mChannelName;

  @BindView(R.id.connection_button)
  Button mConnectButton;

  @BindView(R.id.status)
  TextView mStatus;

  @Override
  protected ReceiverMediator createMediator() {
    return new ReceiverMediator();
  }

  public static ReceiverFragment createInstance() {
    return new ReceiverFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_v2_comet_poc_receiver, container, false);
    ButterKnife.bind(this, contentView);
    // A single button toggles both ways; its label is set by updateStatus.
    mConnectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mMediator.onConnectButtonClick();
      }
    });
    return contentView;
  }

  public void cleatMessages() {
    mList.removeAllViews();
  }

  public void addMessage(String message) {
    // Each message becomes a new TextView appended at the end, so the list grows until it is
    // cleared.
    TextView messageTextView = new TextView(getActivity(), null);
    messageTextView.setText(message);
    mList.addView(messageTextView);
  }

  public void updateStatus(boolean isConnected) {
    // The status text and the button label flip together: when connected, it shows Connected with
    // a Disconnect button, and otherwise the reverse.
    setStatus(isConnected ? "Connected" : "Disconnected");
    mConnectButton.setText(isConnected ? "Disconnect" : "Connect");
  }

  public void setStatus(String status) {
    mStatus.setText("Status: " + status);
  }

  public String getChannelName() {
    // Returns whatever text was typed, which may be empty.
    return mChannelName.getText().toString();
  }
}
