/*
 * Shows a list of visitor hits followed by one trailing "more" cell. Each position gets a hit row,
 * a loading placeholder for an entry with no hit, or the "more" cell. The item count is the hit
 * count plus one, and type lookup, holder creation and binding all rely on this layout: the last
 * position is the "more" cell, and every earlier position maps to the same index in mItems. New
 * data goes through swapItems, which diffs by a key built from each hit and then adds or removes
 * the extra cell.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IHitListItem;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.HitListItemWrapper;
import ru.lorrevio.client.v2.view.support.content.PlaceCodeIcon;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragmentMediator;

public class VivacityVisitorsAdapter extends BaseRecycleAdapter<HitListItemWrapper, VivacityVisitorsAdapter.BaseHitListViewHolder> {

    /**
     * Read once, in the constructor, from the account gateway; a later change in VIP status only
     * shows in a newly built adapter.
     */
    private boolean hasVip = false;
    /**
     * Passed into every bind call, so rows bound before setOnHitClickListener keep the earlier
     * listener, possibly null, until they are rebound.
     */
    private OnHitClickListener hitClickListener;

    /**
     * Callbacks for row taps: allVisitorsOpened comes from the "more" cell, and hitOpened comes
     * from a hit row with the tapped hit.
     */
    public interface OnHitClickListener {
        void allVisitorsOpened();
        void hitOpened(IHitListItem hitListItem);
    }

    public interface PromoClickListener {
        void promoClick(int id);
    }

    /**
     * Compares the current and incoming hit lists for swapItems; it sees only the hits, never the
     * trailing "more" cell.
     */
    public class ItemDiffCallback extends DiffUtil.Callback {
        private final List<HitListItemWrapper> oldList;
        private final List<HitListItemWrapper> newList;

        ItemDiffCallback(List<HitListItemWrapper> oldList, List<HitListItemWrapper> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            HitListItemWrapper hitListItemFirst = oldList.get(oldItemPosition);
            HitListItemWrapper hitListItemSecond = newList.get(newItemPosition);

            String idFirst = getItemKey(hitListItemFirst);
            String idSecond = getItemKey(hitListItemSecond);
            // Entries match only on equal keys, so a hit whose timestamp changes counts as one
            // removal plus one insertion, not a move.
            return idFirst.equals(idSecond);
        }

        /**
         * Joins timestamp, user id and hit type with commas; for example, timestamp 1500, user 42
         * and type 3 give "1500,42,3". Entries with no wrapper or no hit all get the same fixed
         * key, so placeholders match each other.
         */
        String getItemKey(HitListItemWrapper hitListItem) {
            if (hitListItem == null || hitListItem.getHitListItem() == null) {
                return "";
            } else {
                IHitListItem hitListItemV = hitListItem.getHitListItem();
                return hitListItemV.getLastHitTimestamp() + "," + hitListItemV.getUser().getUserId() + ","
                        + hitListItemV.getHitType();
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Always false, so every matched pair is reported as changed and its row is rebound
            // after a swap.
            return false;
        }
    }

    public VivacityVisitorsAdapter(@NonNull Context context, List<HitListItemWrapper> items) {
        super(context, items);
        hasVip = Injector.getAppComponent().getAccountGateway().hasVip();
    }

    @Override
    public BaseHitListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View types follow getItemViewType: ITEM_TYPE_NORMAL is a hit, 2 the trailing "more"
        // cell, 3 a loading placeholder.
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vivacity_rv_item_visitor, parent, false);
                return new HitListViewHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vivacity_rv_item_visitor_more, parent, false);
                return new HitListMoreViewHolder(itemView);
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vivacity_rv_item_visitor_loading, parent, false);
                return new HitListLoadingViewHolder(itemView);
            // Unknown view types are handed to the base adapter.
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected BaseHitListViewHolder createLoadingViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHitListViewHolder holder, int position) {
        // With no hits there is no "more" cell either, so there is nothing to bind.
        if (mItems.isEmpty()) {
            return;
        }
        // Position mItems.size() is the "more" cell, which has no backing item and receives null;
        // with 3 hits, that is position 3.
        if (position == mItems.size()) {
            holder.bind(position, null, hitClickListener);
        } else {
            holder.bind(position, mItems.get(position), hitClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the "more" cell: 3 hits give a count of 4, so position 3
        // returns 2.
        if (position == getItemCount() - 1) {
            return 2;
        } else {
            // Wrappers that carry no hit are drawn as loading placeholders.
            if (mItems.get(position).getHitListItem() == null) {
                return 3;
            }
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing at all, not even the "more" cell; otherwise one extra
        // slot is added for it.
        if (mItems == null || mItems.isEmpty()) return 0;
        return mItems.size() + 1;
    }

    /**
     * Affects only rows bound after this call, since each holder captures the listener it was
     * given in bind.
     */
    public void setOnHitClickListener(OnHitClickListener hitClickListener) {
        this.hitClickListener = hitClickListener;
    }

    public void swapItems(List<HitListItemWrapper> newHits) {
        // Must run before mItems is cleared, because the callback reads mItems directly rather
        // than a copy, and calculateDiff does its comparing here.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(mItems, newHits));
        // Recorded before the replacement so that the empty/non-empty transition can be handled
        // after dispatch.
        final boolean wasEmpty = mItems.isEmpty();

        mItems.clear();
        mItems.addAll(newHits);

        // Dispatched after the contents change, so the adapter already reports the new count when
        // updates arrive. The diff covers the hits only, so the "more" cell after them is inserted
        // or removed here when the list stops or starts being empty.
        result.dispatchUpdatesTo(this);
        if (wasEmpty && !mItems.isEmpty()) {
            // The "more" cell sits right after the last hit, at index mItems.size(); 5 new hits
            // insert it at position 5.
            notifyItemInserted(mItems.size());
        } else if (!wasEmpty && mItems.isEmpty()) {
            // Once the diff has removed every hit, the "more" cell is the only slot left, at
            // position 0.
            notifyItemRemoved(0);
        }
    }


    /**
     * BASE VIEW HOLDER
     */
    abstract class BaseHitListViewHolder extends RecyclerView.ViewHolder {
        BaseHitListViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The item is null for the "more" cell, and the listener is null if none has been set.
         */
        abstract void bind(int position, @Nullable HitListItemWrapper item, OnHitClickListener listener);
    }

    /**
     * MORE ITEM VIEW HOLDER
     */
    public class HitListMoreViewHolder extends BaseHitListViewHolder {
        @BindView(R.id.photo)
        ImageView mPhotoItem;

        HitListMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable HitListItemWrapper item, final OnHitClickListener listener) {
            // The image and click handler are set again on every bind, because holders are
            // recycled between positions.
            Glide.with(mContext)
                    .load(R.drawable.universal_three_dots)
                    .into(mPhotoItem);
            mPhotoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap does nothing when no listener was present at bind time.
                    if (listener != null) {
                        listener.allVisitorsOpened();
                    }
                }
            });
        }
    }

    /**
     * LOADING ITEM VIEW HOLDER
     */
    public class HitListLoadingViewHolder extends BaseHitListViewHolder {
        @BindView(R.id.photo)
        UniversalIconItem mPhotoItem;

        HitListLoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable HitListItemWrapper item, final OnHitClickListener listener) {
            mPhotoItem.setIcon(R.drawable.universal_circle_stub);
        }

    }

    /**
     * HIT ITEM VIEW HOLDER
     */
    public class HitListViewHolder extends BaseHitListViewHolder {
        @BindView(R.id.photo)
        UniversalIconItem mPhotoItem;
        @BindView(R.id.tv_name)
        TextView mNameText;

        HitListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable final HitListItemWrapper newItem, final OnHitClickListener listener) {
            // Guards the null passed at the "more" position, which onCreateViewHolder normally
            // serves with a different holder.
            if (newItem == null) {
                return;
            }

            // The string form of the hit type drives the switch, while the numeric form in
            // placeInt selects the badge icon.
            VisitorsFragmentMediator.HitType type = VisitorsFragmentMediator.HitType.getType(newItem.getHitListItem().getHitTypeString());
            final IProfile user = newItem.getHitListItem().getUser();
            final int placeInt = newItem.getHitListItem().getHitType();
            final String name = user.getName();
            // A hit counts as read when it is not new; new hits get a different badge and a
            // different active overlay.
            final boolean isRead = !newItem.getHitListItem().isNewHit();

            // The listener is attached before the incognito branch, so rows of hidden users can
            // still be tapped.
            mPhotoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.hitOpened(newItem.getHitListItem());
                    }
                }
            });

            // Invisible users skip the type switch, so their avatar is never decorated from their
            // profile, and the incognito text replaces their name.
            if (user.isInvisible()) {
                showIncognito();
                setActiveOverlay(isRead);
                return;
            }

            switch (type) {
                // Likes reveal the name and badge only to VIP accounts; other accounts see the
                // like overlay with the name hidden.
                case LIKE:
                    mPhotoItem.setStubIcon(R.attr.refLikePhotoStub);
                    // Uses decorateUserIcon, unlike the other types, which go through
                    // decorateUserIconWithGender in showProfile.
                    mPhotoItem.decorateUserIcon(user);
                    if (hasVip) {
                        showNameAndBadge(placeInt, isRead, name);
                    } else {
                        showLikeOverlay();
                    }
                    break;
                // Feature likes keep the like stub icon but otherwise show the profile like an
                // ordinary hit.
                case FEATURE_LIKE:
                    mPhotoItem.setStubIcon(R.attr.refLikePhotoStub);
                    showProfile(placeInt, isRead, user);
                    break;
                default:
                    showProfile(placeInt, isRead, user);
                    break;
            }
            // Applied on every path, including incognito, so a recycled row never keeps the
            // previous hit's read state.
            setActiveOverlay(isRead);
        }

        /**
         * Each display path sets the overlay, the badge and the name visibility, so values a
         * recycled row got from another path are overwritten.
         */
        private void showIncognito() {
            mPhotoItem.setOverlay(R.drawable.universal_avatar_incognito);
            mPhotoItem.setBadge(-1);
            mNameText.setText(R.string.visitors_incognito);
            mNameText.setVisibility(View.VISIBLE);
        }

        private void showLikeOverlay() {
            mPhotoItem.setOverlay(R.drawable.universal_like_shade);
            mPhotoItem.setBadge(-1);
            mNameText.setVisibility(View.GONE);
        }

        private void showProfile(int placeInt, boolean isRead, IProfile user) {
            mPhotoItem.decorateUserIconWithGender(user);
            showNameAndBadge(placeInt, isRead, user.getName());
        }

        private void showNameAndBadge(int placeInt, boolean isRead, String name) {
            mPhotoItem.setOverlay(-1);
            // The badge icon depends on the hit type code and on whether the hit is new.
            mPhotoItem.setBadge(PlaceCodeIcon.getPlaceCodeIcon(placeInt, !isRead));
            mNameText.setText(name);
            mNameText.setVisibility(View.VISIBLE);
        }

        private void setActiveOverlay(boolean isRead) {
            // Read hits get the visitor overlay colour, while unread hits pass -1.
            if (isRead) {
                mPhotoItem.setActiveOverlay(R.color.universal_overlay_visitor);
            } else {
                mPhotoItem.setActiveOverlay(-1);
            }
        }
    }
}
