package ru.lorrevio.client.v2.view.adapters.account.items;

import ru.lorrevio.client.model.Gifts;

/**
 * Даннная сущность наследует все также, как {@link ProfileItem},
 * только в ней лежит модель подарков {@link Gifts}, а не комплексного объекта.
 */
public class GiftsItem extends BaseItem<Gifts> {

	/**
	 * The caller chooses the type. Nothing here forces GIFTS_TYPE.
	 */
	public GiftsItem(@ItemType final int itemType, Gifts item) {
		super(itemType, item);
	}
}
