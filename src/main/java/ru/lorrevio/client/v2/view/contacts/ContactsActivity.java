/*
 * Shows the contacts screen. The activity hosts ContactsFragment in its container, locks phones to
 * portrait, sizes its window through WindowUtility, and selects its entry in the navigation menu
 * on each resume. Screen lets navigation code open it without parameters.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.yonja.love.R;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.navigation.NoParamsActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.menu.IHasBottomBar;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class ContactsActivity extends BaseActivity<ContactsActivityMediator> implements IHasBottomBar {

    public static final int REQUEST_CODE = 10011;

    private NavigationMenuPresenter menuPresenter;

    @Override
    protected ContactsActivityMediator createMediator() {
        return new ContactsActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        FragmentManager fm = getFragmentManager();

        // Looking the fragment up by tag first keeps the copy the system restored after recreation
        // instead of adding a second one.
        Fragment contactsFragment = fm.findFragmentByTag(ContactsFragment.FRAGMENT_TAG);
        if (contactsFragment == null) {
            contactsFragment = ContactsFragment.newInstance();
            fm
                    .beginTransaction()
                    .replace(R.id.container, contactsFragment, ContactsFragment.FRAGMENT_TAG)
                    .commit();
        }

        // R from this app's package is named in full because the imported R comes from another
        // package.
        WindowUtility.adjustWindowAttributes(this, ru.lorrevio.client.R.dimen.dialog_large_width,
                ru.lorrevio.client.R.dimen.dialog_large_height, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // menuPresenter is assigned only in initMenuPresenter, so BaseActivity has to call that
        // before onResume for this line to work.
        menuPresenter.selectItem(3);
    }

    @Override
    public NavigationMenuPresenter initMenuPresenter() {
        menuPresenter = new NavigationMenuPresenter(this, mMediator);
        return menuPresenter;
    }

    @Override
    public int getLayoutResId() {
        return ru.lorrevio.client.R.layout.activity_v2_contacts;
    }

    public static class Screen extends NoParamsActivityScreen {
        @Override
        protected Class<? extends Activity> getActivityClass() {
            return ContactsActivity.class;
        }
    }
}
