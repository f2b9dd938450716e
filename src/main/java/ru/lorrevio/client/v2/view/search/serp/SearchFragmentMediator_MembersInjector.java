/*
 * Dagger members injector for SearchFragmentMediator. It holds one Provider per injected field,
 * and injectMembers takes a value from each and writes it into the mediator's package-visible
 * field. The static create factory builds an injector from the four providers. The static inject
 * methods let a caller set a single field directly. Writes happen in the order advertising,
 * search, login, account, with no null checks.
 */
package ru.lorrevio.client.v2.view.search.serp;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.search.serp.SearchController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class SearchFragmentMediator_MembersInjector implements MembersInjector<SearchFragmentMediator> {
  /**
   * Each provider is fixed at construction and asked again on every injectMembers call.
   */
  private final Provider<AdvertisingController> mAdvertisingControllerProvider;

  private final Provider<SearchController> mSearchControllerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<IAccountGateway> mAccountGatewayProvider;

  public SearchFragmentMediator_MembersInjector(
      Provider<AdvertisingController> mAdvertisingControllerProvider,
      Provider<SearchController> mSearchControllerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<IAccountGateway> mAccountGatewayProvider) {
    this.mAdvertisingControllerProvider = mAdvertisingControllerProvider;
    this.mSearchControllerProvider = mSearchControllerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mAccountGatewayProvider = mAccountGatewayProvider;
  }

  public static MembersInjector<SearchFragmentMediator> create(
      Provider<AdvertisingController> mAdvertisingControllerProvider,
      Provider<SearchController> mSearchControllerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<IAccountGateway> mAccountGatewayProvider) {
    return new SearchFragmentMediator_MembersInjector(
        mAdvertisingControllerProvider,
        mSearchControllerProvider,
        mLoginControllerProvider,
        mAccountGatewayProvider);
  }

  @Override
  public void injectMembers(SearchFragmentMediator instance) {
    // Whether get() returns a new or a shared object depends on how the provider was bound, not on
    // this class.
    injectMAdvertisingController(instance, mAdvertisingControllerProvider.get());
    injectMSearchController(instance, mSearchControllerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMAccountGateway(instance, mAccountGatewayProvider.get());
  }

  /**
   * These setters write package-private fields directly, so they only compile within the
   * mediator's package.
   */
  public static void injectMAdvertisingController(SearchFragmentMediator instance, AdvertisingController advertisingController) {
    instance.advertisingController = advertisingController;
  }

  public static void injectMSearchController(SearchFragmentMediator instance, SearchController searchController) {
    instance.searchController = searchController;
  }

  public static void injectMLoginController(SearchFragmentMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectMAccountGateway(SearchFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
