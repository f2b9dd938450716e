/*
 * Stateless showcase card for the encounters list that reports the showcase type code and -1 as
 * its photo id.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.item;

public class ShowcaseCardItem implements ICardItem {

    @Override
    public int getPhotoId() {
        return -1;
    }

    @Override
    public int getType() {
        return CARD_TYPE_SHOWCASE;
    }

    @Override
    public String toString() {
        return "showcase";
    }
}
