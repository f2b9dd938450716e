package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;

import java.util.List;

import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.ui.adapter.GeoListAdapter;

/**
 * Список мест в диалоге выбора гео: по строке на {@link GeoItem}, как в {@link GeoListAdapter}.
 * Адаптер держит переданный список, поэтому его изменения видны после notifyDataSetChanged.
 */
public class GeolistAdapter extends GeoListAdapter {

    public GeolistAdapter(Context context, List<GeoItem> items) {
        super(context, items);
    }
}
