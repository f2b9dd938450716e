/*
 * Shows a native ad row by handing the ad and the root view to AdRenderer; the Bundle form of bind
 * does nothing.
 */
package ru.lorrevio.client.v2.view.search.serp.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import ru.lorrevio.client.v2.domain.social.advertising.AdRenderer;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;

public class AdvViewHolder extends SearchViewHolder {

    public AdvViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Renders into the root view itself, using that view's context.
     */
    public void bind(NativeAd ad) {
        AdRenderer.render(mRootView.getContext(), ad, mRootView, null);
    }

    @Override
    public void bind(int position, @Nullable Bundle args) {
        // Доп биндинг не нужен, т.к. используется утилитный рендерер
    }

}
