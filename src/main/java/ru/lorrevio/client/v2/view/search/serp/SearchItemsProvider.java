/*
 * Supplies the search results grid with its items: profile rows from a lazily opened
 * search-statistics cursor, interleaved with promo or native-ad slots at positions promoOffset + k
 * * promoInterval, plus at most one trailing loading or end-of-list item. getTotalCount,
 * getItemTypeByPosition and getProfileItem all convert between grid positions and cursor rows
 * through getPromoShift, so they must agree on the same offset and interval. Promo and ad items
 * are built on the first request for a position and cached under that position. invalidateCursor
 * makes the next access reopen the cursor, and release closes the database once a cursor has been
 * opened.
 */
package ru.lorrevio.client.v2.view.search.serp;

import android.database.Cursor;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.database.model.SearchStatistics;
import ru.lorrevio.client.v2.database.repository.RepositoryProvider;
import ru.lorrevio.client.v2.database.repository.specification.search.AllSearchStatisticsSpecification;
import ru.lorrevio.client.v2.database.repository.specification.search.SearchStatisticsWithOffsetSpecification;
import ru.lorrevio.client.v2.domain.search.promo.policy.PromoPolicy;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.view.search.promoblock.PromoBlock;
import ru.lorrevio.client.v2.view.search.serp.item.AdvSearchItem;
import ru.lorrevio.client.v2.view.search.serp.item.ComplexSearchItem;
import ru.lorrevio.client.v2.view.search.serp.item.ProfileSearchItem;
import ru.lorrevio.client.v2.view.search.serp.item.PromoSearchItem;

public class SearchItemsProvider {

    private static final String TAG = "SearchItemsProvider";

    /**
     * Source-retained IntDef, so lint checks that callers of getItemTypeByPosition compare against
     * the constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {ITEM_TYPE_UNKNOWN, ITEM_TYPE_PROFILE, ITEM_TYPE_PROMO, ITEM_TYPE_ADV, ITEM_TYPE_LOADING, ITEM_TYPE_END_LIST})
    public @interface ItemType {}

    public static final int ITEM_TYPE_UNKNOWN = -1;
    public static final int ITEM_TYPE_PROFILE = 0;
    public static final int ITEM_TYPE_PROMO = 1;
    public static final int ITEM_TYPE_ADV = 5;
    public static final int ITEM_TYPE_LOADING = 6;
    public static final int ITEM_TYPE_END_LIST = 7;

    private IAdsSource adsSource;

    /**
     * Layout settings read by the provider: the promo offset and interval place the slots, the two
     * flags choose the trailing item, and startDbOffset sets where the cursor starts; a null
     * Options given to the constructor is replaced by these defaults.
     */
    public static class Options {
        /**
         * With the defaults, slots sit at position 0 and every 58th position after it (0, 58, 116,
         * ...); promoInterval must be nonzero, since the provider both divides by it and takes
         * remainders by it.
         */
        private int promoInterval = 58;
        private int promoLongInterval = 58;
        private int complexInterval = 1000000;

        private int promoOffset = 0;
        private int promoLongOffset = 0;
        private int complexOffset = 1000000;

        private boolean showLoadingItem;
        private boolean showGridEndItem;

        /**
         * Zero reads every stored row; any other value opens the cursor through the offset
         * specification and is added back to each profile's dbPosition.
         */
        private int startDbOffset = 0;

        public int getPromoOffset() {
            return promoOffset;
        }

        public void setPromoOffset(int promoOffset) {
            this.promoOffset = promoOffset;
        }

        public int getPromoInterval() {
            return promoInterval;
        }

        public void setPromoInterval(int promoInterval) {
            this.promoInterval = promoInterval;
        }

        public boolean shouldShowLoadingItem() {
            return showLoadingItem;
        }

        public void setShowLoadingItem(boolean showLoadingItem) {
            this.showLoadingItem = showLoadingItem;
        }

        public boolean shouldShowGridEndItem() {
            return showGridEndItem;
        }

