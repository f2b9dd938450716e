/*
 * Keeps a state for each setting of a subclass-defined enum (current value, last confirmed value,
 * loaded and valid flags) and reports progress to a single listener. init asks the subclass to
 * load every setting. Each result is mapped by the subclass, stored as both current and confirmed
 * value, and the listener hears init-finished once every setting has loaded. changeSetting applies
 * the new value optimistically, marks it invalid, then lets the subclass send it. Success confirms
 * the value and failure restores the confirmed one, while types that need refreshing are reloaded
 * from the server instead of confirmed.
 */
package ru.lorrevio.client.v2.domain.settings.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Вью-модель для настроечного слоя.
 *
 * Основные возможности: отображение загрузки/ошибки, валидация, произвольная обработка значений,
 * получаемых с сервера.
 *
 * Для работы от наследника требуется только мапинг получаемых значений и методы получения настроек/их изменения.
 * Параметр generic T должен реализовывать интерфейс SettingsViewModel.SettingType.
 *
 */
public abstract class SettingsViewModel<T extends SettingsViewModel.SettingType> {

    /**
    * Интерфейс для типов настроечного слоя
    * */
    public interface SettingType {}

    /**
     * Слушатель загрузки/изменения настроек
     **/
    public interface SettingsModelListener<T> {
        void onInitLoadingStarted();
        void onInitLoadingFinished();
        void onSettingSuccessInited(T settingType);
        void onSettingFailedInited(T settingType);
        void onSettingStartUpdating(T settingType);
        void onSettingSuccessUpdated(T settingType);
        void onSettingFailedUpdated(T settingType);
    }

    /**
     * Uses the runtime class name, so log lines name the concrete subclass.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Only one listener is held at a time. Events raised while it is null are dropped, but state
     * updates still happen.
     */
    private @Nullable SettingsModelListener<T> listener = null;
    /**
     * Filled once in the constructor with one entry per type. A lookup with any other key returns
     * null, and every accessor dereferences the result.
     */
    private final Map<T, SettingState> settingStates = new HashMap<T, SettingState>();

    /**
     * The subclass overrides run before the subclass's own fields are assigned, so getSettingTypes
     * and getDefaultValue must not depend on instance fields. The shown subclasses return only
     * enum values and constants.
     */
    SettingsViewModel() {
        for (T t : getSettingTypes()) {
            settingStates.put(t, new SettingState(getDefaultValue(t)));
        }
    }


    /**
     * Replaces any previous listener and replays no past events. A new subscriber reads isLoaded
     * and getSettingValue to learn the current state.
     */
    public final void subscribe(SettingsModelListener<T> _listener) {
        log("subscribe");
        listener = _listener;
    }

    public final void unsubscribe() {
        log("unsubscribe");
        listener = null;
    }

    /**
     * Calling this again reloads every setting. Settings already marked loaded stay loaded, so
     * onInitLoadingFinished then fires after each successful reload rather than once at the end.
     */
    public final void init(ViewMediator viewMediator) {
        log("init");
        notifyInitLoadingStarted();
        for (T type : getSettingTypes()) {
            initSetting(viewMediator, type, createLoadCallback(type));
        }
    }

    /**
     * Example for a plain setting changed from true to false: previousValue becomes true, value
     * false and valid false. On success previousValue becomes false and valid true; on error value
     * returns to true and valid becomes true. Types that need refreshing get the update callback,
     * which reloads instead of confirming.
     */
    public final void changeSetting(ViewMediator viewMediator, T settingType, Object value) {
        log("change settings, type = " + settingType.toString());
        notifySettingStartUpdating(settingType, value);
        if (isNeedToRefreshSettingAfterUpdate(settingType)) {
            changeSettingImpl(viewMediator, settingType, value, createUpdateCallback(viewMediator, settingType));
        } else {
            changeSettingImpl(viewMediator, settingType, value, createChangeCallback(settingType));
        }
    }

    /**
     * The caller's callback replaces the internal one, so the base class neither confirms nor
     * restores this change. The value holds the requested value, and valid stays false until a
     * later load of the setting.
     */
    public final void changeSetting(ViewMediator viewMediator, T settingType, Object value, Callbacks.SettingChangeCallback callback) {
        log("change settings, type = " + settingType.toString());
        notifySettingStartUpdating(settingType, value);
        changeSettingImpl(viewMediator, settingType, value, callback);
    }

    public boolean isLoaded(T settingType) {
        // Throws NullPointerException for a type not returned by getSettingTypes, as do isValid
        // and getSettingValue.
        return getSettingState(settingType).loaded;
    }

    public boolean isValid(T settingType) {
        return getSettingState(settingType).valid;
    }

    @NonNull
    public <R> R getSettingValue(T settingType) {
        // Unchecked cast to the caller's expected type; a mismatch shows up as ClassCastException
        // where the result is used.
        return (R)getSettingState(settingType).value;
    }



    /**
     * @return список всех типов настроек - enum T
     */
    protected abstract T[] getSettingTypes();

    /**
     * @return значение настройки до первой успешной загрузки
     */
    @NonNull
    protected abstract Object getDefaultValue(T settingType);

    /**
     * Инициализация загрузки настройки с сервера. Должен вызываться только один loadCallback!
     */
    protected abstract void initSetting(ViewMediator viewMediator, T settingType, Callbacks.ObjectCallback loadCallback);

    /**
     * Инициализация изменения настройки на сервере
     */
    protected abstract void changeSettingImpl(ViewMediator viewMediator, T settingType, Object value, Callbacks.SettingChangeCallback changeCallback);

