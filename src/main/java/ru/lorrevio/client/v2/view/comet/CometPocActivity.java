/*
 * Screen that places a ReceiverFragment into its layout container and hands lifecycle work to
 * CometPocActivityMediator.
 */
package ru.lorrevio.client.v2.view.comet;

import android.os.Bundle;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class CometPocActivity extends BaseActivity<CometPocActivityMediator> {

  @SuppressWarnings("unused")
  private static final String TAG = CometPocActivity.class.getSimpleName();

  @Override
  protected CometPocActivityMediator createMediator() {
    return new CometPocActivityMediator();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_v2_comet_poc);

    // The fragment is added only on first creation; after recreation the fragment manager restores
    // the existing one, and adding it again would stack a second copy.
    if (savedInstanceState == null) {
      addReceiverFragment();
    }
  }

  private void addReceiverFragment() {
    ReceiverFragment fragment = ReceiverFragment.createInstance();

    // The fragment is tagged with its class simple name.
    getFragmentManager()
        .beginTransaction()
        .add(R.id.comet_poc_reciever, fragment, ReceiverFragment.class.getSimpleName())
        .commit();
  }
}
