/*
 * Fragment mediator that leaves all four required hooks empty, so the fragment gets only the base
 * lifecycle and result forwarding.
 */
package ru.lorrevio.client.v2.view.mediators;

import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class DefaultFragmentMediator<ViewClass extends BaseFragment> extends FragmentMediator<ViewClass> {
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
