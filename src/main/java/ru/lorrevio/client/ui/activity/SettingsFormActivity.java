/*
 * Shows a server-driven settings form, chosen by a tag that travels as the launching Intent's
 * action, and posts the user's edits back. Screen writes the tag into the intent; onCreate reads
 * it back and may restore a saved form, and onResume then either requests the form through
 * profileEditController or redraws the cached one. Load and post responses arrive in the callback
 * fields, which store the returned FormBuilder and call showForm. showForm rebuilds the views with
 * a renderer picked by tag, then setupBlockWidgets adds tag-specific behaviour. Saving posts the
 * gathered data, using a multi-step post for "phone", and a success shows a toast and closes the
 * screen.
 */
package ru.lorrevio.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.annotation.ShowActionBar;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.ui.MambaSwipeRefreshLayout;
import ru.lorrevio.client.ui.formbuilder.BaseFormBuilderWidget;
import ru.lorrevio.client.ui.formbuilder.BaseSpinnerWidget;
import ru.lorrevio.client.ui.formbuilder.DefaultFormBuilderUiRenderer;
import ru.lorrevio.client.ui.formbuilder.PrivacyFormBuilderUiRenderer;
import ru.lorrevio.client.ui.formbuilder.widget.SwitcherWidget;
import ru.lorrevio.client.ui.formbuilder.widget.TextWidget;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.profile.ProfileEditController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.geo.GeoLocationActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;

/**
 * The whole screen is driven by formBuilder: every load, restore or post response replaces it, and
 * showForm rebuilds the views from it.
 */
@ShowActionBar(
        hideAppMenu = true,
        homeAction = ActionBarHomeAction.GO_BACK
)
public class SettingsFormActivity extends MambaActivity {

    /**
     * Injected fields stay null until onCreate calls inject. onDestroy sets profileEditController
     * to null, so no request may be made after that.
     */
    @Inject
    ProfileEditController profileEditController;
    @Inject
    IAccountGateway accountGateway;

    /**
     * Last form model, taken from the server, from saved state or from the renderer with the
     * user's current values. While it is null, onResume loads the form from the network instead of
     * redrawing it.
     */
    private FormBuilder formBuilder;
    /**
     * Read from the intent action. It names the form to request, picks the renderer class and the
     * block wiring, and the value "phone" switches saving to the multi-step post.
     */
    private String tag;
    /**
     * Recreated on every showForm and null before the first one. saveForm and onSaveInstanceState
     * do nothing while it is null.
     */
    private DefaultFormBuilderUiRenderer uiRenderer;

    /**
     * Set only while the "personal" block holds a TextWidget named "name". While it is set,
     * saveForm also copies its value into the account username.
     */
    private TextWidget nameWidget;
    private BaseSpinnerWidget locationWidget;
    /**
     * Last choice returned by GeoLocationActivity. These fields are kept so that a rebuilt form
     * gets the choice again in setupBlockWidgets.
     */
    private String geoLocationName;
    private String geoLocationKey;

    private ViewGroup formContainer;
    private MambaSwipeRefreshLayout refreshLayout;

    /**
     * Navigation descriptor for this activity. The tag is carried as the intent action, not as an
     * extra.
     */
    public static class Screen extends ActivityScreen {

        private final String tag;

