/*
 * Shows an incognito access request as a text message with accept and decline buttons. The buttons
 * appear only for an incoming message whose options need approval. Pressing one reports true or
 * false to the listener's onChangeIncognitoAccess. All other text handling comes from the text
 * frame it extends, drawn with the request layout, which must contain both buttons.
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

public class ChatMessageIncognitoRequestFrameHolder extends ChatMessageTextFrameHolder {

    private Button acceptButton;
    private Button declineButton;

    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatMessageIncognitoRequestFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    public View inflate(ViewGroup parent) {
        View view = super.inflate(parent);

        acceptButton = (Button) view.findViewById(R.id.button_accept);
        declineButton = (Button) view.findViewById(R.id.button_decline);

        return view;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        // getOptions is assumed to be non-null whenever the message is incoming.
        if (message.isIncoming() && message.getOptions().needApprove()) {
            acceptButton.setVisibility(View.VISIBLE);
            declineButton.setVisibility(View.VISIBLE);

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so this holder needs a listener
                    // whenever the buttons can show.
                    listener.onChangeIncognitoAccess(true);
                }
            });
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onChangeIncognitoAccess(false);
                }
            });
        } else {
            // The buttons are hidden for outgoing messages and for requests that need no approval.
            acceptButton.setVisibility(View.GONE);
            declineButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v2_list_item_chat_incognito_request;
    }

}
