/*
 * A search row that shows only its inflated layout; bind ignores both the position and the args.
 */
package ru.lorrevio.client.v2.view.search.serp.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class EndGridViewHolder extends SearchViewHolder {

    public EndGridViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void bind(int position, @Nullable Bundle args) {
        // No binding needed
    }
}
