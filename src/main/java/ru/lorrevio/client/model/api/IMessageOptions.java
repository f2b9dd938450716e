package ru.lorrevio.client.model.api;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import ru.lorrevio.client.model.Gender;

/**
 * One options object serves every message type. Each group of getters below belongs to the message
 * type named in its comment.
 */
public interface IMessageOptions {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({INVOLVEMENT_NONE, INVOLVEMENT_IN, INVOLVEMENT_OUT, INVOLVEMENT_BOTH})
    @interface InvolvementOption {}

    String INVOLVEMENT_NONE = "";
    String INVOLVEMENT_IN = "in";
    String INVOLVEMENT_OUT = "out";
    String INVOLVEMENT_BOTH = "both";

    String ELECTION_GIFT = "elections_gift";

    // stop chat
    String getLink();
    String getImage();
    String getTitle();
    // end stop chat

    // gift and sticker
    int getId();
    String getSquareUrl();
    String getHugePhotoUrl();
    // end gift and end sticker

    // for discardable photo message
    String getPhotoId();

    // for photo comment
    String getAlbumId();
    String getPhotoUrl();

    // icebreak message
    String getComment();

    // for map message
    double getLatitude();
    double getLongitude();

    /**
     * Meant to hold one of the four INVOLVEMENT constants.
     */
    @InvolvementOption
    String getInvolvement();

    //Elections proposition or answer
    boolean isElection();
    boolean isElections();

    //Attached photo
    List<IAttachedPhoto> getPhotos();

    //verification photo
    boolean isApproved();
    boolean needApprove();

    // Sticker
    ISticker getSticker();

    // Profile link
    int getAnketaId();
    int getProfileLinkAge();
    String getProfileLinkDistanceText();
    Gender getProfileLinkGender();
    String getProfileLinkLocationName();
    String getProfileLinkName();
    String getProfileLinkSquareUrl();
    void setImageUrlFormat(String format);

}
