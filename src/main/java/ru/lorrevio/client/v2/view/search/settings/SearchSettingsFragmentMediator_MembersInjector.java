/*
 * Fills the mController field of SearchSettingsFragmentMediator from a Dagger provider of
 * SearchSettingsController; the static setter writes the package-private field directly, so this
 * class has to share the mediator's package.
 */
package ru.lorrevio.client.v2.view.search.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.search.settings.SearchSettingsController;

public final class SearchSettingsFragmentMediator_MembersInjector implements MembersInjector<SearchSettingsFragmentMediator> {
  private final Provider<SearchSettingsController> controllerProvider;

  public SearchSettingsFragmentMediator_MembersInjector(
      Provider<SearchSettingsController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<SearchSettingsFragmentMediator> create(
      Provider<SearchSettingsController> controllerProvider) {
    return new SearchSettingsFragmentMediator_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(SearchSettingsFragmentMediator instance) {
    // A value is fetched from the provider on every call, so each injected instance gets whatever
    // the binding supplies at that moment.
    injectMController(instance, controllerProvider.get());
  }

  public static void injectMController(SearchSettingsFragmentMediator instance, SearchSettingsController mController) {
    instance.mController = mController;
  }
}
