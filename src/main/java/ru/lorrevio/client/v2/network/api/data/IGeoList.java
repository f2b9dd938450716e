package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.GeoItem;

/**
 * One level of the geo tree: its name, the parent item and the items below.
 */
public interface IGeoList extends IApiData {

    String getName();

    GeoItem getParent();

    List<GeoItem> getLocations();
}
