/*
 * Shows the interests as a list built in code: a title per category, then one check box per
 * interest. The layout is inflated in the theme taken from the fragment's arguments. Every user
 * action goes to InterestsFragmentMediator: check box changes, retry on the error view, and the
 * save and cancel calls that the hosting activity forwards. The mediator in turn decides, through
 * the package-private show methods, which of the content, progress and error views is visible.
 */
package ru.lorrevio.client.v2.view.interests;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.database.model.InterestsCategory;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;

/**
 * Every interest grouped by category, each with a check box for the user's choice.
 */
public class InterestsFragment extends BaseFragment<InterestsFragmentMediator> implements ThemeSupplier {

    /**
     * Argument key for the style id passed to newInstance.
     */
    private static final String ARG_THEME_RES_ID = "interests_theme_res_id";

    @StyleRes
    private int themeResId;

    private ViewGroup categoriesContainer;
    private View contentView;
    private View progressView;
    private View errorView;

    public static InterestsFragment newInstance(@StyleRes int themeResId) {
        final Bundle args = new Bundle();
        args.putInt(ARG_THEME_RES_ID, themeResId);
        final InterestsFragment fragment = new InterestsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected InterestsFragmentMediator createMediator() {
        return new InterestsFragmentMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getThemeResourceId already returns the caller's theme
        // while the base class runs its onCreate.
        themeResId = getArguments().getInt(ARG_THEME_RES_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper makes the layout's theme attributes
        // resolve against themeResId instead of the activity's theme.
        final View rootView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), themeResId))
                .inflate(R.layout.fragment_v2_interests, container, false);
        categoriesContainer = (ViewGroup) rootView.findViewById(R.id.interests_categories);
        contentView = rootView.findViewById(R.id.interests_scroll);
        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
        errorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        // Retry restarts the load, which first switches back to the progress view.
        rootView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.loadInterests();
            }
        });
        return rootView;
    }

    void showProgress() {
        setVisibility(false, true, false);
    }

    void showError() {
        setVisibility(false, false, true);
    }

    /**
     * Callers show exactly one of the three views at a time. All three are looked up together in
     * onCreateView, so a call made before it has run finds contentView null and does nothing.
     */
    private void setVisibility(boolean content, boolean progress, boolean error) {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(content ? View.VISIBLE : View.GONE);
        progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the shown list with the given categories.
     */
    void showCategories(List<InterestsCategory> categories) {
        // Nothing to fill before the view exists.
        if (categoriesContainer == null) {
            return;
        }
        setVisibility(true, false, false);
        // Old rows are removed so a reload does not append a second copy of the list.
        categoriesContainer.removeAllViews();
        // Converts 8dp to whole pixels. At a density of 2.0 this gives 16 px, so titles get 16 px
        // padding on three sides and 8 px below.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (InterestsCategory category : categories) {
            final TextView title = new TextView(getActivity());
            title.setText(category.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(padding, padding, padding, padding / 2);
            categoriesContainer.addView(title);
            for (final IInterest interest : category.getInterests()) {
                final CheckBox checkBox = new CheckBox(getActivity());
                // Titles go through Html.fromHtml, so markup in them is rendered rather than shown
                // as text.
                checkBox.setText(Html.fromHtml(interest.getTitle()));
                // The initial state is set before the listener is attached, so filling the list
                // does not report changes to the mediator.
                checkBox.setChecked(interest.isSelected());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The interest object itself is passed, so the mediator updates the same
                        // instance the box was built from.
                        mMediator.onInterestChecked(interest, isChecked);
                    }
                });
                categoriesContainer.addView(checkBox);
            }
        }
    }

    /**
     * Called by the hosting activity's save item.
     */
    void onSaveClick() {
        mMediator.onSaveClick();
    }

    /**
     * Called by the hosting activity on back, before it closes.
     */
    void onCancel() {
        mMediator.onCancel();
    }

    @StyleRes
    @Override
    public int getThemeResourceId() {
        return themeResId;
    }
}
