/*
 * Binds each gift to a row that shows the giver's circular photo and a bubble view with a title
 * and a description. Rows are inflated through a weakly held context and reuse a ViewHolder kept
 * in the view tag. Author anonymity decides the text, and a hidden author stays masked unless the
 * list belongs to the viewer's own profile. Photo taps emit the row position and row taps pass the
 * Gift itself, both to listeners that the activity sets.
 */
package ru.lorrevio.client.v2.view.support.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gift;
import ru.lorrevio.client.model.api.v5.GiftProfile;
import ru.lorrevio.client.ui.adapter.MambaBaseAdapter;
import ru.lorrevio.client.v2.view.support.view.GiftBubbleView;
import ru.lorrevio.client.v2.view.support.view.IconItem;
import ru.lorrevio.client.v2.view.support.view.PhotoItem;

public class GiftListAdapter extends MambaBaseAdapter<Gift> {

    private static final String logTag = "GiftListAdapter";

    private final boolean isSelfProfile;
    private GiftActivity.OnItemClickListener bubbleClickListener;
    private IconItem.OnClickWithValueEmitListener photoItemClickListener;

    public void setBubbleClickListener(GiftActivity.OnItemClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    private static class ViewHolder {
        PhotoItem photoItem;
        GiftBubbleView bubbleView;
    }

    private WeakReference<Context> contextRef;
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Ничего не делаем
        }
    };

    public GiftListAdapter(Context context, List<Gift> items, boolean isSelfProfile) {
        super(context, items);
        contextRef = new WeakReference<Context>(context);

        this.isSelfProfile = isSelfProfile;
    }

    public void setPhotoItemClickListener(IconItem.OnClickWithValueEmitListener photoItemClickListener) {
        this.photoItemClickListener = photoItemClickListener;
    }

    @Override
    public View generateCustomView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Once the context has been collected, no row can be inflated and the view stays null.
            final Context context = contextRef.get();
            if (context != null) {
                final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.profile_gift_list_item, parent, false);
            }
            if (view != null) {
                holder = new ViewHolder();
                    /*Views initialization*/
                holder.photoItem = (PhotoItem) view.findViewById(R.id.photo);
                holder.bubbleView = (GiftBubbleView) view.findViewById(R.id.gift);
                view.setTag(holder);

            } else {
                holder = null;
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // When no view could be created, it is returned as it is, without binding.
        if (holder == null) {
            return view;
        }

        final Gift gift = mItems.get(position);

        // Init
        holder.bubbleView.setGift(gift);

        // The thumbnail always comes from gift.user, so every gift needs a user even when its
        // author is hidden.
        String thumbUrl = gift.user.getSquarePhotoUrl();

        holder.photoItem.setPhotoIntoCircle(thumbUrl);
        holder.photoItem.setOnClickListener(emptyClickListener);
        holder.photoItem.setOnClickWithValueEmitListener(photoItemClickListener);
        // This position is what the photo listener emits, and the mediator uses it as an index
        // into its gift list.
        holder.photoItem.setValue(position);

        // A hidden author gets no title, and the description tells the viewer's own gifts apart
        // from anonymous gifts by others.
        if (gift.isAuthorHidden && !isSelfProfile) {
            holder.bubbleView.getTitle().setVisibility(View.GONE);
            if (gift.isItMyGift) {
                holder.bubbleView.getDescription().setText(R.string.only_recipient_will_see);
            } else {
                holder.bubbleView.getDescription().setText(R.string.user_wished_to_remain_anonymous);
            }
        } else {
            holder.bubbleView.getDescription().setText(formatNameAndAge(gift.user));
            holder.bubbleView.getTitle().setText(gift.comment);
            // The title is hidden when the comment is null or empty.
            holder.bubbleView.getTitle().setVisibility(TextUtils.isEmpty(gift.comment) ? View.GONE : View.VISIBLE);
        }
        holder.bubbleView.showKnowMoreButton(gift.isElection());

        // The listener is rebuilt on every bind so that a recycled view reports the gift bound
        // now, and bubbleClickListener must be set before any row is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubbleClickListener.onClick(gift);
            }
        });

        return view;
    }

    /**
     * A name with age 25 gives "Name, 25", while an age of 0 or less gives just "Name".
     */
    private String formatNameAndAge(@NonNull GiftProfile gift) {
        final StringBuilder stringBuilder = new StringBuilder(gift.getName());
        if (gift.getAge() > 0) {
            stringBuilder.append(", ");
            stringBuilder.append(gift.getAge());
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable list items, so taps are handled only by the listeners set on the
        // row views.
        return false;
    }


}
