/*
 * Turns a comet channel message into ChannelData whose content type is picked by substring matches
 * on the channel name. deserialize parses the common fields with a fresh Gson, then parseContent
 * sends the raw content element to the stream parser or the messenger parser. Each parser tests
 * name fragments in a fixed order and parses into the first matching ChannelContent subtype. An
 * empty name, missing content or unmatched name falls back to a plain ChannelContent. Every step
 * logs through LogHelper.d.
 */
package ru.lorrevio.client.v2.network.api.retrofit.serialization;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.lorrevio.client.model.api.v5.chat.Message;
import ru.lorrevio.client.model.api.v6.comet.ChannelData;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;
import ru.lorrevio.client.model.api.v6.comet.content.messenger.MessengerContentIgnore;
import ru.lorrevio.client.model.api.v6.comet.content.messenger.MessengerContentMessage;
import ru.lorrevio.client.model.api.v6.comet.content.messenger.MessengerContentReadEvent;
import ru.lorrevio.client.model.api.v6.comet.content.streams.StreamContentBalance;
import ru.lorrevio.client.model.api.v6.comet.content.streams.StreamContentBanned;
import ru.lorrevio.client.model.api.v6.comet.content.streams.StreamContentComment;
import ru.lorrevio.client.model.api.v6.comet.content.streams.StreamContentGlyph;
import ru.lorrevio.client.model.api.v6.comet.content.streams.StreamContentStatus;
import ru.lorrevio.client.model.api.v6.comet.content.streams.StreamContentViewer;
import ru.lorrevio.client.util.LogHelper;

public class ChannelDataDeserializer implements JsonDeserializer<ChannelData> {
    private static final String TAG = "ChannelDataDeserializer";

    @Override
    public ChannelData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The full incoming JSON, including any message text, is written to the debug log.
        LogHelper.d(TAG, "Deserialize json: " + json);

        // A new Gson without this deserializer registered keeps the first pass from calling
        // deserialize again.
        ChannelData data = new Gson().fromJson(json, ChannelData.class);

        // The name must come from the first pass before content can be chosen, which is why
        // content is parsed second. getAsJsonObject throws if the payload is not a JSON object.
        data.setContent(parseContent(data.getName(), json.getAsJsonObject().get("content")));

        return data;
    }

    @Nullable
    private ChannelContent parseContent(String channelName, JsonElement contentElement) {
        LogHelper.d(TAG, "Read channel content. Channel '" + channelName + "'. Content: " + contentElement);

        if(TextUtils.isEmpty(channelName) || contentElement == null) {
            LogHelper.d(TAG, "Return channel unknown content");
            return new ChannelContent();
        }

        // The stream check runs first, so a name containing both "streams" and "messenger" is
        // treated as stream content. The stream_publish_block name reaches the stream parser,
        // where it matches only after the viewers, comment, glyph, status and balance checks fail.
        if(channelName.contains("streams") || channelName.contains("mamba.anketa.stream_publish_block"))
            return parseStreamContent(channelName, contentElement);

        if(channelName.contains("messenger"))
            return parseMessengerContent(channelName, contentElement);

        LogHelper.d(TAG, "Return channel unknown content");
        return new ChannelContent();
    }

    private ChannelContent parseStreamContent(String channelName, JsonElement contentElement) {
        // Checks run in order and the first hit wins. For example, "x.streams.comment.status"
        // contains both "comment" and "status" and becomes StreamContentComment.
        if(channelName.contains("viewers")) {
            LogHelper.d(TAG, "Return viewers content=" + contentElement);
            return new Gson().fromJson(contentElement, StreamContentViewer.class);
        }

        else if(channelName.contains("comment")) {
            LogHelper.d(TAG, "Return comment content=" + contentElement);
            return new Gson().fromJson(contentElement, StreamContentComment.class);
        }

        else if(channelName.contains("glyph")) {
            LogHelper.d(TAG, "Return glyph content=" + contentElement);
            return new Gson().fromJson(contentElement, StreamContentGlyph.class);
        }

        else if(channelName.contains("status")) {
            LogHelper.d(TAG, "Return channel status content=" + contentElement);
            return new Gson().fromJson(contentElement, StreamContentStatus.class);
        }

        else if(channelName.contains("balance")) {
            LogHelper.d(TAG, "Return channel balance update content=" + contentElement);
            return new Gson().fromJson(contentElement, StreamContentBalance.class);
        }

        else if(channelName.contains("mamba.anketa.stream_publish_block")) {
            LogHelper.d(TAG, "Return channel ban content=" + contentElement);
            return new Gson().fromJson(contentElement, StreamContentBanned.class);
        }

        // A name that contains "streams" but none of the fragments above ends here.
        LogHelper.d(TAG, "Return stream channel unknown content");
        return new ChannelContent();
    }

    private ChannelContent parseMessengerContent(String channelName, JsonElement contentElement) {
        // The trailing dots require more name after each fragment, so a name ending exactly in
        // "mamba.messenger.message" matches none of the three checks and falls through to plain
        // ChannelContent.
        if(channelName.contains("mamba.messenger.message_readed.")) {
            LogHelper.d(TAG, "Return message read content=" + contentElement);
            return new Gson().fromJson(contentElement, MessengerContentReadEvent.class);
        }

        else if(channelName.contains("mamba.messenger.message.")) {
            LogHelper.d(TAG, "Return message content=" + contentElement);
            // Before returning, the envelope's time is copied onto the inner message as its
            // creation time, casting getMessage() to Message to reach the setter.
            MessengerContentMessage content = new Gson().fromJson(contentElement, MessengerContentMessage.class);
            ((Message) content.getMessage()).setTimeCreated(content.getTime());
            return content;
        }

        else if(channelName.contains("mamba.messenger.ignored.")) {
            LogHelper.d(TAG, "Return ignore content=" + contentElement);
            return new Gson().fromJson(contentElement, MessengerContentIgnore.class);
        }

        LogHelper.d(TAG, "Return messenger channel unknown content");
        return new ChannelContent();
    }
}
