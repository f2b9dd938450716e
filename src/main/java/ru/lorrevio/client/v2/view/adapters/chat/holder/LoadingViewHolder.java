/*
 * Wraps the row shown while chat items load, sizing it either to full width with content height or
 * to a square whose side comes from a dimension resource.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder;

import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public LoadingViewHolder(View itemView, @DimenRes int size) {
        super(itemView);
        int sizePx = itemView.getContext().getResources().getDimensionPixelOffset(size);
        setSize(sizePx, sizePx);
    }

    protected void setSize(int width, int height) {
        // Edits the view's existing layout params, so itemView must already have them; a null
        // value here would throw on the field writes.
        final ViewGroup.LayoutParams layout = itemView.getLayoutParams();
        layout.width = width;
        layout.height = height;
        itemView.setLayoutParams(layout);
    }

}
