/*
 * Fills the commentsController field of a SenderMediator. injectMembers takes a
 * StreamCommentsController from the provider on each call and passes it to the static helper.
 */
package ru.lorrevio.client.v2.view.comet;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController;

public final class SenderMediator_MembersInjector implements MembersInjector<SenderMediator> {
  private final Provider<StreamCommentsController> commentsControllerProvider;

  public SenderMediator_MembersInjector(
      Provider<StreamCommentsController> commentsControllerProvider) {
    this.commentsControllerProvider = commentsControllerProvider;
  }

  public static MembersInjector<SenderMediator> create(
      Provider<StreamCommentsController> commentsControllerProvider) {
    return new SenderMediator_MembersInjector(commentsControllerProvider);
  }

  @Override
  public void injectMembers(SenderMediator instance) {
    injectCommentsController(instance, commentsControllerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the field's name and visibility must match this
   * assignment.
   */
  public static void injectCommentsController(SenderMediator instance, StreamCommentsController commentsController) {
    instance.commentsController = commentsController;
  }
}
