/*
 * Shows a shared location as an icon-and-title frame. The icon is a static map image built from
 * the options' coordinates, the title is the location title, and the message line is hidden.
 * Tapping the map passes the latitude and longitude to the listener.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageOptions;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;

public class ChatMessageLocationFrameHolder extends ChatMessageIconWithTitleFrameHolder {

    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatMessageLocationFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getIconUrl(IMessage message) {
        return buildStaticMapUrl(message.getOptions());
    }

    /**
     * The coordinates are used both as the map centre and as a red marker; %7C is the URL-encoded
     * "|" separator. For latitude 55.7 and longitude 37.6, both parts read 55.7,37.6.
     */
    private String buildStaticMapUrl(IMessageOptions options) {
        String imagePaths = options.getLatitude() + "," + options.getLongitude();
        return "http://maps.googleapis.com/maps/api/staticmap?center=" + imagePaths +
                "&zoom=13&size=150x150&sensor=false" +
                "&markers=color:red%7C" + imagePaths;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        setTexts(message.getOptions().getTitle(), details);

        // Captured as final so the click handler reads the same options object.
        final IMessageOptions options = message.getOptions();

        mIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUserLocationClick(options.getLatitude(), options.getLongitude());
                }
            }
        });
    }

}
