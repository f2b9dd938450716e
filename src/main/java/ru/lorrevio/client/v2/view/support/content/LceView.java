package ru.lorrevio.client.v2.view.support.content;

/**
 * View с состояниями загрузки, контента и ошибки.
 */
public interface LceView {

    /**
     * Each call switches the view to one of its three states.
     */
    public void showLoading();
    public void showContent();
    public void showError();

}
