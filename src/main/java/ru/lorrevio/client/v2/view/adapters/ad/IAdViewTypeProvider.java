package ru.lorrevio.client.v2.view.adapters.ad;

import ru.lorrevio.client.v2.domain.social.advertising.IAd;

/**
 * Maps ads to the list view types they are drawn with, and tells those view types apart from the
 * list's own.
 */
public interface IAdViewTypeProvider {

    boolean isAdViewType(int viewType);

    int getViewType(IAd ad);
}
