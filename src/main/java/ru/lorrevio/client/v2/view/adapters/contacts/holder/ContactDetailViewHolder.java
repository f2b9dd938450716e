/*
 * Renders one contact row in a sectioned contact list and handles selecting that row. bind sets
 * the checkbox and background from the wrapper's selected flag, then fills the name, age, profile
 * indicators, last-message preview and counter. Deleted profiles get a reduced layout. Click
 * listeners are reinstalled on every bind and route taps either to the contact-click callback or,
 * while action mode is on (and always on long press), to selection. Selection reports to the
 * callback, then animates the icon flip and the background. The click callback is optional:
 * without it the row ignores taps and long presses.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IContact;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.util.SmilesParser;
import ru.lorrevio.client.v2.utils.ContactListResourceProvider;
import ru.lorrevio.client.v2.view.adapters.contacts.IContactClicks;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.contacts.IActionModeState;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorType;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorsView;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconCheckbox;

public class ContactDetailViewHolder extends SectioningItemViewHolder<ContactWrapper> {

    @BindView(R.id.contact_icon)
    UniversalIconCheckbox mIcon;
    @BindView(R.id.contact_name)
    TextView mName;
    @BindView(R.id.contact_age)
    TextView mAge;
    @BindView(R.id.contact_last_message)
    TextView mLastMessage;
    @BindView(R.id.contact_read_indicator)
    ImageView mReadIndicator;
    @BindView(R.id.contact_msg_counter)
    TextView mCounter;
    @BindView(R.id.profile_indicators)
    ProfileIndicatorsView mIndicators;

    /**
     * Obtained once per holder from the item view's context in the constructor; it supplies the
     * selection colour, marks, counter backgrounds and every fixed preview string used below.
     */
    private final ContactListResourceProvider resourceProvider;

    /**
     * May be null, since the constructor accepts null; each listener checks it before acting, and
     * handleSelection relies on those checks.
     */
    private IContactClicks contactClicks;
    /**
     * Read at click time rather than bind time, so switching action mode on or off changes what a
     * tap does without rebinding the row.
     */
    private IActionModeState actionModeState;

    public ContactDetailViewHolder(View itemView, @Nullable IContactClicks contactClicks,
                                   @NonNull IActionModeState actionModeState) {
        super(itemView);
        // Must run before any view field is used: it fills the @BindView fields through
        // ContactDetailViewHolder_ViewBinding, and a missing view id throws here.
        ButterKnife.bind(this, itemView);

        this.contactClicks = contactClicks;
        this.actionModeState = actionModeState;

        resourceProvider = ContactListResourceProvider.getInstance(itemView.getContext());
    }

    /**
     * bind contact data into the holder's views
     *
     * @param wrapper container with data
     */
    @Override
    public void bind(@Nullable ContactWrapper wrapper) {
        if (wrapper == null) return;

        IContact contact = wrapper.getContact();

        // Both branches set the checkbox and background explicitly because holders are recycled;
        // leaving either unset would keep the look of the contact bound before.
        if (wrapper.isSelected()) {
            mIcon.setChecked(true);
            itemView.setBackgroundColor(resourceProvider.getContactSelectionColor());
        } else {
            mIcon.setChecked(false);
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Runs for deleted and active profiles alike, before the branch.
        mIcon.decorateUserIconWithGender(contact.getProfile());

        // Deleted profiles skip the last-message lookup and show a fixed string instead, with
        // online, verified and VIP indicators forced off.
        if (contact.getProfile().isDeleted()) {
            bindDeletedContact(contact);
        } else {
            bindActiveContact(wrapper);
        }

        // Listeners are replaced on every bind so their closures capture the current wrapper; a
        // recycled row never acts on the previous contact.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactClicks == null) return;

                // In action mode a tap toggles selection instead of opening the contact.
                if (actionModeState.isActionModeEnabled()) {
                    handleSelection(wrapper);
                } else {
                    contactClicks.onClickContact(wrapper);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Without a callback the long press returns false and is not consumed; otherwise
                // it always goes to selection, whether or not action mode is already on.
                if (contactClicks == null) return false;
                handleSelection(wrapper);
                return true;
            }
        });
    }

    private void bindActiveContact(final ContactWrapper wrapper) {
        IContact contact = wrapper.getContact();
        IProfile profile = contact.getProfile();
        int age = profile.getAge();
        mName.setText(contact.getContactName());
        // An age of 0 or below is hidden; an age of 27 shows as ", 27" after the name.
        mAge.setText(age > 0 ? ", " + age : "");

        setIndicators(profile.isOnline(), profile.isReal(),
                profile.isVip(), profile.isInFavorite());

        bindLastMessage(wrapper);
        bindUnreadCounter(contact);
    }

    /**
     * Still calls bindUnreadCounter, so a deleted contact keeps its message counts.
     */
    private void bindDeletedContact(IContact contact) {
        IProfile profile = contact.getProfile();
        int age = profile.getAge();
        mName.setText(contact.getContactName());
        mAge.setText(age > 0 ? ", " + age : "");

        // No message preview is shown here, so the read indicator is hidden too.
        mLastMessage.setText(resourceProvider.getAnketaDeletedString());
        mReadIndicator.setVisibility(View.GONE);

        setIndicators(false, false, false, profile.isInFavorite());
        bindUnreadCounter(contact);
    }

    /**
     * Builds a fresh list of the same three indicator types on each call and hands it, together
     * with the four flags, to mIndicators.
     */
    private void setIndicators(boolean online, boolean verified, boolean vip, boolean favorite) {
        List<ProfileIndicatorType> indicators = new ArrayList<>();
        indicators.add(ProfileIndicatorType.ONLINE_AND_PHOTO_VERIFIED);
        indicators.add(ProfileIndicatorType.VIP);
        indicators.add(ProfileIndicatorType.FAVORITE);

        mIndicators.indicate(online, verified, vip, favorite, indicators);
    }

    private void bindLastMessage(final ContactWrapper wrapper) {
        IContact contact = wrapper.getContact();

        // Null when there is no last message, its type is null, or the type has no preview string;
        // TextUtils.isEmpty treats an empty string the same as null.
        String msg = getLastMessageText(contact);
        boolean empty = TextUtils.isEmpty(msg);

        // With no preview text the row shows the profile's last-visit text instead and hides the
        // read indicator.
        if (empty) {
            mLastMessage.setText(wrapper.getContact().getProfile().getLastVisit());
            mLastMessage.setText(contact.getProfile().getLastVisit());
            mReadIndicator.setVisibility(View.GONE);
        } else {
            IMessage message = contact.getLastMessage();
            // The read or delivered mark appears only for outgoing messages; for incoming ones it
            // is hidden.
            boolean indicatorVisible = !message.isIncoming();
            mReadIndicator.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);

            // An unread outgoing message gets the delivered mark and a read one gets the read
            // mark; both are drawn at half opacity.
            if (message.isUnread()) {
                mReadIndicator.setImageDrawable(resourceProvider.getDeliveredMark());
            } else {
                mReadIndicator.setImageDrawable(resourceProvider.getReadMark());
            }
            mReadIndicator.setAlpha(0.5f);

            // Setting the text as SPANNABLE first makes getText return a Spannable, so the cast
            // holds; SmilesParser then adds smiley spans to it, and the result replaces the text.
            mLastMessage.setText(msg, TextView.BufferType.SPANNABLE);
            Spannable mesSpannable = (Spannable) mLastMessage.getText();
            mLastMessage.setText(SmilesParser.getInstance().addSmileySpans(mesSpannable));
            mLastMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The unread count takes priority over the total: unread uses white text on the unread
     * background; otherwise the total uses the provider's muted colour on the all-messages
     * background. With neither count above zero, the counter is hidden.
     */
    private void bindUnreadCounter(IContact contact) {
        if (contact.getUnreadCount() > 0) {
            int count = contact.getUnreadCount();
            // 5 shows as "5", 99 as "99", and 100 or more as "99+"; the total-count branch below
            // uses the same cap.
            mCounter.setText(count < 100 ?
                    String.valueOf(count) : "99+");
            mCounter.setBackground(resourceProvider.getUnreadMessagesBackground(itemView.getContext()));
            mCounter.setTextColor(Color.WHITE);
            mCounter.setVisibility(View.VISIBLE);
        } else if (contact.getMessagesCount() > 0) {
            int count = contact.getMessagesCount();
            mCounter.setText(count < 100 ?
                    String.valueOf(count) : "99+");
            mCounter.setTextColor(resourceProvider.getMambaTransparent40());
            mCounter.setBackground(resourceProvider.getAllMessagesBackground(itemView.getContext()));
            mCounter.setVisibility(View.VISIBLE);
        } else {
            mCounter.setVisibility(View.GONE);
        }
    }

    /**
     * TEXT returns the message body. The other listed types return a fixed string from the
     * resource provider, and any unlisted type returns null. A null contact, message or type also
     * yields null.
     */
    @Nullable
    private String getLastMessageText(IContact contact) {
        if (contact != null && contact.getLastMessage() != null &&
                contact.getLastMessage().getType() != null) {
            IMessage lastMessage = contact.getLastMessage();

            if (lastMessage.getType() == IMessage.MessageType.TEXT) {
                return lastMessage.getMessage();
            } else {
                String message = null;
                switch (lastMessage.getType()) {
                    // Direction matters only for winks and gifts; every other listed type uses one
                    // string regardless of direction.
                    case WINK:
                        if (lastMessage.isIncoming()) {
                            message = resourceProvider.getIncomingWink();
                        } else {
                            message = resourceProvider.getOutcomingWink();
                        }
                        break;
                    case GIFT:
                        if (lastMessage.isIncoming()) {
                            message = resourceProvider.getIncomingGift();
                        } else {
                            message = resourceProvider.getOutcomingGift();
                        }
                        break;
                    case STICKER:
                        message = resourceProvider.getSticker();
                        break;
                    case MUTUAL_LIKE:
                    case MUTUAL_ELECTION_LIKE:
                        message = resourceProvider.getEncounters();
                        break;
                    case INCOGNITO_REQUEST:
                    case INCOGNITO_RESPONSE:
                        message = resourceProvider.getIncognito();
                        break;
                    case LOCATION:
                        message = resourceProvider.getCoordinates();
                        break;
                    case PROFILE_LINK:
                        message = resourceProvider.getProfileLink();
                        break;
                    case PHOTO_COMMENT:
                        message = resourceProvider.getComment();
                        break;
                    case ATTACHED_PHOTO:
                        message = resourceProvider.getPhoto();
                        break;
                    case ANSWER:
                        message = resourceProvider.getAnswer();
                        break;
                    // Unlisted types leave message null, so the caller falls back to the
                    // last-visit text.
                    default:
                        break;
                }

                return message != null ? message : null;
            }
        } else {
            return null;
        }
    }

    /**
     * The animation reads wrapper.isSelected() after the callback returns, so it shows whatever
     * selected state the callback leaves on the wrapper.
     */
    private void handleSelection(ContactWrapper wrapper) {
        contactClicks.onSelectContact(wrapper);
        animateSelection(wrapper.isSelected());
    }


    /**
     * animate image checkbox
     *
     * @param selection new checked state
     */
    private void animateSelection(final boolean selection) {
        // The icon flips only when the new state differs from the checkbox. It shrinks to zero
        // width over 150 ms, swaps the checked state when done, then grows back. Otherwise it just
        // grows and recolours.
        if (selection != mIcon.isChecked()) {
            mIcon.animate().scaleX(0)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(150)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mIcon.setChecked(selection);
                            animateBackground(selection);
                        }
                    })
                    .start();
        } else {
            animateBackground(selection);
        }
    }

    /**
     * Scales the icon back to full width over 150 ms and sets the background only at the end, so
     * the colour changes after the icon is whole again.
     */
    private void animateBackground(final boolean selection) {
        mIcon.animate().scaleX(1)
                .setInterpolator(new DecelerateInterpolator()).setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (selection) {
                            itemView.setBackgroundColor(resourceProvider.getContactSelectionColor());
                        } else {
                            itemView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                })
                .start();
    }
}
