/*
 * Adapts the callback-based calls of MambaNetworkManager to Retrofit Callback consumers, so
 * callers receive model response objects instead of network-layer data interfaces. Each public
 * method builds an anonymous RetrofitResponseCallback that holds a fresh model response and the
 * caller's Callback, then hands it to the matching network manager method. When the manager
 * delivers data, applyData copies the fields every response shares, fillResponse copies the
 * endpoint's own fields, and the filled object goes to Callback.onResponse. Errors take the same
 * route through applyError and also arrive as a successful Response, so callers tell failure apart
 * only by the error fields on the model object.
 */
package ru.lorrevio.client.api.retrofit;

import javax.inject.Inject;

import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.api.v5.ProfileMini;
import ru.lorrevio.client.model.purchase.ProductsResponse;
import ru.lorrevio.client.model.purchase.PurchaseTokenResponse;
import ru.lorrevio.client.model.rate.EvaluationResponse;
import ru.lorrevio.client.model.rate.EvalutionRequest;
import ru.lorrevio.client.model.response.MambaResponseApi5;
import ru.lorrevio.client.model.response.OauthVendorsResponse;
import ru.lorrevio.client.model.response.v5.ConfirmCallStatusResponse;
import ru.lorrevio.client.model.response.v5.EnabledFlagResponse;
import ru.lorrevio.client.model.response.v5.FormBuilderResponse;
import ru.lorrevio.client.model.response.v5.GeoListResponse;
import ru.lorrevio.client.model.response.v5.GetUpResponse;
import ru.lorrevio.client.model.response.v5.LoginRequest;
import ru.lorrevio.client.model.response.v5.LoginResponse;
import ru.lorrevio.client.model.response.v5.LoginSecret;
import ru.lorrevio.client.model.response.v5.PostPhoneConfirmResponse;
import ru.lorrevio.client.model.response.v5.ProductResponse;
import ru.lorrevio.client.model.response.v5.ProfileMiniResponse;
import ru.lorrevio.client.model.response.v5.ProfileResponse;
import ru.lorrevio.client.model.response.v5.SettingsListResponse;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IEvaluationResult;
import ru.lorrevio.client.v2.network.api.data.IFlagState;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.data.IGeoList;
import ru.lorrevio.client.v2.network.api.data.ILogin;
import ru.lorrevio.client.v2.network.api.data.IPhoneConfirmation;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IOauthVendorsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IProductsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IProfileHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IPurchaseTokenHolder;
import ru.lorrevio.client.v2.network.api.data.holder.ISettingsHolder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.RetrofitResponseApi5;

/**
 * Single shared facade; the constructor is private, so instances come only from getInstance.
 */
public class ApiFacade {

    public static final String TAG = "MAMBA_NET";

    /**
     * Set by the first getInstance call and reused afterwards.
     */
    private static ApiFacade instance;

    /**
     * Builds the instance on the first call, which also runs dependency injection in the
     * constructor; later calls return that same object.
     */
    public static ApiFacade getInstance() {

        if (instance == null) {
            instance = new ApiFacade();
        }
        return instance;

    }

    /**
     * Filled by the injector during construction; every endpoint method below forwards its
     * callback here, so it must be set before any of them runs.
     */
    @Inject
    MambaNetworkManager networkManager;

    /**
     * Injection runs inside the constructor, so Injector.getAppComponent() must be available by
     * the time getInstance is first called, and the returned object already has networkManager
     * set.
     */
    private ApiFacade() {
        Injector.getAppComponent().inject(this);
    }

    /**
     * Requests the full profile; the holder's profile is cast to the model Profile, so the manager
     * must supply that type or fillResponse throws ClassCastException.
     */
    public void getProfile(Callback<ProfileResponse> callback) {
        RetrofitResponseCallback<ProfileResponse, IProfileHolder> c = new RetrofitResponseCallback<ProfileResponse, IProfileHolder>(
                new ProfileResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IProfileHolder profileHolder) {
                response.setProfile((Profile) profileHolder.getProfile());
            }
        };

