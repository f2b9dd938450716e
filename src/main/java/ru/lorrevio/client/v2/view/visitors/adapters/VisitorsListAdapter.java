/*
 * Lists profile visitors (hits) mixed with promo items, keeping both in a PromoItemsProvider that
 * decides which positions are promos. addHitLists wraps the incoming hits, skips identifiers it
 * has already added, then adds the rest and re-sorts the provider with the newest hit first.
 * getItemViewType returns the ad renderer's type for promo positions. For other rows it picks a
 * visitor type from the hit type, whether the user is invisible and whether the current account
 * has VIP. onCreateViewHolder maps each type to a holder over the same row layout, and
 * onBindViewHolder sends promos to the ad renderer and everything else to the holder's bind. When
 * mIsLoadingMore is set, a loading row is appended.
 */
package ru.lorrevio.client.v2.view.visitors.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IHitListItem;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.util.DateUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.ad.VisitorsListAdRenderer;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;
import ru.lorrevio.client.v2.view.support.content.PlaceCodeIcon;
import ru.lorrevio.client.v2.view.support.view.Drawables;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.adapters.holders.BaseVisitorViewHolder;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.VisitorWrapper;

public class VisitorsListAdapter extends BaseRecycleAdapter<VisitorWrapper, BaseGenericViewHolder> {

    private static final String logTag = VisitorsListAdapter.class.getSimpleName();

    private final VisitorsListAdRenderer adRenderer;
    private final IPromoClickListener promoClickListener;
    private final IAccountGateway accountGateway;

    private OnHitItemClickedListener hitItemClickListener;
    /**
     * Identifiers of hits already handed to the provider, used to skip duplicates across
     * successive pages. Only a call with isClearList resets it.
     */
    private Set<String> addedHitIds = new TreeSet<>();
    private PromoItemsProvider<VisitorWrapper> promoItemsProvider;

    public VisitorsListAdapter(@NonNull Context context, PromoItemsProvider.PromoItemsFactory promoItemsFactory, VisitorsListAdRenderer adRenderer, IPromoClickListener promoClickListener, IAccountGateway accountGateway) {
        super(context, new LinkedList<VisitorWrapper>());
        this.accountGateway = accountGateway;
        this.promoItemsProvider = new PromoItemsProvider<>(promoItemsFactory);

        this.adRenderer = adRenderer;
        this.promoClickListener = promoClickListener;
    }

    public void setPromoInjectionStrategy(PromoItemsProvider.PromoInjectionStrategy promoInjectionStrategy) {
        LogHelper.v(logTag, "set promo injection strategy: " + promoInjectionStrategy.getClass().getSimpleName());
        promoItemsProvider.setPromoInjectionStrategy(promoInjectionStrategy);
        notifyDataSetChanged();
    }

    /**
     * Keyed by getHitIdentifyInfo, so if one batch holds two hits with the same key, the later one
     * overwrites the earlier. A HashMap loses the input order, and the sort in addHitLists
     * restores it.
     */
    private Map<String, VisitorWrapper> toWrapperMap(List<IHitListItem> items) {
        Map<String, VisitorWrapper> result = new HashMap<>();
        for (IHitListItem item : items) {
            VisitorWrapper wrapper = new VisitorWrapper(item);
            result.put(wrapper.getHitIdentifyInfo(), wrapper);
        }
        return result;
    }

    /**
     * Example: after a first call with hits a and b, a second call with b and c and isClearList
     * false adds only c. With isClearList true the provider and the id set are emptied first, so
     * all of b and c are added.
     */
    public void addHitLists(List<IHitListItem> items, boolean isClearList) {
        if (isClearList) {
            promoItemsProvider.clear();
            addedHitIds.clear();
        }

        Map<String, VisitorWrapper> wrappedItemsMap = toWrapperMap(items);
        List<VisitorWrapper> wrappedItems = new ArrayList<>();

        for (String id : wrappedItemsMap.keySet()) {
            if (!addedHitIds.contains(id)) {
                addedHitIds.add(id);
                wrappedItems.add(wrappedItemsMap.get(id));
            }
        }

        promoItemsProvider.add(wrappedItems);
        // The whole provider is re-sorted after each batch, so rows from older pages can move if a
        // new batch holds later timestamps.
        promoItemsProvider.sortItems(new HitListsComparator());
        notifyDataSetChanged();
    }

