/*
 * Hosts the premium comments screen: a toolbar with a tinted close icon, a comment list, and four
 * panes (loading, content, error, empty). Each show method makes one pane visible and hides the
 * other three. PremiumCommentsFragmentMediator does the loading and calls back into
 * setCommentsAdapter and setState. The fragment forwards the retry button and the close icon to
 * the mediator. The stream id travels from newInstance through the argument bundle to
 * createMediator.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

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

public class PremiumCommentsFragment extends ToolbarBaseFragment<PremiumCommentsFragmentMediator> {

    public static final String TAG = "PremiumCommentsFragment";
    /**
     * Bundle key for the stream id, built from TAG.
     */
    public static final String ARG_STREAM_ID = TAG + "_stream_id";

    @BindView(R.id.comments_list)
    RecyclerView mCommentsList;

    @BindView(R.id.main_content)
    View mMainContent;

    @BindView(R.id.page_error_v2)
    View mErrorView;

    @BindView(com.yonja.love.R.id.page_progress)
    View mLoadingView;

    @BindView(com.yonja.love.R.id.error_retry_button)
    Button mRetryButton;

    @BindView(R.id.empty_stub)
    View mEmptyStub;

    /**
     * Last value passed to setState; it starts at 0, the loading state.
     */
    private int state = 0;

    @Override
    protected PremiumCommentsFragmentMediator createMediator() {
        // Needs the bundle set by newInstance; without it getArguments() returns null.
        int streamId = getArguments().getInt(ARG_STREAM_ID);
        return new PremiumCommentsFragmentMediator(streamId);
    }

    public static PremiumCommentsFragment newInstance(int streamId) {
        PremiumCommentsFragment fragment = new PremiumCommentsFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_STREAM_ID, streamId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_stream_premium_comments, container, false);
        // initToolbar runs before ButterKnife.bind, so toolbar setup must not use the fields bound
        // on the next line.
        initToolbar(rootView);
        ButterKnife.bind(this, rootView);

        // Vertical LinearLayoutManager; the mediator attaches the adapter later through
        // setCommentsAdapter.
        mCommentsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mediator clears the loaded comments and resets the paging cursor before
                // loading again.
                mMediator.onRetry();
            }
        });

        return rootView;
    }

    @Override
    protected void initToolbar(View mainView) {
        super.initToolbar(mainView);

        // Colour used to tint the close icon set below.
        int closeButtonIconColor = getResources().getColor(R.color.universal_button_blue_normal);

        mToolbar.setNavigationIcon(R.drawable.universal_ic_close_blue);
        Drawable backDrawable = mToolbar.getNavigationIcon();

        if (backDrawable != null) {
            // Wrapping through DrawableCompat lets the tint apply on older platform versions as
            // well.
            Drawable wrapDrawable = DrawableCompat.wrap(backDrawable);
            DrawableCompat.setTint(wrapDrawable, closeButtonIconColor);
            mToolbar.setNavigationIcon(wrapDrawable);
        }

        // The close icon does not pop the fragment itself; the mediator decides between going back
        // and finishing the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.closeScreen();
            }
        });

        // With a translucent status bar the toolbar would sit under it, so its top padding is set
        // to the status bar height.
        if (WindowUtility.isStatusBarTranslucent(getActivity())) {
            mToolbar.setPadding(0, WindowUtility.getStatusBarHeight(getResources()), 0, 0);
        }
    }

    public void setCommentsAdapter(PremiumCommentsAdapter adapter) {
        // A null adapter is ignored, and any adapter already set stays.
        if (adapter != null) {
            mCommentsList.setAdapter(adapter);
        }
    }

    // states: -1 error, 0 loading, 2 content, 3 empty
    protected void setState(int viewState) {
        state = viewState;

        // Any other value only updates state and leaves the panes as they are.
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
        return getString(R.string.stream_premium_comments_title);
    }
}
