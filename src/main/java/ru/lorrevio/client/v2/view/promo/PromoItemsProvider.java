/*
 * Merges a list of ordinary items with ads pinned to absolute positions into one combined list.
 * Each index maps either to an ad in the sparse array or to an item, shifted back by the number of
 * ads at or before that index. After add, updateList or setPromoInjectionStrategy, injectPromos
 * asks the strategy for ads one by one, passing the last placed position and the current combined
 * count. Ads are placed only once both a factory and a strategy are set. lastPromoPosition is
 * shared by injection, by the trimming in updateList and by remove.
 */
package ru.lorrevio.client.v2.view.promo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

public class PromoItemsProvider<ItemType> {

    private static final String logTag = "PromoItemsProvider";

    public interface PromoItemsFactory {

        IPromoAd createItem(PromoType promoType);

        IAd createSocialAd();
    }

    public interface PromoInjectionStrategy {

        PromoInfo getNextPromo(int lastPromoPosition, int count, PromoItemsFactory factory);
    }

    /**
     * Количество элементов в списке
     */
    public int getCount() {

        // Combined length: every item plus every placed ad.
        return items.size() + promos.size();
    }

    /**
     * Items in display order, without ads.
     */
    private List<ItemType> items = new LinkedList<>();
    /**
     * Ads keyed by their absolute index in the combined list; SparseArray keeps keys in ascending
     * order, which countPromosBefore and updateList rely on.
     */
    private SparseArray<IAd> promos = new SparseArray<>();

    private PromoInjectionStrategy injectionStrategy;
    private PromoItemsFactory promoItemsFactory;

    /**
     * -1 means no ad placed yet; the strategy receives it as the starting point for the next ad.
     */
    private int lastPromoPosition = -1;

    public PromoItemsProvider(@Nullable PromoItemsFactory promoItemsFactory) {

        LogHelper.d(logTag, "Set promo items factory: " + promoItemsFactory);

        this.promoItemsFactory = promoItemsFactory;
    }

    public void setPromoInjectionStrategy(@Nullable PromoInjectionStrategy strategy) {

        if (strategy == null) {
            LogHelper.d(logTag, "Set promo items strategy NULL");
        } else {
            LogHelper.d(logTag, "Set promo items strategy: " + strategy.getClass().getSimpleName());
        }

        this.injectionStrategy = strategy;

        // Injects right away, so items added before the strategy was set also get ads.
        injectPromos();
    }

    public void clear() {

        LogHelper.v(logTag, "clear data");

        // Reset to -1 so the strategy starts placing ads from the beginning again.
        lastPromoPosition = -1;

        promos.clear();
        items.clear();
    }

    public void add(@NonNull Collection<ItemType> items) {

        LogHelper.v(logTag, "Add new items, count: " + items.size());

        this.items.addAll(items);

        injectPromos();
    }

    /**
     * Замещает имеющиейся данные новыми.
     */
    public void updateList(@NonNull Collection<ItemType> items) {

        // An empty update drops ads as well as items.
        if (items.size() == 0) {
            clear();
            return;
        }

        this.items.clear();
        this.items.addAll(items);

        //найти макс. промо
        boolean maxFind = true;

        // Repeatedly removes the highest-positioned ad while it lies past the new end. Example: 3
        // items with ads at 2 and 6 give a count of 5; 6 > 4, so it is removed and
        // lastPromoPosition becomes 2. Then the count is 4, and 2 <= 3 stops the loop.
        while (maxFind) {

            //найдем максимальное промо
            int maxPromoPos = -1;
            // Because keys arrive in ascending order, prevPos ends up as the second-highest key,
            // or -1 when there is only one ad.
            int prevPos = -1;
            for (int i = 0; i < promos.size(); i++) {
                int pos = promos.keyAt(i);
                if (pos > maxPromoPos) {
                    prevPos = maxPromoPos;
                    maxPromoPos = pos;
                }
            }

            //если в списке новых данных оно попадатет по позиции, не удаляем его
            if (maxPromoPos >= 0 && getCount() - 1 < maxPromoPos) {
                //удаляем
                promos.remove(maxPromoPos);
                lastPromoPosition = prevPos;
            } else {
                maxFind = false;
            }
        }

        injectPromos();
    }

