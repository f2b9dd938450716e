/*
 * fill first lets the base class load the profile's square photo from getIconUrl. It then builds
 * the title and the location line from the message options. Finally it wires the icon and the
 * title to report the linked profile id to the listener given at construction.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageOptions;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;

/**
 * Frame of a link to another profile: its photo, name with age, and where the person is. A tap
 * opens that profile.
 */
public class ChatProfileLinkFrameHolder extends ChatMessageIconWithTitleFrameHolder {

    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatProfileLinkFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getIconUrl(IMessage message) {
        return message.getOptions() != null ? message.getOptions().getProfileLinkSquareUrl() : null;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        final IMessageOptions options = message.getOptions();
        // A message without options has nothing to link to and is shown as text.
        if (options == null) {
            setTexts(message.getMessage(), details);
            return;
        }

        String title = options.getProfileLinkName();
        // An age above zero is appended after a comma, e.g. age 25 turns a name into "<name>, 25".
        // An age of 0 or below adds nothing.
        if (options.getProfileLinkAge() > 0) {
            title += ", " + options.getProfileLinkAge();
        }
        String place = options.getProfileLinkLocationName();
        // The distance joins the location after a comma, or stands alone when the location is
        // empty. For example, "Moscow" and "2 km" give "Moscow, 2 km", while an empty location
        // with "2 km" gives just "2 km".
        if (!TextUtils.isEmpty(options.getProfileLinkDistanceText())) {
            place = TextUtils.isEmpty(place) ?
                    options.getProfileLinkDistanceText() :
                    place + ", " + options.getProfileLinkDistanceText();
        }
        setTexts(title, place, details);

        // This is captured as a final local, so each click reports the profile id of the message
        // bound by this fill.
        final int anketaId = options.getAnketaId();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onProfileLinkClick(anketaId);
            }
        };
        // Set again on every fill, this replaces the listener of the message previously shown in
        // these recycled views.
        mIconImageView.setOnClickListener(clickListener);
        mTitleTextView.setOnClickListener(clickListener);
    }

}
