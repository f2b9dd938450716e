/*
 * Loads the user's search form and saves edited search settings back to the server, reporting
 * results to caller callbacks. getFormSettings and saveFormSettings each create a response handler
 * and obtain a request from the network manager. Each then hands that request and the caller's
 * callback to bindAndExecute, and the handlers take the callback back through unbindCallback.
 * Before saving, buildFormOptions flattens the form's field selections into the Options sent with
 * the request. It uses getSelectedValue for single-choice fields and getSelectedValues for
 * multi-choice ones.
 */
package ru.lorrevio.client.v2.controlles.search.settings;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v6.Field;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.Fields;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.Options;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.SearchFormOptionsResponse;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.search.settings.SearchFiltersEnum;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

@Singleton
public class SearchSettingsController extends BaseController {

    final static String TAG = SearchSettingsController.class.getSimpleName();

    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    SearchSettingsController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * The caller later receives a SearchFormOptionsResponse via ObjectCallback, and that
     * response's fields and options are what saveFormSettings reads.
     */
    public void getFormSettings(ViewMediator viewMediator, Callbacks.ObjectCallback<SearchFormOptionsResponse> callback) {
        ApiResponseCallback<SearchFormOptionsResponse> apiCallback = createFormCallback(viewMediator);
        LogHelper.d(TAG, "Getting form...");
        bindAndExecute(viewMediator, callback, networkCallsManager.getSearchForm(apiCallback));
    }

    /**
     * formSettings must carry both form options and form settings with fields, since
     * buildFormOptions reads both before any request is created.
     */
    public void saveFormSettings(final ViewMediator viewMediator,
                                    final SearchFormOptionsResponse formSettings,
                                    final Callbacks.ApiCallback callback) {
        ApiResponseCallback<IApiData> apiCallback = createSaveCallback(viewMediator);
        final Options formOptions = buildFormOptions(formSettings);
        bindAndExecute(viewMediator, callback, networkCallsManager.saveSearchForm(formOptions, apiCallback));
    }

