/*
 * Shows the notification subscription list and switches between loading, content and error panels;
 * every decision comes from NotificationSubscriptionsFragmentMediator. In onCreate the adapter is
 * built with the mediator, and in onCreateView it is attached to the RecyclerView. The mediator
 * later pushes rows through addSubscriptions and selects a panel through the LceView methods.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.content.LceView;
import ru.lorrevio.client.v2.view.widget.BetterViewAnimator;

public class NotificationSubscriptionsFragment extends BaseFragment<NotificationSubscriptionsFragmentMediator> implements LceView {

    public static final String TAG = "NotificationSubscriptionsFragment";

    @BindView(R.id.notification_subscriptions_view_animator) BetterViewAnimator mViewAnimator;
    @BindView(R.id.notification_subscriptions_progress) View mProgress;
    @BindView(R.id.notification_subscriptions_content) View mContent;
    @BindView(com.yonja.love.R.id.page_error) View mError;
    @BindView(R.id.notification_subscriptions_recycler_view) RecyclerView mSubscriptionsList;
    @BindView(com.yonja.love.R.id.error_retry_button) View mRetryButton;

    private SubscriptionGroupsAdapter adapter;

    /**
     * Arguments are an empty Bundle; the fragment needs no parameters.
     */
    public static NotificationSubscriptionsFragment newInstance() {
        Bundle args = new Bundle();

        NotificationSubscriptionsFragment fragment = new NotificationSubscriptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mMediator must already be set here because the adapter receives it. Since the adapter is
        // kept in a field, a recreated view gets the same adapter back.
        adapter = new SubscriptionGroupsAdapter(mMediator);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_subscriptions_fragment, container, false);
        ButterKnife.bind(this, v);
        mSubscriptionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again.
        mSubscriptionsList.setHasFixedSize(true);
        mSubscriptionsList.setAdapter(adapter);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only notifies the mediator, which decides how to reload.
                mMediator.onRetry();
            }
        });
        return v;
    }

    @Override
    protected NotificationSubscriptionsFragmentMediator createMediator() {
        return new NotificationSubscriptionsFragmentMediator();
    }

    /**
     * Called by the mediator's representInitData; rows go straight to the adapter.
     */
    void addSubscriptions(List<INotificationSubscription> subscriptionsList) {
        adapter.addAll(subscriptionsList);
    }

    //<editor-fold desc="Lce View">

    @Override
    public void showLoading() {
        // Panels are picked by the ids of the bound views, so mProgress, mContent and mError have
        // to be children of mViewAnimator.
        mViewAnimator.setDisplayedChildId(mProgress.getId());
    }

    @Override
    public void showContent() {
        mViewAnimator.setDisplayedChildId(mContent.getId());
    }

    @Override
    public void showError() {
        mViewAnimator.setDisplayedChildId(mError.getId());
    }

    //</editor-fold>
}
