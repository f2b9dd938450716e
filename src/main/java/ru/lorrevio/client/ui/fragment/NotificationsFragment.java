/*
 * Lists the notifications of one section, fetched from the network manager in pages of twenty and
 * appended to one list that the adapter shows. The section tag is set by getInstance and read back
 * from the arguments in onCreate. The first load runs when the view is made while the list is
 * empty; later loads run when the scroll listener sees the last row. The loading and endReached
 * flags stop overlapping requests and requests after the end. Each response is reduced to the
 * section that matches the tag, and a page shorter than twenty marks the end.
 */
package ru.lorrevio.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.notification.Notification;
import ru.lorrevio.client.model.notification.NotificationSection;
import ru.lorrevio.client.model.notification.NotificationSections;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.data.INotifications;
import ru.lorrevio.client.v2.network.api.error.ApiError;

/**
 * One tab of the notifications feed: the notifications of one section, loaded page by page as the
 * list is scrolled to its end.
 */
public class NotificationsFragment extends ListFragment {

    private static final String TAG = "NotificationsFragment";

    private static final String EXTRA_TAG = "notifications_tag";

    /**
     * Rows asked for per request, and also the size below which a page counts as the last one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The adapter wraps this same list, and its size is the offset of the next request.
     */
    private final List<Notification> notifications = new ArrayList<>();

    private NotificationsAdapter adapter;

    private String sectionTag;

    /**
     * True while a request is pending, so further scroll events for the same offset send nothing.
     */
    private boolean loading;

    /**
     * Set when a page comes back short and never cleared in this class, so that scrolling sends no
     * more requests.
     */
    private boolean endReached;

    public static NotificationsFragment getInstance(String sectionTag) {
        final NotificationsFragment fragment = new NotificationsFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_TAG, sectionTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments, which survive recreation of the fragment while plain fields do
        // not.
        sectionTag = getArguments().getString(EXTRA_TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new NotificationsAdapter();
        setListAdapter(adapter);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last loaded row comes into sight.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNotifications();
                }
            }
        });
        // The fields outlive a destroyed view, so only an empty list hides the list behind
        // progress and starts the first load.
        if (notifications.isEmpty()) {
            setListShown(false);
            loadNotifications();
        }
    }

    private void loadNotifications() {
        if (loading || endReached) {
            return;
        }
        loading = true;
        // The offset is the count already held: with 40 rows loaded, the request asks for twenty
        // rows starting at 40.
        Injector.getAppComponent().getNetworkManager().getNotifications(sectionTag, notifications.size(), PAGE_SIZE,
                new ApiResponseCallback<INotifications>() {
                    @Override
                    public void onApiResponse(INotifications response) {
                        loading = false;
                        final List<Notification> page = findSectionNotifications(response.getSections());
                        // A short page means there is nothing more to load.
                        endReached = page.size() < PAGE_SIZE;
                        // Rows are kept even if the fragment is detached, and only the view
                        // updates wait for isAdded.
                        notifications.addAll(page);
                        if (isAdded()) {
                            adapter.notifyDataSetChanged();
                            setListShown(true);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // endReached is left unchanged, so the next scroll to the bottom asks for
                        // the same offset again.
                        loading = false;
                        LogHelper.e(TAG, "Notifications of " + sectionTag + " are not loaded");
                        if (isAdded()) {
                            setListShown(true);
                        }
                    }
                });
    }

    /**
     * The answer carries the sections with the notifications of the requested one.
     */
    private List<Notification> findSectionNotifications(NotificationSections sections) {
        // Missing sections, no section with the tag, or a null notifications list all give an
        // empty page, which ends loading because 0 is less than PAGE_SIZE.
        if (sections != null && sections.sections != null) {
            for (NotificationSection section : sections.sections) {
                if (sectionTag != null && sectionTag.equals(section.tag) && section.notifications != null) {
                    return section.notifications;
                }
            }
        }
        return new ArrayList<>();
    }

    private class NotificationsAdapter extends ArrayAdapter<Notification> {

        NotificationsAdapter() {
            // The adapter is given the shared list itself, so notifyDataSetChanged is enough to
            // show appended rows.
            super(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, notifications);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Both text lines are set on every call, so a recycled row keeps no text from its
            // previous item.
            final View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            final Notification notification = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(notification.getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(
                    notification.getMessage() + "\n" + notification.getCreateTime());
            return view;
        }
    }
}
