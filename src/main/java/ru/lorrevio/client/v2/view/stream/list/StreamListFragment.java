/*
 * Shows one list of streams, either live or TV. newInstance puts the type into the arguments, and
 * the mediator reads it from there. The view binds its widgets and forwards retry, refresh and
 * start-stream clicks to the mediator. It switches between the loading, content, error and empty
 * panels when the mediator calls setState. Each panel method makes exactly one of the four panels
 * visible and hides the other three.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.ItemOffsetDecoration;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Фрагмент для отображения списка стримов.
 */
public class StreamListFragment extends BaseFragment<StreamListFragmentMediator> {

    /**
     * Marks int parameters that take TYPE_LIVE or TYPE_TV; the annotation is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StreamsType {
    }

    /**
     * Argument key that the mediator reads on creation to decide which list to load.
     */
    static final String KEY_STREAMS_TYPE = "bundle_key_streams_type";

    /** Регулярные стримы. */
    public static final int TYPE_LIVE = 0;

    /** TV стримы. */
    public static final int TYPE_TV = 1;

    public static final String FRAGMENT_TAG = StreamListFragment.class.getName() + "_fragment_tag";

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.streams_list)
    RecyclerView mStreamList;

    @BindView(R.id.empty_stub)
    View mEmptyStub;

    @BindView(R.id.page_error_v2)
    View mErrorView;

    @BindView(com.yonja.love.R.id.page_progress)
    View mLoadingView;

    @BindView(R.id.start_stream)
    Button mStartStreamStubButton;

    @BindView(com.yonja.love.R.id.error_retry_button)
    Button mRetryButton;

    @Override
    protected StreamListFragmentMediator createMediator() {
        return new StreamListFragmentMediator();
    }

    /**
     * The type goes through the arguments bundle so that it is still available when the platform
     * recreates the fragment.
     */
    public static StreamListFragment newInstance(@StreamsType int streamsType) {
        StreamListFragment fragment = new StreamListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STREAMS_TYPE, streamsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is discarded; this layout is inflated and returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.streams_list_fragment, container, false);
        setupViews(v);
        return v;
    }

    private void setupViews(View v) {
        // Binding must come first, because every field used below is null until ButterKnife fills
        // it.
        ButterKnife.bind(this, v);

        mStreamList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The same side-padding dimension is used for all four offsets, so every item gets equal
        // spacing around it.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(),
                R.dimen.stream_list_item_padding_side,
                R.dimen.stream_list_item_padding_side,
                R.dimen.stream_list_item_padding_side,
                R.dimen.stream_list_item_padding_side);

        mStreamList.addItemDecoration(itemDecoration);

        mStartStreamStubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens stream creation, or login when no profile is authorized; see
                // StreamListFragmentMediator.onStartStreamClick.
                mMediator.onStartStreamClick();
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.onRetry();
            }
        });

        // The refresh spinner takes its colour from the theme's accent attribute.
        mSwipeRefreshLayout.setColorSchemeColors(
                MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorAccent));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMediator.onRefresh();
            }
        });

    }

    public void setStreamsAdapter(StreamsAdapter adapter) {
        // A null adapter is ignored, leaving any adapter already attached in place.
        if (adapter != null) {
            mStreamList.setAdapter(adapter);
        }
    }

    protected void setState(int state) {
        // The codes come from the mediator: 0 means loading, 2 content, -1 error and 3 empty. Any
        // other value leaves the views unchanged.
        switch (state) {
            case 0:
                showLoading();
                break;
            case 2:
                showContent();
                break;
            case -1:
                showError();
                break;
            case 3:
                showEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other three panels, loading leaves the swipe-refresh indicator as it is.
     */
    private void showLoading() {
        mStreamList.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyStub.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mStreamList.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mEmptyStub.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void showError() {
        mStreamList.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyStub.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The empty panel keeps the start-stream button, so a user with no streams to watch can still
     * begin one.
     */
    private void showEmpty() {
        mStreamList.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyStub.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // На api levels < 18 убираем кнопку
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mStartStreamStubButton.setVisibility(View.GONE);
        }
    }
}
