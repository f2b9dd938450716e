package ru.lorrevio.client.v2.view.rateapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.rateapp.trigger.BaseTrigger;
import ru.lorrevio.client.v2.view.rateapp.trigger.ChatLastMessageTrigger;
import ru.lorrevio.client.v2.view.rateapp.trigger.ChatTrigger;
import ru.lorrevio.client.v2.view.rateapp.trigger.ProfileTrigger;
import ru.lorrevio.client.v2.view.rateapp.trigger.RateTrigger;

/**
 * Decides when to show the rate-app question and records the user's answers through the settings
 * gateway.
 */
public class RateAppManager {

    private static final String logTag = "RateAppManager";

    private static RateAppManager instance;

    private IAppSettingsGateway appSettingsGateway;

    /**
     * Current application version code
     */
    private final int appBuild;

    @IntDef(value = {
            CHAT_TRIGGER,
            RATE_TRIGGER,
            MUTUAL_TRIGGER,
            CHAT_LAST_MESSAGE_TRIGGER,
            FAVORITES_CHAT_TRIGGER,
            FAVORITES_CONTACTS_TRIGGER,
            GIFT_TRIGGER,
            PROFILE_TRIGGER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TriggerType {}

    // ======================================================================
    // Constants

    public static final int CHAT_TRIGGER = 0;

    public static final int RATE_TRIGGER = 1;

    public static final int MUTUAL_TRIGGER = 2;

    public static final int CHAT_LAST_MESSAGE_TRIGGER = 3;

    public static final int FAVORITES_CHAT_TRIGGER = 4;

    public static final int FAVORITES_CONTACTS_TRIGGER = 5;

    public static final int GIFT_TRIGGER = 6;

    public static final int PROFILE_TRIGGER = 7;

    // ======================================================================
    // Base class members

    @SuppressLint("UseSparseArrays")
    private Map<Integer, BaseTrigger> triggers = new HashMap<>();


    static RateAppManager getInstance() {
        // Created lazily on first use. The build code and the gateway are read once, at that
        // moment.
        if (instance == null) {
            instance = new RateAppManager(
                    MambaUtils.getAppBuild(MambaApplication.getContext()),
                    Injector.getAppComponent().getAppSettingsGateway()
            );
        }

        return instance;
    }

    RateAppManager(int appBuild, IAppSettingsGateway appSettingsGateway) {
        this.appSettingsGateway = appSettingsGateway;
        this.appBuild = appBuild;
    }

    public static BaseTrigger get(@TriggerType int type) {

        // Если тип не в карте переданных триггеров, то создает его.
        if (!getInstance().triggers.containsKey(type)) {
            getInstance().triggers.put(type, getInstance().createTrigger(type));
        }

        return getInstance().triggers.get(type);

    }

    private BaseTrigger createTrigger(@TriggerType int type) {
        switch (type) {
            case CHAT_TRIGGER:
                return new ChatTrigger(this);

            case RATE_TRIGGER:
                return new RateTrigger(this);

            case PROFILE_TRIGGER:
                return new ProfileTrigger(this);

            case CHAT_LAST_MESSAGE_TRIGGER:
                return new ChatLastMessageTrigger(this);

            case MUTUAL_TRIGGER:
            case FAVORITES_CHAT_TRIGGER:
            case FAVORITES_CONTACTS_TRIGGER:
            case GIFT_TRIGGER:

                return new BaseTrigger(this);
        }

        return null;
    }

    // ======================================================================
    // Public implementation

    /**
     * Точка входа. После вызова происходит проверка на соответствие попадания условий показа диалога с оценкой приложения
     * и при ом следует показать.
     */
    public void trigger(Activity activity) {
        LogHelper.d(logTag, "Triggered");

        if (shouldShowDialog()) {
            showQuestionDialog(activity);
        } else {
            LogHelper.d(logTag, "dont show dialog");
        }
    }

    /**
     * Показывает диалог с оценкой приложения
     */
    private void showQuestionDialog(Activity activity) {
        if (activity != null) {
            // State is written before the dialog opens, so the question counts as shown even if
            // the user leaves without pressing a button.
            markDialogShown();
            RateAppDialogs.showQuestion(activity);
        }
    }

    /**
     * Записывает в настройки приложения текущей версии то время, когда мы запросили
     * оценить приложение. Данный метод вызывается при каждом показе диалога.
     */
    void markDialogShown() {
        // Timestamp is in seconds, matching the comparison in shouldShowDialog.
        saveVoteState(appSettingsGateway.getVoteState().setWaitForNewVersion(appBuild, System.currentTimeMillis() / 1000L));
    }

    /**
     * Логика проверки подходяшего времени для отображения диалога
     *
     * @return Промежуток прошел или нет
     */
    boolean shouldShowDialog() {
        RateAppState state = appSettingsGateway.getVoteState();

        boolean isNewAppVersion = isNewVersion(state);

        LogHelper.d(logTag, "State: " + state + ", isNewVersion: " + isNewAppVersion);

        // Order matters. Rated blocks everything, even a new build; Inited always shows; a newer
        // build overrides both the wait and the delay timer.
        if (state.getState().equals(RateAppState.State.Rated)) {
            return false;
        }

        if (state.getState().equals(RateAppState.State.Inited)) {
            return true;
        }

        if (isNewAppVersion) {
            return true;
        }

        if (state.getState().equals(RateAppState.State.WaitForNewVersion)) {
            return false;
        }

        // Only the Delayed state reaches here. Example: last shown at 1000 with delayedCount 2, so
        // the dialog is allowed from 173800.
        long nowTimestamp = System.currentTimeMillis() / 1000L;
        int delay = getDelaySeconds(state.getDelayedCount());
        long showNextTimestamp = state.getLastTimeDialogShown() + delay;

        LogHelper.d(logTag, "Current time: " + nowTimestamp + ", whenCanShowDialog: " + showNextTimestamp);

        return showNextTimestamp <= nowTimestamp;
    }

    private boolean isNewVersion(RateAppState state) {
        // Every saved state stamps the current build, so a higher version code reopens the
        // question unless the state is Rated.
        return state.getVersion() < appBuild;
    }

    /**
     * Вызывается при отказе оценить приложение, записывает в настройки приложения, что было нажато отклонить.
     */
    void onDislike() {
        LogHelper.d(logTag, "onDislike");
        // Stores WaitForNewVersion, so the question stays hidden until the version code increases.
        saveVoteState(appSettingsGateway.getVoteState().setDisliked(appBuild));
    }

    /**
     * Вызывается при согласии оценить приложение, записываем в настройки приложения, что было нажато оценить.
     * Происходит запись.
     */
    void onRate() {
        LogHelper.d(logTag, "onRate");
        saveVoteState(appSettingsGateway.getVoteState().setRated(appBuild));
    }

    /**
     * Вызывается при согласии отложить оценку приложения, записывает в настройки приложения, что было нажато отложить
     * <p/>
     * Происходит запись.
     */
    void onDelay() {
        LogHelper.d(logTag, "onDelay");

        saveVoteState(appSettingsGateway.getVoteState().setDelayed(appBuild));
    }

    private void saveVoteState(RateAppState state) {
        appSettingsGateway.setVoteState(state);
    }

    /**
     * Получение времени до повторного появления диалога с оценкой приложения
     * <p/>
     * В зависимости от того, сколько раз пользователь ужже нажимал 'Отложить' высчитывается промежуток в секундах, до того
     * как можно будет вновь запросить оценку.
     * <p/>
     *
     * @param delayCount Количество кликов на кнопку 'Отложить'
     * @return Промежуток в секундах
     */
    private int getDelaySeconds(int delayCount) {

        // Grows by one day per delay up to four delays, then jumps to six days. Example:
        // delayCount 3 gives 259200 s, three days; 5 or more gives 518400 s.
        switch (delayCount) {
            case 0:
                return 0;

            case 1:
                return 86400;

            case 2:
                return 172800;

            case 3:
                return 259200;

            case 4:
                return 345600;

            default:
                return 518400;
        }
    }
}
