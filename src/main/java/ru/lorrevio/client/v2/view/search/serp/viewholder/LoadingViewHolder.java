/*
 * A search row with no bound data: its layout is shown as inflated, and bind ignores both
 * arguments.
 */
package ru.lorrevio.client.v2.view.search.serp.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class LoadingViewHolder extends SearchViewHolder {

    public LoadingViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void bind(int position, @Nullable Bundle args) {
        // Don't bind anything now
    }

}
