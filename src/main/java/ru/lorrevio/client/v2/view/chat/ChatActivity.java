/*
 * Hosts one chat screen. It reads the "extra_bundle" from its launch intent and uses that bundle
 * to pick the window theme. It passes the same bundle unchanged as the arguments of a single
 * ChatFragment, kept under ChatFragment.TAG. Back and Up first give the fragment's message panel a
 * chance to consume the event. After that they either use the default navigation or, when
 * returnToContacts is false, open the contacts screen with a matching theme and finish. The nested
 * Screen builds the bundle from a recipient id, two flags and a theme type, and attaches it to the
 * launch intent.
 */
package ru.lorrevio.client.v2.view.chat;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class ChatActivity extends BaseActivity<ChatActivityMediator> {

    public static final String BUNDLE_KEY_ORIENTATION_CHANGED = "bundle_key_orientation_changed";
    private static final String logTag = "ChatActivity";
    /**
     * Chooses what Back and Up do: true keeps the default navigation, false routes both through
     * openContactsScreen.
     */
    private boolean returnToContacts = true;

    @Override
    protected ChatActivityMediator createMediator() {
        return new ChatActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_v2_chat);

        // This is the bundle that Screen.prepareIntent stored under "extra_bundle". It becomes the
        // fragment's arguments, so the fragment reads its theme and recipient id from it.
        Bundle args = getIntent().getBundleExtra("extra_bundle");

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // After recreation the fragment manager already holds the fragment under this tag. A new
        // fragment is added only when none is found, so a second chat fragment does not stack in
        // the container.
        ChatFragment fragment = (ChatFragment) getFragmentManager().findFragmentByTag(ChatFragment.TAG);
        if (fragment == null) {
            ft.replace(R.id.fragment_container, ChatFragment.newInstance(args), ChatFragment.TAG);
            ft.commit();
        }
    }

    @Override
    public void setTheme(int theme) {
        LogHelper.i(logTag, "SetTheme Request...");
        Bundle connectedBundle = getIntent().getBundleExtra("extra_bundle");
        int bundledThemeId = connectedBundle.getInt(ChatFragment.EXTRA_THEME_ID, -1);
        LogHelper.i(logTag, "Bundle theme id " + (bundledThemeId == -1 ? "unavailable" : "=" + bundledThemeId));
        int validatedThemeId = ThemeUtility.validateChatTheme(bundledThemeId);
        if (validatedThemeId != bundledThemeId) {
            LogHelper.e(logTag, "Some one passed invalid themeId");
        }
        super.setTheme(validatedThemeId);
    }

    @Override
    public void onBackPressed() {
        ChatFragment fragment = (ChatFragment) getFragmentManager().findFragmentByTag(ChatFragment.TAG);
        // The fragment gets first claim on the press. Only when processOnBackPressed returns false
        // does any navigation happen.
        if (fragment != null && fragment.processOnBackPressed()) {
            // Message panel override onBackPressed
            return;
        }

        if (!returnToContacts) {
            openContactsScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MambaUiUtils.hideSoftKeyboard(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up (android.R.id.home) reaches super only when returnToContacts is true. Any other item
        // returns false without calling super.
        switch (item.getItemId()) {
            case android.R.id.home: {
                if (!returnToContacts) {
                    openContactsScreen();
                    return true;
                }
                break;
            }
            default: {
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the bundled chat theme (default Mamba_Chat_Default) to a theme type and then to a
     * contacts theme. It opens contacts with that theme and finishes this activity so the chat is
     * not left behind it.
     */
    private void openContactsScreen() {
        Bundle connectedBundle = getIntent().getBundleExtra("extra_bundle");
        int bundledThemeId = connectedBundle.getInt(ChatFragment.EXTRA_THEME_ID, R.style.Mamba_Chat_Default);
        MambaNavigationUtils.openContacts(this, ThemeUtility.getContactsThemeByThemeType(ThemeUtility.getThemeTypeByChatTheme(bundledThemeId)));
        finish();
    }

    /**
     * Launch description for this activity. The constructor converts the theme type to a chat
     * theme resource id and packs it with the recipient id and both flags into one bundle;
     * prepareIntent attaches that bundle as "extra_bundle".
     */
    public static class Screen extends ActivityScreen {

        private final Bundle arguments;
        private final boolean clearStack;

        public Screen(int recipientId, boolean isAppRunning, boolean fromPush, int themeType, boolean clearStack) {
            super();
            LogHelper.i(logTag, "Create Screen for chat. RecipientId #" +
                    recipientId + "; isAppRunning=" + isAppRunning + "; fromPush=" + fromPush +
                    "; themeType=" + themeType +
                    "; clearStack=" + clearStack);
            this.arguments = new Bundle();
            this.arguments.putInt(ChatFragment.EXTRA_THEME_ID, ThemeUtility.getChatThemeByThemeType(themeType));
            this.arguments.putInt(ChatFragment.EXTRA_RECIPIENT_ID, recipientId);
            this.arguments.putBoolean(ChatFragment.EXTRA_FROM_PUSH, fromPush);
            this.arguments.putBoolean(ChatFragment.EXTRA_IS_APP_RUNNING, isAppRunning);
            this.clearStack = clearStack;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return ChatActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra("extra_bundle", arguments);
            // clearStack only adds FLAG_ACTIVITY_SINGLE_TOP, so an instance already at the top of
            // the task receives the intent instead of a new instance being created.
            if (clearStack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }

    }
}
