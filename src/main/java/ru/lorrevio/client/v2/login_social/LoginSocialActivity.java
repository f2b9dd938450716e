/*
 * Hosts the social login screen. It reads the vendor name and vendor app id from the launching
 * intent and shows a LoginSocialFragment built from them in R.id.content. If either extra is
 * absent, the activity finishes at once without adding the fragment.
 */
package ru.lorrevio.client.v2.login_social;

import android.os.Bundle;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.mediators.DefaultActivityMediator;

public class LoginSocialActivity extends BaseActivity<DefaultActivityMediator> {

    /**
     * Intent extra keys. Callers must put both values as strings, or onCreate closes the activity.
     */
    public static final String VENDOR = "social_vendor";
    public static final String VENDOR_APP_ID = "vendor_app_id";

    @Override
    protected DefaultActivityMediator createMediator() {
        return new DefaultActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_social);

        String vendor = getIntent().getStringExtra(VENDOR);
        String vendorAppId = getIntent().getStringExtra(VENDOR_APP_ID);

        if (vendor == null || vendorAppId == null) {
            finish();
            return;
        }

        getFragmentManager().beginTransaction().replace(R.id.content, LoginSocialFragment.newInstance(vendor, vendorAppId)).commit();
    }
}
