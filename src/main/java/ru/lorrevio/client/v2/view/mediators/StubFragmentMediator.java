/*
 * Final, raw-typed fragment mediator with empty hooks, for use where a mediator is required but
 * none is needed.
 */
package ru.lorrevio.client.v2.view.mediators;

public final class StubFragmentMediator extends FragmentMediator {

    @Override
    public void onMediatorCreate() {}

    @Override
    public void onMediatorDestroy() {}

    @Override
    public void onMediatorStart() {}

    @Override
    public void onMediatorStop() {}
}
