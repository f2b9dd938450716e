/*
 * Shows the main settings page and forwards every user action on it to
 * SettingsMainFragmentMediator. The mediator pushes values back through the package-private
 * set...State and show...State methods. onCreateView binds the views with ButterKnife before
 * anything touches the fields, so the mediator may call into the view only after the layout
 * exists. Each setting row is enabled or disabled as a whole, and the content, progress and error
 * panels are switched so that exactly one is visible. The retry button and an OK result for
 * request code 10026 both ask the mediator to reload its initial data.
 */
package ru.lorrevio.client.v2.view.settings.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.settings.SettingsPageFragment;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

/**
 * Страница основных настроек: режим смены главного фото, эро-фото, геолокация,
 * email, пароль и удаление профиля.
 */
public class SettingsMainFragment extends SettingsPageFragment<SettingsMainFragmentMediator> {

    public static final int REQUEST_CODE = 101;

    public static SettingsMainFragment newInstance() {
        return new SettingsMainFragment();
    }

    @BindView(R.id.main_photo)
    LinearLayout mMainPhoto;

    @BindView(R.id.main_photo_description)
    TextView mMainPhotoDescription;

    @BindView(R.id.xxx_photo)
    LinearLayout mXxxPhoto;

    @BindView(R.id.xxx_photo_switch)
    SilentSwitchCompat mXxxPhotoSwitch;

    @BindView(R.id.geolocation)
    LinearLayout mGeolocation;

    @BindView(R.id.geolocation_string)
    TextView mGeolocationString;

    @BindView(R.id.txt_delete_profile)
    TextView mRemoveProfileTV;

    @BindView(R.id.email_layout)
    LinearLayout mEmailLayout;

    @BindView(R.id.password_layout)
    LinearLayout mPasswordLayout;

    @BindView(R.id.fl_content)
    FrameLayout mContent;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_category_main);
    }

    @Override
    protected SettingsMainFragmentMediator createMediator() {
        return new SettingsMainFragmentMediator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_v2_settings_main, container, false);
        // The retry listener below reads mErrorView, which stays null until this bind fills the
        // annotated fields.
        ButterKnife.bind(this, root);

        initToolbar(root);

        mErrorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the mediator's refreshData, which asks the data adapter
                // stored in initData to invalidate and reload the initial data.
                mMediator.refreshData();
            }
        });

        return root;
    }

    /**
     * One handler serves all clickable rows; the geolocation row and its separate button share one
     * branch, so both start the same location flow.
     */
    @OnClick({R.id.main_photo, R.id.xxx_photo, R.id.geolocation, R.id.geolocation_btn, R.id.txt_delete_profile,
            R.id.email, R.id.password})
    void onSettingsClick(View v) {
        switch (v.getId()) {
            case R.id.main_photo:
                mMediator.onMainPhotoClick();
                break;
            case R.id.xxx_photo:
                // Tapping the row flips the switch instead of calling the mediator directly, and
                // the change then reaches the mediator through onCheckedChange below, so row taps
                // and switch taps take one path.
                mXxxPhotoSwitch.toggle();
                break;
            case R.id.geolocation:
            case R.id.geolocation_btn:
                mMediator.onGeolocationClick();
                break;
            case R.id.txt_delete_profile:
                mMediator.onRemoveProfileClick();
                break;
            case R.id.email:
                mMediator.onEmailClick();
                break;
            case R.id.password:
                mMediator.onPasswordClick();
                break;
        }
    }

    @OnCheckedChanged(R.id.xxx_photo_switch)
    void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
        // Only one switch is bound to this handler, so the id check always matches it, and the
        // mediator receives the new position.
        switch (buttonView.getId()) {
            case R.id.xxx_photo_switch:
                mMediator.onXxxPhotoChanged(isChecked);
                break;
        }
    }

    /**
     * Устанавливает в UI информацию об еро-настройке
     *
     * @param isCheck само значение
     * @param isEnabled активно ли поле
     */
    void setXxxPhotoState(boolean isCheck, boolean isEnabled) {
        // The enabled flag is applied to the whole row recursively, so the label and the switch
        // are greyed together.
        MambaUiUtils.setViewEnabledRecursive(isEnabled, mXxxPhoto);
        // Model-driven updates use setCheckedSilent, whereas user input goes through toggle in
        // onSettingsClick.
        mXxxPhotoSwitch.setCheckedSilent(isCheck);
    }

    /**
     * Устанавливает в UI информацию об установленном положении.
     *
     * @param geoDescription строка с геоположением
     * @param isEnabled      активно ли поле
     */
    void setGeolocationState(String geoDescription, boolean isEnabled) {
        MambaUiUtils.setViewEnabledRecursive(isEnabled, mGeolocation);
        mGeolocationString.setText(geoDescription);
    }

    /**
     * Устанавливает в UI информацию о режиме смены главного фото.
     *
     * @param mode      режим смены
     * @param isEnabled активно ли поле
     */
    void setMainPhotoState(MainPhotoChangingMode mode, boolean isEnabled) {
        MambaUiUtils.setViewEnabledRecursive(isEnabled, mMainPhoto);
        // Only AUTO maps to the auto text; every other mode value shows the manual text.
        int modeDescriptionResId = mode.equals(MainPhotoChangingMode.AUTO) ?
                R.string.main_photo_changing_mode_auto : R.string.main_photo_changing_mode_manual;
        //noinspection ResourceType
        mMainPhotoDescription.setText(modeDescriptionResId);
    }

    /**
     * Показывает в диалоге список возможных режимов смены главного фото
     */
    void showMainPhotoModeDialog(final MainPhotoChangingMode currentMode) {
        // The index stays -1 when currentMode is null or not found in values(), and AlertDialog
        // then shows no item checked; if currentMode is the second constant, item 1 is
        // pre-checked.
        int currentModeIndex = -1;
        final MainPhotoChangingMode[] modes = MainPhotoChangingMode.values();
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == currentMode) {
                currentModeIndex = i;
                break;
            }
        }

        // The string array must list the modes in the same order as
        // MainPhotoChangingMode.values(), because the tapped position which indexes straight into
        // modes; tapping item 0 sends modes[0].
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(R.array.main_photo_changing_mode_list, currentModeIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMediator.onMainPhotoChangingModeChosen(modes[which]);
                                // The dialog closes right after reporting the choice; the row text
                                // changes only when the mediator next calls setMainPhotoState.
                                dialog.dismiss();
                            }
                        }
                ).create();
        dialog.show();
    }

    /**
     * Each of the three state methods sets one of content, progress and error to VISIBLE and the
     * other two to GONE; the mediator picks among them in applyState.
     */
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 10026 triggers a reload; any other result, including
        // one for REQUEST_CODE, gets only the superclass handling.
        if (resultCode == Activity.RESULT_OK && requestCode == 10026) {
            mMediator.refreshData();
        }
    }

    /**
     * The mediator passes either the default label with the view enabled, or the "allowed at" text
     * with the view disabled, depending on the removal check.
     */
    public void setRemoveTVInfo(String text, boolean canBeRemoved) {
        mRemoveProfileTV.setText(text);
        mRemoveProfileTV.setEnabled(canBeRemoved);
    }
}
