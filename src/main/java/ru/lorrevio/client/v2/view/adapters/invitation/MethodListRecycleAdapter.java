/*
 * Shows a list of invitation methods in which at most one is marked selected, unless several share
 * an id. Each method is wrapped with a selected flag. A row tap first asks the
 * InvitationMethodListener, and the tapped method is selected only when the listener returns
 * false. selectMethod then updates every flag and refreshes the whole list.
 */
package ru.lorrevio.client.v2.view.adapters.invitation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;

public class MethodListRecycleAdapter
    extends BaseRecycleAdapter<MethodListRecycleAdapter.InvitationMethodWrapper, RecyclerView.ViewHolder> {

    private InvitationMethodListener listener;

    /**
     * Static so it can run inside the super(...) call, before the instance exists; every wrapper
     * starts unselected.
     */
    private static List<InvitationMethodWrapper> createWrappers(List<InvitationMethod> methodList) {

        List<InvitationMethodWrapper> wrapperList = new ArrayList<>();
        for (InvitationMethod method : methodList) {
            wrapperList.add(new InvitationMethodWrapper(method, false));
        }

        return wrapperList;
    }

    public MethodListRecycleAdapter(
            @NonNull Context context,
            @NonNull List<InvitationMethod> methodList,
            @NonNull InvitationMethodListener listener) {

        super(context, createWrappers(methodList));
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.invitation_method_item, parent, false);
        return new InvitationMethodViewHolder(view);
    }

    /**
     * The loading holder uses the same layout and holder type as a regular row.
     */
    @Override
    protected RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {

        View view = mInflater.inflate(R.layout.invitation_method_item, parent, false);
        return new InvitationMethodViewHolder(view);
    }

    /**
     * The click listener captures this position's wrapper, so a tap passes that wrapper to
     * onMethodClicked.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final InvitationMethodWrapper wrapper = mItems.get(position);
        if (holder instanceof InvitationMethodViewHolder) {
            InvitationMethodViewHolder viewHolder = (InvitationMethodViewHolder) holder;
            viewHolder.bind(wrapper.method, wrapper.selected);
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMethodClicked(wrapper);
                }
            });
        }
    }

    /**
     * Matches by methodId, not by reference, so a separately built method with the same id selects
     * the same row; null clears every row. For example, with rows SMS and VIBER, passing a VIBER
     * method sets VIBER's flag to true and SMS's to false.
     */
    public void selectMethod(@Nullable InvitationMethod method) {
        for (InvitationMethodWrapper wrapper : mItems) {
            wrapper.selected = method != null && wrapper.method.getMethodId() == method.getMethodId();
        }

        // Every row may have changed its flag, so the whole list is rebound.
        notifyDataSetChanged();
    }

    /**
     * If the listener is null or returns true, the selection is left unchanged.
     */
    private void onMethodClicked(InvitationMethodWrapper wrapper) {
        if (listener != null && !listener.onMethodClick(wrapper.method)) {
            selectMethod(wrapper.method);
        }
    }

    public interface InvitationMethodListener {
        /**
         * Вызывается при нажатии на метод.
         * @param method метод рассылки
         * @return true, если событие обработано и выделение элемента не нужно, иначе false - элемент будет выделен
         */
        boolean onMethodClick(InvitationMethod method);
    }

    /**
     * Holds the selection state for one row; the method stays the same, and only selected changes
     * through selectMethod.
     */
    static class InvitationMethodWrapper {
        boolean selected = false;
        InvitationMethod method;

        public InvitationMethodWrapper(InvitationMethod method, boolean selected) {
            this.method = method;
            this.selected = selected;
        }
    }
}
