/*
 * Screen that lists the viewers of one stream, with a toolbar, a share button and four panels for
 * loading, content, error and empty, of which one is shown at a time. The stream id, the share
 * link and a flag for whether the streamer opened the screen travel in the argument Bundle built
 * by newInstance and are read back in createMediator. Retry, share and back actions are forwarded
 * to ViewersFragmentMediator, which in turn drives this fragment through setViewersAdapter and
 * setState.
 */
package ru.lorrevio.client.v2.view.stream.viewers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class ViewersFragment extends ToolbarBaseFragment<ViewersFragmentMediator> {

    public static final String TAG = "ViewersFragment";
    /**
     * Each key is prefixed with TAG so it stays apart from other keys in the same Bundle.
     */
    public static final String ARG_STREAM_SHARE_URL = TAG + "_stream_share_url";
    public static final String ARG_STREAM_ID = TAG + "_stream_id";
    public static final String ARG_BY_STREAMER = TAG + "_streamer";

    @BindView(R.id.stream_share)
    View mStreamShare;

    @BindView(R.id.viewers_list)
    RecyclerView mViewersList;

    @BindView(R.id.main_content)
    View mMainContent;

    @BindView(R.id.page_error_v2)
    View mErrorView;

    @BindView(com.yonja.love.R.id.page_progress)
    View mLoadingView;

    @BindView(R.id.empty_stub)
    View mEmptyStub;

    @BindView(com.yonja.love.R.id.error_retry_button)
    Button mRetryButton;

    //-1 error, 0 loading, 2 content, 3 empty
    private int state = 0;

    @Override
    protected ViewersFragmentMediator createMediator() {
        // getArguments must be non-null here, which holds when the fragment was built through
        // newInstance; a missing id reads as 0, a missing share link as "" and a missing flag as
        // false.
        int streamId = getArguments().getInt(ARG_STREAM_ID);
        String shareUrl = getArguments().getString(ARG_STREAM_SHARE_URL, "");
        boolean byStreamer = getArguments().getBoolean(ARG_BY_STREAMER, false);
        return new ViewersFragmentMediator(streamId, shareUrl, byStreamer);
    }

    public static ViewersFragment newInstance(int pStreamId, String pShareUrl) {
        // The two-argument form passes false, meaning the screen was not opened by the streamer.
        return newInstance(pStreamId,pShareUrl,false);
    }

    public static ViewersFragment newInstance(int pStreamId, String pShareUrl, boolean isByStreamer) {
        ViewersFragment fragment = new ViewersFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_STREAM_ID, pStreamId);
        arguments.putString(ARG_STREAM_SHARE_URL, pShareUrl);
        arguments.putBoolean(ARG_BY_STREAMER, isByStreamer);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is not used; this fragment inflates and returns its
        // own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.stream_viewers_fragment, container, false);
        // Binding must come before initToolbar and the list setup, because both use bound fields.
        ButterKnife.bind(this, view);
        initToolbar(view);
        // Gives a vertical list; the adapter is attached later by the mediator through
        // setViewersAdapter.
        mViewersList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                mMediator.onRetry();
            }
        });
        mStreamShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.shareStream();
            }
        });
        return view;
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);

        // Color used to tint the close icon below.
        int r = this.getResources().getColor(ru.lorrevio.client.R.color.universal_button_blue_normal);

        mToolbar.setNavigationIcon(R.drawable.universal_ic_close_blue);
        Drawable navIcon = mToolbar.getNavigationIcon();
        if (navIcon != null) {
            // DrawableCompat.wrap returns a drawable that accepts a tint on older API levels as
            // well, so the wrapped copy is tinted and then set back as the navigation icon.
            navIcon = DrawableCompat.wrap(navIcon);
            DrawableCompat.setTint(navIcon, r);
            mToolbar.setNavigationIcon(navIcon);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                mMediator.onBackClicked();
            }
        });

        // With a translucent status bar the toolbar would be drawn under it, so a top padding
        // equal to the status bar height moves its content below the bar.
        if(WindowUtility.isStatusBarTranslucent(getActivity())){
            mToolbar.setPadding(0,WindowUtility.getStatusBarHeight(getResources()),0,0);
        }
    }

    /**
     * A null adapter is ignored, which leaves the current one in place.
     */
    public void setViewersAdapter(ViewersAdapter pAdapter) {
        if (pAdapter != null) {
            mViewersList.setAdapter(pAdapter);
        }
    }

    /**
     * The mediator passes 2 or 3 from representInitData and -1 after a failed load; any other
     * code, such as 1, is stored but changes no visibility.
     */
    protected void setState(int pState) {
        this.state = pState;
        switch (state) {
            case -1:
                showError();
                break;
            case 0:
                showLoading();
                break;
            case 2:
                showContent();
                break;
            case 3:
                showEmpty();
                break;
        }
    }

    /**
     * Each show method sets all four panels, so exactly one stays visible whatever the previous
     * state was.
     */
    private void showLoading() {
        mEmptyStub.setVisibility(View.GONE);
        mMainContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mEmptyStub.setVisibility(View.GONE);
        mMainContent.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    private void showError() {
        mEmptyStub.setVisibility(View.GONE);
        mMainContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        mEmptyStub.setVisibility(View.VISIBLE);
        mMainContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.stream_viewers_title);
    }
}
