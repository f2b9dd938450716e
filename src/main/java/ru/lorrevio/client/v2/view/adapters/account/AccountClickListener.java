package ru.lorrevio.client.v2.view.adapters.account;

/**
 * Receives taps from the account rows. onEditClick gets the adapter view type of the tapped block,
 * for example 4 for the about-me block.
 */
public interface AccountClickListener {
    /**
     * Клик по иконке редактирования, соответствущего блока
     * @param itemViewType
     */
    void onEditClick(int itemViewType);

    void onHoroscopeClick();

    /**
     * Обработка клика "прочесть больше"
     * @param title
     * @param text полное значение
     */
    void onReadMoreClick(String title, String text);

    void onLogoutClick();

    void onActivateVipClick();

    void onAddCoinsClick();

    void onEditGreetingClick();

    void onPhotoClick();

    void onAccountVerificationClick();

    void onGiftItemClick();

}
