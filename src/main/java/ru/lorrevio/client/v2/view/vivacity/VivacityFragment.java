/*
 * Shows the vivacity screen as a sectioned list under a StickyHeaderLayoutManager, with a shimmer
 * placeholder and an error view that it switches between. setAdapter, the shimmer methods and the
 * error methods change what is visible. Retry clicks, floating-button clicks and adapter events go
 * to the mediator, and so does a photoline change confirmed in PhotolineChooserFragment. The
 * adapter is built on the first setAdapter call, and later calls only refresh it. The sections
 * list passed first must therefore be the one that is later updated.
 */
package ru.lorrevio.client.v2.view.vivacity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.sectioning.StickyHeaderLayoutManager;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.SimpleSection;
import ru.lorrevio.client.v2.view.adapters.vivacity.VivacityAdapter;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class VivacityFragment extends BaseFragment<VivacityFragmentMediator> implements PhotolineChooserFragment.OnChangePhotolineListener {

    private VivacityAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.shimmer_view_container)
    ShimmerLayout mContainer;
    @BindView(R.id.page_error_v2)
    View mErrorView;
    @BindView(com.yonja.love.R.id.fab)
    FloatingActionButton mFab;
    @BindView(com.yonja.love.R.id.error_retry_button)
    Button mErrorRetryButton;

    private StickyHeaderLayoutManager layoutManager;

    @Override
    protected VivacityFragmentMediator createMediator() {
        return new VivacityFragmentMediator();
    }

    public static VivacityFragment newInstance() {
        Bundle bundle = new Bundle();

        VivacityFragment fragment = new VivacityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained, so on a configuration change the fragment and its adapter are built anew.
        setRetainInstance(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vivacity_fragment, container, false);

        ButterKnife.bind(this, view);

        // A new layout manager is created with each view; scrollPhotolineToTop depends on it and
        // works only after onCreateView.
        layoutManager = new StickyHeaderLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);

        // Retry and floating button clicks go to the mediator, which must implement View.OnClickListener.
        mErrorRetryButton.setOnClickListener(mMediator);
        // Passing the mediator works because it implements View.OnClickListener; it then has to
        // tell the two buttons apart by their view.
        mFab.setOnClickListener(mMediator);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the placeholder animation once the fragment is no longer visible.
        mContainer.stopShimmerAnimation();
    }

    protected void onVisitorsError() {
        // Hides the placeholder behind the error view; onPhotolineError does exactly the same.
        mErrorView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
    }

    protected void onPhotolineError() {
        mErrorView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
    }

    protected void setAdapter(List<SimpleSection> sections) {
        if (adapter == null) {
            // Built only on the first call, and the adapter keeps this sections list.
            adapter = new VivacityAdapter(sections, getActivity(), mMediator);
            mRecyclerView.setAdapter(adapter);
        } else {
            // Later calls ignore their sections argument and only redraw the list the adapter
            // already holds.
            adapter.notifyAllSectionsDataSetChanged();
        }
    }

    protected void startShrimming() {
        mContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);

        mContainer.startShimmerAnimation();
    }

    protected void stopShrimming() {
        // Unlike the error methods, this leaves the container visible, just without animation.
        mContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);

        mContainer.stopShimmerAnimation();
    }

    public void scrollPhotolineToTop() {
        layoutManager.scrollToPosition(0);
    }

    public void showPhotolineSwitcher(boolean isEnabled) {
        // Before the first setAdapter call there is no adapter yet, and the switcher state is
        // dropped.
        if (adapter != null) {
            adapter.setSwitcherEnabled(isEnabled);
        }
    }

    @Override
    public void onPhotolineChangeRequested() {
        mMediator.onPhotolineChangeRequested();
    }
}
