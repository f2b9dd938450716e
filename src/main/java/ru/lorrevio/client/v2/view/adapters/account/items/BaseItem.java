/*
 * Wraps one row of the account list: an integer row type limited by the ItemType annotation to the
 * constants 0 through 7, plus an optional model of the generic type. Subclasses in this package
 * pass both values through the package-private constructor. The public constructor leaves the
 * model null, so getItem returns null for rows that carry no data.
 */
package ru.lorrevio.client.v2.view.adapters.account.items;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseItem<ItemModelClass> {
	/**
	 * With source retention the allowed values are checked only by tooling; at runtime any int is
	 * accepted.
	 */
	@IntDef({ACCOUNT_STATUSES_TYPE, ACCOUNT_INFO_TYPE, COMMON_INFO_TYPE, INTERESTS_INFO_TYPE,
			ABOUT_ME_INFO_TYPE, SEXUAL_PREFERENCES_INFO_TYPE, GIFTS_TYPE, LOGOUT_TYPE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ItemType {
	}

	public static final int ACCOUNT_STATUSES_TYPE = 0x0;
	public static final int ACCOUNT_INFO_TYPE = 0x1;
	public static final int COMMON_INFO_TYPE = 0x2;
	public static final int INTERESTS_INFO_TYPE = 0x3;
	public static final int ABOUT_ME_INFO_TYPE = 0x4;
	public static final int SEXUAL_PREFERENCES_INFO_TYPE = 0x5;
	public static final int GIFTS_TYPE = 0x6;
	public static final int LOGOUT_TYPE = 0x7;

	private @ItemType int itemType;
	private ItemModelClass item;

	public int getItemType() {
		return itemType;
	}

	public ItemModelClass getItem() {
		return item;
	}

	public BaseItem(@ItemType int itemType){
		this.itemType = itemType;
	}
	BaseItem(@ItemType int itemType, ItemModelClass item) {
		this.itemType = itemType;
		this.item = item;
	}
}