        public Screen(String tag) {
            this.tag = tag;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return SettingsFormActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            // An empty or null tag fails here, when the intent is prepared, not when the Screen is
            // constructed.
            if (TextUtils.isEmpty(tag)) {
                throw new IllegalArgumentException("Screen object must contains a tag");
            }
            intent.setAction(tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onResume, which uses both injected fields.
        Injector.getAppComponent().inject(this);

        // Phones are locked to portrait, while tablets keep the normal rotation.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_formbuilder_refreshable);
        tag = getIntent().getAction();
        // finish() only asks for the activity to close, so the setup below still runs.
        if (TextUtils.isEmpty(tag)) {
            LogHelper.w(TAG, "TAG parameter must be in intent ACTION! Finish");
            finish();
        }

        formContainer = (ViewGroup) findViewById(R.id.form_container);
        // A restored form lets onResume redraw it without a network round trip.
        if (savedInstanceState != null) {
            formBuilder = (FormBuilder) savedInstanceState.getParcelable("settingsFormResponse");
        }
        refreshLayout = (MambaSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(R.attr.colorPrimary);
        // Pulling to refresh does the same as the toolbar refresh: it reloads the form from the
        // server.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Читаем/перечитываем форму
        if (formBuilder == null) {
            loadForm();
        } else {
            // When the renderer exists, for example on return from the geo picker, its current
            // values are read back so the rebuild keeps unsaved edits. After a restore the
            // renderer is null, so the restored form is used as it is.
            if (uiRenderer != null) {
                formBuilder = uiRenderer.getFormWithValues();
            }
            showForm();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uiRenderer != null) {
            // The key must match the one read in onCreate. Without a renderer, nothing is saved
            // and the next start loads the form again.
            outState.putParcelable("settingsFormResponse", uiRenderer.getFormWithValues());
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        defaultSaveRefreshToolbar(-1);
    }
    @Override
    protected void onSavePressed() {
        super.onSavePressed();
        // The toolbar save posts the current form values. The request runs asynchronously, and its
        // outcome arrives in formPostCallback or multiFormPostCallback.
        saveForm();
    }

    @Override
    public void onRetry() {
        loadForm();
    }

    @Override
    public void onRefreshPressed() {
        loadForm();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The VIP showcase result reloads the form whatever its result code, so this check comes
        // before the RESULT_OK filter.
        if (requestCode == ShowcaseActivity.REQUEST_CODE_VIP) {
            // Безусловно перегружаем форму из сети
            loadForm();
        }

        // Фильтруем 'отмену выбора Локации'
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result is not OK");
            return;
        } else {
            // Only the geo picker result is handled here. Any other OK result is ignored.
            switch (requestCode) {
                case GeoLocationActivity.REQUEST_CODE:
                    if (data != null) {
                        // getStringExtra returns null for a missing key. The empty checks in
                        // setupBlockWidgets then keep such a value from being applied to a rebuilt
                        // form.
                        geoLocationKey = data.getStringExtra("out_bundle_location_key");
                        geoLocationName = data.getStringExtra("out_bundle_location_name");
                        LogHelper.d(TAG, "Geo result key: " + geoLocationKey + ", value: " + geoLocationName);
                        // The widget exists only once a "personal" form has been shown. Otherwise
                        // the values wait in the fields until setupBlockWidgets applies them.
                        if (null != locationWidget) {
                            locationWidget.setValue(geoLocationKey);
                            locationWidget.setWidgetText(geoLocationName);
                        }
                    } else {
                        LogHelper.w(TAG, "Data is null from GeoLocation activity");
                    }
                    return;
            }
        }
    }

    /**
     * The request is asynchronous and its result goes to formBuilderCallback. mMediator is passed
     * with every request and unbound in onDestroy.
     */
    private void loadForm() {
        showLoadingView();
        LogHelper.v(TAG, "Load data for tag '" + tag + "'");
        profileEditController.getSettingsForm(mMediator, tag, formBuilderCallback);
    }

    /**
     * The renderer must be created before setupBlockWidgets, which looks widgets up through it.
     * removeAllViews drops the previous form so only one copy is shown.
     */
    private void showForm() {
        formContainer.removeAllViews();
        uiRenderer = createRenderer(tag);
        formContainer.addView(uiRenderer.buildUiForm());
        setupBlockWidgets(tag);
    }

    /**
     * For example, the tag "privacy" gives a PrivacyFormBuilderUiRenderer, and "personal" or any
     * other tag gives the default renderer. The VIP and own-profile flags are read again on every
     * build, so a change in VIP status shows after the next rebuild.
     */
    private DefaultFormBuilderUiRenderer createRenderer(String tag) {
        final boolean isVip = accountGateway.hasVip();
        final boolean isOwn = accountGateway.hasAuthorizedProfile();
        switch (tag) {
            case "privacy": {
                return new PrivacyFormBuilderUiRenderer(this, formBuilder, isVip, isOwn);
            }
            default: {
                return new DefaultFormBuilderUiRenderer(this, formBuilder, isVip, isOwn);
            }
        }
    }

    /**
     * A loaded form stops both refresh indicators and replaces the current form. On error only the
     * normal view is restored, so any earlier form stays on screen.
     */
    private Callbacks.FormBuilderCallback formBuilderCallback = new Callbacks.FormBuilderCallback() {
        @Override
        public void onFormAvailable(FormBuilder response) {
            LogHelper.d(TAG, "On form available: " + response);
            showNormalView();
            stopRefreshing();
            formBuilder = response;
            showForm();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo info) {
            LogHelper.d(TAG, "On form load error: " + info);
            showNormalView();
        }
    };

    /**
     * Used for every tag except "phone". An invalid result carries the form with the server's
     * validation state and is redrawn so the user can correct it, while other errors are only
     * logged.
     */
    private Callbacks.FormPostCallback formPostCallback = new Callbacks.FormPostCallback() {
        @Override
        public void onSuccess(String response) {
            LogHelper.d(TAG, "On form save success: " + response);
            stopRefreshing();
            showResultAndFinish(response);
        }

        @Override
        public void onFormInvalid(FormBuilder response) {
            LogHelper.d(TAG, "On form invalid: " + response);
            formBuilder = response;
            showForm();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo info) {
            LogHelper.e(TAG, "On unknown error: " + info);
        }
    };

    /**
     * Used for "phone", where the server may answer with a next step. That step is drawn in the
     * same activity, and the next save posts it under the same tag.
     */
    private Callbacks.MultiFormPostCallback multiFormPostCallback = new Callbacks.MultiFormPostCallback() {
        @Override
        public void onNextFormAvailable(FormBuilder response) {
            LogHelper.d(TAG, "On next form available: " + response);
            formBuilder = response;
            showForm();
        }

        @Override
        public void onSuccess(String response) {
            LogHelper.d(TAG, "On form save success: " + response);
            stopRefreshing();
            showResultAndFinish(response);
        }

        @Override
        public void onFormInvalid(FormBuilder response) {
            LogHelper.d(TAG, "On form invalid: " + response);
            formBuilder = response;
            showForm();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo info) {
            LogHelper.e(TAG, "On unknown error: " + info);
        }
    };

    /**
     * Nothing can be posted before a form has been rendered.
     */
    private void saveForm() {
        LogHelper.v(TAG, "Save current settings form");
        if (uiRenderer == null) {
            return;
        }
        String data = uiRenderer.gatherFormData().toString();

        // The tag has been checked non-empty in onCreate, so equals is called on a real string
        // here.
        if (tag.equals("phone"))
            profileEditController.postSettingsMultiForm(mMediator, tag, data, multiFormPostCallback);
        else
            profileEditController.postSettingsForm(mMediator, tag, data, formPostCallback);

        // Если есть поле имени, обновляем имя в профиле
        if (nameWidget != null) {
            // The username is updated locally as soon as the post is sent, without waiting for the
            // server's answer. The value is cast to String.
            String name = (String) nameWidget.getValue().value;
            LogHelper.v(TAG, "Saving Profile name: " + name);
            accountGateway.setUsername(name);
        }
    }

    /**
     * The toast shows the server's response text as it is.
     */
    private void showResultAndFinish(String response) {
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Stops both the swipe spinner and the toolbar progress animation.
     */
    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        stopProgressActionAnimation();
    }

    /**
     * Runs after each showForm, so listeners and pending values attach to the freshly built
     * widgets.
     */
    private void setupBlockWidgets(String tag) {
        if (null == formBuilder) {
            return;
        }
        switch (tag) {
            case "filterIncoming": {
                DefaultFormBuilderUiRenderer.WidgetDescriptor block = uiRenderer.getBlockWidgetByField("filterIncoming");
                if (block != null) {
                    // Widgets are found by the field names genderFilter and likedFilter in this
                    // block, and ageFilterRange and vipFilter in the vipFilterIncoming block.
                    // setWidgetEnabled skips any that are missing.
                    final BaseFormBuilderWidget ageFilterWidget = uiRenderer.getFieldWidgetByField(block, "genderFilter");
                    final BaseFormBuilderWidget geoFilterWidget = uiRenderer.getFieldWidgetByField(block, "likedFilter");
                    final DefaultFormBuilderUiRenderer.WidgetDescriptor vipFilterIncomming = uiRenderer.getBlockWidgetByField("vipFilterIncoming");
                    final BaseFormBuilderWidget vipAgeFilterWidget = uiRenderer.getFieldWidgetByField(vipFilterIncomming, "ageFilterRange");
                    final BaseFormBuilderWidget vipGeoFilterWidget = uiRenderer.getFieldWidgetByField(vipFilterIncomming, "vipFilter");

                    // Assumes that the "filterEnabled" field is a SwitcherWidget holding a Boolean
                    // value. The initial enabled state of all four widgets follows its current
                    // value.
                    SwitcherWidget switcherWidget = (SwitcherWidget) uiRenderer.getFieldWidgetByField(block, "filterEnabled");
                    setWidgetEnabled(ageFilterWidget, (Boolean) switcherWidget.getValue().value);
                    setWidgetEnabled(geoFilterWidget, (Boolean) switcherWidget.getValue().value);
                    setWidgetEnabled(vipAgeFilterWidget, (Boolean) switcherWidget.getValue().value);
                    setWidgetEnabled(vipGeoFilterWidget, (Boolean) switcherWidget.getValue().value);

                    switcherWidget.setCheckListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            setWidgetEnabled(ageFilterWidget, b);
                            setWidgetEnabled(geoFilterWidget, b);
                            // Unlike the initial pass above, here the age range widget stays
                            // disabled for accounts without VIP even when the switch is on. For
                            // example, switch on and no VIP leaves it disabled.
                            setWidgetEnabled(vipAgeFilterWidget, b && accountGateway.hasVip());
                            setWidgetEnabled(vipGeoFilterWidget, b);
                        }
                    });
                } else {
                    LogHelper.w(TAG, "Block is not found in FormBuilder");
                }
                break;
            }
            case "personal": {
                // Ищем блок по тегу
                DefaultFormBuilderUiRenderer.WidgetDescriptor block = uiRenderer.getBlockWidgetByField("personal");
                if (block != null) {
                    BaseFormBuilderWidget widget = uiRenderer.getFieldWidgetByField(block, "name");
                    if (widget != null && widget instanceof TextWidget) {
                        nameWidget = (TextWidget) widget;
                    }

                    widget = uiRenderer.getFieldWidgetByField(block, "location");
                    if (widget != null && widget instanceof BaseSpinnerWidget) {
                        locationWidget = (BaseSpinnerWidget) widget;
                        // This applies a picker result again after a rebuild. onActivityResult
                        // runs before onResume, whose showForm replaces the widget that was
                        // updated there.
                        if (!TextUtils.isEmpty(geoLocationKey) && !TextUtils.isEmpty(geoLocationName)) {
                            LogHelper.d(TAG, "Geo content key: " + geoLocationKey + ", value: " + geoLocationName);
                            locationWidget.setValue(geoLocationKey);
                            locationWidget.setWidgetText(geoLocationName);
                        }
                        // Tapping the location field opens GeoLocationActivity, and the chosen key
                        // and name come back through onActivityResult.
                        View view = locationWidget.getClickableView();
                        if (null != view) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LogHelper.i(TAG, "Open GeoLocation activity");
                                    Intent intent = new Intent(SettingsFormActivity.this, GeoLocationActivity.class);
                                    // The request code must match the case in onActivityResult.
                                    startActivityForResult(intent, GeoLocationActivity.REQUEST_CODE);
                                }
                            });
                        } else {
                            LogHelper.w(TAG, "Clickable view is null for Field widget");
                        }
                    } else {
                        LogHelper.w(TAG, "Field not found or not a proper subclass");
                    }
                } else {
                    LogHelper.w(TAG, "Block is not found in FormBuilder");
                }
                break;
            }
        }
    }

    /**
     * Tolerates null so lookups for fields missing from the form need no checks.
     */
    private void setWidgetEnabled(BaseFormBuilderWidget widget, boolean enabled) {
        if (widget != null) {
            widget.setEnabled(enabled);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the mediator used by every request from this screen. The controller field is
        // cleared afterwards, so no controller call may follow.
        profileEditController.unbind(mMediator);
        profileEditController = null;
        super.onDestroy();
    }
}
