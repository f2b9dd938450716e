/*
 * Screen that shows one account section as a title plus its full text. getIntent packs both
 * strings as extras; onCreate reads them into fields and only then builds the toolbar and text
 * view, which read those fields.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.mediators.StubActivityMediator;

public class AccountInfoActivity extends BaseActivity<StubActivityMediator> {

    public static final String EXTRA_SECTION_NAME = "extra_section_name";
    public static final String EXTRA_SECTION_TEXT = "extra_section_text";

    private String sectionName;
    private String sectionText;

    /**
     * Both values go into the intent unchanged; a null argument simply leaves that extra empty
     * when read back.
     */
    public static Intent getIntent(Context context, String sectionName, String sectionText) {
        final Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra(EXTRA_SECTION_NAME, sectionName);
        intent.putExtra(EXTRA_SECTION_TEXT, sectionText);
        return intent;
    }

    @Override
    protected StubActivityMediator createMediator() {
        return new StubActivityMediator();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_account_info);

        // Phones are locked to portrait; tablets keep whatever orientation they have.
        if (!MambaApplication.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final Intent intent = getIntent();
        // Read before initToolbar and bindSectionText, since both use these fields; running them
        // earlier would show empty text.
        sectionName = intent.getStringExtra(EXTRA_SECTION_NAME);
        sectionText = intent.getStringExtra(EXTRA_SECTION_TEXT);

        initToolbar();
        bindSectionText();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's navigation button behaves exactly like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // A custom title view inside the toolbar takes the section name if the layout has one;
        // otherwise the toolbar's own title is used.
        if (mTitleView != null) {
            mTitleView.setText(sectionName);
        } else {
            mToolbar.setTitle(sectionName);
        }
    }

    private void bindSectionText() {
        final TextView text = (TextView) findViewById(R.id.account_info_text);
        text.setText(sectionText);
    }

}
