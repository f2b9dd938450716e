/*
 * Injects the HoroscopeController into an AstrostarPromoFragmentMediator. The Provider is kept
 * from construction. Each injectMembers call asks it for a controller and hands that to the static
 * helper, which writes the mediator's package-private field directly.
 */
package ru.lorrevio.client.v2.view.astrostar;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;

public final class AstrostarPromoFragmentMediator_MembersInjector implements MembersInjector<AstrostarPromoFragmentMediator> {
  private final Provider<HoroscopeController> horoscopeControllerProvider;

  public AstrostarPromoFragmentMediator_MembersInjector(
      Provider<HoroscopeController> horoscopeControllerProvider) {
    this.horoscopeControllerProvider = horoscopeControllerProvider;
  }

  public static MembersInjector<AstrostarPromoFragmentMediator> create(
      Provider<HoroscopeController> horoscopeControllerProvider) {  
      return new AstrostarPromoFragmentMediator_MembersInjector(horoscopeControllerProvider);
  }

  @Override
  public void injectMembers(AstrostarPromoFragmentMediator instance) {  
    injectMHoroscopeController(instance, horoscopeControllerProvider.get());
  }

  public static void injectMHoroscopeController(
      AstrostarPromoFragmentMediator instance, HoroscopeController horoscopeController) {
    // Direct assignment needs the field to be at least package-visible, which is why the mediator
    // does not declare it private.
    instance.horoscopeController = horoscopeController;
  }
}
