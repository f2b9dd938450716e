package ru.lorrevio.client.v2.view.comet;

import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Base of the comet test screens: each one is driven by its {@link CometMediator}.
 */
public abstract class CometFragment<MediatorClass extends CometMediator> extends BaseFragment<MediatorClass> {
}
