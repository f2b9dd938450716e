/*
 * Supplies GeolistFragmentMediator's geoListController field from a Provider. injectMembers asks
 * the provider each time it is called and writes the result straight into the mediator's field.
 */
package ru.lorrevio.client.v2.view.geo.geolist;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.geo.geolist.GeoListController;

public final class GeolistFragmentMediator_MembersInjector implements MembersInjector<GeolistFragmentMediator> {
  private final Provider<GeoListController> geoListControllerProvider;

  public GeolistFragmentMediator_MembersInjector(Provider<GeoListController> geoListControllerProvider) {
    this.geoListControllerProvider = geoListControllerProvider;
  }

  public static MembersInjector<GeolistFragmentMediator> create(Provider<GeoListController> geoListControllerProvider) {
    return new GeolistFragmentMediator_MembersInjector(geoListControllerProvider);
  }

  @Override
  public void injectMembers(GeolistFragmentMediator instance) {
    injectMController(instance, geoListControllerProvider.get());
  }

  /**
   * Assigning the field directly requires geoListController to stay non-private in
   * GeolistFragmentMediator.
   */
  public static void injectMController(GeolistFragmentMediator instance, GeoListController geoListController) {
    instance.geoListController = geoListController;
  }
}
