package ru.lorrevio.client.v2.view.profile.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;

/**
 * Base of the pages of the profile editor. A page knows its pager position, reads the profile id,
 * theme and open page type from its arguments, and switches between progress (state 0), content
 * (state 1) and error (state -1) views.
 */
public abstract class EditFragment<M extends EditFragmentMediator> extends BaseFragment<M>
        implements OnPageActiveListener, ThemeSupplier {

    private static final String ARG_PROFILE_ID = "edit_fragment_profile_id";
    private static final String ARG_THEME_RES_ID = "edit_fragment_theme_res_id";
    private static final String ARG_OPEN_PAGE_TYPE = "edit_fragment_open_page_type";

    private final int mPagePosition;

    protected int mProfileId;
    @StyleRes
    protected int mThemeResId;
    protected int mOpenPageType;

    private View mProgressView;
    private View mErrorView;
    private View mContentView;

    protected EditFragment(int pagePosition) {
        mPagePosition = pagePosition;
    }

    protected static Bundle packInputArgs(int profileId, @StyleRes int themeResId, int openPageType) {
        final Bundle args = new Bundle();
        args.putInt(ARG_PROFILE_ID, profileId);
        args.putInt(ARG_THEME_RES_ID, themeResId);
        args.putInt(ARG_OPEN_PAGE_TYPE, openPageType);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, which creates the mediator with the
        // profile id.
        final Bundle args = getArguments();
        mProfileId = args.getInt(ARG_PROFILE_ID);
        mThemeResId = args.getInt(ARG_THEME_RES_ID);
        mOpenPageType = args.getInt(ARG_OPEN_PAGE_TYPE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflater that applies the page's theme to the views it creates.
     */
    protected LayoutInflater getThemedInflater(LayoutInflater inflater) {
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(), mThemeResId));
    }

    /**
     * Takes the state views from the page's root: page_progress, page_error with its retry button,
     * and the given content view.
     */
    protected void initStateViews(View rootView, View contentView) {
        mContentView = contentView;
        mProgressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
        mErrorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        rootView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetryClick();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof OnPageCreateListener) {
            ((OnPageCreateListener) getActivity()).onPageCreate(mPagePosition);
        }
    }

    /**
     * @param state 0 progress, 1 content, -1 error
     */
    void showState(int state) {
        if (mContentView == null) {
            return;
        }
        mProgressView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        mContentView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == -1 ? View.VISIBLE : View.GONE);
    }

    int getPagePosition() {
        return mPagePosition;
    }

    @Override
    public void onPageActive(int position) {
        LogHelper.v(getClass().getSimpleName(), "Page active: " + position);
        mMediator.savePageState();
    }

    @Override
    public void onPageInactive(int position) {
        LogHelper.v(getClass().getSimpleName(), "Page inactive: " + position);
        mMediator.savePageState();
        if (getView() != null) {
            hideSoftKeyboard(getView().getWindowToken());
        }
    }

    @StyleRes
    @Override
    public int getThemeResourceId() {
        return mThemeResId;
    }
}
