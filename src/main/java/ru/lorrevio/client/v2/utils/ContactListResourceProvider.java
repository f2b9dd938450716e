/*
 * Loads the contact list's strings, colors, one dimension and the message-status drawables once,
 * then serves them from fields. getInstance keeps the single instance behind a WeakReference. Once
 * no caller holds it, the garbage collector may drop it, and the next call builds a new one from
 * the context it is given. Only the two background getters read resources again, from their own
 * context argument, on every call.
 */
package ru.lorrevio.client.v2.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import java.lang.ref.WeakReference;

import ru.lorrevio.client.R;

public class ContactListResourceProvider {

    /**
     * Weak so that the cache does not keep the instance alive; null until the first getInstance
     * call.
     */
    private static WeakReference<ContactListResourceProvider> instanceRef;

    public static ContactListResourceProvider getInstance(Context context) {
        ContactListResourceProvider contactListResourceProvider = null;
        // First check without the lock, for the common case where the instance is still alive.
        if (instanceRef != null) {
            contactListResourceProvider = instanceRef.get();
        }
        if (contactListResourceProvider == null) {
            synchronized (ContactListResourceProvider.class) {
                // Checked again under the class lock because another thread may have built an
                // instance between the first check and taking the lock; without this check two
                // instances could be created.
                if (instanceRef != null) {
                    contactListResourceProvider = instanceRef.get();
                }
                if (contactListResourceProvider == null) {
                    // The context passed in the call that builds the instance decides every cached
                    // value; contexts passed to later calls are ignored until the instance is
                    // collected.
                    contactListResourceProvider = new ContactListResourceProvider(context);
                    instanceRef = new WeakReference<>(contactListResourceProvider);
                }
            }
        }
        return contactListResourceProvider;
    }

    private final String anketaDeleted;
    private final String anketaDeletedShort;

    private final int contactBadgeTextSize;

    /**
     * Packed ARGB value, as returned by Resources.getColor.
     */
    @ColorInt
    private final int contactSelectionColor;

    @ColorInt
    private final int mambaTransparent40;

    @ColorInt
    private final int cerulean;

    @ColorInt
    private final int softRed;

    /**
     * Each is one Drawable object returned to every caller, so changes a caller makes to it, such
     * as bounds or alpha, are seen by all users of the instance.
     */
    private final Drawable sentMark;
    private final Drawable deliveredMark;
    private final Drawable readMark;

    private final String incomingWink;
    private final String outcomingWink;

    private final String incomingGift;
    private final String outcomingGift;

    private final String sticker;

    private final String coordinates;

    private final String photo;

    private final String answer;

    private final String incognito;

    private final String comment;

    private final String voteMatch;

    private final String profileLink;


    private ContactListResourceProvider(Context context) {
        // All values are read here in one pass; a missing resource id makes the constructor, and
        // so getInstance, throw Resources.NotFoundException.
        Resources resources = context.getResources();

        anketaDeleted = resources.getString(R.string.anketa_deleted);
        anketaDeletedShort = resources.getString(R.string.anketa_deleted_short);

        incomingWink = resources.getString(R.string.contacts_list_last_message_incoming_wink);
        outcomingWink = resources.getString(R.string.contacts_list_last_message_outcoming_wink);

        incomingGift = resources.getString(R.string.contacts_list_last_message_incoming_gift);
        outcomingGift = resources.getString(R.string.contacts_list_last_message_outcoming_gift);

        sticker = resources.getString(R.string.contacts_list_last_message_sticker);

        coordinates = resources.getString(R.string.contacts_list_last_message_coordinates);

        photo = resources.getString(R.string.contacts_list_last_message_photo);

        answer = resources.getString(R.string.contacts_list_last_message_answer);

        incognito = resources.getString(R.string.contacts_list_last_message_incognito);

        comment = resources.getString(R.string.contacts_list_last_message_comment);

        voteMatch = resources.getString(R.string.contacts_list_last_message_vote_match);

        profileLink = resources.getString(R.string.contacts_list_last_message_profile_link);

        // Converted to whole pixels by getDimensionPixelSize.
        contactBadgeTextSize = resources.getDimensionPixelSize(R.dimen.universal_contacts_badge_text_size);

        contactSelectionColor = resources.getColor(R.color.checkbox_light_selection_color);
        mambaTransparent40 = resources.getColor(R.color.MambaBlackTransparent40);
        cerulean = resources.getColor(R.color.cerulean);
        softRed = resources.getColor(R.color.darkish_pink);

        sentMark = resources.getDrawable(R.drawable.ic_tagged_sent_x_14);
        deliveredMark = resources.getDrawable(R.drawable.ic_tagged_delivered_x_14);
        readMark = resources.getDrawable(R.drawable.ic_tagged_read_x_14);
    }

    public String getAnketaDeletedString() {
        return anketaDeleted;
    }

    public String getAnketaDeletedShortString() {
        return anketaDeletedShort;
    }

    public int getContactSelectionColor() {
        return contactSelectionColor;
    }

    public int getMambaTransparent40() {
        return mambaTransparent40;
    }

    public Drawable getDeliveredMark() {
        return deliveredMark;
    }

    public Drawable getSentMark() {
        return sentMark;
    }

    public Drawable getReadMark() {
        return readMark;
    }

    public int getContactBadgeTextSize() {
        return contactBadgeTextSize;
    }

    public int getCerulean() {
        return cerulean;
    }

    public int getSoftRed() {
        return softRed;
    }

    public String getIncomingWink() {
        return incomingWink;
    }

    public String getOutcomingWink() {
        return outcomingWink;
    }

    public String getIncomingGift() {
        return incomingGift;
    }

    public String getOutcomingGift() {
        return outcomingGift;
    }

    public String getSticker() {
        return sticker;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAnswer() {
        return answer;
    }

    public String getIncognito() {
        return incognito;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the vote-match string; there is no separate encounters field.
     */
    public String getEncounters() {
        return voteMatch;
    }

    public String getProfileLink() {
        return profileLink;
    }

    /**
     * Unlike the mark drawables, these two are loaded from the given context on each call, so
     * every call returns a separate Drawable object.
     */
    public Drawable getUnreadMessagesBackground(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_balun_messages_unread);
    }

    public Drawable getAllMessagesBackground(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_balun_messages_all);
    }
}
