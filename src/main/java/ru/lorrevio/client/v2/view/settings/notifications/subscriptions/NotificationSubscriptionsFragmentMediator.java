/*
 * Connects the subscriptions screen to NotificationSubscriptionsController. initData asks the
 * controller for the groups. The callback stores the push group list and signals the
 * DataPresentAdapter, which then calls representInitData or representInitError to update the
 * fragment. Adapter toggles collect in toggledSubscriptions until they are saved.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscriptionGroups;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Loads subscriptions through the controller and collects the user's toggles. Only the toggled
 * items are sent, and only when a CLOSE navigation arrives.
 */
public class NotificationSubscriptionsFragmentMediator
        extends FragmentMediator<NotificationSubscriptionsFragment>
        implements EventListener, ViewMediator.Representer, SubscriptionGroupsAdapter.OnToggleItemListener {

    /**
     * Set only while the data adapter waits for initial data, and read by representInitData.
     */
    private List<? extends INotificationSubscription> pushGroups;
    /**
     * Distinct toggled items in order of first toggle. The list is never cleared, so a later save
     * sends the same items again.
     */
    private List<INotificationSubscription> toggledSubscriptions;

    @Inject
    NotificationSubscriptionsController controller;

    private ViewMediator.DataPresentAdapter dataPresentAdapter;

    /**
     * Passed to onDataInitError; unrelated to the category parameters of onNavigationUpdate and
     * onDataUpdate.
     */
    private final int category = 1;

    public NotificationSubscriptionsFragmentMediator() {
        toggledSubscriptions = new ArrayList<>();
    }

    @Override
    protected void onMediatorCreate() {
        // Fills controller, which initData and saveToggledSubscriptions rely on.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        // Detaches this mediator's pending callbacks from the shared singleton controller before
        // dropping the reference.
        if (controller != null) {
            controller.unsubscribe(this);
        }
        controller = null;
    }

    @Override
    public void toggled(INotificationSubscription subscription) {
        // Matching uses equals, so toggling the same item a second time leaves the list unchanged.
        if (!toggledSubscriptions.contains(subscription)) {
            toggledSubscriptions.add(subscription);
        }
    }

    private void showSubscriptions(@NonNull List<INotificationSubscription> subscriptionsList) {
        mView.addSubscriptions(subscriptionsList);
        mView.showContent();
    }

    /**
     * Copies the wildcard list into a new ArrayList typed List<INotificationSubscription>, the
     * type the fragment accepts.
     */
    private List<INotificationSubscription> copyList(@NonNull List<? extends INotificationSubscription> list) {
        return new ArrayList<>(list);
    }

    private Callbacks.ObjectCallback<INotificationSubscriptionGroups> createSubscriptionsCallback() {
        return new Callbacks.ObjectCallback<INotificationSubscriptionGroups>() {
            @Override
            public void onObjectReceived(INotificationSubscriptionGroups groups) {
                handleGroups(groups);
            }

            public void handleGroups(INotificationSubscriptionGroups groups) {
                // Results that arrive when the adapter is not waiting for init data are ignored.
                if (dataPresentAdapter.isWaitingForDataInit()) {
                    NotificationSubscriptionsFragmentMediator.this.pushGroups = groups.getPushGroup();
                    dataPresentAdapter.
                            onDataInitComplete();
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                dataPresentAdapter.
                        onDataInitError(category);
            }
        };
    }

    /**
     * Sends nothing if no item was toggled.
     */
    private void saveToggledSubscriptions() {
        if (!toggledSubscriptions.isEmpty()) {
            controller.saveNotificationSettings(this, toggledSubscriptions, createSaveCallback());
        }
    }

    /**
     * Both outcomes are ignored.
     */
    private Callbacks.ApiCallback createSaveCallback() {
        return new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(ProcessErrorInfo error) {
            }
        };
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        switch (action) {
            // Only CLOSE is handled, whatever the category; any other action does nothing.
            case EventConfig.CLOSE:
                saveToggledSubscriptions();
                break;
        }
    }

    /**
     * PUSH_SETTINGS is the only source category declared.
     */
    @Override
    public List<Integer> defineSourceCategories() {
        List<Integer> orderedCategories = new ArrayList<>();

        orderedCategories.add(Integer.valueOf(EventConfig.PUSH_SETTINGS));
        return orderedCategories;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        dataPresentAdapter = adapter;
        controller.getNotificationSettings(this, createSubscriptionsCallback());
    }

    @Override
    public void onDataUpdate(int category, int event, @Nullable Bundle extra) {
    }

    @Override
    public void representInitData() {
        showSubscriptions(copyList(pushGroups));
    }

    @Override
    public void representInitError(int category) {
        mView.showError();
    }

    public void onRetry() {
        // Only invalidates the init data; any reload is left to the DataPresentAdapter.
        dataPresentAdapter.invalidateInitData();
    }
}
