/*
 * Shows the profile removal screen. It has three exclusive states (content, progress and error), a
 * description built from the user's email, and two rows: one opens the hide-from-search screen and
 * the other asks for removal. User actions go straight to the mediator, which calls back into the
 * show*State methods, setRemoveProfileDescriptionText, and the message and dialog methods. Butter
 * Knife binds the views in onCreateView, so every bound field is null until then.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.settings.SettingsPageFragment;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;

/**
 * View class for remove profile functionality
 */
public class ProfileRemovalFragment extends SettingsPageFragment<ProfileRemovalFragmentMediator> {


    public static final String TAG = "ProfileRemovalFragment";

    @BindView(R.id.txt_remove_profile_description)
    TextView mDeleteDescriptionView;

    @BindView(R.id.ll_search_visibility_disabled)
    LinearLayout mSearchEnabledLL;

    @BindView(R.id.ll_remove)
    LinearLayout mRemoveLL;

    /**
     * mContent, mProgressView and mErrorView are the three state panels; each show*State method
     * below makes exactly one of them visible. The progress and error panels take their ids from a
     * different R class than the other views.
     */
    @BindView(R.id.ll_content)
    View mContent;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    public static ProfileRemovalFragment newInstance() {
        return new ProfileRemovalFragment();
    }

    @Override
    protected ProfileRemovalFragmentMediator createMediator() {
        return new ProfileRemovalFragmentMediator();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_v2_settings_remove, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view);
        return view;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_category_remove);
    }

    @OnClick({R.id.ll_search_visibility_disabled, R.id.ll_remove})
    void onSettingsClick(View view) {
        // Both rows share this handler; the clicked view's id picks the action, and a view with
        // any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_search_visibility_disabled:
                mMediator.onSearchVisibilityDisabledClick();
                break;
            case R.id.ll_remove:
                mMediator.onRemoveSettingsClick();
                break;
        }
    }

    /**
     * Method for setup remove profile message with users email address
     * @param email - email
     */
    public void setRemoveProfileDescriptionText(String email) {

        // The email fills the format argument of settings_delete_description; the mediator passes
        // an empty string when no email was received.
        String text = getActivity().getString(R.string.settings_delete_description, email);
        mDeleteDescriptionView.setText(text);
    }

    void showProgressState() {

        mContent.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    void showErrorState() {

        mContent.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    void showContentState() {

        mContent.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {

        // super runs for every result. Only an OK result for request code 10026 requests removal
        // again, through the same mediator path the remove row uses.
        super.onActivityResult(requestCode, result, data);
        if (result == Activity.RESULT_OK && requestCode == 10026) {
            mMediator.onRemoveSettingsClick();
        }
    }

    public void showInvalidEmailErrorMessage() {
        Snackbar.make(getActivity().findViewById(android.R.id.content),
                getString(R.string.invalid_email_on_profile_removal), Snackbar.LENGTH_LONG).show();
    }

    public void showMailInfoDialog() {
        // The dialog's only button has an empty listener and adds no action of its own; the dialog
        // is shown on the activity's fragment manager under the tag dialog_email_send_on_removal.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.TYPE_TEXT);
        builder.setTitle(R.string.dialog_email_send_on_removal)
                .setDescription(R.string.dialog_email_send_on_removal_description)
                .setRightButton(R.string.button_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .build()
                .show(getActivity().getFragmentManager(), "dialog_email_send_on_removal");
    }
}
