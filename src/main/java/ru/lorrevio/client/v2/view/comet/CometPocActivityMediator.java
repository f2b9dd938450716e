/*
 * Activity mediator whose four lifecycle hooks are empty; the screen's behaviour runs in
 * ReceiverFragment and its mediator.
 */
package ru.lorrevio.client.v2.view.comet;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class CometPocActivityMediator extends ActivityMediator<CometPocActivity> {

  @Override
  protected void onMediatorCreate() {

  }

  @Override
  protected void onMediatorStart() {

  }

  @Override
  protected void onMediatorStop() {

  }

  @Override
  protected void onMediatorDestroy() {

  }
}
