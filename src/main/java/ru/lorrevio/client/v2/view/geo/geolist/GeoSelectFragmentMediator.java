/*
 * Decides what a variant pick in GeoSelectFragment means. The "other" filter value opens a
 * GeolistFragment for the field's level, and any other variant is delivered at once. A pick from
 * that list comes back through geoSelectedListener and is turned into a Variant first, so the
 * receiver always gets an IVariant.
 */
package ru.lorrevio.client.v2.view.geo.geolist;

import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Variant;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.search.settings.SearchFiltersEnum;

public class GeoSelectFragmentMediator extends FragmentMediator<GeoSelectFragment> {

    private final OnGeoSelectedListener geoSelectedListener = new OnGeoSelectedListener() {

        @Override
        public void onGeoSelected(GeoItem geoItem) {
            selectGeoItem(geoItem);
        }
    };

    @Override
    public void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {}

    protected void onClick(IVariant variant, String geoLevel) {
        // The comparison ignores case; variant.getValue must not return null here.
        if (variant.getValue().equalsIgnoreCase(SearchFiltersEnum.FILTER_OTHER.getValue())) {

            showGeolistDialog(geoLevel);
        } else {

            notifyVariantSelected(variant);
        }
    }

    private void showGeolistDialog(String geoLevel) {
        GeolistFragment geolistFragment = GeolistFragment.newInstance(null, geoLevel);
        geolistFragment.setOnGeoSelectedListener(geoSelectedListener);
        geolistFragment.show(mView.getActivity().getFragmentManager(), GeolistFragment.TAG);
    }

    private void selectGeoItem(GeoItem geoItem) {
        Variant geoVariant = new  Variant();

        // remap geoItem to geoVariant
        geoVariant.key = geoItem.key;
        // The name takes the item's display value, which can already carry parent prefixes such as
        // "A, B" when the pick came from a nested list.
        geoVariant.name = geoItem.val;

        notifyVariantSelected(geoVariant);
    }

    private void notifyVariantSelected(IVariant variant) {
        GeoSelectFragment.OnVariantClickListener variantClickListener = mView.getOnVariantClickListener();

        // With no listener set nothing happens and the dialog stays open; otherwise the dialog is
        // dismissed before the listener runs.
        if (null != variantClickListener) {
            mView.dismiss();

            variantClickListener.onVariantClick(variant);
        }
    }

    @Override
    protected void onMediatorStop() {}

    @Override
    public void onMediatorDestroy() {}
}
