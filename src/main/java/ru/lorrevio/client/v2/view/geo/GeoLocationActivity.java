/*
 * Hosts the geo-location settings screen: it places a GeoLocationFragment in fragment_container,
 * gives the toolbar a save action and back navigation, and returns the chosen location to its
 * caller. A save tap goes to the SaveSettingsListener that the fragment registers for its
 * mediator. The fragment reports a chosen location through onLocationSelected, which stores it as
 * RESULT_OK extras. It then calls onViewClosed, which finishes the activity. Back navigation goes
 * to GeoLocationActivityMediator, which also ends in closeActivity.
 */
package ru.lorrevio.client.v2.view.geo;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class GeoLocationActivity extends BaseActivity<GeoLocationActivityMediator>
        implements GeoLocationFragment.OnGeoLocationFragmentEventListener{

    protected static final String TAG = GeoLocationActivity.class.getSimpleName();

    public static final int REQUEST_CODE = 10003;
    /**
     * Result extra keys written by onLocationSelected: the selected variant key and its display
     * name.
     */
    public static final String OUT_BUNDLE_LOCATION_KEY = "out_bundle_location_key";
    public static final String OUT_BUNDLE_LOCATION_NAME = "out_bundle_location_name";

    /**
     * Set by GeoLocationFragment.onViewCreated to the fragment's mediator; until then a save tap
     * is consumed but does nothing.
     */
    private SaveSettingsListener saveSettingsListener;

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                case R.id.save_action: {
                    if (saveSettingsListener != null) {
                        saveSettingsListener.onSave();
                    }
                    // The save tap counts as handled even when no listener is set yet; any other
                    // item id is reported as unhandled.
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
    };

    @Override
    protected GeoLocationActivityMediator createMediator() {
        return new GeoLocationActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void initView() {
        setContentView(R.layout.activity_v2_geo_location);
        initFragment();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Back navigation goes to GeoLocationActivityMediator.onClick, which calls closeActivity.
        mToolbar.setNavigationOnClickListener(mMediator);
        // Clearing first means menu_save's items appear once, even if the menu already held items
        // before this call.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.menu_save);
        mToolbar.setOnMenuItemClickListener(menuItemClickListener);
        mToolbar.setTitle(R.string.app_menu_geo_location);
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    private void initFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A fragment already registered under the tag is reused, so a recreated activity keeps its
        // instance; the tag is given again in replace so this lookup can find it later.
        GeoLocationFragment fragment = (GeoLocationFragment) getFragmentManager().findFragmentByTag(GeoLocationFragment.TAG);
        if (null == fragment) {
            fragment = GeoLocationFragment.newInstance();
        }
        transaction.replace(R.id.fragment_container, fragment, GeoLocationFragment.TAG);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    void closeActivity() {
        LogHelper.v(TAG, "Requested to close activity");
        finish();
    }

    protected void setSaveSettingsListener(SaveSettingsListener listener) {
        saveSettingsListener = listener;
    }

    @Override
    public void onViewClosed() {
        closeActivity();
    }

    @Override
    public void onLocationSelected(String key, String name) {
        LogHelper.i(TAG, "Received selected location, key: " + key + ", name: " + name);
        Intent returnIntent = new Intent();
        returnIntent.putExtra(OUT_BUNDLE_LOCATION_KEY, key);
        returnIntent.putExtra(OUT_BUNDLE_LOCATION_NAME, name);
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * Implemented by GeoLocationFragmentMediator.onSave.
     */
    interface SaveSettingsListener {
        void onSave();
    }
}
