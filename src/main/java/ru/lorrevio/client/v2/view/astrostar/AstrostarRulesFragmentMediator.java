/*
 * Handles the rules screen's actions, while its lifecycle hooks do nothing. Back pops the fragment
 * back stack, and a link opens through an ACTION_VIEW intent started from the fragment.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

class AstrostarRulesFragmentMediator extends FragmentMediator<AstrostarRulesFragment> {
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

  void goBack() {
    mView.getFragmentManager().popBackStack();
  }

  /**
   * Logs the URL, then leaves it to the system to choose an app that can view it.
   */
  void openUrl(String url) {
    Log.d(getLogTag(), "Open url: " + url);
    Intent browserIntent = new Intent();
    browserIntent.setAction(Intent.ACTION_VIEW);
    browserIntent.setData(Uri.parse(url));

    mView.startActivity(browserIntent);
  }
}
