/*
 * Mutable record of where the user is in the rate-app prompt: state, delay count, last time the
 * dialog was shown and the app version. RateAppManager stores the time as Unix seconds. The
 * package-private setters change this instance in place and return it, so a read, change and save
 * fit into one expression.
 */
package ru.lorrevio.client.v2.view.rateapp;

import android.annotation.SuppressLint;

/**
 * Хранит состояние запроса об оценки приложения в PlayStore
 *
 */
public class RateAppState {

    private State state;

    private int delayedCount;

    private long lastTimeDialogShown;

    private int version;

    public enum State {

        /**
         * Starting state; RateAppManager shows the dialog whenever the state is Inited.
         */
        Inited,

        /**
         * Пользователь однозначно поставил оценку, повторно не спрашиваем
         */
        Rated,

        /**
         * Пользователь отложил запрос
         */
        Delayed,

        /**
         * Пользователь отменил запрос, ждем обновления
         */
        WaitForNewVersion,

    }

    public RateAppState(State state, int delayedCount, long lastTimeDialogShown, int version) {

        this.state = state;
        this.delayedCount = delayedCount;
        this.lastTimeDialogShown = lastTimeDialogShown;
        this.version = version;
    }

    public State getState() {
        return state;
    }

    public int getDelayedCount() {
        return delayedCount;
    }

    public long getLastTimeDialogShown() {
        return lastTimeDialogShown;
    }

    public int getVersion() {
        return version;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {

        return String.format("RateAppState[state: %s, delayCount: %d, lastTimeDialogShown: %d, version: %d]",
                state.name(), delayedCount, lastTimeDialogShown, version);
    }

    /**
     * Called each time the dialog is shown; the delay count is left as is.
     */
    RateAppState setWaitForNewVersion(int version, long lastTime) {

        this.state = State.WaitForNewVersion;
        this.version = version;
        this.lastTimeDialogShown = lastTime;

        return this;
    }

    /**
     * The count grows only when the previous state is Delayed or WaitForNewVersion, otherwise it
     * restarts at 0. Example: Delayed with count 1 becomes 2; Rated becomes 0.
     */
    RateAppState setDelayed(int version) {

        if (this.state == State.Delayed || this.state == State.WaitForNewVersion) {
            this.delayedCount++;
        } else {
            this.delayedCount = 0;
        }

        this.version = version;
        this.state = State.Delayed;

        return this;
    }

    /**
     * Zeroes the delay count but keeps lastTimeDialogShown.
     */
    RateAppState setDisliked(int version) {

        this.state = State.WaitForNewVersion;
        this.version = version;
        this.delayedCount = 0;

        return this;
    }

    RateAppState setRated(int version) {

        this.version = version;
        this.state = State.Rated;
        this.delayedCount = 0;

        return this;
    }

    @Override
    public boolean equals(Object o) {

        // isInstance returns false for null, so null never equals a state.
        if (!RateAppState.class.isInstance(o)) {
            return false;
        }

        RateAppState second = (RateAppState) o;

        return (
            second.getDelayedCount() == getDelayedCount() &&
            second.getLastTimeDialogShown() == getLastTimeDialogShown() &&
            second.getVersion() == getVersion() &&
            second.getState() == getState()
        );
    }
}
