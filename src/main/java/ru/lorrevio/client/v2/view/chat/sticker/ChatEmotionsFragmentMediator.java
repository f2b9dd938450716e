/*
 * Loads the sticker list for ChatEmotionsFragment through the chat controller and moves the
 * fragment between the loading, idle and error displays. initData starts the request, and the
 * callback reports success or failure to the data adapter. representInitData or representInitError
 * then applies the result, updates state and renders it. state starts as loading and is rendered
 * again on each start, so the view shows the last known state when it returns.
 */
package ru.lorrevio.client.v2.view.chat.sticker;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.ISticker;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.chat.ChatController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IStickers;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class ChatEmotionsFragmentMediator extends FragmentMediator<ChatEmotionsFragment> implements ViewMediator.Representer {

  @Inject
  ChatController chatController;
  private List<ISticker> stickers;
  private ViewMediator.DataPresentAdapter dataAdapter;

  private int state;
  /**
   * Loading is the starting state, so the progress view shows from the first start until a result
   * arrives.
   */
  private final int initialState = ChatEmotionsFragment.STATE_LOADING;

  public ChatEmotionsFragmentMediator() {
    this.state = initialState;
  }

  @Override
  public void onMediatorCreate() {
    Injector.getAppComponent().inject(this);
  }

  @Override
  public void onMediatorDestroy() {
    // Guards the case where injection never filled the controller before destroy.
    if (chatController != null) {
      // Passes this mediator, the same owner given to getStickers in loadStickers.
      chatController.unsubscribe(this);
    }
  }

  @Override
  protected void onMediatorStart() {
    renderState();
  }

  @Override
  protected void onMediatorStop() {

  }

  @Override
  public void initData(ViewMediator.DataPresentAdapter adapter) {
    this.dataAdapter = adapter;
    loadStickers();
  }

  private void renderState() {
    mView.setCurrentState(state);
  }

  private void loadStickers() {
    chatController.getStickers(this, new Callbacks.StickersCallback() {
      @Override
      public void onStickersLoaded(IStickers response) {
        // The list is only kept here; representInitData is what passes it to the fragment.
        stickers = response.getStickers();
        dataAdapter.onDataInitComplete();
      }

      @Override
      public void onError(ProcessErrorInfo errorInfo) {
        // The error details are not passed on; a fixed code is reported instead, and
        // representInitError does not read it.
        dataAdapter.onDataInitError(1);
      }
    });
  }

  @Override
  public void representInitData() {
    // The pages are built before the state turns idle, so progress hides only once the pager has
    // content.
    this.mView.onStickersLoaded(stickers);
    state = ChatEmotionsFragment.STATE_IDLE;
    renderState();
  }

  @Override
  public void representInitError(int error) {
    state = ChatEmotionsFragment.STATE_ERROR;
    renderState();
  }
}
