/*
 * Base mediator that registers itself on the shared EventBus and routes incoming events to its own
 * EventListener callbacks. A subclass opts in by implementing EventListener. subscribeToEvents
 * registers only when defineSourceCategories returns a non-empty list. onEvent filters each event
 * by that list and then by its type number, 11 for data and 12 for navigation. The notify methods
 * post on the same bus as AppEventBus, so a mediator that lists a category also receives the
 * events it posts itself.
 */
package ru.lorrevio.client.v2.event;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.activities.LifecycleProxyManager;

/**
 * Медиатор для обеспечения
 * инкапсуляции работы с событиями с глобальной шиной данных.
 *
 * Позволяет описывать работу с событиями
 * только переопределя необходимые методы и интерфейсы,
 * не внося крупных изменения в код.
 *
 */
public class EventMediator extends LifecycleProxyManager {

    /**
     * Set once registration succeeds; while it is false, unsubscribeFromEvents skips
     * unregistering.
     */
    private boolean subscribed = false;


    /**
     * События поддерживаются, только если реализован EventListener
     */
    protected boolean isEventsSupported() {
        return EventListener.class.isInstance(this);
    }


    private static EventBus getEventBus() {
        return AppEventBus.getInstance().getBusInstance();
    }

    protected void subscribeToEvents() {
        writeLog("Subscribe to events...");

        // Casts without checking isEventsSupported, so a subclass that calls this must implement
        // EventListener or a ClassCastException follows.
        List<Integer> categories = ((EventListener) this).defineSourceCategories();

        // A null or empty list means no subscription at all, and subscribed stays false.
        if (categories == null
            || categories.isEmpty()) {

            writeLog("Mediator doesn't define event categories. Skip subscription");
            return ;
        }

        writeLog("Mediator interested in this categories: " + categories);

        // EventBus finds the @Subscribe onEvent method declared in this class. Through the default
        // bus's event inheritance, it delivers every BaseEvent subclass to that method.
        getEventBus().register(this);

        subscribed = true;
    }

    protected void unsubscribeFromEvents() {
        writeLog("Unsubscribe from events...");

        // not subscribed
        if (! subscribed) {
            writeLog("Mediator isn't subscribed.");
            return;
        }

        getEventBus().unregister(this);

    }

    /**
     * MAIN mode runs this on the Android main thread: at once when the post comes from that
     * thread, otherwise queued there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BaseEvent event) {
        writeLog("On event: " + event);

        if (! isEventsSupported()) {
            return;
        }

        final EventListener listener = (EventListener) this;

        // The list is read again for every event and matched in order.
        List<Integer> categories  = listener.defineSourceCategories();

        for (int category: categories) {

            // Categories are compared by int value; an event whose category is not listed falls
            // through the loop and is dropped.
            if (event.getCategory() != category) {
                continue;
            }

            // The switch keys on the number getType returns, and each case also checks the class
            // before casting, so an event whose type and class disagree is only logged.
            switch (event.getType()) {
                // событие обновления данных
                case 11:
                    if (DataEvent.class.isInstance(event)) {
                        final DataEvent dataEvent = (DataEvent) event;
                        listener.onDataUpdate(event.getCategory(), dataEvent.getAction(), dataEvent.getEventArguments());
                    } else {
                        writeLog("Unsupported event data update");
                    }
                    // Returning right after dispatch means a category listed twice still delivers
                    // only once.
                    return;

                // событие навигации
                case 12:
                    if (NavigationEvent.class.isInstance(event)) {
                        final NavigationEvent navigationEvent = (NavigationEvent) event;

                        // Arguments reach the listener only when the event has a Bundle and the
                        // listener is an EventListenerEx; otherwise the two-argument callback runs
                        // and any Bundle is dropped. For example, a NavigationEvent with category
                        // 4, action 23 and a Bundle, sent to a plain EventListener, arrives as
                        // onNavigationUpdate(4, 23).
                        if (!navigationEvent.hasArguments()
                                || !EventListenerEx.class.isInstance(listener)) {
                            listener.onNavigationUpdate(navigationEvent.getCategory(), navigationEvent.getAction());
                        } else {
                            EventListenerEx listenerEx = (EventListenerEx) listener;
                            listenerEx.onNavigationUpdate(navigationEvent.getCategory(), navigationEvent.getAction(), navigationEvent.getArguments());
                        }

                    } else {
                        writeLog("Unsupported event data update");
                    }
                    return;

                // For any other type the loop moves on, and the event reaches no callback.
                default:
                    break;
            }

        }

    }


    /**
     * These post the same events as AppEventBus but log through writeLog, so they follow the
     * subclass's logging switch.
     */
    protected void notifyDataUpdate(@EventConfig.Category int category, @EventConfig.DataAction int action) {
        notifyDataUpdate(category, action, null);
    }

    protected void notifyDataUpdate(@EventConfig.Category int category, @EventConfig.DataAction int action, @Nullable Bundle bundle) {
        writeLog("On data event. Category=" + category + ". Action=" + action);

        final DataEvent notifyEvent = new DataEvent(category, action, bundle);
        getEventBus().post(notifyEvent);
    }

    protected void notifyNavigation(@EventConfig.Category int category, @EventConfig.NavigationAction int action) {
        writeLog("On navigation event. Category=" + category + ". Action=" + action);

        final NavigationEvent navigationEvent = new NavigationEvent(category, action);
        getEventBus().post(navigationEvent);
    }

    protected void notifyNavigation(@EventConfig.Category int category, @EventConfig.NavigationAction int action, @Nullable Bundle bundle) {
        writeLog("On navigation event. Category=" + category + ". Action=" + action);

        final NavigationEvent navigationEvent = new NavigationEvent(category, action, bundle);
        getEventBus().post(navigationEvent);
    }

    protected void writeLog(String message) {
        if (isLogEnabled()) {
            LogHelper.i(getLogTag(), message);
        }
    }

    protected String getLogTag() {

        return getClass().getSimpleName();
    }

    /**
     * Off by default; a subclass overrides this to send writeLog output to LogHelper under the
     * name from getLogTag.
     */
    protected boolean isLogEnabled() {

        return false;
    }
}