    private void injectPromos() {

        // Without either collaborator, no ads are added and existing ones stay.
        if (injectionStrategy == null || promoItemsFactory == null) {
            LogHelper.v(logTag, "Can not inject promos: " +
                    ((promoItemsFactory == null) ? "PromoItemsFactory empty" : "") +
                    ((injectionStrategy == null) ? "PromoInjectionStrategy empty" : ""));

            return;
        }

        try {

            PromoInfo promoInfo;
            // The strategy must eventually return null, otherwise this loop does not end; each
            // call sees the count including ads already placed.
            while ((promoInfo = injectionStrategy.getNextPromo(lastPromoPosition, getCount(), promoItemsFactory)) != null) {

                // The position is recorded even when the ad is null, so the strategy moves past it
                // next time.
                lastPromoPosition = promoInfo.getPosition();

                IAd ad = promoInfo.getAd();

                if (ad != null) {
                    LogHelper.v(logTag, "Add promo type :" + ad.getType() + ", position: " + promoInfo.getPosition());
                    // put replaces any ad already at that position.
                    promos.put(promoInfo.getPosition(), ad);

                } else {
                    LogHelper.v(logTag, "null promo, skip.");
                }
            }

            LogHelper.v(logTag, "no promo.");

        } catch (Exception e) {

            LogHelper.e(logTag, e);
        }
    }

    public int getItemsCount() {
        return items.size();
    }

    public boolean isEmpty() {

        return getCount() == 0;
    }

    /**
     * Counts ad keys less than or equal to position, stopping at the first larger key. Example:
     * ads at 2 and 5 give 1 for position 3 and 2 for position 6.
     */
    private int countPromosBefore(int position) {
        int promosBefore = 0;

        for (int i = 0; i < promos.size() && position >= promos.keyAt(i); i++) {
            promosBefore++;
        }

        return promosBefore;
    }

    public ItemType getItemForPosition(int position) {

        //вычеслим сколько объявленй до этой позиции
        int promosBefore = countPromosBefore(position);

        // Example: with ads at 2 and 5, position 6 reads items index 4.
        return items.get(position - promosBefore);
    }

    public IAd getPromoForPosition(int position) {

        return promos.get(position);
    }

    public boolean isPromoPosition(int position) {

        return promos.get(position) != null;
    }

    public interface ItemIterator<T> {

        public void update(int position, T item);
    }

    /**
     * Reports each item with its combined index, stepping over one ad when it occupies the current
     * index. Example: with an ad at 1, item 0 gets 0 and item 1 gets 2.
     */
    public void each(ItemIterator<ItemType> iterator) {

        int position = 0;

        for (ItemType item : this.items) {

            if (promos.get(position) != null) {
                position++;
            }

            iterator.update(position, item);

            position++;
        }
    }

    /**
     * Вставка
     */
    public void insertItem(int position, @NonNull ItemType item) {

        LogHelper.v(logTag, "Insert item (" + position + ", " + item + ")");

        //вычеслим сколько объявленй до этой позиции
        int promosBefore = countPromosBefore(position);

        // Ads keep their absolute keys; only items after the insertion point shift.
        items.add(position - promosBefore, item);
    }

    /**
     * Обновление
     */
    public void updateItem(int position, @NonNull ItemType item) {

        LogHelper.v(logTag, "Update item (" + position + ", " + item + ")");

        //вычеслим сколько объявленй до этой позиции
        int promosBefore = countPromosBefore(position);

        items.set(position - promosBefore, item);
    }


    /**
     * Удаление из обычных итемов
     */
    public void remove(ItemType item) {

        LogHelper.v(logTag, "Remove item (" + item + ")");

        if (!items.contains(item)) {
            return;
        }

        //если есть промо(реклаьное)
        if (promos.size() > 0) {

            LogHelper.v(logTag, "Remove last promo.");

            // Keys are ascending, so the last key is the highest ad position.
            int lastPromoPos = promos.keyAt(promos.size() - 1);
            int newCount = getCount() - 1;

            //если промо последнее после удаления - его тоже удаляем
            if (lastPromoPos == newCount) {
                promos.remove(lastPromoPos);
                // Falls back to 0 here, unlike the -1 set by clear.
                lastPromoPosition = promos.size() > 0 ? promos.keyAt(promos.size() - 1) : 0;
            }
        }

        items.remove(item);

    }

    public void sortItems(final Comparator<ItemType> comparator) {

        // Only items are reordered; ads stay at their absolute positions.
        Collections.sort(items, comparator);
    }

    /**
     * Strategy result pairing a combined-list position with an ad that may be null.
     */
    public static class PromoInfo {

        private int position;
        private IAd ad;

        public PromoInfo(int position, IAd ad) {
            this.ad = ad;
            this.position = position;
        }

        public IAd getAd() {
            return ad;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public String toString() {
            return "Ad: " + ad + ", Position: " + position;
        }
    }
}
