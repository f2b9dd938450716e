/*
 * Presents one level of a geo hierarchy as a dialog list with loading, error and data views, while
 * GeolistFragmentMediator loads the data and decides what a click means. The fragment owns a
 * geoItems list that the adapter reads. showList refills that list and the item click listener
 * indexes it by position, so both see the same items. Arguments from newInstance give the mediator
 * its parent key and level. The caller's selection listener is read back by the mediator when a
 * choice is final.
 */
package ru.lorrevio.client.v2.view.geo.geolist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.v2.view.adapters.GeolistAdapter;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class GeolistFragment extends BaseFragment<GeolistFragmentMediator> {

    public static final String GEO_KEY_EXTRAS = "geo_key_extras";
    public static final String GEO_LEVEL_EXTRAS = "geo_level_extras";
    /**
     * The %s is filled with the parent item's name for nested lists; GeoSelectFragmentMediator
     * uses the tag unformatted.
     */
    public static final String TAG = GeolistFragment.class.getSimpleName() + "_%s";

    /**
     * Last state applied by setState; it is null until the first call, so the first call always
     * updates the views.
     */
    private STATE state;

    private GeolistAdapter adapter;
    private TextView titleView;
    private View progressView;
    private View errorView;
    private ListView listView;

    private OnGeoSelectedListener geoSelectedListener;
    private View dataContainer;
    private View delimiterView;

    public enum STATE { LOADING, IDLE, ERROR }

    /**
     * Shared with the adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps reading the current items.
     */
    private final List<GeoItem> geoItems = new ArrayList<>();

    @Override
    protected GeolistFragmentMediator createMediator() {
        // Arguments must be present, so the fragment has to come from newInstance; a null geoKey
        // is passed on for a top-level list.
        return new GeolistFragmentMediator(
            getArguments().getString(GEO_KEY_EXTRAS),
            getArguments().getString(GEO_LEVEL_EXTRAS)
        );
    }

    public static GeolistFragment newInstance(String geoKey, String geoLevel) {
        Bundle extras = new Bundle();
        extras.putString(GEO_KEY_EXTRAS, geoKey);
        extras.putString(GEO_LEVEL_EXTRAS, geoLevel);

        GeolistFragment geolistFragment = new GeolistFragment();
        geolistFragment.setArguments(extras);

        return geolistFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(false);

        // The adapter is built here so that onCreateDialog can attach it to the list view.
        adapter = new GeolistAdapter(getActivity(), geoItems);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_v2_geolist, null, false);

        dataContainer = dialogView.findViewById(R.id.page_data_container);
        listView = (ListView)dialogView.findViewById(R.id.page_data);
        listView.setAdapter(adapter);
        titleView = (TextView)dialogView.findViewById(R.id.tv_title);
        delimiterView = dialogView.findViewById(R.id.delimeter);

        // These views come from a different resource class than the layout, but they are looked up
        // inside the same inflated dialog view.
        progressView = dialogView.findViewById(com.yonja.love.R.id.page_progress);
        errorView = dialogView.findViewById(com.yonja.love.R.id.page_error);

        errorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMediator.onRetryRequest();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes geoItems directly, which is valid because the adapter reads
                // the same list.
                mMediator.onItemClick(geoItems.get(position));
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Last first-visible position reported by onScroll; it is read once scrolling stops.
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // While a finger drags, the delimiter shows. When scrolling settles with item 0 as
                // the first visible row, it is hidden again with INVISIBLE, which keeps its space;
                // otherwise it stays visible. The fling state changes nothing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    delimiterView.setVisibility(View.VISIBLE);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    delimiterView.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount
            ) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
        .create();
    }

    protected void setState(STATE state) {
        // Asking for the current state again leaves the views untouched; a null argument throws
        // here.
        if (state.equals(this.state)) {
            return;
        }

        switch (state) {
            case LOADING:
                showLoadingState();
                break;
            case IDLE:
                showDataState();
                break;
            case ERROR:
                showErrorState();
                break;
        }

        this.state = state;
    }

    /**
     * Loading hides the other views with GONE, while the data and error states use INVISIBLE, so
     * only loading collapses their space.
     */
    private void showLoadingState() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        dataContainer.setVisibility(View.GONE);
    }

    private void showDataState() {
        dataContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    private void showErrorState() {
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
    }

    public void setOnGeoSelectedListener(OnGeoSelectedListener listener) {
        this.geoSelectedListener = listener;
    }

    public OnGeoSelectedListener getOnGeoSelectedListener() {
        return geoSelectedListener;
    }

    /**
     * An empty or null title hides both the title and the delimiter; a real title shows, but the
     * delimiter is left as the scroll listener last set it.
     */
    public void showList(String title, List<GeoItem> list) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            delimiterView.setVisibility(View.GONE);
        }

        // The incoming items are copied into geoItems, so the caller's list is not shared;
        // notifyDataSetChanged then redraws the rows.
        geoItems.clear();
        geoItems.addAll(list);
        adapter.notifyDataSetChanged();
    }

}
