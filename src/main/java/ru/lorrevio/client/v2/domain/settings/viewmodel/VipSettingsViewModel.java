/*
 * Drives the VIP settings screen through the SettingsViewModel load and change cycle. Hidden
 * online time, hidden age, invisible mode and the message age range all come from one VIP settings
 * response. Their load callbacks are queued, and only one request is sent while none is
 * outstanding. vipSettingsCallback gives the same response to every queued callback, and each maps
 * its own field. The cancellable-subscriptions flag is loaded separately from the subscriptions
 * list.
 */
package ru.lorrevio.client.v2.domain.settings.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.network.api.data.ISubscriptionsList;
import ru.lorrevio.client.v2.network.api.data.IVipSettings;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class VipSettingsViewModel extends SettingsViewModel<VipSettingsType> {

    private final SettingsController settingsController;

    // VIP-настройки загружаются одним запросом, а его результат
    // передаётся всем ожидающим коллбекам.
    private final Set<Callbacks.ObjectCallback> pendingCallbacks = new LinkedHashSet<>();
    /**
     * True from sending the VIP settings request until its result has been dispatched. It is read
     * and written only while the pendingCallbacks lock is held.
     */
    private boolean requestInFlight = false;
    /**
     * Each queued callback gets the same object. Clearing the queue and the flag afterwards lets a
     * later load send a new request, where otherwise it would only join the queue.
     */
    private final Callbacks.ObjectCallback vipSettingsCallback = new Callbacks.ObjectCallback() {
        @Override
        public void onObjectReceived(Object object) {
            synchronized (pendingCallbacks) {
                for (Callbacks.ObjectCallback callback : pendingCallbacks) {
                    callback.onObjectReceived(object);
                }
                pendingCallbacks.clear();
                requestInFlight = false;
            }
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            // All queued VIP settings fail together and keep their current values.
            synchronized (pendingCallbacks) {
                for (Callbacks.ObjectCallback callback : pendingCallbacks) {
                    callback.onError(error);
                }
                pendingCallbacks.clear();
                requestInFlight = false;
            }
        }
    };

    public VipSettingsViewModel(SettingsController settingsController) {
        this.settingsController = settingsController;
    }

    @Override
    protected VipSettingsType[] getSettingTypes() {
        return VipSettingsType.values();
    }

    @NonNull
    @Override
    protected Object getDefaultValue(VipSettingsType settingType) {
        switch (settingType) {
            case HIDE_ONLINE_TIME:
                return false;
            case HIDE_MY_AGE:
                return false;
            case INVISIBLE:
                return false;
            case MESSAGE_AGE_RANGE:
                // This age range is shown until the server's range is loaded.
                return new AgeRange(18, 80);
            case HAVE_CANCELLABLE_SUBSCRIPTIONS:
                return false;
            default:
                throw new RuntimeException();
        }
    }

    @Override
    protected void initSetting(ViewMediator viewMediator, VipSettingsType settingType, Callbacks.ObjectCallback loadCallback) {
        switch (settingType) {
            case HIDE_ONLINE_TIME:
            case HIDE_MY_AGE:
            case INVISIBLE:
            case MESSAGE_AGE_RANGE:
                // Example: init queues four callbacks. The first sends getVipSettings and sets the
                // flag, the next three only join the queue, and one response then loads all four.
                synchronized (pendingCallbacks) {
                    pendingCallbacks.add(loadCallback);
                    if (!requestInFlight) {
                        settingsController.getVipSettings(viewMediator, vipSettingsCallback);
                        requestInFlight = true;
                    }
                }
                break;
            case HAVE_CANCELLABLE_SUBSCRIPTIONS:
                settingsController.getSubscriptionsList(viewMediator, loadCallback);
                break;
        }

    }

    @Override
    protected void changeSettingImpl(ViewMediator viewMediator, VipSettingsType settingType, Object value, Callbacks.SettingChangeCallback changeCallback) {
        switch (settingType) {
            case HIDE_ONLINE_TIME:
                // Each value must have the type its default holds, Boolean or AgeRange. Any other
                // type throws ClassCastException before a request is sent.
                settingsController.setLastTimeHidden(viewMediator, (Boolean)value, changeCallback);
                break;
            case HIDE_MY_AGE:
                settingsController.setAgeHidden(viewMediator, (Boolean)value, changeCallback);
                break;
            case INVISIBLE:
                settingsController.setInvisibleModeEnabled(viewMediator, (Boolean)value, changeCallback);
                break;
            case MESSAGE_AGE_RANGE:
                settingsController.setMessageFilterAge(viewMediator, (AgeRange)value, changeCallback);
                break;
        }
    }

    @Override
    protected Object mapServerValue(VipSettingsType settingType, Object serverValue) {

        switch (settingType) {

            case HIDE_ONLINE_TIME:
                return ((IVipSettings) serverValue).isLastAccessTimeHidden();
            case HIDE_MY_AGE:
                return ((IVipSettings) serverValue).isAgeHidden();
            case INVISIBLE:
                return ((IVipSettings) serverValue).isInvisibleEnabled();
            case MESSAGE_AGE_RANGE:
                return ((IVipSettings) serverValue).getMessageFilterAge();
            case HAVE_CANCELLABLE_SUBSCRIPTIONS:
                // Read from the subscriptions list response rather than from the VIP settings
                // object.
                return ((ISubscriptionsList) serverValue).haveCancellableSubscription();
            default:
                // All five enum values are handled above, so this branch is not reached for them.
                throw new RuntimeException();
        }
    }
}
