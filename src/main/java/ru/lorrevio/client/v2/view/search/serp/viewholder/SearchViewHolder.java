/*
 * Base for the search result row holders: keeps the root view and a log tag, and requires one bind
 * entry point taking a position and an optional Bundle.
 */
package ru.lorrevio.client.v2.view.search.serp.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SearchViewHolder extends RecyclerView.ViewHolder {

    protected final String TAG = getClass().getSimpleName();
    protected final View mRootView;

    public SearchViewHolder(View rootView) {
        super(rootView);
        mRootView = rootView;
    }

    public abstract void bind(int position, @Nullable Bundle args);

}
