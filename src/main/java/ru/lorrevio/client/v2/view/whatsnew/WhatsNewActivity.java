/*
 * Hosts a single WhatsNewFragment in a themed activity whose toolbar back arrow closes it through
 * WhatsNewActivityMediator. Callers start it with the Intent from getIntent(Context, int), which
 * carries the theme style that setTheme later reads.
 */
package ru.lorrevio.client.v2.view.whatsnew;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class WhatsNewActivity extends BaseActivity<WhatsNewActivityMediator> {

    public static final String TAG             = WhatsNewActivity.class.getSimpleName();
    private static final String  themeResIdKey = TAG + "_theme_res_id";

    @Override
    protected WhatsNewActivityMediator createMediator() {
        return new WhatsNewActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets are left unlocked.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_whatsnew);

        initToolbar();
        showFragment();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        mToolbar.setNavigationOnClickListener(mMediator);
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(getIntent().getIntExtra(themeResIdKey, R.style.WhatsNew));
    }

    public static Intent getIntent(Context ctx, int style) {
        Intent i = new Intent(ctx, WhatsNewActivity.class);
        i.putExtra(themeResIdKey, style);
        return i;
    }

    private void showFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment found by tag, such as one restored after recreation, is reused instead of
        // building a second one. replace then puts it in the container either way.
        WhatsNewFragment fragment = (WhatsNewFragment) getFragmentManager().findFragmentByTag(WhatsNewFragment.TAG);
        if (fragment == null) {
            fragment = WhatsNewFragment.newInstance();
        }

        ft.replace(R.id.fragment_container, fragment, WhatsNewFragment.TAG);
        ft.commit();
    }

    public void closeView() {
        finish();
    }

}