    /**
     * @return true, если после изменения настройки не известно, какое значение она получит на сервере и нужно заново вызвать ее загрузку
     */
    protected boolean isNeedToRefreshSettingAfterUpdate(T settingType) {
        // By default a successful change is kept as the final value.
        return false;
    }

    /**
     * Turns the raw load result into the value stored for that type. The result becomes both value
     * and previousValue.
     */
    protected abstract Object mapServerValue(T t, Object object);


    private void notifyInitLoadingStarted() {
        log("notifyInitLoadingStarted");
        if (listener != null)
            listener.onInitLoadingStarted();
    }

    private void notifyInitLoadingFinished() {
        log("notifyInitLoadingFinished");
        if (listener != null)
            listener.onInitLoadingFinished();
    }

    private void notifySettingSuccessLoaded(T settingType, Object value) {
        log("notifySettingSuccessLoaded, type = " + settingType.toString());
        SettingState settingState = getSettingState(settingType);
        settingState.loaded = true;
        // A load overwrites both the current and the confirmed value, discarding any pending
        // optimistic change and its rollback target.
        settingState.value = value;
        settingState.previousValue = value;
        settingState.valid = true;
        if (listener != null)
            listener.onSettingSuccessInited(settingType);
        // Every success checks all types, so the finished event follows the last outstanding load
        // in whatever order the results arrive.
        if (allSettingsLoaded()) {
            notifyInitLoadingFinished();
        }
    }

    private void notifySettingFailedLoaded(T settingType) {
        log("notifySettingFailedLoaded, type = " + settingType.toString());
        // A failed load leaves loaded false, so the finished event is not raised while this
        // setting is unloaded.
        if (listener != null)
            listener.onSettingFailedInited(settingType);
    }

    private void notifySettingStartUpdating(T settingType, Object value) {
        log("notifySettingStartUpdating, type = " + settingType.toString());
        SettingState settingState = getSettingState(settingType);
        // Marking the setting invalid lets the screen show it as in progress. previousValue saves
        // the value to restore if the change fails.
        settingState.valid = false;
        settingState.previousValue = settingState.value;
        settingState.value = value;
        if (listener != null) {
            listener.onSettingStartUpdating(settingType);
        }
    }

    private void notifySettingSuccessUpdated(T settingType) {
        log("notifySettingSuccessUpdated, type = " + settingType.toString());
        SettingState settingState = getSettingState(settingType);
        // The optimistic value is now confirmed as the rollback target for the next change.
        settingState.previousValue = settingState.value;
        settingState.valid = true;
        if (listener != null) {
            listener.onSettingSuccessUpdated(settingType);
        }
    }

    private void notifySettingFailedUpdated(T settingType) {
        log("notifySettingFailedUpdated, type = " + settingType.toString());
        SettingState settingState = getSettingState(settingType);
        // Restores the value confirmed before the change and ends the in-progress state.
        settingState.value = settingState.previousValue;
        settingState.valid = true;
        if (listener != null) {
            listener.onSettingFailedUpdated(settingType);
        }
    }


    /**
     * Returns true for an empty type list.
     */
    private boolean allSettingsLoaded() {
        for (SettingState settingState : settingStates.values()) {
            if (!settingState.loaded) {
                return false;
            }
        }
        return true;
    }

    private SettingState getSettingState(T settingType) {
        return settingStates.get(settingType);
    }

    private void log(String message) {
        LogHelper.i(tag, message);
    }


    private Callbacks.ObjectCallback createLoadCallback(final T type) {
        return new Callbacks.ObjectCallback() {
            @Override
            public void onObjectReceived(Object object) {
                log("setting get success, type = " + type.toString());
                notifySettingSuccessLoaded(type, SettingsViewModel.this.mapServerValue(type, object));
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                log("setting get error, type = " + type.toString());
                notifySettingFailedLoaded(type);
            }
        };
    }

    private Callbacks.SettingChangeCallback createChangeCallback(final T type) {
        return new Callbacks.SettingChangeCallback() {
            @Override
            public void onSettingsChangeSuccess() {
                log("setting change success, type = " + type.toString());
                notifySettingSuccessUpdated(type);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                log("setting change error, type = " + type.toString());
                notifySettingFailedUpdated(type);
            }
        };
    }

    private Callbacks.SettingChangeCallback createUpdateCallback(ViewMediator viewMediator, final T type) {
        // Held weakly so a pending request does not keep the mediator alive. If the mediator has
        // been collected by the time the change succeeds, no reload is made and the setting stays
        // invalid.
        final WeakReference<ViewMediator> mediatorRef = new WeakReference<ViewMediator>(viewMediator);
        return new Callbacks.SettingChangeCallback() {
            @Override
            public void onSettingsChangeSuccess() {
                // значение остаётся невалидным, пока актуальное не будет заново загружено с сервера
                log("setting change before update success, type = " + type.toString());
                ViewMediator viewMediator = mediatorRef.get();
                if (viewMediator != null) {
                    // Reuses the normal load path, so the reloaded value replaces the optimistic
                    // one. valid becomes true only when the load succeeds, and a failed reload
                    // leaves the setting invalid.
                    SettingsViewModel.this.initSetting(viewMediator, type, createLoadCallback(type));
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                log("setting change error, type = " + type.toString());
                notifySettingFailedUpdated(type);
            }
        };
    }

    /**
     * Mutable record for one type. loaded and valid start false, and both values start at the
     * type's default.
     */
    class SettingState {
        private boolean loaded = false;
        private boolean valid = false;
        private @NonNull Object value;
        private @NonNull Object previousValue;

        private SettingState(@NonNull Object defaultValue) {
            this.value = defaultValue;
            this.previousValue = defaultValue;
        }
    }

}
