/*
 * Channel payload whose JSON "id" is deserialized by Gson straight into a Glyph value rather than
 * a number. getGlyph returns that value, and the content type is 3.
 */
package ru.lorrevio.client.model.api.v6.comet.content.streams;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.model.api.IStreamContent;
import ru.lorrevio.client.model.api.IStreamGlyph;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class StreamContentGlyph extends ChannelContent implements IStreamContent, IStreamGlyph {

    @SerializedName("id")
    private Glyph mId;

    @Override
    public Glyph getGlyph() {
        return mId;
    }

    @Override
    public int getContentType() {
        return 3;
    }
}
