/*
 * Gson-mapped chat comment received on a stream channel: author profile, text, numeric id and a
 * type string, reported as content type 2. The author is parsed into the concrete
 * StreamUserProfileFull and handed out through the IStreamUserProfileFull interface.
 */
package ru.lorrevio.client.model.api.v6.comet.content.streams;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamContent;
import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;
import ru.lorrevio.client.model.api.v6.stream.StreamUserProfileFull;

public class StreamContentComment extends ChannelContent implements IStreamComment, IStreamContent {

    @SerializedName("author")
    private StreamUserProfileFull mStreamUserProfile;

    @SerializedName("text")
    private String mText;

    @SerializedName("id")
    private int mId;

    @SerializedName("type")
    private String mType;

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public boolean isPremium() {
        // Literal, case-sensitive match on the type string. The constant comes first, so a missing
        // "type" key yields false instead of throwing.
        return "premium".equals(mType);
    }

    @Override
    public IStreamUserProfileFull getAuthor() {
        return mStreamUserProfile;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public int getContentType() {
        return 2;
    }
}
