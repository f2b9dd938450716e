/*
 * Renders one contact in a nested contacts row: bind reads the wrapped contact, decorates the icon
 * from the profile, shows either the contact name or the deleted-profile short string, attaches an
 * unread-count badge and installs a click listener that passes the wrapper back. The resource
 * provider is fetched once in the constructor from the row's context and reused for the string,
 * the badge colour and the badge text size on every bind.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder.nested;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IContact;
import ru.lorrevio.client.v2.utils.ContactListResourceProvider;
import ru.lorrevio.client.v2.view.adapters.contacts.IContactLinkClicks;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;
import ru.lorrevio.client.v2.view.widget.NumericDrawable;

public class ContactLinkViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.contact_icon)
    UniversalIconItem mIcon;

    @BindView(R.id.contact_name)
    TextView mNameAge;

    private final ContactListResourceProvider resourceProvider;

    public ContactLinkViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        resourceProvider = ContactListResourceProvider.getInstance(itemView.getContext());
    }

    public void bind(@Nullable final ContactWrapper item, @Nullable final IContactLinkClicks clicks) {
        // A null item returns before touching any view, so the row keeps whatever it showed last.
        if (item == null) {
            return;
        }
        IContact contact = item.getContact();
        mIcon.decorateUserIconWithGender(contact.getProfile());
        if (contact.getProfile().isDeleted()) {
            mNameAge.setText(resourceProvider.getAnketaDeletedShortString());
        } else {
            mNameAge.setText(contact.getContactName());
        }
        // Zero or negative counts remove the badge; setting null matters because a recycled row
        // may still carry an earlier contact's badge.
        if (contact.getUnreadCount() > 0) {
            mIcon.setBadge(new NumericDrawable(contact.getUnreadCount(), resourceProvider.getSoftRed(),
                    resourceProvider.getContactBadgeTextSize()));
        } else {
            mIcon.setBadge(null);
        }
        // The listener is replaced on each bind so it captures the current item; with null clicks
        // a tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicks != null) {
                    clicks.onClickContact(item);
                }
            }
        });
    }
}
