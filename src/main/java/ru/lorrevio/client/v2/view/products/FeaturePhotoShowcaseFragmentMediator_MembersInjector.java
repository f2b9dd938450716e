/*
 * Fills the three @Inject fields of FeaturePhotoShowcaseFragmentMediator from Dagger providers.
 * injectMembers asks each provider for an instance on every call and hands it to a static setter.
 * The setters write the package-private fields directly, which is why this class sits in the
 * mediator's package. create is a static factory that does the same as the constructor.
 */
package ru.lorrevio.client.v2.view.products;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class FeaturePhotoShowcaseFragmentMediator_MembersInjector
        implements MembersInjector<FeaturePhotoShowcaseFragmentMediator> {
    private final Provider<FeaturePhotoController> featurePhotoControllerProvider;
    private final Provider<ProfileController> profileControllerProvider;
    private final Provider<IAccountGateway> accountGatewayProvider;

    public FeaturePhotoShowcaseFragmentMediator_MembersInjector(Provider<FeaturePhotoController> featurePhotoControllerProvider, Provider<ProfileController> profileControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        this.featurePhotoControllerProvider = featurePhotoControllerProvider;
        this.profileControllerProvider = profileControllerProvider;
        this.accountGatewayProvider = accountGatewayProvider;
    }

    public static MembersInjector<FeaturePhotoShowcaseFragmentMediator> create(Provider<FeaturePhotoController> featurePhotoControllerProvider, Provider<ProfileController> profileControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        return new FeaturePhotoShowcaseFragmentMediator_MembersInjector(featurePhotoControllerProvider, profileControllerProvider, accountGatewayProvider);
    }

    @Override
    public void injectMembers(FeaturePhotoShowcaseFragmentMediator instance) {
        // Each get() may return a fresh or a shared instance, depending on how that provider is
        // bound.
        injectMController(instance, featurePhotoControllerProvider.get());
        injectMProfileController(instance, profileControllerProvider.get());
        injectMAccountGateway(instance, accountGatewayProvider.get());
    }

    /**
     * Static setters let one field be injected on its own, without building a provider.
     */
    public static void injectMController(FeaturePhotoShowcaseFragmentMediator instance, FeaturePhotoController featurePhotoController) {
        instance.featurePhotoController = featurePhotoController;
    }

    public static void injectMProfileController(FeaturePhotoShowcaseFragmentMediator instance, ProfileController profileController) {
        instance.profileController = profileController;
    }

    public static void injectMAccountGateway(FeaturePhotoShowcaseFragmentMediator instance, IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }
}
