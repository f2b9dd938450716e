/*
 * Loads one level of geo items through GeoListController and drives GeolistFragment through its
 * loading, data and error states. A click on an item that is available and not last-level opens a
 * nested GeolistFragment for that item's key; any other click ends the selection. A nested list's
 * choice comes back through geoSelectedListener, gets the clicked parent's name prefixed, and is
 * passed up to this list's own listener. A chain of lists therefore reports one combined item to
 * the first caller.
 */
package ru.lorrevio.client.v2.view.geo.geolist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.geo.geolist.GeoListController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class GeolistFragmentMediator extends FragmentMediator<GeolistFragment> {

    @Inject
    GeoListController geoListController;

    private String geoKey;
    private String geoLevel;
    private State state;

    /**
     * Title and items from the last successful load, kept here so that dispatchState can draw
     * them.
     */
    private String title;

    /**
     * Item last clicked in this list; its value becomes the prefix of a choice made in the child
     * list it opened.
     */
    private GeoItem parentGeo;
    private final List<GeoItem> geoItems = new ArrayList<>();

    enum State {
        DATA_LOADING,
        DATA_RECEIVED,
        DATA_ERROR
    }

    private final OnGeoSelectedListener geoSelectedListener = new OnGeoSelectedListener() {
        @Override
        public void onGeoSelected(GeoItem geoItem) {
            if (null != parentGeo) {
                // Example: parent "A" and child "B" give "B" rewritten to "A, B", changed in place
                // on the child item. With three levels A, B and C, each level adds its prefix on
                // the way up, giving "A, B, C".
                geoItem.val = parentGeo.val + ", " + geoItem.val;
            }

            finishSelection(geoItem);
        }
    };

    public GeolistFragmentMediator(String geoKey, String geoLevel) {
        this.geoKey = geoKey;
        this.geoLevel = geoLevel;
    }

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        loadStartData();
    }

    protected void loadStartData() {
        setState(State.DATA_LOADING);

        // The mediator itself is passed as the subscription owner, and onMediatorDestroy
        // unsubscribes with the same object.
        geoListController.getGeoList(this, geoLevel, geoKey, geolistCallback);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

        // The list dismisses itself whenever its fragment pauses.
        if (null != mView) {
            mView.dismiss();
        }
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorDestroy() {
        if(null != geoListController) {
            geoListController.unsubscribe(this);
        }
        geoListController = null;
    }

    public void onRetryRequest() {
        loadStartData();
    }

    public void onItemClick(GeoItem geoItem) {
        this.parentGeo = geoItem;

        // Unavailable items always end the selection, even when they have children, and
        // finishSelection then opens the showcase instead of reporting them.
        if ( !geoItem.isLastLevel && geoItem.isAvailable) {
            openChildList(geoItem);
        } else {
            finishSelection(geoItem);
        }
    }

    private void setState(State newState) {
        this.state = newState;
        dispatchState();
    }

    private void dispatchState() {
        // With no view attached, the new state is stored but not drawn.
        if (null != mView) {

            switch (state) {
                case DATA_LOADING:
                    onDataLoading();
                    break;
                case DATA_RECEIVED:
                    showData();
                    break;
                case DATA_ERROR:
                    showError();
                    break;
            }
        }
    }

    private void openChildList(GeoItem geoItem) {
        // The child list keeps this list's level and uses the clicked item's key as its parent;
        // its tag includes the item's name.
        GeolistFragment geolistFragment = GeolistFragment.newInstance(geoItem.key, geoLevel);
        geolistFragment.setOnGeoSelectedListener(geoSelectedListener);
        geolistFragment.show(mView.getActivity().getFragmentManager(),
                String.format(GeolistFragment.TAG, geoItem.name)
        );
    }

    private void finishSelection(GeoItem geoItem) {
        // The listener is taken from the view before it is dismissed; the dialog is dismissed in
        // both branches below.
        OnGeoSelectedListener geoSelectedListener = mView.getOnGeoSelectedListener();
        mView.dismiss();

        if (!geoItem.isAvailable) {
            MambaNavigationUtils.openVipShowcase(mView, 4, false);
        } else if (null != geoSelectedListener) {
            geoSelectedListener.onGeoSelected(geoItem);
        }
    }

    public void onDataLoading(){
        mView.setState(GeolistFragment.STATE.LOADING);
    }

    private void showData() {
        mView.setState(GeolistFragment.STATE.IDLE);

        mView.showList(title, geoItems);
    }

    private void showError() {
        mView.setState(GeolistFragment.STATE.ERROR);
    }

    private final Callbacks.GeolistCallback geolistCallback = new Callbacks.GeolistCallback() {

        @Override
        public void onGeolistAvailable(String title, List<GeoItem> geoItems) {
            // A result replaces the stored title and items, and setState then draws them if a view
            // is attached.
            GeolistFragmentMediator.this.title = title;

            GeolistFragmentMediator.this.geoItems.clear();
            GeolistFragmentMediator.this.geoItems.addAll(geoItems);

            setState(State.DATA_RECEIVED);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            setState(State.DATA_ERROR);
        }

    };
}
