package ru.lorrevio.client.v2.view.promo;

/**
 * Стратегия промо для списка контактов.
 */
public interface ContactsPromoStrategy extends PromoItemsProvider.PromoInjectionStrategy {

    /**
     * Задает активность больших промо (блока инвайтов).
     * Для того, чтобы включить промо, нужно вызвать {@link #setShowInvitation setShowInvitation(true)}
     *
     * @param showInvitation true, если блок инвайтов можно показать.
     */
    void setShowInvitation(boolean showInvitation);

    /**
     * Текущий тип папки, в которой находятся данные.
     * @param traits тип папки
     */
    void setCurrentFolderTrait(int traits);

}
