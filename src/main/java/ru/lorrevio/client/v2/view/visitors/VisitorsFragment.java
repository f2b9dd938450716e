/*
 * Shows the visitors list with pull-to-refresh, a progress view, an error page with retry and
 * three empty-page variants, switching between them by visibility. The mediator calls the show
 * methods; the refresh gesture, retry and the stub buttons call back into it. Each state also sets
 * the host VisitorsActivity's statistics menu item, so this fragment must be hosted by that
 * activity. Its theme comes in the arguments from newInstance and is read in onStart.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.advertising.AdFragment;
import ru.lorrevio.client.v2.view.contacts.ContactsEmptyPage;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class VisitorsFragment extends BaseFragment<VisitorsFragmentMediator> {

    /**
     * Tag the activity uses to find this fragment and avoid adding it twice.
     */
    static final String TAG = "VisitorsFragment";

    private View rootView;

    private View progressView;
    private ContactsEmptyPage emptyPage;
    private RecyclerView visitorsList;
    private SwipeRefreshLayout swipeRefresh;
    private View errorView;

    private  @StyleRes int themeResId;

    private LinearLayoutManager layoutManager;

    @Override
    protected VisitorsFragmentMediator createMediator() {
        return new VisitorsFragmentMediator();
    }

    public static VisitorsFragment newInstance(@StyleRes int themeResId) {

        VisitorsFragment fragment = new VisitorsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("in_bundle_key_theme_res_id", themeResId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained: a configuration change recreates it along with the activity.
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        // Read before super.onStart, so anything the superclass runs during start already sees the
        // theme.
        readArguments(getArguments());
        super.onStart();
    }

    private void readArguments(@Nullable Bundle arguments) {
        if (arguments != null) {
            // A missing key leaves 0.
            themeResId = arguments.getInt("in_bundle_key_theme_res_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.visitors_fragment, container, false);

        rootView = view;
        progressView = view.findViewById(com.yonja.love.R.id.page_progress);
        emptyPage = (ContactsEmptyPage) view.findViewById(R.id.page_empty_visitors);
        visitorsList = (RecyclerView) view.findViewById(R.id.rv_visitors);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeColors(MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorAccent));
        // The swipe gesture and the error page's retry button trigger the same mediator refresh.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMediator.onRefresh();
            }
        });
        errorView = view.findViewById(com.yonja.love.R.id.page_error);
        ((Button) errorView.findViewById(com.yonja.love.R.id.error_retry_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { mMediator.onRefresh(); }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        visitorsList = (RecyclerView) view.findViewById(R.id.rv_visitors);
        visitorsList.setLayoutManager(layoutManager);

        return view;
    }

    void showLoadingState() {
        resetLoadingIndicators();
        // Loading and content show the statistics item; error and every stub hide it.
        setStatisticsMenuVisible(true);

        errorView.setVisibility(View.INVISIBLE);
        // Everything but the progress view is hidden, the list included.
        swipeRefresh.setVisibility(View.INVISIBLE);
        emptyPage.setVisibility(View.INVISIBLE);

        progressView.setVisibility(View.VISIBLE);
    }

    void showContentState() {
        resetLoadingIndicators();
        setStatisticsMenuVisible(true);

        errorView.setVisibility(View.INVISIBLE);
        emptyPage.setVisibility(View.INVISIBLE);

        // Progress was already hidden by resetLoadingIndicators, so only the list is revealed
        // here.
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    void showErrorState() {
        resetLoadingIndicators();
        setStatisticsMenuVisible(false);

        swipeRefresh.setVisibility(View.INVISIBLE);
        emptyPage.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void resetLoadingIndicators() {
        // Stops the pull-to-refresh spinner and hides the full-page progress; every state and stub
        // method calls this first.
        swipeRefresh.setRefreshing(false);
        progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the theme resource id passed in the fragment arguments
     */
    public @StyleRes int getThemeResourceId() {
        return themeResId;
    }

    /**
     * Show in fragment empty page over list
     */
    void showEmptyStub() {
        LogHelper.v(TAG, "Show empty visitors stub.");
        resetLoadingIndicators();

        emptyPage.setVisibility(View.VISIBLE);
        setStatisticsMenuVisible(false);

        emptyPage.setIcon(R.drawable.illust_photoline);
        emptyPage.setLabel(R.string.stub_visitors_label_photoline);
        emptyPage.setActionButtonLabel(R.string.stub_visitors_button_photoline);
        emptyPage.setActionButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stub button hands off to the mediator to open the photoline showcase.
                mMediator.openPhotolineShowcase();
            }
        });
    }

    public void showNotInSearchStub() {
        LogHelper.v(TAG, "Show not in search stub.");
        resetLoadingIndicators();

        emptyPage.setVisibility(View.VISIBLE);
        setStatisticsMenuVisible(false);

        // Differs from showNoPhotoStub only in icon and label; both buttons call uploadPhoto.
        emptyPage.setIcon(R.drawable.illust_camera);
        emptyPage.setLabel(R.string.stub_visitors_label_not_in_search);
        emptyPage.setActionButtonLabel(R.string.stub_visitors_button_not_in_search);
        emptyPage.setActionButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.uploadPhoto();
            }
        });
    }

    public void showNoPhotoStub() {
        LogHelper.v(TAG, "Show no photo stub.");
        resetLoadingIndicators();

        emptyPage.setVisibility(View.VISIBLE);
        setStatisticsMenuVisible(false);

        emptyPage.setIcon(R.drawable.illust_sad);
        emptyPage.setLabel(R.string.stub_visitors_label_no_photo);
        // Reuses the not-in-search button label and the same uploadPhoto action.
        emptyPage.setActionButtonLabel(R.string.stub_visitors_button_not_in_search);
        emptyPage.setActionButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.uploadPhoto();
            }
        });
    }

    /**
     * The host activity must be VisitorsActivity, or the cast fails.
     */
    private void setStatisticsMenuVisible(final boolean visible) {
        // Be sure, that "statistics" icon in menu is invisible for all situations except normal loading
        ((VisitorsActivity) getActivity()).setVisibilityOfStatisticMenuItem(visible);
    }

    /**
     * Sets the adapter of the visitors list
     * @param adapter adapter for render list by recyclerView
     */
    public void setAdapter(BaseRecycleAdapter adapter) {
        visitorsList.setAdapter(adapter);
    }

    public void showAdDialog(final String link) {
        // Shows an ad dialog for the visitors placement with the given link, tagged "Ad".
        final AdFragment adFragment = AdFragment.newInstance(PlacementType.VISITORS, link);
        adFragment.show(getFragmentManager(), "Ad");
    }

    /**
     * Source-only check limiting ints to the four constants below; STATE_NONE is -1, outside the 0
     * to 2 of the others.
     */
    @IntDef({STATE_LOADING, STATE_IDLE, STATE_ERROR, STATE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    protected static final int STATE_NONE = -1;
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_IDLE = 1;
    protected static final int STATE_ERROR = 2;

}
