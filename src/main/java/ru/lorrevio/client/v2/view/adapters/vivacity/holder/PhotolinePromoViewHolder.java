/*
 * Fills a promo row with a message built from a nearby-user count, and sends taps on the whole row
 * to a required listener. Resources are taken from the item view once in the constructor. bind
 * then uses them for the plural and format strings.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.network.api.data.IPhotolineOnlineUsers;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningPromoViewHolder;

public class PhotolinePromoViewHolder extends SectioningPromoViewHolder {

    @BindView(R.id.photo)
    ImageView mPhotoItem;
    @BindView(R.id.message)
    TextView mMessage;
    private Resources resources;

    public interface PhotolinePromoListener{
        void onPhotolinePromoClick();
    }

    public PhotolinePromoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        resources = itemView.getResources();
    }

    public void bind(IPhotolineOnlineUsers usersCount, @NonNull final PhotolinePromoListener listener) {
        // The click handler is reset on every bind, so the listener passed most recently receives
        // the taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPhotolinePromoClick();
            }
        });

        // With a null count object, the message text stays as it was from the previous bind.
        if (null != usersCount) {
            int userCount = usersCount.getUsersCount();

            // Zero gets its own string instead of a plural form.
            if (0 == userCount) {
                mMessage.setText(R.string.ride_photoline_no_users_nearby);

            } else {
                // The count both picks the plural form and fills its format argument. For example,
                // 3 selects the form for 3 and inserts 3 into it, and that phrase is then placed
                // into the outer string.
                String countUser = resources.getQuantityString(R.plurals.plurals_photoline_string,
                        userCount, userCount);
                String subStr = resources.getString(R.string.ride_photoline_str, countUser);
                mMessage.setText(subStr);
            }
        }
    }
}
