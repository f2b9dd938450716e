/*
 * Builds the three-row choice list for GeoDialogFragment and turns a click on a row into a result
 * for the dialog's listener. On start it creates a GeoDialogAdapter over the "near me" label, the
 * saved location name and the "select from list" label, and registers itself as the adapter's
 * click listener. The nearMeEnabled flag decides which of the first two rows gets its flag set. A
 * click then does one of three things: it reports a name back through mView.setValue and closes
 * the dialog, it asks for location permission first, or it hands off to the geo list picker.
 */
package ru.lorrevio.client.v2.view.geo.geolist;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.view.adapters.geo.GeoDialogAdapter;
import ru.lorrevio.client.v2.view.adapters.geo.GeoDialogItem;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

/**
 * Медиатор диалога
 */

public class GeoDialogFragmentMediator extends FragmentMediator<GeoDialogFragment> implements IGeoItemClickListener {

    /**
     * These are final ints set from literals, so they count as constant variables and
     * onItemClicked can use them as switch case labels; each row id must stay unique.
     */
    private final int nearMeId = 0;
    private final int savedLocationId = 1;
    private final int selectFromListId = 2;

    private final String locationName;
    /**
     * Comes from the fragment's hasCoordinates argument; true flags the "near me" row and false
     * flags the saved location row.
     */
    private final boolean nearMeEnabled;

    public GeoDialogFragmentMediator(String locationName, boolean nearMeEnabled) {
        this.locationName = locationName;
        this.nearMeEnabled = nearMeEnabled;
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {
        // mView must be attached to an activity here, since both the label strings and the adapter
        // need its Context.
        Context context = mView.getActivity();

        List<GeoDialogItem> list = new ArrayList<>();
        list.add(new GeoDialogItem(nearMeId, context.getResources().getString(R.string.near_me), nearMeEnabled));
        // The third argument is true for exactly one of the first two rows because the two values
        // are negations of each other; the list row always gets false.
        list.add(new GeoDialogItem(savedLocationId, locationName, !nearMeEnabled));
        list.add(new GeoDialogItem(selectFromListId, context.getResources().getString(R.string.select_from_list), false));

        GeoDialogAdapter adapter = new GeoDialogAdapter(context, list);
        adapter.setOnGeoItemClickListener(this);

        mView.setAdapter(adapter);
    }

    /*
        Обработка нажатий по элементам списка
     */
    @Override
    public void onItemClicked(GeoDialogItem geoDialogItem) {
        switch (geoDialogItem.getId()) {
            case nearMeId: {
                // "Near me" only reports a value when location permission is granted; the value
                // sent is the row's own label, with a null key and isNearMe true.
                if (PermissionsManager.get().isLocationGranted()) {
                    mView.setValue(geoDialogItem.getName(), true);
                    mView.close();
                } else {
                    // Without permission the geo dialog stays open behind an alert offering the
                    // app settings screen or cancel; dismissing the alert also closes the geo
                    // dialog, and the null check covers mView already being gone by then.
                    DialogManager.showAlertDialog(mView.getActivity(), mView.getFragmentManager(),
                            R.string.location_permission_dialog_title,
                            R.string.location_permission_dialog_title_description,
                            new DialogButtonParameters(
                                    R.string.app_menu_settings,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionsManager.get().intentToAppSettings(mView.getActivity());
                                        }
                                    },
                                    MambaUiUtils.getAttributeColor(mView.getActivity(), R.attr.refControlActivatedColor)),
                            new DialogButtonParameters(
                                    R.string.cancel,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mView.close();
                                        }
                                    },
                                    MambaUiUtils.getAttributeColor(mView.getActivity(), R.attr.refControlActivatedColor)),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (mView != null) {
                                        mView.close();
                                    }
                                }
                            });
                }

                break;
            }
            case savedLocationId:
                // The saved location is reported by its name only, with a null key and isNearMe
                // false.
                mView.setValue(geoDialogItem.getName(), false);
                mView.close();
                break;
            case selectFromListId:
                // The picker is shown before close, while the fragment still has its activity; the
                // picker later calls setValue on this fragment with the chosen item's key and
                // value, so the listener must still be set after close.
                mView.showGeoSelectDialog();
                mView.close();
                break;
        }

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

}
