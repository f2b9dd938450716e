package ru.lorrevio.client.v2.view.adapters.sectioning.section;

import android.support.annotation.Nullable;

/**
 * Generic model of function that use in {@link SectioningAdapter} adapters.
 *
 * @param <ModelClass> Type of item in list
 * @param <HeaderClass> Type of header in section
 */
public interface ISection<ModelClass, HeaderClass> {

    /**
     * Getter method for section item model
     *
     * @param position item position in section
     * @return {@link ModelClass} model item
     */
    ModelClass getItem(int position);


    /**
     * Method for getting count of items. Used by {@link SectioningAdapter SectionedAdapter} for
     * getting items in section.
     *
     * @return Count of items to show
     */
    int getItemsCount();

    /**
     * Getter method for section header model
     *
     * @return {@link HeaderClass} model item
     */
    @Nullable
    HeaderClass getHeader();

    /**
     * Checks if current section has Promo block
     *
     * @return true if section has Promo to show, false - otherwise
     */
    boolean hasPromo();

    /**
     * Type of presented view holder.
     *
     * @param itemPosition data item position in section
     * @return related to item int value
     */
    int getType(int itemPosition);

    /**
     * Type of presented Promo view holder.
     *
     * @return related to promo int value
     */
    int getPromoType();

    /**
     * Type of presented header view holder.
     *
     * @return related to header int value
     */
    int getHeaderType();
}