    @Override
    public BaseGenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad view types are checked before the switch, so their values never reach the visitor
        // cases.
        if (adRenderer.isAdViewType(viewType)) {
            return adRenderer.getPromoViewHolder(mInflater, parent, viewType, promoClickListener);
        } else {
            switch (viewType) {
                default:
                    return super.onCreateViewHolder(parent, viewType);
                case ITEM_TYPE_NORMAL:
                // ITEM_TYPE_NORMAL and type 3 share the plain holder. Type 3 is a like or featured
                // like shown openly to a VIP.
                case 3: {
                    View v = mInflater.inflate(R.layout.rv_item_visitor_constraint, parent, false);
                    // The listener is captured at holder creation, so it must be set before rows
                    // are created for clicks to reach it.
                    return new CommonVisitorViewHolder(v, hitItemClickListener);
                }
                case 2: {
                    View v = mInflater.inflate(R.layout.rv_item_visitor_constraint, parent, false);
                    return new HiddenLikeViewHolder(v, hitItemClickListener);
                }
                case 4: {
                    View v = mInflater.inflate(R.layout.rv_item_visitor_constraint, parent, false);
                    return new FeaturedLikeViewHolder(v, hitItemClickListener);
                }
                case 5: {
                    View v = mInflater.inflate(R.layout.rv_item_visitor_constraint, parent, false);
                    // The VIP flag is read once when the holder is created. A recycled incognito
                    // holder keeps that value even if the account's VIP state changes later.
                    return new IncognitoViewHolder(v, hitItemClickListener, accountGateway.hasVip());
                }
                case 6: {
                    View v = mInflater.inflate(R.layout.rv_item_visitor_constraint, parent, false);
                    return new HiddenFavoriteViewHolder(v, hitItemClickListener);
                }
            }
        }
    }

    public void setOnHitItemClickedListener(OnHitItemClickedListener hitItemClickListener) {
        this.hitItemClickListener = hitItemClickListener;
    }

    /**
     * Unchecks every visitor in the provider and then checks the given one, so at most one wrapper
     * from the provider stays checked. notifyDataSetChanged rebinds all rows to show the change.
     */
    public void selectVisitor(VisitorWrapper visitorWrapper) {
        promoItemsProvider.each(new PromoItemsProvider.ItemIterator<VisitorWrapper>() {
            @Override
            public void update(int index, VisitorWrapper item) {
                uncheckVisitor(index, item);
            }

            private void uncheckVisitor(int index, VisitorWrapper item) {
                item.setChecked(false);
            }
        });
        visitorWrapper.setChecked(true);
        notifyDataSetChanged();
    }

    @Override
    protected BaseGenericViewHolder createLoadingViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.list_item_progressbar, parent, false);
        return new LoadingViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        LogHelper.v(logTag, "GetViewType: position = " + position);
        // Promo positions are resolved first and never reach the visitor logic below.
        if (promoItemsProvider.isPromoPosition(position)) {
            return adRenderer.getViewType(promoItemsProvider.getPromoForPosition(position));
        }

        int loadingViewType = super.getItemViewType(position);
        // Any other base type is returned as is. onBindViewHolder binds ITEM_TYPE_LOADING with a
        // null item.
        if (loadingViewType != ITEM_TYPE_NORMAL) {
            return loadingViewType;
        }
        VisitorWrapper item = promoItemsProvider.getItemForPosition(position);
        // The raw hit type is mapped to the mediator's HitType, and the switch below branches on
        // that.
        VisitorsFragmentMediator.HitType hitType = VisitorsFragmentMediator.HitType.getType(item.getHitType());

        // LIKE: an invisible user or a non-VIP viewer gets 2 (hidden like), otherwise 3.
        // FEATURE_LIKE: non-VIP gets 4, VIP gets 3. FAVORITE from a visible user to a non-VIP gets
        // 6. Everything else falls through to 5 (invisible user) or ITEM_TYPE_NORMAL.
        switch (hitType) {
            case LIKE:
                if (item.getHitItem().getUser().isInvisible()) {
                    return 2;
                } else if (accountGateway.hasVip()) {
                    return 3;
                } else {
                    return 2;
                }
            case FEATURE_LIKE:
                if (!accountGateway.hasVip()) {
                    return 4;
                } else {
                    return 3;
                }
            case FAVORITE:
                if (!item.getHitItem().getUser().isInvisible() && !accountGateway.hasVip()) {
                    return 6;
                }
                break;
            default:
                break;
        }
        // Reached by FAVORITE hits from an invisible user or seen by a VIP, and by hit types the
        // switch does not handle. An invisible user gives 5 and anyone else gives
        // ITEM_TYPE_NORMAL.
        if (item.getHitItem().getUser().isInvisible()) {
            return 5;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // The provider's count plus one row for the loading indicator while more items are being
        // fetched.
        return promoItemsProvider.getCount() + (mIsLoadingMore ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(BaseGenericViewHolder holder, int position) {
        LogHelper.v(logTag, "Position: " + position + ", total = " + promoItemsProvider.getCount() + ", load = " + mIsLoadingMore);

        // With an empty provider nothing is bound, the loading row included.
        if (promoItemsProvider.isEmpty()) {
            return;
        }

        if (promoItemsProvider.isPromoPosition(position)) {
            adRenderer.bindPromo(holder, promoItemsProvider.getPromoForPosition(position));
            return;
        }
        // The view type is worked out again, so a loading row is bound with null instead of
        // looking up an item past the end of the provider.
        holder.bind(position, getItemViewType(position) == ITEM_TYPE_LOADING ? null : promoItemsProvider.getItemForPosition(position));
    }

    static abstract class VisitorViewHolder extends BaseVisitorViewHolder {

        /**
         * The pattern "E" formats the short weekday name in the default locale. Each holder has
         * its own formatter.
         */
        private final SimpleDateFormat dayFormat = new SimpleDateFormat("E");
        private final OnHitItemClickedListener clickListener;
        protected UniversalIconItem avatar;
        protected TextView nameView;
        protected TextView ageView;
        protected TextView messageView;
        private TextView dateView;
        private TextView timeView;
        protected View onlineIndicator;

        public VisitorViewHolder(View view, OnHitItemClickedListener listener) {
            super(view);
            this.clickListener = listener;
            avatar = (UniversalIconItem) view.findViewById(R.id.photo);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            ageView = (TextView) view.findViewById(R.id.tv_age);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            onlineIndicator = view.findViewById(R.id.online_indicator);
            // The background uses a transparent base colour plus the theme's refSelectorColor,
            // which gives rows visible touch feedback.
            final int refSelectorColor = MambaUiUtils.getAttributeColor(itemView.getContext(), R.attr.refSelectorColor);
            ViewCompat.setBackground(itemView,
                    Drawables.getSelectableDrawableFor(
                            ContextCompat.getColor(itemView.getContext(), R.color.transparent),
                            refSelectorColor,
                            refSelectorColor
                    )
            );
        }

        @Override
        public void bind(int position, @Nullable final VisitorWrapper item) {
            // A null item comes from the loading row, and nothing is bound for it.
            if (null == item) {
                return;
            }
            // Records the position on the wrapper each time it is bound, so the value follows
            // whichever row was bound last.
            item.setTempPositionInAdapter(position);
            IHitListItem hitItem = item.getHitItem();
            bindDate(item.getHitItem());
            final IProfile user = hitItem.getUser();
            // The click listener is replaced on every bind so that it points at the current item.
            // Clicks are ignored when no listener was supplied.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onProfileClick(user.getUserId(), item);
                    }
                }
            });
            bindContent(item);
        }

        protected abstract void bindContent(@NonNull VisitorWrapper item);

        public void bindDate(IHitListItem hitItem) {
            // Timestamps are in seconds: the current time is divided by 1000 here and the hit time
            // multiplied by 1000 for Date. Example: a difference of 3 days shows the weekday name,
            // while 0, 1, or 7 and more shows the verbose short date.
            final int daysFromNow = DateUtils.getTimestampDaysDifference(hitItem.getLastHitTimestamp(), System.currentTimeMillis() / 1000L);
            final long hitTimeMillis = hitItem.getLastHitTimestamp() * 1000L;

            final String date = 1 < daysFromNow && daysFromNow < 7
                    ? dayFormat.format(new Date(hitTimeMillis))
                    : hitItem.getHitListLastHitDateTime().getDateVerbousShort();
            dateView.setText(date);
            timeView.setText(hitItem.getHitListLastHitDateTime().getTime());
        }

    }

    static class CommonVisitorViewHolder extends VisitorViewHolder {
        public CommonVisitorViewHolder(View view, OnHitItemClickedListener clickListener) {
            super(view, clickListener);
        }

        @Override
        protected void bindContent(@NonNull VisitorWrapper item) {
            IHitListItem hitItem = item.getHitItem();
            IProfile user = hitItem.getUser();
            nameView.setText(user.getName());
            int userAge = user.getAge();
            // An age of 0 or less leaves the field empty. An age of 25 shows ", 25" after the
            // name.
            if (userAge > 0) {
                ageView.setText(", " + userAge);
            } else {
                ageView.setText("");
            }
            onlineIndicator.setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);
            messageView.setText(hitItem.getText().getCameFrom());
            bindIcon(item);
        }

        /**
         * Shared by FeaturedLikeViewHolder and HiddenFavoriteViewHolder, which hide the text but
         * keep the real avatar and the hit-type badge.
         */
        protected void bindIcon(VisitorWrapper item) {
            IHitListItem hitItem = item.getHitItem();
            avatar.decorateUserIconWithGender(hitItem.getUser());
            avatar.setBadge(PlaceCodeIcon.getPlaceCodeIcon(hitItem.getHitType(), true));
        }
    }

    /**
     * Hides who liked: fixed title and message, and the user's square photo under a like shade
     * with a stub icon set.
     */
    static class HiddenLikeViewHolder extends VisitorViewHolder {
        public HiddenLikeViewHolder(View view, OnHitItemClickedListener clickListener) {
            super(view, clickListener);
        }

        @Override
        protected void bindContent(@NonNull VisitorWrapper item) {
            IProfile user = item.getHitItem().getUser();
            nameView.setText(R.string.statistics_photolike);
            messageView.setText(R.string.visitors_like_message_normal);
            avatar.setStubIcon(R.attr.refLikePhotoStub);
            avatar.setPhoto(user.getSquarePhotoUrl());
            avatar.setOverlay(R.drawable.universal_like_shade);
            avatar.setBadge(-1);
        }
    }

    static class FeaturedLikeViewHolder extends CommonVisitorViewHolder {
        public FeaturedLikeViewHolder(View view, OnHitItemClickedListener clickListener) {
            super(view, clickListener);
        }

        /**
         * Hides name, age and online state, but bindIcon still shows the user's avatar and badge.
         */
        @Override
        protected void bindContent(@NonNull VisitorWrapper item) {
            nameView.setText(R.string.statistics_photolike);
            messageView.setText(R.string.visitors_like_message_normal);
            ageView.setText("");
            onlineIndicator.setVisibility(View.GONE);
            bindIcon(item);
        }
    }

    static class HiddenFavoriteViewHolder extends CommonVisitorViewHolder {
        public HiddenFavoriteViewHolder(View view, OnHitItemClickedListener clickListener) {
            super(view, clickListener);
        }

        @Override
        protected void bindContent(@NonNull VisitorWrapper item) {
            nameView.setText(R.string.visitors_favorites_title_hidden);
            // getTextSize returns pixels, hence COMPLEX_UNIT_PX. RecyclerView reuses holders only
            // within one view type, so this restyled name never carries over to a row that shows a
            // real name.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageView.getTextSize());
            nameView.setTextColor(messageView.getCurrentTextColor());
            messageView.setText(R.string.visitors_favorites_message_hidden);
            ageView.setText("");
            onlineIndicator.setVisibility(View.GONE);
            bindIcon(item);
        }
    }

    static class IncognitoViewHolder extends VisitorViewHolder {

        private boolean vip;

        IncognitoViewHolder(View view, OnHitItemClickedListener clickListener, boolean vip) {
            super(view, clickListener);
            this.vip = vip;
        }

        @Override
        protected void bindContent(@NonNull VisitorWrapper item) {
            avatar.setIcon(R.drawable.universal_avatar_incognito);
            nameView.setText(R.string.invisible);
            ageView.setText("");
            onlineIndicator.setVisibility(View.GONE);
            // A VIP viewer is pointed to incognito settings, and others get the VIP suggestion
            // text.
            messageView.setText(vip
                    ? R.string.incognito_vip_settings
                    : R.string.incognito_vip_suggestion);
            avatar.setBadge(-1);
        }
    }

    static class LoadingViewHolder extends BaseVisitorViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            // Relies on layout params being set, which inflating with a parent and attachToRoot
            // false provides. The height is forced to wrap the progress bar.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(lp);
        }

        @Override
        public void bind(int position, @Nullable VisitorWrapper item) {

        }
    }

    /**
     * Orders wrappers by last hit timestamp, newest first. Example: timestamps 200 and 100 compare
     * as -1, so the 200 hit comes first, and equal timestamps give 0.
     */
    class HitListsComparator implements Comparator {

        private HitListsComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            return compareLastHit((VisitorWrapper) first, (VisitorWrapper) second);
        }

        public int compareLastHit(VisitorWrapper o1, VisitorWrapper o2) {
            return o1.getHitItem().getLastHitTimestamp() > o2.getHitItem().getLastHitTimestamp() ? -1 : (o1.getHitItem().getLastHitTimestamp() < o2.getHitItem().getLastHitTimestamp() ? 1 : 0);
        }
    }

    public interface OnHitItemClickedListener {
        /**
         * Receives the visitor's user id along with the wrapper that was clicked.
         */
        void onProfileClick(int userId, VisitorWrapper visitor);
    }

}
