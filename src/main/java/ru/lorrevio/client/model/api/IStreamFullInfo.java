/*
 * Bundles stream info and params with a balance that may be null.
 */
package ru.lorrevio.client.model.api;

import android.support.annotation.Nullable;

public interface IStreamFullInfo {
    IStreamInfo getInfo();
    IStreamParams getParams();
    @Nullable IStreamBalance getBalance();
}
