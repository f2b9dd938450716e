/*
 * Drives the privacy settings screen through the SettingsViewModel load and change cycle for six
 * settings. Incognito, invitation visibility and search visibility each use their own
 * SettingsController calls. Gender filter, VIP-only and liked-only all come from one messenger
 * filter response. Their load callbacks are queued in pendingCallbacks, and a callback sends the
 * request only when none is outstanding. messengerFilterCallback then hands the same response to
 * every queued callback, and each one maps its own field through mapServerValue.
 */
package ru.lorrevio.client.v2.domain.settings.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

import ru.lorrevio.client.model.GenderFilter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.domain.settings.SearchVisibility;
import ru.lorrevio.client.v2.network.api.data.IFindMeForInvitation;
import ru.lorrevio.client.v2.network.api.data.IMessengerFilterSettings;
import ru.lorrevio.client.v2.network.api.data.IMyIncognito;
import ru.lorrevio.client.v2.network.api.data.ISearchVisibilityStatus;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class PrivacySettingsViewModel extends SettingsViewModel<PrivacySettingType> {

    private final SettingsController settingsController;

    // Настройки фильтра сообщений загружаются одним запросом, а его результат
    // передаётся всем ожидающим коллбекам.
    private final Set<Callbacks.ObjectCallback> pendingCallbacks = new LinkedHashSet<>();
    /**
     * True from sending the messenger filter request until its response or error has been
     * dispatched. It is read and written only while the pendingCallbacks lock is held.
     */
    private boolean requestInFlight = false;
    /**
     * Fans out the one shared response: every queued callback receives the same object, then the
     * queue is emptied and the flag cleared so a later load sends a fresh request. Example: during
     * init the three filter callbacks are queued, one request goes out, and the single response
     * marks all three loaded. The callbacks run while the lock is held.
     */
    private final Callbacks.ObjectCallback messengerFilterCallback = new Callbacks.ObjectCallback() {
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
            // An error fails all queued filter settings together. Each keeps its current value,
            // because the base load-failure path does not change state.
            synchronized (pendingCallbacks) {
                for (Callbacks.ObjectCallback callback : pendingCallbacks) {
                    callback.onError(error);
                }
                pendingCallbacks.clear();
                requestInFlight = false;
            }
        }
    };

    public PrivacySettingsViewModel(SettingsController settingsController) {
        this.settingsController = settingsController;
    }

    @Override
    protected PrivacySettingType[] getSettingTypes() {
        return PrivacySettingType.values();
    }

    @NonNull
    @Override
    protected Object getDefaultValue(PrivacySettingType settingType) {
        // These values are shown until each setting's first successful load.
        switch (settingType) {
            case INCOGNITO: return false;
            case FIND_ME_FOR_INVITATION: return false;
            case SEARCH_VISIBILITY: return SearchVisibility.ALL;
            case GENDER_FILTER: return GenderFilter.ALL;
            case ONLY_VIP: return false;
            case ONLY_LIKED: return false;
            default: {
                throw new RuntimeException();
            }
        }
    }

    @Override
    protected void initSetting(ViewMediator viewMediator, PrivacySettingType settingType, Callbacks.ObjectCallback loadCallback) {
        switch (settingType) {
            case INCOGNITO:
                settingsController.getIncognito(viewMediator, loadCallback);
                break;
            case FIND_ME_FOR_INVITATION:
                settingsController.getFindMeForInvitation(viewMediator, loadCallback);
                break;
            case SEARCH_VISIBILITY:
                settingsController.getSearchVisibility(viewMediator, loadCallback);
                break;
            case GENDER_FILTER:
            case ONLY_VIP:
            case ONLY_LIKED:
                synchronized (pendingCallbacks) {
                    // The LinkedHashSet keeps callbacks in arrival order and ignores re-adding the
                    // same instance. The base class creates a new callback for every load, so each
                    // load gets queued.
                    pendingCallbacks.add(loadCallback);
                    if (!requestInFlight) {
                        settingsController.getMessengerFilterSettings(viewMediator, messengerFilterCallback);
                        requestInFlight = true;
                    }
                }
                break;
        }
    }

    @Override
    protected void changeSettingImpl(ViewMediator viewMediator, PrivacySettingType settingType, Object value, Callbacks.SettingChangeCallback changeCallback) {
        switch (settingType) {
            case INCOGNITO:
                // Incognito is switched by two separate calls rather than a boolean parameter. The
                // value must be a Boolean, and null would throw on unboxing.
                if ((Boolean)value) {
                    settingsController.enableIncognito(viewMediator, changeCallback);
                } else {
                    settingsController.disableIncognito(viewMediator, changeCallback);
                }
                break;

            case FIND_ME_FOR_INVITATION:
                // The screen value is negated before sending, matching mapServerValue, which
                // stores the inverse of isHidden(). The screen value therefore means the opposite
                // of the server's hidden flag in both directions.
                settingsController.setFindMeForInvitation(viewMediator, !(Boolean)value, changeCallback);
                break;
            case SEARCH_VISIBILITY:
                settingsController.setSearchVisibility(viewMediator, (SearchVisibility)value, changeCallback);
                break;
            case GENDER_FILTER:
                settingsController.setGenderFilter(viewMediator, (GenderFilter)value, changeCallback);
                break;
            case ONLY_VIP:
                settingsController.setOnlyVip(viewMediator, (Boolean)value, changeCallback);
                break;
            case ONLY_LIKED:
                settingsController.setOnlyLiked(viewMediator, (Boolean)value, changeCallback);
                break;
        }
    }

    @Override
    protected Object mapServerValue(PrivacySettingType settingType, Object serverValue) {

        switch (settingType) {
            case INCOGNITO:
                return ((IMyIncognito) serverValue).isOn();
            case FIND_ME_FOR_INVITATION:
                return !((IFindMeForInvitation) serverValue).isHidden();
            case SEARCH_VISIBILITY:
                return ((ISearchVisibilityStatus) serverValue).getSearchVisibility();
            case GENDER_FILTER:
                // The three filter settings receive the same IMessengerFilterSettings object, and
                // each reads only its own field.
                return ((IMessengerFilterSettings) serverValue).getGenderFilter();
            case ONLY_VIP:
                return ((IMessengerFilterSettings) serverValue).isOnlyVip();
            case ONLY_LIKED:
                return ((IMessengerFilterSettings) serverValue).isOnlyLiked();

            default: {
                return serverValue;
            }
        }

    }
}
