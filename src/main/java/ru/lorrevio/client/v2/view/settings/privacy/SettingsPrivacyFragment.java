/*
 * Shows and edits the user's privacy settings: incognito, being found for invitations, who can
 * find the user, the message gender filter, VIP-only and liked-only, plus the GDPR data section.
 * The fragment only renders state and forwards input. Row clicks either flip the matching switch
 * or ask the mediator to open a choice dialog, and switch changes go to the mediator's setters.
 * The mediator pushes values back through the package-private update and show methods. Those
 * methods set switches with setCheckedSilent rather than toggle, and enable or disable whole rows
 * according to the model state.
 */
package ru.lorrevio.client.v2.view.settings.privacy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.Date;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.GenderFilter;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.settings.SearchVisibility;
import ru.lorrevio.client.v2.utils.TextFormatting;
import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;
import ru.lorrevio.client.v2.view.settings.SettingsPageFragment;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

/**
 * <p>
 * Отображение данных приватности пользователя.
 * </p>
 */
public class SettingsPrivacyFragment extends SettingsPageFragment<SettingsPrivacyFragmentMediator> {
    /**
     * Each setting has a row container, used for click handling and for enabling the whole row,
     * plus a switch or description text that shows the value.
     */
    @BindView(R.id.incognito) LinearLayout mIncognito;
    @BindView(R.id.incognito_switch) SilentSwitchCompat mIncognitoSwitch;
    @BindView(R.id.find_me_for_invitation) LinearLayout mFindMeForInvitation;
    @BindView(R.id.find_me_for_invitation_switch) SilentSwitchCompat mFindMeForInvitationSwitch;
    @BindView(R.id.who_can_find) LinearLayout mWhoCanFind;
    @BindView(R.id.who_can_find_description) TextView mWhoCanFindDescription;
    @BindView(R.id.gender_filter) LinearLayout mGenderFilter;
    @BindView(R.id.gender_filter_description) TextView mGenderFilterDescription;
    @BindView(R.id.only_vip) LinearLayout mOnlyVip;
    @BindView(R.id.only_vip_switch) SilentSwitchCompat mOnlyVipSwitch;
    @BindView(R.id.only_liked) LinearLayout mOnlyLiked;
    @BindView(R.id.only_liked_switch) SilentSwitchCompat mOnlyLikedSwitch;
    @BindView(R.id.gdpr) LinearLayout mGdprLayout;
    @BindView(R.id.gdpr_data_description) TextView mGdprDataDescription;
    @BindView(R.id.gdpr_reject_widjet) GdprRejectWidget mGdprRejectWidget;

