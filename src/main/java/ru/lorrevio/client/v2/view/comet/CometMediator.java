/*
 * Base mediator for comet fragments; every lifecycle hook is empty, so subclasses override only
 * what they need and may safely call super.
 */
package ru.lorrevio.client.v2.view.comet;

import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class CometMediator<ViewClass extends CometFragment> extends FragmentMediator<ViewClass> {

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