        public void setShowGridEndItem(boolean showGridEndItem) {
            this.showGridEndItem = showGridEndItem;
        }
        public int getPromoLongInterval() {
            return promoLongInterval;
        }

        public void setPromoLongInterval(int promoLongInterval) {
            this.promoLongInterval = promoLongInterval;
        }

        public int getComplexInterval() {
            return complexInterval;
        }

        public void setComplexInterval(int complexInterval) {
            this.complexInterval = complexInterval;
        }

        public int getPromoLongOffset() {
            return promoLongOffset;
        }

        public void setPromoLongOffset(int promoLongOffset) {
            this.promoLongOffset = promoLongOffset;
        }

        public int getComplexOffset() {
            return complexOffset;
        }

        public void setComplexOffset(int complexOffset) {
            this.complexOffset = complexOffset;
        }

        public int getStartDbOffset() {
            return startDbOffset;
        }

        public void setStartDbOffset(int startDbOffset) {
            this.startDbOffset = startDbOffset;
        }
    }

    private Options options;

    private PromoPolicy promoPolicy;

    /**
     * Set from outside through setReachedEnd; it switches the trailing item from loading to
     * end-of-list, and reset sets it back to false.
     */
    private boolean reachedEnd;

    /**
     * Keyed by grid position, so binding a position again returns the same item instead of drawing
     * another block or ad from its source.
     */
    private SparseArray<PromoSearchItem> promoCache = new SparseArray<>();

    private SparseArray<AdvSearchItem> advCache = new SparseArray<>();

    private Cursor cursor;

    /**
     * Records that a cursor was opened at some point, so release asks the repository to close the
     * database only in that case.
     */
    private boolean cursorLoaded;

    SearchItemsProvider(@Nullable Options options) {
        this.options = options;
        if(this.options == null) {
            this.options = new Options();
        }
    }

    public void setAdsSource(IAdsSource adsSource) {
        this.adsSource = adsSource;
    }

    /**
     * Currently loaded items count: cursor + promo items + extra items (progress bar or end-list item)
     * @return int
     */
    int getTotalCount() {
        // Opens the cursor first, so the count reflects the stored rows rather than zero.
        ensureCursor();

        final int cursorCount = getCursorCount();
        // Passing the row count as a position gives the number of slots among those rows. For
        // example, 100 rows with the defaults give 1 + 100/58 = 2 slots (at 0 and 58), so 102
        // positions, or 103 with a loading item. The range is widened while the added slots
        // push the last row onto further slot positions.
        int promoShift = getPromoShift(cursorCount, false);
        // The loop can add slots: with the defaults and 115 rows the first estimate is 2, but
        // position 116 then lies inside the range and is a slot, so promoShift becomes 3 and the
        // next check stops, giving 118 positions.
        while (getPromoShift(cursorCount + promoShift - 1, false) > promoShift) {
            promoShift = getPromoShift(cursorCount + promoShift - 1, false);
        }

        return cursorCount + promoShift + getExtraItemCount();
    }

    /**
     * Total count of the promo items before specified cache item position
     * @param position int cache item position
     * @param addExtraItem boolean should add extra items like progress bar or end-list item or not
     * @return int
     */
    int getPromoShift(int position, boolean addExtraItem) {
        final int extraItems = (addExtraItem ? getExtraItemCount() : 0);
        final int countPromoBeforePosition = countPromosBefore(position, options.getPromoOffset(), options.getPromoInterval());
        return extraItems + countPromoBeforePosition;
    }

