/*
 * A panel with a text input and a send button; a tap passes the current input text to the
 * mediator's onSendRequest. ButterKnife binds both views in onCreateView before the click listener
 * is attached and uses them.
 */
package ru.lorrevio.client.v2.view.comet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;

public class SenderFragment extends CometFragment<SenderMediator> {

  @SuppressWarnings("unused")
  private static final String TAG = SenderFragment.class.getSimpleName();

  @BindView(R.id.message_edit_text)
  EditText mInput;

  @BindView(R.id.send_button)
  Button mSend;

  @Override
  protected SenderMediator createMediator() {
    return new SenderMediator();
  }

  public static SenderFragment createInstance() {
    return new SenderFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_v2_comet_poc_sender, container, false);
    ButterKnife.bind(this, contentView);

    mSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The text is read at tap time and passed on unchanged, possibly empty; the mediator gets
        // it without any check here.
        mMediator.onSendRequest(mInput.getText().toString());
      }
    });

    return contentView;
  }
}
