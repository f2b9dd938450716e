/*
 * Implements Dagger's MembersInjector for GiftsFragmentMediator. Each injectMembers call takes a
 * GiftsController from the held Provider and writes it into the mediator's package-private
 * controller field. The static injectMController lets a caller assign a controller directly,
 * without a Provider.
 */
package ru.lorrevio.client.v2.view.products.gift;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.products.GiftsController;

public final class GiftsFragmentMediator_MembersInjector
    implements MembersInjector<GiftsFragmentMediator> {
  private final Provider<GiftsController> controllerProvider;

  public GiftsFragmentMediator_MembersInjector(Provider<GiftsController> controllerProvider) {  
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<GiftsFragmentMediator> create(
      Provider<GiftsController> controllerProvider) {  
      return new GiftsFragmentMediator_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(GiftsFragmentMediator instance) {  
    injectMController(instance, controllerProvider.get());
  }

  public static void injectMController(
      GiftsFragmentMediator instance, GiftsController controller) {  
    instance.controller = controller;
  }
}
