/*
 * Shows a titled block of text in a dialog-sized window, either read-only or editable, and returns
 * edited text to the caller as an activity result. Callers build the launch intent with getIntent
 * and start it for a result. onCreate copies the extras into fields, builds the views, then the
 * toolbar. In edit mode the toolbar gets a save item that calls the mediator. The mediator reads
 * getPayload and getFeature back from this activity, sets the result and calls
 * hideKeyboardAndFinish. The feature string is passed through unchanged, so the caller can tell
 * which request a result belongs to.
 */
package ru.lorrevio.client.v2.view.support.text;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class TextActivity extends BaseActivity<TextActivityMediator> {

    /**
     * Public request code for starting this screen for a result; this class never reads it.
     */
    public static final int REQUEST_CODE = 10005;

    private static final String TAG = TextActivity.class.getSimpleName();

    /**
     * Keys are the simple class name plus a suffix, for example TextActivity_theme_res_id.
     */
    private static final String THEME_RES_ID_EXTRA = TAG + "_theme_res_id";
    private static final String EDIT_MODE_EXTRA = TAG + "_edit_mode";
    private static final String FEATURE_EXTRA = TAG + "_feature";
    private static final String TEXT_TITLE_EXTRA = TAG + "_text_title";
    private static final String TEXT_PAYLOAD_EXTRA = TAG + "_text_payload";

    /**
     * Keys of the result intent built by the mediator; they are public so the caller can read the
     * returned text and the echoed feature.
     */
    public static final String OUTPUT_FEATURE = TAG + "_output_feature";
    public static final String OUTPUT_TEXT_PAYLOAD = TAG + "_output_text_payload";

    private boolean editMode;
    private String feature;
    private String title;
    private String payload;
    private EditText payloadView;

    /**
     * Ignores the resid it is given and applies the style carried in the launch intent, or the
     * default style when that extra is absent. This only works because getIntent already returns
     * the launching intent whenever the framework calls setTheme.
     */
    @Override
    public void setTheme(@StyleRes int resid) {
        super.setTheme(getIntent().getIntExtra(THEME_RES_ID_EXTRA, R.style.Mamba_Profile_Opaque));
    }

    @Override
    protected TextActivityMediator createMediator() {
        return new TextActivityMediator();
    }

    /**
     * Variant without a feature; the feature extra is stored as null and comes back as null in the
     * result.
     */
    public static Intent getIntent(Context context,
                                   boolean   editMode,
                                   String    title,
                                   String    text,
                                   @StyleRes int themeResId) {
        return getIntent(context, editMode, null, title, text, themeResId);
    }

    /**
     * Packs every launch argument as an extra; themeResId must be a style resource because
     * setTheme applies it directly.
     */
    public static Intent getIntent(Context context,
                                   boolean   editMode,
                                   String    feature,
                                   String    title,
                                   String    text,
                                   @StyleRes int themeResId) {
        Intent result = new Intent(context, TextActivity.class);
        result.putExtra(THEME_RES_ID_EXTRA, themeResId);
        result.putExtra(EDIT_MODE_EXTRA, editMode);
        result.putExtra(FEATURE_EXTRA, feature);
        result.putExtra(TEXT_TITLE_EXTRA, title);
        result.putExtra(TEXT_PAYLOAD_EXTRA, text);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing edit-mode extra means read-only, and missing string extras leave their fields
        // null; editMode must be set before both calls below, since each of them branches on it.
        editMode = intent.getBooleanExtra(EDIT_MODE_EXTRA, false);
        feature = intent.getStringExtra(FEATURE_EXTRA);
        title = intent.getStringExtra(TEXT_TITLE_EXTRA);
        payload = intent.getStringExtra(TEXT_PAYLOAD_EXTRA);
        setUpViews();
        initToolbar();
    }

    private void setUpViews() {
        setContentView(R.layout.activity_v2_text);

        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_max_height, true);

        setTitle(title);
        payloadView = (EditText) findViewById(R.id.text_payload);
        payloadView.setText(payload);

        // Edit mode puts the cursor after the last character and focuses the field. Read-only mode
        // makes the field unfocusable, so it cannot be edited, but keeps it clickable.
        if (editMode) {
            payloadView.setSelection(payload.length());
            payloadView.requestFocus();
        } else {
            payloadView.setFocusable(false);
            payloadView.setClickable(true);
        }
    }

    /**
     * Returns the field's live text, so any edits are included; returns null until setUpViews has
     * run.
     */
    @Nullable
    String getPayload() {
        if (payloadView != null) {
            return payloadView.getText().toString();
        }
        return null;
    }

    @Nullable
    String getFeature() {
        return feature;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The navigation button closes without setting a result, so the caller receives the
        // platform's default cancelled result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardAndFinish();
            }
        });

        // Existing items are cleared first, so the save action appears only in edit mode; in
        // read-only mode no menu listener is attached at all.
        mToolbar.getMenu().clear();
        if (editMode) {
            mToolbar.inflateMenu(R.menu.menu_save);
            mToolbar.setOnMenuItemClickListener(menuItemClickListener);
        }
    }

    /**
     * Hides the soft keyboard using the field's window token before closing, so payloadView must
     * already exist.
     */
    void hideKeyboardAndFinish() {
        MambaUiUtils.hideSoftKeyboard(this, payloadView.getWindowToken());
        finish();
    }

    /**
     * Handles only the save item; it returns false for any other item, leaving that item
     * unconsumed.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener =
            new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.save_action) {
                        mMediator.returnResult();
                        return true;
                    }
                    return false;
                }
            };
}