        networkManager.getProfile(c);

    }


    /**
     * Fetches the short profile, read through getAnketaMini and stored as the model's profile;
     * this is separate from the profileMini that applyData copies from the shared response fields.
     */
    public void getProfileMini(Callback<ProfileMiniResponse> callback) {
        RetrofitResponseCallback<ProfileMiniResponse, IMiniProfileHolder> c = new RetrofitResponseCallback<ProfileMiniResponse, IMiniProfileHolder>(
                new ProfileMiniResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IMiniProfileHolder miniProfileHolder) {
                this.response.setProfile((ProfileMini) miniProfileHolder.getAnketaMini());
            }
        };

        networkManager.getMiniProfile(c);
    }


    /**
     * Sends the login and password from loginRequest together with the device and install
     * identifiers; fillResponse copies the form builder, vendor, login, auth secret, settings and
     * errors onto LoginResponse.
     */
    public void login(LoginRequest loginRequest, String deviceId, String installId, Callback<LoginResponse> callback) {

        RetrofitResponseCallback<LoginResponse, ILogin> c = new RetrofitResponseCallback<LoginResponse, ILogin>(
                new LoginResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(ILogin iLogin) {

                this.response.formBuilder = iLogin.getFormBuilder();
                this.response.vendor = iLogin.getVendor();
                this.response.login = iLogin.getLogin();
                this.response.authSecret = iLogin.getAuthSecret();
                this.response.settings = iLogin.getLoginSettings();
                this.response.errors = iLogin.getErrors();
            }
        };

        networkManager.login(
                loginRequest.login,
                loginRequest.password,
                deviceId,
                installId,
                c
        );
    }


    /**
     * Logs in with only the auth secret taken from loginRequest; the result maps into
     * LoginResponse exactly as in login, so both can share one handler.
     */
    public void loginSecret(LoginSecret loginRequest, Callback<LoginResponse> callback) {

        RetrofitResponseCallback<LoginResponse, ILogin> c = new RetrofitResponseCallback<LoginResponse, ILogin>(
                new LoginResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(ILogin iLogin) {

                this.response.formBuilder = iLogin.getFormBuilder();
                this.response.vendor = iLogin.getVendor();
                this.response.login = iLogin.getLogin();
                this.response.authSecret = iLogin.getAuthSecret();
                this.response.settings = iLogin.getLoginSettings();
                this.response.errors = iLogin.getErrors();
            }
        };

        networkManager.loginBySecret(
                loginRequest.authSecret,
                c
        );

    }

    /**
     * Fetches the OAuth vendors and stores the list in the response's vendors field.
     */
    public void oauthVendor(Callback<OauthVendorsResponse> callback) {
        RetrofitResponseCallback<OauthVendorsResponse, IOauthVendorsHolder> c = new RetrofitResponseCallback<OauthVendorsResponse, IOauthVendorsHolder>(
                new OauthVendorsResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IOauthVendorsHolder iOauthVendorsHolder) {
                response.vendors = iOauthVendorsHolder.getVendors();
            }
        };

        networkManager.getOauthVendors(c);

    }

    /**
     * Both branches fill ProductsResponse the same way; the flag only picks the manager endpoint,
     * getSubscriptions when true and getProducts when false.
     */
    public void getProducts(boolean isSubscriptions, Callback<ProductsResponse> callback) {
        RetrofitResponseCallback<ProductsResponse, IProductsHolder> c = new RetrofitResponseCallback<ProductsResponse, IProductsHolder>(
                new ProductsResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IProductsHolder iProductsHolder) {
                response.products = iProductsHolder.getProducts();
            }
        };
        if (isSubscriptions) {
            networkManager.getSubscriptions(c);
        } else {
            networkManager.getProducts(c);
        }

    }

    /**
     * Uses the same products holder as getProducts, but the list comes from getUpProducts and
     * lands in a GetUpResponse.
     */
    public void getProductsUP(Callback<GetUpResponse> callback) {
        RetrofitResponseCallback<GetUpResponse, IProductsHolder> c = new RetrofitResponseCallback<GetUpResponse, IProductsHolder>(
                new GetUpResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IProductsHolder iProductsHolder) {
                response.products = iProductsHolder.getProducts();
            }
        };
        networkManager.getUpProducts(c);
    }

    /**
     * Takes type before productUrl, the reverse of purchase, and passes them on in that order; the
     * holder's token is stored in the response's product field.
     */
    public void getPurchaseToken(String type, String productUrl, Callback<PurchaseTokenResponse> callback) {
        RetrofitResponseCallback<PurchaseTokenResponse, IPurchaseTokenHolder> c = new RetrofitResponseCallback<PurchaseTokenResponse, IPurchaseTokenHolder>(
                new PurchaseTokenResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IPurchaseTokenHolder iPurchaseTokenHolder) {
                response.product = iPurchaseTokenHolder.getPurchaseToken();
            }
        };
        networkManager.getPurchaseToken(type,productUrl, c);
    }

    /**
     * Forwards every argument unchanged to the manager, including the base64 string and the float
     * price; fillResponse copies client notice, method, notice and product through the setters.
     */
    public void purchase(String productUrl, String type, String subscription, String base64, float price, Callback<ProductResponse> callback) {
        RetrofitResponseCallback<ProductResponse, IPurchase> c = new RetrofitResponseCallback<ProductResponse, IPurchase>(
                new ProductResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IPurchase iPurchase) {

                response.setClientNotice(iPurchase.getClientNotice());
                response.setMethod(iPurchase.getMethod());
                response.setNotice(iPurchase.getNotice());
                response.setProduct(iPurchase.getProduct());
            }
        };

        networkManager.purchase(productUrl, type, subscription, base64, price, c);
    }

    /**
     * Sends the request's message and evaluation; added and successMessage are the only endpoint
     * fields copied back.
     */
    public void evaluation(EvalutionRequest evalutionRequest, Callback<EvaluationResponse> callback) {
        RetrofitResponseCallback<EvaluationResponse, IEvaluationResult> c = new RetrofitResponseCallback<EvaluationResponse, IEvaluationResult>(
                new EvaluationResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IEvaluationResult iEvaluationResult) {
                this.response.added = iEvaluationResult.isAdded();
                this.response.successMessage = iEvaluationResult.getSuccessMessage();
            }
        };

        networkManager.evaluate(
                evalutionRequest.message,
                evalutionRequest.evaluation,
                c
        );

    }

    /**
     * Reads the auto-detect location flag into an EnabledFlagResponse, the same mapping the setter
     * below uses.
     */
    public void getAutoDetectLocationEnabled(Callback<EnabledFlagResponse> callback) {

        RetrofitResponseCallback<EnabledFlagResponse, IFlagState> c = new RetrofitResponseCallback<EnabledFlagResponse, IFlagState>(
                new EnabledFlagResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IFlagState iFlagState) {
                response.setIsEnabled(iFlagState.isEnabled());
            }
        };

        networkManager.getAutoDetectLocationEnabled(c);

    }

    /**
     * Sends the new flag value; the response's enabled state comes from the server reply, not from
     * the enabled argument, so it can differ if the change did not take.
     */
    public void setAutoDetectLocationEnabled(boolean enabled, Callback<EnabledFlagResponse> callback) {

        RetrofitResponseCallback<EnabledFlagResponse, IFlagState> c = new RetrofitResponseCallback<EnabledFlagResponse, IFlagState>(
                new EnabledFlagResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IFlagState iFlagState) {
                response.setIsEnabled(iFlagState.isEnabled());
            }
        };

        networkManager.setAutoDetectLocationEnabled(enabled, c);

    }

    /**
     * Loads the settings groups into the response's groups field.
     */
    public void getSettings(Callback<SettingsListResponse> callback) {

        RetrofitResponseCallback<SettingsListResponse, ISettingsHolder> c = new RetrofitResponseCallback<SettingsListResponse, ISettingsHolder>(
                new SettingsListResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(ISettingsHolder iSettingsHolder) {
                response.groups = iSettingsHolder.getSettings();
            }
        };

        networkManager.getSettings(c);

    }

    /**
     * Loads the form builder for one settings group; saveSettingsFrom fills its reply the same
     * way.
     */
    public void getSettingsForm(String groupName, Callback<FormBuilderResponse> callback) {

        RetrofitResponseCallback<FormBuilderResponse, IFormBuilder> c = new RetrofitResponseCallback<FormBuilderResponse, IFormBuilder>(
                new FormBuilderResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IFormBuilder iFormBuilder) {
                response.formBuilder = iFormBuilder.getFormBuilder();
            }
        };

        networkManager.getSettingsForm(groupName, c);

    }

    /**
     * Posts data for groupName and returns the form builder from the reply; on a
     * PERSONAL_DATA_REJECTED error applyError may also fill this form builder.
     */
    public void saveSettingsFrom(String groupName, String data, Callback<FormBuilderResponse> callback) {

        RetrofitResponseCallback<FormBuilderResponse, IFormBuilder> c = new RetrofitResponseCallback<FormBuilderResponse, IFormBuilder>(
                new FormBuilderResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IFormBuilder iFormBuilder) {
                response.formBuilder = iFormBuilder.getFormBuilder();
            }
        };

        networkManager.saveSettingsForm(groupName, data, c);

    }

    /**
     * Looks up locations under geoId, copying name, parent and locations.
     */
    public void getGeoList(String geoId, Callback<GeoListResponse> callback) {

        RetrofitResponseCallback<GeoListResponse, IGeoList> c = new RetrofitResponseCallback<GeoListResponse, IGeoList>(
                new GeoListResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IGeoList iGeoList) {
                response.name = iGeoList.getName();
                response.parent = iGeoList.getParent();
                response.locations = iGeoList.getLocations();
            }
        };

        networkManager.getGeoList(geoId, c);

    }

    /**
     * Same mapping as getGeoList, but the locations are found from latitude and longitude passed
     * as strings.
     */
    public void getGeoListForLocation(String lat, String lng, Callback<GeoListResponse> callback) {

        RetrofitResponseCallback<GeoListResponse, IGeoList> c = new RetrofitResponseCallback<GeoListResponse, IGeoList>(
                new GeoListResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IGeoList iGeoList) {
                response.name = iGeoList.getName();
                response.parent = iGeoList.getParent();
                response.locations = iGeoList.getLocations();
            }
        };

        networkManager.getGeoListByLocation(lat, lng, c);

    }

    /**
     * Loads the question groups form into a FormBuilderResponse.
     */
    public void getQuestionGroups(Callback<FormBuilderResponse> callback) {

        RetrofitResponseCallback<FormBuilderResponse, IFormBuilder> c = new RetrofitResponseCallback<FormBuilderResponse, IFormBuilder>(
                new FormBuilderResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IFormBuilder iFormBuilder) {
                response.formBuilder = iFormBuilder.getFormBuilder();
            }
        };

        networkManager.getQuestionGroups(c);

    }

    /**
     * Loads the question form for one group name with the same form-builder mapping as the
     * settings methods.
     */
    public void editQuestionGroups(String groupName, Callback<FormBuilderResponse> callback) {

        RetrofitResponseCallback<FormBuilderResponse, IFormBuilder> c = new RetrofitResponseCallback<FormBuilderResponse, IFormBuilder>(
                new FormBuilderResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IFormBuilder iFormBuilder) {
                response.formBuilder = iFormBuilder.getFormBuilder();
            }
        };

        networkManager.editQuestionGroups(groupName, c);

    }

    /**
     * Submits code and copies back the form builder and status; checkConfirmStatusCall uses the
     * identical mapping with a different response class.
     */
    public void saveRealStatusForm(String code, Callback<PostPhoneConfirmResponse> callback) {
        RetrofitResponseCallback<PostPhoneConfirmResponse, IPhoneConfirmation> c = new RetrofitResponseCallback<PostPhoneConfirmResponse, IPhoneConfirmation>(
                new PostPhoneConfirmResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IPhoneConfirmation confirmation) {
                response.formBuilder = confirmation.getFormBuilder();
                response.setStatus(confirmation.getStatus());
            }
        };

        networkManager.saveRealStatusForm(code, c);
    }

    /**
     * Asks for the confirmation status with no arguments and fills a ConfirmCallStatusResponse.
     */
    public void checkConfirmStatusCall(Callback<ConfirmCallStatusResponse> callback) {
        RetrofitResponseCallback<ConfirmCallStatusResponse, IPhoneConfirmation> c = new RetrofitResponseCallback<ConfirmCallStatusResponse, IPhoneConfirmation>(
                new ConfirmCallStatusResponse(),
                callback
        ) {
            @Override
            protected void fillResponse(IPhoneConfirmation confirmation) {
                response.formBuilder = confirmation.getFormBuilder();
                response.setStatus(confirmation.getStatus());
            }
        };

        networkManager.checkConfirmCallStatus(c);
    }

    /**
     * Copies no endpoint fields, so the caller sees only what applyData takes from the shared
     * response fields, or the error fields.
     */
    public void notifyVipPurchased(Callback<MambaResponseApi5> callback) {
        RetrofitResponseCallback<MambaResponseApi5, IApiData> c = new RetrofitResponseCallback<MambaResponseApi5, IApiData>(
                new MambaResponseApi5(),
                callback
        ) {
            @Override
            protected void fillResponse(IApiData data) {

            }
        };

        networkManager.notifyVipPurchased(c);
    }

    /**
     * Bridges ApiResponseCallback to a Retrofit Callback: RetrofitCallbackClass is the model
     * object handed to the caller, and ManagerCallbackClass is the data interface the manager
     * delivers. One instance serves one request and fills the single response object it was built
     * with.
     */
    abstract class RetrofitResponseCallback<RetrofitCallbackClass extends MambaResponseApi5, ManagerCallbackClass extends IApiData> extends ApiResponseCallback {

        /**
         * The caller's Callback; this class only ever calls its onResponse, never onFailure.
         */
        private Callback<RetrofitCallbackClass> callback;
        /**
         * Model object filled in place and handed to the caller; anonymous subclasses write to it
         * inside fillResponse.
         */
        protected RetrofitCallbackClass response;

        protected RetrofitResponseCallback(RetrofitCallbackClass response, Callback<RetrofitCallbackClass> callback) {
            this.response = response;
            this.callback = callback;
        }


        @Override
        @SuppressWarnings("unchecked")
        public void onApiResponse(Object response) {
            // Through erasure this cast checks only IApiData; the cast to the specific interface
            // happens when the subclass's fillResponse is entered, so a mismatched type fails
            // there.
            deliver((ManagerCallbackClass) response);
        }

        public void deliver(ManagerCallbackClass data) {

            // Shared fields are copied first, so fillResponse can use or overwrite them before the
            // callback sees the object.
            applyData(response, data);
            fillResponse(data);

            // The Call argument is null, so callers must not use the call parameter of onResponse.
            callback.onResponse(null, Response.success(response));
        }


        @Override
        public void onError(ApiError error) {


            applyError(response, error);

            // Errors are wrapped with Response.success too, so isSuccessful is true and callers
            // must check errorCode or errorMessage on the body instead.
            callback.onResponse(null, Response.<RetrofitCallbackClass>success(response));

        }

        /**
         * Takes code and message from the ApiError first, then lets applyData overwrite them when
         * the error carries a RetrofitResponseApi5. For example, an ApiError with code 0 whose
         * response holds errorCode 5 ends with 5. The casts below need the model response to be a
         * FormBuilderResponse or LoginResponse whenever the error carries that kind of network
         * response.
         */
        protected void applyError(MambaResponseApi5 response, ApiError error) {

            response.errorCode = error.getErrorCode();
            response.errorMessage = error.getMessage();


            if (RetrofitResponseApi5.class.isInstance(error.getResponse())) {
                applyData(response, (RetrofitResponseApi5) error.getResponse());
            }

            // The fully qualified names are the network-layer response classes, distinct from the
            // model FormBuilderResponse and LoginResponse imported above. The form builder is
            // copied only for a PERSONAL_DATA_REJECTED error that carries a non-null one. The login
            // branch is tried only when this one does not match.
            if (error.getType() == ApiError.PERSONAL_DATA_REJECTED && ru.lorrevio.client.v2.network.api.retrofit.response.v5.FormBuilderResponse.class.isInstance(error.getResponse()) && ((ru.lorrevio.client.v2.network.api.retrofit.response.v5.FormBuilderResponse) error.getResponse()).getFormBuilder() != null) {
                ((FormBuilderResponse) response).formBuilder = ((ru.lorrevio.client.v2.network.api.retrofit.response.v5.FormBuilderResponse) error.getResponse()).getFormBuilder();
            } else if (ru.lorrevio.client.v2.network.api.retrofit.response.v5.LoginResponse.class.isInstance(error.getResponse())) {
                ((LoginResponse) response).authSecret = ((ru.lorrevio.client.v2.network.api.retrofit.response.v5.LoginResponse) error.getResponse()).getAuthSecret();
                ((LoginResponse) response).errors = ((ru.lorrevio.client.v2.network.api.retrofit.response.v5.LoginResponse) error.getResponse()).getErrors();
            }


        }


        /**
         * Copies the auth flag, error code and message, message, and mini profile only when data
         * is a RetrofitResponseApi5; any other IApiData leaves the model's shared fields
         * untouched.
         */
        protected void applyData(MambaResponseApi5 response, IApiData data) {

            if (RetrofitResponseApi5.class.isInstance(data)) {

                RetrofitResponseApi5 retrofitResponseApi5 = (RetrofitResponseApi5) data;

                response.isAuth = retrofitResponseApi5.isAuthorized();
                response.errorCode = retrofitResponseApi5.getErrorCode();
                response.errorMessage = retrofitResponseApi5.getErrorMessage();
                response.message = retrofitResponseApi5.getMessage();
                // The network mini profile is cast to the model ProfileMini, so it must be that
                // type or null.
                response.setProfileMini((ProfileMini) retrofitResponseApi5.getMiniProfile());

            }


        }


        /**
         * Copies each endpoint's own fields from the manager's data into response; runs only on
         * success, after applyData, and never on the error path.
         */
        protected abstract void fillResponse(ManagerCallbackClass data);
    }
}
