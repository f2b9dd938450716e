package ru.lorrevio.client.v2.view.geo.geolist;

/**
 * Told which location the user chose in the location dialog.
 */
public interface IGeoDialogSelect {

    /**
     * @param nearMe true when the user chose to be located automatically
     */
    void onGeoDialogSelect(String selectName, String id, boolean nearMe);
}
