package ru.lorrevio.client.v2.domain.social.advertising.video;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Rewarded video contract: load, check isLoaded, then show. The host screen forwards onResume,
 * onPause and onDestroy, and reward progress is tracked as a RewardState string.
 */
public interface IVideoAd {

    void loadAd(LoadingListener loadingListener);

    boolean isLoaded();

    void showAd(RewardEventsListener rewardEventsListener);

    void removeVideoListeners();

    void setRewardState(@RewardState String state);

    @RewardState
    String getRewardState();

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Set on construction, before any load has been requested.
     */
    String STATE_INITIALIZATION = "initialization";
    /**
     * Видео еще не загружалось с сервера
     */
    String STATE_LOADING = "loading";
    /**
     * При загрузке видео произошла ошибка
     */
    String STATE_LOADING_ERROR = "loading_error";
    /**
     * Видео загружено с сервера и уже воспроизводится или еще не начало воспроизводится
     */
    String STATE_READY_OR_WATCHING = "ready_or_watching";
    /**
     * Вознаграждение все еще не было отправлено на сервер
     */
    String STATE_WAITING_FOR_REWARD = "waiting_for_reward";
    /**
     * Вознаграждение было отправлено на сервер
     */
    String STATE_REWARDED = "rewarded";

    /**
     * Source retention means only lint checks these values at build time. At runtime any String is
     * accepted.
     */
    @StringDef({STATE_INITIALIZATION, STATE_LOADING, STATE_LOADING_ERROR, STATE_READY_OR_WATCHING, STATE_WAITING_FOR_REWARD, STATE_REWARDED})
    @Retention(RetentionPolicy.SOURCE)
    @interface RewardState {
    }
}
