/*
 * Process-wide singleton that turns a category, an action and an optional Bundle into a DataEvent
 * or NavigationEvent. It posts that event on greenrobot's default EventBus, which it fetches on
 * first use. Code can post through it without subscribing, and EventMediator reaches the same bus
 * through getBusInstance.
 */
package ru.lorrevio.client.v2.event;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import ru.lorrevio.client.util.LogHelper;

/**
 * Данный класс предоставляет средства для
 * взаимодействия с EventBus сквозь все приложения
 */
public class AppEventBus {

    private static final String TAG = AppEventBus.class.getSimpleName();

    /**
     * Created eagerly, so getInstance needs no locking and always returns this one object.
     */
    private static final AppEventBus INSTANCE = new AppEventBus();

    private EventBus eventBus;

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    private AppEventBus() {
    }

    /**
     * Caches EventBus.getDefault() on the first call. Since getDefault returns one shared bus, two
     * first calls at the same time store the same object.
     */
    protected EventBus getBusInstance() {
        if (eventBus != null) {
            return eventBus;
        }

        eventBus = EventBus.getDefault();

        return eventBus;
    }


    public void notifyDataUpdate(@EventConfig.Category int category, @EventConfig.DataAction int action, @Nullable Bundle bundle) {
        log("On data event. Category=" + category + ". Action=" + action);
        final DataEvent notifyEvent = new DataEvent(category, action, bundle);
        getBusInstance().post(notifyEvent);
    }

    public void notifyNavigation(@EventConfig.Category int category, @EventConfig.NavigationAction int action) {
        log("On navigation event. Category=" + category + ". Action=" + action);

        final NavigationEvent navigationEvent = new NavigationEvent(category, action);
        getBusInstance().post(navigationEvent);
    }


    private void log(String msg) {
        LogHelper.v(TAG, msg);
    }



}