    public static SettingsPrivacyFragment newInstance() {
        return new SettingsPrivacyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_v2_settings_privacy, container, false);
        // Binding must come before the widget and description setup below, which use the bound
        // fields.
        ButterKnife.bind(this, root);
        // The mediator implements the widget's reject-dialog listener, so both answers of the
        // reject dialog go to it.
        mGdprRejectWidget.setRejectClickListener(mMediator);
        setupGdprDataDescription();
        initToolbar(root);
        return root;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_category_privacy);
    }

    //region Listeners
    @OnClick({R.id.incognito,
            R.id.find_me_for_invitation,
            R.id.who_can_find,
            R.id.gender_filter,
            R.id.only_vip,
            R.id.only_liked})
    void onClickSettings(View view) {
        //Переключаем свитч
        switch (view.getId()) {
            // Switch-backed rows only toggle their switch; the resulting checked-change event then
            // reaches onCheckedChange, which reports the new value to the mediator.
            case R.id.incognito:
                mIncognitoSwitch.toggle();
                break;
            case R.id.find_me_for_invitation:
                mFindMeForInvitationSwitch.toggle();
                break;
            // Rows with more than two choices go to the mediator, which reads the current value
            // and calls back into a show...Dialog method.
            case R.id.gender_filter:
                mMediator.onGenderFilterClick();
                break;
            case R.id.only_vip:
                mOnlyVipSwitch.toggle();
                break;
            case R.id.only_liked:
                mOnlyLikedSwitch.toggle();
                break;
            case R.id.who_can_find:
                mMediator.onWhoCanFindClick();
                break;
        }
    }

    /**
     * Runs both for direct taps on a switch and for toggle calls made by onClickSettings. Each
     * switch maps to exactly one mediator setter.
     */
    @OnCheckedChanged({R.id.incognito_switch,
            R.id.find_me_for_invitation_switch,
            R.id.only_vip_switch,
            R.id.only_liked_switch})
    void onCheckedChange(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.incognito_switch:
                mMediator.setIncognito(isChecked);
                break;
            case R.id.find_me_for_invitation_switch:
                mMediator.setFindMeForInvitation(isChecked);
                break;
            case R.id.only_vip_switch:
                mMediator.setOnlyVip(isChecked);
                break;
            case R.id.only_liked_switch:
                mMediator.setOnlyLiked(isChecked);
                break;
        }
    }
    //endregion

    //region Represent call
    void updateIncognito(boolean value, boolean enabled) {
        // The enabled flag is computed by the mediator from the model's loaded and valid state,
        // and is applied to the whole row recursively.
        MambaUiUtils.setViewEnabledRecursive(enabled, mIncognito);
        // This value comes from the model rather than from the user, so it is applied with
        // setCheckedSilent instead of toggle.
        mIncognitoSwitch.setCheckedSilent(value);
    }

    void updateFindMeForInvitation(boolean value, boolean enabled) {
        MambaUiUtils.setViewEnabledRecursive(enabled, mFindMeForInvitation);
        mFindMeForInvitationSwitch.setCheckedSilent(value);
    }

    void updateWhoCanFind(SearchVisibility value, boolean enabled) {
        MambaUiUtils.setViewEnabledRecursive(enabled, mWhoCanFind);
        // The all-users text is the fallback: any SearchVisibility constant without its own case
        // below keeps it.
        int msg = R.string.settings_who_can_find_all;
        switch (value) {
            case AUTH:
                msg = R.string.settings_who_can_find_auth;
                break;
            case VERIFIED:
                msg = R.string.settings_who_can_find_verified;
                break;
            case NOBODY:
                msg = R.string.settings_who_can_find_nobody;
                break;
            default:
                break;
        }
        mWhoCanFindDescription.setText(msg);
    }

    void updateGenderFilter(GenderFilter value, boolean enabled) {
        MambaUiUtils.setViewEnabledRecursive(enabled, mGenderFilter);
        // There is no fallback text here, so every GenderFilter constant that can reach this
        // method needs its own case.
        int msg = 0;
        switch (value) {
            case ALL:
                msg = R.string.settings_messages_gender_all;
                break;
            case MALE_ONLY:
                msg = R.string.settings_messages_gender_male;
                break;
            case FEMALE_ONLY:
                msg = R.string.settings_messages_gender_female;
                break;
        }
        mGenderFilterDescription.setText(msg);
    }

    void updateOnlyVip(boolean value, boolean enabled) {
        MambaUiUtils.setViewEnabledRecursive(enabled, mOnlyVip);
        mOnlyVipSwitch.setCheckedSilent(value);
    }

    void updateOnlyLiked(boolean value, boolean enabled) {
        MambaUiUtils.setViewEnabledRecursive(enabled, mOnlyLiked);
        mOnlyLikedSwitch.setCheckedSilent(value);
    }

    void showGenderFilterDialog(GenderFilter value) {
        // The dialog row index equals the enum ordinal. Item i of R.array.gender_filter_list must
        // therefore describe GenderFilter.values()[i], both for the preselection and when the
        // tapped row is mapped back.
        final GenderFilter[] filterValues = GenderFilter.values();
        // For example, if value is the third constant, selectedItem becomes 2 and that row is
        // checked. If no constant matches, it stays -1 and nothing is preselected.
        int selectedItem = -1;
        for (int i = 0; i < filterValues.length; i++) {
            if (filterValues[i] == value) {
                selectedItem = i;
                break;
            }
        }

        AlertDialog genderFilterDialog = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(R.array.gender_filter_list, selectedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is only reported here. The description text is refreshed
                        // later, when the view model's listener callbacks lead the mediator to
                        // call updateGenderFilter.
                        mMediator.genderFilterChosen(filterValues[which]);
                        dialog.dismiss();
                    }
                })
                .create();
        genderFilterDialog.show();
    }

    void showSearchVisibilityDialog(SearchVisibility value) {
        // Same ordinal-to-row rule as the gender dialog, against R.array.search_visibility_list;
        // unlike that dialog, this one also has a title.
        final SearchVisibility[] searchVisibilityValues = SearchVisibility.values();
        int selectedItem = -1;
        for (int i = 0; i < searchVisibilityValues.length; i++) {
            if (searchVisibilityValues[i] == value) {
                selectedItem = i;
                break;
            }
        }
        AlertDialog searchVisibilityDialog = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(R.array.search_visibility_list, selectedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMediator.whoCanFindChosen(searchVisibilityValues[which]);
                        dialog.dismiss();
                    }
                })
                .setTitle(R.string.settings_privacy_who_can_find)
                .create();
        searchVisibilityDialog.show();
    }

    void showGdprDate(Date gdprDate) {
        // The GDPR section becomes visible only once a date is known. The mediator calls this when
        // the status arrives and again on each full redraw.
        mGdprRejectWidget.initGdprDescription(gdprDate);
        mGdprLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Text the mediator passes along with the consent withdrawal request.
     */
    String getGdprDeleteMessage() {
        return getString(R.string.gdpr_anketa_delete_ok);
    }

    private void setupGdprDataDescription() {
        // The description is built from a format string with two arguments, the download link text
        // and the app name. Taps are routed to the mediator's data-download handler.
        String textClick = getString(R.string.gdpr_data_download);
        TextFormatting.formatTextIntoTextViewWithLink(
                mGdprDataDescription
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMediator.onGdprDataDownloadClick();
                    }
                }
                , getString(R.string.gdpr_data_setting_description)
                , 0
                , new String[]{textClick, getString(R.string.app_name)});
    }
    //endregion

    @Override
    protected SettingsPrivacyFragmentMediator createMediator() {
        // A new mediator is created for each fragment instance; its constructor runs dependency
        // injection.
        return new SettingsPrivacyFragmentMediator();
    }
}