    /**
     * Retuns count of the additional items in the returned list
     * which are not data items (progress bar at the end of the grid, etc)
     * @return int
     */
    private int getExtraItemCount() {
        // A trailing item appears only when at least one row exists, so an empty result shows
        // neither; the two branches need opposite reachedEnd values, so at most one item is added.
        // getItemTypeByPosition repeats these conditions, and the two must change together.
        if (hasCursorRows()) {
            if (options.shouldShowLoadingItem() && !isReachedEnd()) {
                return 1;
            } else if (options.shouldShowGridEndItem() && isReachedEnd()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns count of the rows in the profiles cursor
     * @return int
     */
    private int getCursorCount() {
        return null != cursor ? cursor.getCount() : 0;
    }

    /**
     * Is data provider reach end of the data or it need to load another chunk
     * @return boolean
     */
    boolean isReachedEnd() {
        return reachedEnd;
    }

    /**
     * Recomputes getTotalCount on each call, including the cursor check and the slot loop.
     */
    private boolean isLastPosition(int position) {
        return position == getTotalCount() - 1;
    }

    private boolean hasCursorRows() {
        return getCursorCount() > 0;
    }

    @ItemType
    public int getItemTypeByPosition(int i) {
        // The last position becomes the trailing item only under the same conditions
        // getExtraItemCount counts it; otherwise it falls through to the slot and profile tests.
        if (isLastPosition(i) && hasCursorRows()) {
            if (options.shouldShowLoadingItem() && !isReachedEnd()) {
                return ITEM_TYPE_LOADING;
            } else if (options.shouldShowGridEndItem() && isReachedEnd()) {
                return ITEM_TYPE_END_LIST;
            }
        }

        // A position is a slot when its distance from promoOffset is a whole number of intervals;
        // an interval of 0 makes this remainder throw ArithmeticException.
        final boolean isPromoWithLongInterval = (i - options.getPromoOffset()) % options.getPromoInterval() == 0;

        if ((i != options.getPromoOffset() && !isPromoWithLongInterval)) {
            return ITEM_TYPE_PROFILE;
        } else {
            // If the promo block index is divisible by 2 and ads source exists and contains
            // at least one ad
            if ((((i - options.getPromoOffset()) / options.getPromoInterval()) % 2) == 0 && isAdsLoaded()) {
                return ITEM_TYPE_ADV;
            } else {
                return ITEM_TYPE_PROMO;
            }
        }
    }

    /**
     * Number of promo items before specified position
     *
     * @param i         cache position
     * @param offset    offset before first promo item appears
     * @param interval  interval between promo blocks
     * @return  count of promo items before cache position
     */
    private int countPromosBefore(final double i, final int offset, final int interval) {
        // Counts slot positions at or below i, not strictly before it: with offset 0 and interval
        // 58, i = 57 gives 1 + 0 = 1, i = 58 gives 1 + 1 = 2 and i = 100 gives 2. The cast applies
        // to i - offset before the integer division, which truncates toward zero, so when offset
        // is below interval, positions from 0 up to the offset count no slots.
        return ( ((i >= offset) ? 1 : 0) - ((offset >= interval) ? 1 : 0)) + ((int) (i - offset) / interval);
    }

    void setPromoPolicy(PromoPolicy promoPolicy) {
        this.promoPolicy = promoPolicy;
    }

    @Nullable
    public PromoSearchItem getPromoItem(int i) {
        // Checked before the cache, so clearing the policy makes every promo position return null.
        if (null == promoPolicy) {
            LogHelper.v(TAG, "Empty promo policy.");
            return null;
        }

        if (null != promoCache.get(i)) {
            LogHelper.v(TAG, "Promo block from cache position: " + i);
            return promoCache.get(i);
        }

        // Each uncached position takes the policy's next block, so the order in which positions
        // are first requested decides which block lands where; after reset, positions draw new
        // blocks.
        final PromoBlock block = promoPolicy.nextBlock();

        final PromoSearchItem item = new PromoSearchItem.Builder<>(block.getType())
                .setImageResId(block.getImageResource())
                .setTextResId(block.getTextResource())
                .setTitleRes(block.getTitleResource())
                .build();

        promoCache.put(i,item);

        LogHelper.v(TAG, "Instantiate promo block position: " + i);

        return item;
    }

    @Nullable
    public AdvSearchItem getAdvItem(int position) {
        AdvSearchItem advItem = advCache.get(position, null);

        if (null != advItem) { return advItem; }

        if(null != adsSource) {
            // Only a NATIVE ad becomes an item; a null ad or an ad of another type yields null and
            // nothing is cached, so the next request for this position draws again.
            final IAd ad = adsSource.getNextAd();

            final NativeAd nativeAd = ((null != ad) && (ad.getType() == AdType.NATIVE))
                    ? ((NativeAd) ad) : null;

            if(nativeAd != null) {
                advItem = new AdvSearchItem(nativeAd);
                advCache.put(position, advItem);
                return advItem;
            }
        }

        return null;
    }

    private boolean isAdsLoaded() {
        return (null != adsSource) && adsSource.hasLoadedAds();
    }

    @Nullable
    public ProfileSearchItem getProfileItem(int position) {
        // Subtracts the slots at or before this position to find the cursor row: with the
        // defaults, position 60 has 2 slots (0 and 58) at or before it, so it reads row 58.
        final int cursorPosition = position - getPromoShift(position, false);

        LogHelper.d(TAG, "Profile from Cursor by position: " + cursorPosition);

        ensureCursor();

        // moveToPosition returns false for a row outside the cursor, and the method then returns
        // null.
        if (null != cursor && cursor.moveToPosition(cursorPosition)) {
            final SearchStatistics statistics = new SearchStatistics(cursor);
            // dbPosition adds startDbOffset back to the cursor row, matching the offset
            // ensureCursor opened the cursor with.
            return new ProfileSearchItem.Builder<>()
                    .setAnketaId(statistics.getAnketaId())
                    .setUserName(statistics.getUserName())
                    .setUserAge(statistics.getUserAge())
                    .setUserGender(statistics.getUserGender())
                    .setUserAvatarUrl(statistics.getUserAvatarUrl())
                    .setUserPhotosCount(statistics.getUserPhotosCount())
                    .setUserIsOnline(statistics.isUserOnline())
                    .setUserIsVip(statistics.isUserVip())
                    .setNewYearFrameEnabled(statistics.isNewYearFrameEnabled())
                    .setPlaceCode(statistics.getPlaceCode())
                    .setDbPosition(cursorPosition + options.getStartDbOffset())
                    .setDistanceText(statistics.getDistanceText())
                    .setIsReal(statistics.isReal())
                    .setIsInFavorite(statistics.isInFavorite())
                    .build();
        }

        return null;
    }

    private void ensureCursor() {
        if(null == cursor) {
            LogHelper.v(TAG, "Received cursor");
            // Opened once and then reused until invalidateCursor; a zero startDbOffset selects
            // every row, and any other value selects the offset specification.
            cursor = RepositoryProvider.getSearchStatisticsRepository()
                    .getCursor(options.getStartDbOffset() == 0
                            ? new AllSearchStatisticsSpecification()
                            : new SearchStatisticsWithOffsetSpecification(options.getStartDbOffset()));
            cursorLoaded = true;
        }
    }

    void invalidateCursor() {
        LogHelper.v(TAG, "Invalidated cursor");
        if(cursor != null) {
            cursor.close();
        }
        // Nulling after close makes the next count or profile lookup open a new cursor over the
        // current rows.
        cursor = null;
    }

    @Nullable
    public ComplexSearchItem getComplexItem() {
        return new ComplexSearchItem();
    }

    void release() {
        // Drops the policy and the promo cache, closes the cursor, then closes the database only
        // if this provider opened a cursor; clearing cursorLoaded makes a second release skip
        // closeDatabase.
        promoPolicy = null;
        reset();
        invalidateCursor();
        if(cursorLoaded) {
            RepositoryProvider.getSearchStatisticsRepository().closeDatabase();
        }
        cursorLoaded = false;
    }

    public void reset() {
        LogHelper.v(TAG, "Reset cache. Cached promo items: " + promoCache.size());

        // Clears cached promo items, so positions draw new blocks, and reachedEnd, so the loading
        // item can show again; the cursor stays open.
        promoCache.clear();
        reachedEnd = false;
    }

    void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    public boolean isShowingInProfile() {
        return options.getStartDbOffset() > 0;
    }
}
