/*
 * Mediator for the coins showcase that adds a rewarded video ad to its base's billing flow and
 * decides how closing the showcase ends. initData asks the video controller whether rewarded video
 * may be shown and, if so, loads it with a listener that records the ad state and reports success
 * or failure to the DataPresentAdapter; representInitData and representInitError then reveal the
 * content. closeShowcase reads that ad state to wait for loading, open the video showcase or
 * finish the activity. While started, it listens to balance changes, updating the title and
 * dispatching a purchase event when the balance grows.
 */
package ru.lorrevio.client.v2.view.showcase;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.advertising.VideoRewardAdvertisingController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.advertising.video.IVideoAd;
import ru.lorrevio.client.v2.domain.social.advertising.video.LoadingListener;
import ru.lorrevio.client.v2.domain.social.advertising.video.RewardVideoAd;
import ru.lorrevio.client.v2.injection.component.ApplicationComponent;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class CoinsShowcaseFragmentMediator extends ShowcaseFragmentMediator<CoinsShowcaseFragment>
        implements OnSettingChangedListener, ViewMediator.Representer{

    /**
     * Returned by getProductType and getProductService respectively.
     */
    private static final String PAYMENT_TYPE = "inapp";
    private static final String SERVICE = "topup";

    @Inject
    LoginController loginController;

    @Inject
    VideoRewardAdvertisingController videoRewardController;

    @Inject
    IAccountGateway accountGateway;

    /**
     * Created in onMediatorCreate; the loading listener sets its reward state string and
     * closeShowcase reads it.
     */
    private IVideoAd videoAd;
    /**
     * Set by onVideoAllowed and cleared once the video showcase opens or the controller stops
     * allowing video, so a later close finishes the activity.
     */
    private boolean videoAllowed = false;
    /**
     * True while closeShowcase waits for a loading video; onVideoLoaded then opens the video
     * showcase itself.
     */
    private boolean waitingForVideoLoad = false;


    /**
     * Баланс текущей сессии
     */
    private int lastBalance;
    private ViewMediator.DataPresentAdapter dataAdapter;

    @Override
    protected void injectDependencies(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void onMediatorCreate() {
        super.onMediatorCreate();

        videoAd = new RewardVideoAd(mView.getActivity());
    }

    @Override
    protected void onMediatorStart() {
        super.onMediatorStart();
        getEventBus().registerUserBalanceListener(this);
        
        // If initialization is still pending when the mediator starts, the progress indicator is
        // shown again.
        if (dataAdapter != null && dataAdapter.isWaitingForDataInit()) {
            mView.showMainProgressLoading();
        }
    }

    @Override
    protected void onMediatorStop() {
        getEventBus().unregisterListener(this);
        super.onMediatorStop();
    }

    @Override
    public void onMediatorDestroy() {
        // The null checks and nulling make a second destroy skip these releases; super runs last.
        if (videoRewardController != null) {
            videoRewardController.unsubscribe(this);
            videoRewardController = null;
        }
        if (loginController != null) {
            loginController.unbind(this);
            loginController = null;
        }

        super.onMediatorDestroy();
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        // Stored before the ad request so that listener callbacks arriving later can report to it.
        this.dataAdapter = adapter;

        // Сперва проверяем, разрешено ли показывать рекламу и, если разрешено, загружаем ее
        if (videoRewardController.shouldShowRewardedVideo()) {
            videoRewardController.getAvailabilityAndLoadVideo(this, videoAd, createLoadingListener());
        } else {
            // Сигнализируем об ошибке инициализации данных
            this.dataAdapter.onDataInitError(0);
        }
        // Captured after the ad request starts; it is the baseline for onSettingChanged and the
        // balance shown by representInitData.
        lastBalance = (int) accountGateway.getBalance();
    }

    @Override
    public void representInitData() {
        // Подготовка данных завершена, можно показывать главный контент шоукейса
        mView.showShowcaseContent();

        // Обновляем заголовок, чтобы там отражался баланс текущей сессии
        mView.updateTitle(accountGateway.getBalanceString(lastBalance));
    }

    @Override
    public void representInitError(int errorStatus) {
        // Подготовка данных не удалась, показываем главный контент
        mView.showShowcaseContent();
    }

    @Override
    protected void onPurchaseMade(Tariff tariff, boolean resultPending) {
        super.onPurchaseMade(tariff, resultPending);

        handleDataInitComplete();
    }

    @Override
    protected String getProductType() {
        return PAYMENT_TYPE;
    }

    @Override
    protected String getProductService() {
        return SERVICE;
    }

    @Override
    protected List<Integer> getPromoTypes() {
        return Arrays.asList(0, 1, 2, 10, 12);
    }

    @Override
    protected void closeShowcase() {
        if (mView.getActivity() == null) {
            LogHelper.d(getLogTag(), "Activity is null, return");
            return;
        }

        // Example: videoAllowed was true but the controller now says no, so &= makes it false and
        // the activity finishes; once false it stays false until onVideoAllowed sets it again.
        boolean shouldShowVideo = videoRewardController.shouldShowRewardedVideo();
        videoAllowed &= shouldShowVideo;

        LogHelper.d(getLogTag(), String.format("should show: %s, allowed: %s",
                shouldShowVideo, videoAllowed));

        if (shouldShowVideo && videoAllowed) {
            // A reward state other than the three cases leaves the activity open and does nothing.
            switch (videoAd.getRewardState()) {
                case "loading":
                    LogHelper.d(getLogTag(), "Waiting for video ad finish loading");
                    // onVideoLoaded picks up this flag and opens the video showcase.
                    waitingForVideoLoad = true;
                    mView.showMainProgressLoading();
                    break;
                case "ready_or_watching":
                    // Cleared so that the next close after the video showcase finishes the
                    // activity.
                    videoAllowed = false;
                    LogHelper.d(getLogTag(), "Open video showcase");
                    mView.openVideoShowcaseFragment();
                    break;
                case "loading_error":
                    LogHelper.d(getLogTag(), "Close showcase due to loading error");
                    mView.getActivity().finish();
                    break;
            }
        } else {
            mView.getActivity().finish();
        }
    }

    private void handleDataInitComplete() {
        // Asks the login controller to refresh the profile after a purchase, with this mediator as
        // caller and null as the second argument.
        loginController.updateProfile(this, null);
    }

    private LoadingListener createLoadingListener() {
        return new LoadingListener() {
            @Override
            public void onVideoAllowed(boolean allowed) {
                LogHelper.d(getLogTag(), "Video ad allowed: " + allowed);
                videoAllowed = allowed;

                if (!videoAllowed) {
                    // A false answer reports init error status 0 to the adapter right away.
                    dataAdapter.onDataInitError(0);
                }
            }

            @Override
            public void onVideoLoaded() {
                LogHelper.d(getLogTag(), "Video ad loaded");
                videoAd.setRewardState("ready_or_watching");
                // Сигнализируем о том, что данные успешно проинициализированы
                dataAdapter.onDataInitComplete();
                // Set when closeShowcase ran during loading; the video showcase opens now and
                // videoAllowed is cleared as in the ready case.
                if (waitingForVideoLoad) {
                    waitingForVideoLoad = false;
                    videoAllowed = false;
                    mView.openVideoShowcaseFragment();
                }
            }

            @Override
            public void onVideoFailedToLoad() {
                LogHelper.d(getLogTag(), "Video ad failed to load");
                videoAd.setRewardState("loading_error");
                dataAdapter.onDataInitError(0);
            }
        };
    }

    /**
     * Despite the name, returns the account gateway, which serves both the balance listener
     * registration and the fragment title.
     */
    IAccountGateway getEventBus() {
        return accountGateway;
    }

    @Override
    public void onSettingChanged(String key) {
        // Example: lastBalance 50 and new balance 80 give diff 30 and dispatch a purchase event; a
        // drop to 40 gives -10 and only updates the title and the baseline.
        int balance = (int) accountGateway.getBalance();
        int diff = balance - lastBalance;
        lastBalance = balance;
        mView.updateTitle(accountGateway.getBalanceString());

        if (diff > 0) {
            dispatchPurchaseEvent();
        }
    }

}
