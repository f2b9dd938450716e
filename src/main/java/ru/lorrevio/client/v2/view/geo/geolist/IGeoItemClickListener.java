package ru.lorrevio.client.v2.view.geo.geolist;

import ru.lorrevio.client.v2.view.adapters.geo.GeoDialogItem;

/**
 * Told which row of the location dialog was tapped.
 */
public interface IGeoItemClickListener {

    void onItemClicked(GeoDialogItem geoDialogItem);
}
