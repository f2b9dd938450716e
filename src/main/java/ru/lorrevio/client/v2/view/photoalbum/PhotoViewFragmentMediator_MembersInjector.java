/*
 * Fills six controller fields of PhotoViewFragmentMediator, each from its own provider given to
 * the constructor or to create. injectMembers asks every provider once per call and assigns
 * through the static inject methods. Those methods write the mediator's non-private fields
 * directly, since both classes share a package. Each static method can also be used alone to set a
 * single field.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.complaint.ComplaintController;
import ru.lorrevio.client.v2.controlles.encounters.EncountersController;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.support.conversation.ConversationController;

public final class PhotoViewFragmentMediator_MembersInjector implements MembersInjector<PhotoViewFragmentMediator> {
  /**
   * One provider per controller, kept in the same order as the constructor's parameters.
   */
  private final Provider<ConversationController> conversationControllerProvider;

  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<PhotoAlbumController> photoAlbumControllerProvider;

  private final Provider<AdvertisingController> advertisingControllerProvider;

  private final Provider<EncountersController> encountersControllerProvider;

  private final Provider<ComplaintController> complaintControllerProvider;

  /**
   * The providers are only stored here; no controller is obtained until injectMembers runs.
   */
  public PhotoViewFragmentMediator_MembersInjector(
      Provider<ConversationController> conversationControllerProvider,
      Provider<ProfileController> profileControllerProvider,
      Provider<PhotoAlbumController> photoAlbumControllerProvider,
      Provider<AdvertisingController> advertisingControllerProvider,
      Provider<EncountersController> encountersControllerProvider,
      Provider<ComplaintController> complaintControllerProvider) {
    this.conversationControllerProvider = conversationControllerProvider;
    this.profileControllerProvider = profileControllerProvider;
    this.photoAlbumControllerProvider = photoAlbumControllerProvider;
    this.advertisingControllerProvider = advertisingControllerProvider;
    this.encountersControllerProvider = encountersControllerProvider;
    this.complaintControllerProvider = complaintControllerProvider;
  }

  /**
   * Same as the constructor, with the parameters in the same order.
   */
  public static MembersInjector<PhotoViewFragmentMediator> create(
      Provider<ConversationController> conversationControllerProvider,
      Provider<ProfileController> profileControllerProvider,
      Provider<PhotoAlbumController> photoAlbumControllerProvider,
      Provider<AdvertisingController> advertisingControllerProvider,
      Provider<EncountersController> encountersControllerProvider,
      Provider<ComplaintController> complaintControllerProvider) {
    return new PhotoViewFragmentMediator_MembersInjector(conversationControllerProvider, profileControllerProvider, photoAlbumControllerProvider, advertisingControllerProvider, encountersControllerProvider, complaintControllerProvider);
  }

  @Override
  public void injectMembers(PhotoViewFragmentMediator instance) {
    // Fields are set in this fixed order, with one provider call each, so every injection gets the
    // values the providers return at that moment.
    injectMConversationController(instance, conversationControllerProvider.get());
    injectMProfileController(instance, profileControllerProvider.get());
    injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
    injectMAdvertisingController(instance, advertisingControllerProvider.get());
    injectMRatingController(instance, encountersControllerProvider.get());
    injectMComplaintController(instance, complaintControllerProvider.get());
  }

  /**
   * Writes conversationController directly; each inject method below follows the same pattern for
   * its own field.
   */
  public static void injectMConversationController(PhotoViewFragmentMediator instance, ConversationController conversationController) {
    instance.conversationController = conversationController;
  }

  public static void injectMProfileController(PhotoViewFragmentMediator instance, ProfileController profileController) {
    instance.profileController = profileController;
  }

  public static void injectMPhotoAlbumController(PhotoViewFragmentMediator instance, PhotoAlbumController photoAlbumController) {
    instance.photoAlbumController = photoAlbumController;
  }

  public static void injectMAdvertisingController(PhotoViewFragmentMediator instance, AdvertisingController advertisingController) {
    instance.advertisingController = advertisingController;
  }

  /**
   * Writes encountersController, with the value that injectMembers takes from
   * encountersControllerProvider.
   */
  public static void injectMRatingController(PhotoViewFragmentMediator instance, EncountersController encountersController) {
    instance.encountersController = encountersController;
  }

  public static void injectMComplaintController(PhotoViewFragmentMediator instance, ComplaintController complaintController) {
    instance.complaintController = complaintController;
  }
}
