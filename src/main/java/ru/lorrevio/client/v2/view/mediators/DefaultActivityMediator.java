/*
 * Activity mediator that leaves all four required hooks empty, so the activity gets only the base
 * lifecycle, payment and result handling.
 */
package ru.lorrevio.client.v2.view.mediators;

import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class DefaultActivityMediator<ViewClass extends BaseActivity> extends ActivityMediator<ViewClass>{

	@Override
	public void onMediatorCreate() {
	}

	@Override
	public void onMediatorDestroy() {
	}

	@Override
	public void onMediatorStart() {
	}

	@Override
	public void onMediatorStop() {
	}
}
