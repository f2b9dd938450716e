package ru.lorrevio.client.v2.view.geo.geolist;

import ru.lorrevio.client.model.GeoItem;

/**
 * Told which item of a geo list was chosen.
 */
public interface OnGeoSelectedListener {

    void onGeoSelected(GeoItem geoItem);
}
