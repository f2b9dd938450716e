/*
 * Hosts the invite-friends screen: a vertical list of contacts, an optional horizontal row of
 * invite methods, and a promo view shown in place of the contacts. Callers open it through the
 * nested Screen, which puts a contacts theme from ThemeUtility and the invitation message into
 * intent extras. setTheme, restoreArguments and createMediator read those extras back, and
 * onSaveInstanceState keeps the theme and message across recreation. After that the mediator
 * drives the screen by installing adapters and switching between the promo and the contacts.
 */
package ru.lorrevio.client.v2.view.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.adapters.invitation.ContactsListRecycleAdapter;
import ru.lorrevio.client.v2.view.adapters.invitation.MethodListRecycleAdapter;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

/**
 * Class InvitationActivity outline the primary screen with different methods of invite friends
 * available on certain device.
 * Requires passing a string message through {@link Screen}.
 */
public class InvitationActivity extends BaseActivity<InvitationActivityMediator> implements ThemeSupplier {

    /**
     * A tag that we use for passing to intent extras
     */
    public static final String TAG = "InvitationActivity";

    /**
     * Screen class provide a client side API for open InvitationActivity,
     * an activity hide all mechanics for open and using it
     */
    public static class Screen extends ActivityScreen {
        /**
         * Keys are prefixed with TAG, giving for example "InvitationActivity_theme_res_id", so
         * they stay distinct from other activities' extras.
         */
        public static final String EXTRA_THEME_ID = TAG + "_theme_res_id";
        public static final String EXTRA_INVITATION_MESSAGE = TAG + "_invitation_message";
        private final int themeId;
        private final String invitationMessage;

        /**
         * Constructor for create screen
         *
         * @param themeId theme type, converted to the contacts style by {@link ru.lorrevio.client.v2.view.support.utility.ThemeUtility}
         */
        public Screen(@StyleRes int themeId, String invitationMessage) {
            this.themeId = themeId;
            this.invitationMessage = invitationMessage;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return InvitationActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            // The style is converted here, so EXTRA_THEME_ID already carries the contacts style
            // that setTheme applies; the raw themeId given to the constructor never reaches the
            // activity.
            intent.putExtra(EXTRA_THEME_ID, ThemeUtility.getContactsThemeByThemeType(themeId));
            intent.putExtra(EXTRA_INVITATION_MESSAGE, invitationMessage);
        }
    }

    /**
     * Style ID of tha Activity from the {@link ru.lorrevio.client.v2.view.support.utility.ThemeUtility}
     */
    private @StyleRes int themeResId;
    /**
     * Set in restoreArguments and written back in onSaveInstanceState; the mediator reads its
     * message separately from the intent in createMediator.
     */
    private String invitationMessage;
    /**
     * promoView and contactsList are toggled as a pair by showPromo and showContactList, so after
     * either call exactly one of them is visible.
     */
    private View promoView;
    private RecyclerView contactsList;
    private RecyclerView methodsList;

    @Override
    protected InvitationActivityMediator createMediator() {
        // Reads the message from the launch intent, not from saved state, so the mediator gets the
        // message the Screen supplied.
        return new InvitationActivityMediator(getIntent().getExtras().getString(Screen.EXTRA_INVITATION_MESSAGE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreArguments(savedInstanceState);
        initViews();
        initToolbar();
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // read theme id
        resid = getIntent().getIntExtra(Screen.EXTRA_THEME_ID, R.style.Mamba_Contacts);

        // Before this call the incoming resid is replaced by the intent's EXTRA_THEME_ID, or
        // R.style.Mamba_Contacts when that extra is absent. Whatever theme a caller asks for, the
        // one chosen through Screen is applied.
        super.setTheme(resid);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving under the same keys as the intent extras lets restoreArguments read either bundle
        // with identical lookups.
        outState.putInt(Screen.EXTRA_THEME_ID, themeResId);
        outState.putString(Screen.EXTRA_INVITATION_MESSAGE, invitationMessage);
    }

    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved bundle takes priority over the intent. In both branches a missing theme
            // falls back to R.style.Mamba_Contacts and a missing message reads as null.
            themeResId = savedInstanceState.getInt(Screen.EXTRA_THEME_ID, R.style.Mamba_Contacts);
            invitationMessage = savedInstanceState.getString(Screen.EXTRA_INVITATION_MESSAGE);
        } else {
            Bundle fromExtras = getIntent().getExtras();
            themeResId = fromExtras.getInt(Screen.EXTRA_THEME_ID, R.style.Mamba_Contacts);
            invitationMessage = fromExtras.getString(Screen.EXTRA_INVITATION_MESSAGE);
        }
    }

    private void initViews() {
        // The content view must be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.activity_v2_invitation);

        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_max_height, true);

        promoView = findViewById(R.id.invitation_promo);

        contactsList = (RecyclerView) findViewById(R.id.contacts_list);
        contactsList.setLayoutManager(new LinearLayoutManager(this));

        methodsList = (RecyclerView) findViewById(R.id.methods_list);
        // Methods scroll as a horizontal row, unlike the vertical contacts list.
        methodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        mToolbar.setNavigationIcon(R.drawable.ic_close_white);
        mToolbar.inflateMenu(R.menu.menu_invitation);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon finishes the activity directly without going through the
                // mediator.
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the info item is handled; returning false leaves other menu ids unconsumed.
                if (item.getItemId() == R.id.invitation_info) {
                    mMediator.onInformationButtonClick();
                    return true;
                }
                return false;
            }
        });

        // set title text
        setTitle(R.string.invitation_activity_title);
    }

    /**
     * The null check covers calls that arrive before initViews has assigned the list.
     */
    protected void setContactsAdapter(ContactsListRecycleAdapter adapter) {
        if (contactsList != null) {
            contactsList.setAdapter(adapter);
        }
    }

    protected void setMethodsAdapter(MethodListRecycleAdapter adapter) {
        if (methodsList != null) {
            methodsList.setAdapter(adapter);
        }
    }

    protected void hideMethodsList() {
        methodsList.setVisibility(View.GONE);
    }

    protected void showMethodsList(MethodListRecycleAdapter adapter) {
        methodsList.setVisibility(View.VISIBLE);

        if (methodsList != null) {
            methodsList.setAdapter(adapter);
        }
    }

    /**
     * Clears the selection by passing null to the adapter's selectMethod. It casts the current
     * adapter, so one must already be installed through setMethodsAdapter or showMethodsList.
     */
    public void unselectActiveMethod() {
        ((MethodListRecycleAdapter) methodsList.getAdapter()).selectMethod(null);
    }

    @Override
    @StyleRes
    public int getThemeResourceId() {
        // Returns the converted contacts style restored in restoreArguments, not the raw theme
        // type given to Screen.
        return themeResId;
    }

    public void showPromo() {
        promoView.setVisibility(View.VISIBLE);
        contactsList.setVisibility(View.GONE);
    }

    public void showContactList() {
        promoView.setVisibility(View.GONE);
        contactsList.setVisibility(View.VISIBLE);
    }
}
