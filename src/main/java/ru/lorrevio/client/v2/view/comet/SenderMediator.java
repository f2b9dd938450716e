package ru.lorrevio.client.v2.view.comet;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * Sends the typed text as a comment to the test stream, whose comment channel the receiver screen
 * listens to.
 */
public class SenderMediator extends CometMediator<SenderFragment> {

  private final String tag = SenderMediator.class.getSimpleName();

  /**
   * The stream of the comment channel that {@link ReceiverMediator} subscribes to.
   */
  private static final int TEST_STREAM_ID = 1750627846;

  @Inject
  StreamCommentsController commentsController;

  @Override
  protected void onMediatorCreate() {
    super.onMediatorCreate();

    Injector.getAppComponent().inject(this);
  }

  public void onSendRequest(String message) {
    commentsController.postRegularComment(this, TEST_STREAM_ID, message, new Callbacks.PostCommentCallback() {
      @Override
      public void onSuccess() {
        LogHelper.d(tag, "Comment sent: " + message);
      }

      @Override
      public void onFail() {
        LogHelper.e(tag, "Comment not sent: " + message);
      }

      @Override
      public void onInsufficientFunds() {
        LogHelper.e(tag, "Comment not sent, insufficient funds: " + message);
      }
    });
  }
}
