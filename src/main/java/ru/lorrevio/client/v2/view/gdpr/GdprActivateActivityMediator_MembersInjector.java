/*
 * Fills GdprActivateActivityMediator's gdprController from a Provider. injectMembers asks the
 * provider for a value on each call and passes it to the static injectMGdprController, which
 * writes the package-private field directly. create is a static factory that does the same as the
 * constructor.
 */
package ru.lorrevio.client.v2.view.gdpr;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.gdpr.GdprController;

public final class GdprActivateActivityMediator_MembersInjector
		implements MembersInjector<GdprActivateActivityMediator> {
	private final Provider<GdprController> gdprControllerProvider;

	public GdprActivateActivityMediator_MembersInjector(
			Provider<GdprController> gdprControllerProvider) {
		this.gdprControllerProvider = gdprControllerProvider;
	}

	public static MembersInjector<GdprActivateActivityMediator> create(
			Provider<GdprController> gdprControllerProvider) {
		return new GdprActivateActivityMediator_MembersInjector(
				gdprControllerProvider);
	}

	@Override
	public void injectMembers(GdprActivateActivityMediator instance) {
		// Fetches from the provider at injection time, not when the injector is built.
		injectMGdprController(instance, gdprControllerProvider.get());
	}

	public static void injectMGdprController(GdprActivateActivityMediator instance,
			GdprController gdprController) {
		instance.gdprController = gdprController;
	}
}
