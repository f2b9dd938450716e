package ru.lorrevio.client.ui;

/**
 * Common view states of the older screens: data, error and loading views, and the refresh action.
 */
public interface IMambaViewMethods {

    void showNormalView();

    void showTroubleView(String error);

    void showLoadingView();

    void startProgressActionAnimation();

    void stopProgressActionAnimation();

    void onRefreshPressed();
}
