/*
 * Shows a list of notification subscriptions in a RecyclerView, one row per item. Every row holder
 * is given the same toggle listener. The list starts empty, so the adapter reports zero items
 * until addAll supplies data. Row positions index straight into the current list.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;

public class SubscriptionGroupsAdapter extends RecyclerView.Adapter<NotificationSubscriptionViewHolder> {

    private final OnToggleItemListener toggleListener;
    /**
     * Empty by default so getItemCount and the RecyclerView work before any data arrives.
     */
    private List<INotificationSubscription> subscriptions = Collections.emptyList();

    public SubscriptionGroupsAdapter(final OnToggleItemListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public NotificationSubscriptionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // With a null parent the inflater neither attaches the row nor applies layout parameters
        // taken from the parent.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_subscription_item, null);
        return new NotificationSubscriptionViewHolder(view, toggleListener);
    }

    public void addAll(List<INotificationSubscription> notificationSubscriptions) {
        // Stores the caller's list reference as is and replaces the previous content rather than
        // appending. A full data-set change is then signalled so all rows redraw.
        subscriptions = notificationSubscriptions;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final NotificationSubscriptionViewHolder holder, final int position) {
        holder.bindTo(getSubscription(position));
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    private INotificationSubscription getSubscription(int position) {
        return subscriptions.get(position);
    }

    /**
     * Shared by all row holders; receives the subscription whose row was toggled.
     */
    public interface OnToggleItemListener {
        void toggled(INotificationSubscription subscription);
    }
}