    /**
     * Writes the selections onto the Options returned by getFormOptions and returns that same
     * object; location, height and weight keep whatever values they had when no variant is
     * selected for them.
     */
    private Options buildFormOptions(SearchFormOptionsResponse formSettings) {
        Options options = formSettings.getFormOptions();
        Fields fields = formSettings.getFormSettings().getFields();
        options.setLookFor(getSelectedValue(fields.getLookFor()));
        // Both age bounds are read from the range of the single field returned by getAgeTo.
        options.setAgeFrom(fields.getAgeTo().getRangeFromValue());
        options.setAgeTo(fields.getAgeTo().getRangeToValue());
        //глобальный фильтор местоположения
        IVariant locationVariant = Utility.getSelectedVariant(fields.getLocation());
        if (locationVariant != null) {
            // A selected variant whose value matches the FILTER_NEAR code in any letter case sets
            // whoAreNear true and leaves location unchanged; any other value clears whoAreNear and
            // becomes the location.
            if (locationVariant.getValue().equalsIgnoreCase(SearchFiltersEnum.FILTER_NEAR.getCode())) {
                options.setWhoAreNear(true);
            } else {
                options.setWhoAreNear(false);
                options.setLocation(locationVariant.getValue());
            }
        }
        options.setTarget(getSelectedValues(fields.getTarget()));
        options.setMarital(getSelectedValues(fields.getMarital()));
        options.setChildren(getSelectedValues(fields.getChildren()));
        IVariant heightUnits = Utility.getSelectedVariant(fields.getHeightUnit());
        // The chosen unit variant carries its own range field, so the height bounds are read from
        // that nested field and sent together with the unit value.
        if (heightUnits != null) {
            options.setHeightFrom(heightUnits.getField().getRangeFromValue());
            options.setHeightTo(heightUnits.getField().getRangeToValue());
            options.setHeightUnit(heightUnits.getValue());
        }
        IVariant weightUnits = Utility.getSelectedVariant(fields.getWeightUnit());
        // Weight follows the same pattern: its bounds come from the selected unit's nested field.
        if (weightUnits != null) {
            options.setWeightFrom(weightUnits.getField().getRangeFromValue());
            options.setWeightTo(weightUnits.getField().getRangeToValue());
            options.setWeightUnit(weightUnits.getValue());
        }
        options.setEducation(getSelectedValues(fields.getEducation()));
        options.setConstitution(getSelectedValues(fields.getConstitution()));
        options.setOrientation(getSelectedValues(fields.getOrientation()));
        options.setSign(getSelectedValues(fields.getSignExtended()));
        options.setRace(getSelectedValues(fields.getRace()));
        options.setLang(getSelectedValues(fields.getLang()));
        options.setSmoke(getSelectedValues(fields.getSmoke()));
        options.setDrink(getSelectedValues(fields.getDrink()));
        options.setCircumstance(getSelectedValues(fields.getCircumstance()));

        options.setHome(getSelectedValues(fields.getHome()));
        options.setSexOften(getSelectedValues(fields.getSexOften()));
        options.setSexExitation(getSelectedValues(fields.getSexExitation()));
        options.setSexRole(getSelectedValues(fields.getSexRole()));
        options.setSexPriority(getSelectedValues(fields.getSexPriority()));
        options.setSponsor(getSelectedValues(fields.getSponsor()));
        options.setSexBreast(getSelectedValues(fields.getSexBreast()));
        options.setSexPenis(getSelectedValues(fields.getSexPenis()));
        // withPhoto and periodType are read without null checks, so both fields must be present.
        options.setWithPhoto(fields.getWithPhoto().getBooleanValue());
        // The periodType flag picks the value that is sent: true sends FILTER_NEW's value and
        // false sends FILTER_ACTIVE's value.
        options.setPeriodType(
                        ((fields.getPeriodType().getBooleanValue()) ?
                        SearchFiltersEnum.FILTER_NEW : SearchFiltersEnum.FILTER_ACTIVE).getValue());
        return options;
    }

    /**
     * Returns the value of the first selected variant in list order; a null field or no selection
     * yields an empty string, never null.
     */
    private String getSelectedValue(@Nullable Field field) {
        if (field != null) {
            for (IVariant variant : field.getVariants()) {
                if (variant.isSelected()) {
                    return variant.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Collects the values of all selected variants in list order, so variants A (selected), B and
     * C (selected) give [A, C]; a null field gives an empty list, never null.
     */
    private List<String> getSelectedValues(@Nullable Field field) {
        List<String> list = new ArrayList<String>();
        if (field != null) {
            for (IVariant variant : field.getVariants()) {
                if (variant.isSelected()) {
                    list.add(variant.getValue());
                }
            }
        }
        return list;
    }

    private ApiResponseCallback<SearchFormOptionsResponse> createFormCallback(ViewMediator viewMediator) {
        // Errors here go to a simple post handler from PostErrorHandlerFactory instead of a
        // strategy supplied by the view mediator.
        return new ControllerApiResponse<SearchFormOptionsResponse>(viewMediator, PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onApiResponse(SearchFormOptionsResponse result) {
                LogHelper.d(TAG, "search page options response: " + result);
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    // A null response is reported as onError(null), so callers must handle a null
                    // error info.
                    if (result == null) {
                        callback.onError(null);
                    } else {
                        callback.onObjectReceived(result);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Resolvable errors return before the callback is taken, so only unresolvable ones
                // reach the caller through onError.
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    private ApiResponseCallback<IApiData> createSaveCallback(ViewMediator viewMediator) {
        return new ControllerApiResponse<IApiData>(viewMediator, PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onApiResponse(IApiData result) {
                // The save reply is delivered through the ApiCallback interface, whereas the form
                // load uses ObjectCallback.
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    // The save result's message is passed on unchecked.
                    callback.onSuccess(result.getMessage());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Same rule as the form load: only unresolvable errors take the callback and pass
                // the error to the caller.
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }
}
