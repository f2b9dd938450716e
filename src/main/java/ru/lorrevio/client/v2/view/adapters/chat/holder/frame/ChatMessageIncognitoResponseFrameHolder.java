/*
 * Shows an incognito access response as a text message. It adds a photos button only for an
 * incoming response whose options are approved, and the button calls the listener's
 * onIncognitoAccessedButtonClick. The text itself comes from the extended text frame, drawn with
 * the response layout that holds the button.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;

public class ChatMessageIncognitoResponseFrameHolder extends ChatMessageTextFrameHolder {

    private Button photosButton;

    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatMessageIncognitoResponseFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    public View inflate(ViewGroup parent) {
        View view = super.inflate(parent);

        photosButton = (Button) view.findViewById(R.id.photos_button);

        return view;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        if (message.isIncoming() && message.getOptions().isApproved()) {
            photosButton.setVisibility(View.VISIBLE);

            photosButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called without a null check, so a listener must be supplied whenever the
                    // button can show.
                    listener.onIncognitoAccessedButtonClick();
                }
            });
        } else {
            // Outgoing or unapproved responses get no button.
            photosButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v2_list_item_chat_incognito_response;
    }

}
