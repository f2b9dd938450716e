package ru.lorrevio.client.v2.view.adapters.account.items;

import ru.lorrevio.client.model.api.v5.Profile;

/**
 * Сущность наследует все также, как {@link GiftsItem},
 * только в ней лежит модель пользователя {@link Profile}, а не комплексного объекта.
 */
public class ProfileItem extends BaseItem<Profile>{

    public ProfileItem(@ItemType final int itemType, Profile item) {
        super(itemType, item);
    }

    /**
     * Changes the held Profile in place, so anyone sharing that object sees it. A null profile
     * fails here.
     */
    public void setVip(){
        getItem().setIsVip(true);
    }

    public void updateBalance(int amount) {
        getItem().setAccountBalance(amount);
    }
}
