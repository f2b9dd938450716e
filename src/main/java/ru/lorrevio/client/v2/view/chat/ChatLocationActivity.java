/*
 * Shows a map screen where the user confirms sending their location in a chat, styled with a chat
 * theme passed in the launching intent. The activity owns the views. It forwards map readiness and
 * the send tap to its ChatLocationActivityMediator, which calls back into setLocationAccuracy and
 * finishes the screen. The theme extra is read both in setTheme and in initViews, and both places
 * fall back to the same default style when the extra is absent.
 */
package ru.lorrevio.client.v2.view.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class ChatLocationActivity
        extends BaseActivity<ChatLocationActivityMediator>
        implements ThemeSupplier {

    /**
     * The simple class name prefixes the intent extra key declared below.
     */
    private static final String TAG = ChatLocationActivity.class.getSimpleName();

    /**
     * {@link StyleRes} int
     */
    public static final String EXTRA_THEME_ID = TAG + "_theme_res_id";

    /**
     * Set only in initViews. getThemeResourceId returns 0 until onCreate has reached that point.
     */
    @StyleRes
    private int themeResId;

    private TextView accuracyTextView;

    /**
     * Intents built here carry the chat style resource id that ThemeUtility derives from the theme
     * type, not the raw type itself.
     */
    public static Intent getIntent(Context context, int theme) {
        Intent intent = new Intent(context, ChatLocationActivity.class);
        int chatTheme = ThemeUtility.getChatThemeByThemeType(theme);
        intent.putExtra(EXTRA_THEME_ID, chatTheme);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_chat_location);
        initToolbar();
        initViews();
    }

    private void initViews() {
        // Without the extra, the default chat style is used, matching the fallback in setTheme.
        themeResId = getIntent().getIntExtra(EXTRA_THEME_ID, R.style.Mamba_Chat_Default);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The mediator serves as the OnMapReadyCallback. If the layout lacks a fragment with this
        // id, the lookup returns null and this call throws.
        mapFragment.getMapAsync(mMediator);

        findViewById(R.id.send_location_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onSendLocationClick();
            }
        });
        accuracyTextView = (TextView) findViewById(R.id.accuracy_text_view);
    }

    protected void setLocationAccuracy(float accuracy) {
        String formatTitle = getString(R.string.chat_location_panel_send_accuracy_title);
        // Example: an accuracy of 12.6 rounds to 13, and the string "13" fills the placeholder of
        // the format resource.
        accuracyTextView.setText(String.format(formatTitle, String.valueOf(Math.round(accuracy))));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The navigation icon closes the screen without setting a result here.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(R.string.chat_location_activity_title);
    }

    @Override
    protected ChatLocationActivityMediator createMediator() {
        return new ChatLocationActivityMediator();
    }

    @Override
    public int getThemeResourceId() {
        return themeResId;
    }

    @Override
    public void setTheme(int resid) {
        // the requested theme is ignored in favour of the chat theme passed in the intent
        super.setTheme(getIntent().getIntExtra(EXTRA_THEME_ID, R.style.Mamba_Chat_Default));
    }

}
