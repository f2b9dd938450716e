/*
 * Shows one row of a notification subscription list. The constructor binds the row's name,
 * description, switch and root layout. bindTo fills them from a subscription and wires the switch
 * so each change writes the new state into that subscription and reports it to the listener.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

public class NotificationSubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.notification_subscription_item_name)
    TextView mName;

    @BindView(R.id.notification_subscription_item_description)
    TextView mDescription;

    @BindView(R.id.notification_subscription_item_checkbox)
    SilentSwitchCompat mChecked;

    @BindView(R.id.root_view)
    LinearLayout mRootLayout;

    /**
     * Callback supplied at construction and told about every toggled subscription.
     */
    private final SubscriptionGroupsAdapter.OnToggleItemListener listener;

    public NotificationSubscriptionViewHolder(View root, SubscriptionGroupsAdapter.OnToggleItemListener listener) {
        super(root);
        ButterKnife.bind(this, root);
        this.listener = listener;
    }

    /**
     * May be called again when the row is reused, and each call replaces the listeners, so the
     * switch writes to the most recently bound subscription. The checked state is set before the
     * new checked-change listener is attached, so loading the state does not reach the new
     * listener.
     */
    public void bindTo(final INotificationSubscription subscription) {

        // Taps on the row and on its root layout both toggle the switch, which then runs the
        // checked-change listener below.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChecked.toggle();
            }
        });

        mName.setText(subscription.getName());
        // The description is hidden on every bind, whatever the subscription holds.
        mDescription.setVisibility(View.GONE);

        mChecked.setChecked(subscription.isSubscribed());
        mChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                subscription.setSubscribed(isChecked);
                listener.toggled(subscription);
            }
        });

        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChecked.toggle();
            }
        });

    }

}
