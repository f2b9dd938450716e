/*
 * Shows a get-up screen: a collapsing-toolbar activity with a placeholder photo, four text rows
 * describing the product, and a floating button whose clicks go to GetUpActivityMediator. An
 * integer state set through changeState picks what renderState shows. onGetUpFinished reads the
 * same field to decide how the flow ends: returning a result, opening coin purchase, asking for a
 * photo, or showing a GetUpFragment dialog. Whether the user has a photo, together with the place
 * hint, decides the title and the first row. Screen builds the launching intent and carries the
 * theme that setTheme applies.
 */
package ru.lorrevio.client.v2.view.products;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseCollapsingActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class GetUpActivity extends BaseCollapsingActivity<GetUpActivityMediator> {

    public static final String TAG = "GetUpActivity";

    public static final String OUT_BUNDLE_KEY_MESSAGE = "out_bundleKey_message";
    public static final int REQUEST_CODE = 10000;
    public static final String OUT_BUNDLE_KEY_PHOTO_SOURCE_TYPE = "out_bundleKey_photo_source_type";

    /**
     * Shared by renderState and onGetUpFinished: renderState acts on -1, 0, 1, 4 and 5, while
     * onGetUpFinished acts on 2 through 6.
     */
    private int state;
    private boolean hasPhoto;

    /**
     * Its id and enabled flag, set by setPlaceHint, pick the first product row.
     */
    private PlaceHint placeHint;

    private FloatingActionButton fab;

    private ViewGroup productsContainer;
    private View progressView;
    private View errorView;
    private ImageView photoImage;

    @Override
    protected GetUpActivityMediator createMediator() {
        return new GetUpActivityMediator();
    }

    /**
     * The mediator itself serves as the listener for coin purchases.
     */
    OnCoinsPurchasedListener getCoinsPurchasedListener() {
        return mMediator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets keep any orientation.
        if (!MambaApplication.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // hasPhoto must be known before the views are built, because the title and the first
        // product row depend on it.
        hasPhoto = mMediator.getAccountGateway().hasAvatar();

        placeHint = new PlaceHint();

        initView();
        initToolbar();
        updateTitle();
        refreshProductsList();

        // Starts in content state, so the loading view is hidden at once.
        changeState(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediator != null) {
            // The mediator is torn down with the activity, and the reference is then cleared.
            mMediator.onMediatorDestroy();
        }
        mMediator = null;
    }

    @Override
    public void setTheme(int resId) {
        // The resId argument is ignored. The theme always comes from the intent extra written by
        // Screen.prepareIntent, with Mamba_GetUp when the extra is missing.
        super.setTheme(getIntent().getIntExtra(Screen.themeResIdKey, R.style.Mamba_GetUp));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // Navigation finishes without setting a result, so the caller gets the default canceled
        // result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initView() {
        setContentView(R.layout.activity_v2_get_up_product);
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_medium_height, true);
        productsContainer = (ViewGroup) findViewById(R.id.container);
        progressView = findViewById(R.id.page_progress);
        errorView = findViewById(R.id.page_error);
        photoImage = (ImageView) findViewById(R.id.image);
        initFab();

        // Retry is delegated to the mediator; this activity does not change state itself.
        errorView.findViewById(R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetry();
            }
        });
        updatePhotoImage(true);
    }

    /**
     * Also copies the current activity title into the collapsing toolbar and hides the button,
     * which becomes visible only once setPlaceHint runs. setHasPhoto calls this again, which
     * rebinds the click listener.
     */
    private void initFab() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(getTitle());
        fab.setOnClickListener(mMediator);
        setFabVisible(false);
    }

    /**
     * State 5 opens the intermediate GetUpFragment dialog; states 2, 3 and 6 are not rendered
     * here.
     */
    private void renderState() {
        switch (state) {
            case -1: {
                showError();
                break;
            }
            case 5: {
                showIntermediateState();
                break;
            }
            case 0: {
                showLoading();
                break;
            }
            case 1: {
                showContent();
                break;
            }
            case 4: {
                showUploadPhotoDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    protected void updateTitle() {
        if (hasPhoto()) {
            setTitle(R.string.title_activity_get_up);
        } else {
            setTitle(R.string.title_activity_get_up_no_photo);
        }
    }

    protected void changeState(int state) {
        this.state = state;
        renderState();
    }

    /**
     * Acts on the stored state rather than a parameter, so changeState must already hold the
     * outcome. Example: state 3 opens coin purchase through the mediator; state 2 returns the
     * extras as the result.
     */
    protected void onGetUpFinished(final Bundle extras) {
        switch (state) {
            case 2: {
                finishWithResult(extras);
                break;
            }
            case 3: {
                showBuyCoins();
                break;
            }
            case 4: {
                showUploadPhotoDialog();
                break;
            }
            case 5: {
                showMainPhotoRequired();
                break;
            }
            case 6: {
                showIntermediateState();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Loads the placeholder drawable into the header image with Glide when the resource id is not
     * negative.
     */
    private void updatePhotoImage(boolean isGettingUp) {
        int photoRes = getPlaceholderPhotoRes();
        if (photoRes > -1) {
            Glide.with(this).load(photoRes).into(photoImage);

        }
    }

    /**
     * Tablets get a centered long toast instead of a snackbar.
     */
    protected void showSnackBar(String text) {

        if (!MambaApplication.isTablet()) {
            MambaUiUtils.createSnackBar(findViewById(android.R.id.content), text).show();
        } else {
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    protected boolean hasPhoto() {
        return hasPhoto;
    }

    /**
     * Rebuilds the button and the title for the new flag. The product rows keep their old first
     * entry until refreshProductsList runs.
     */
    protected void setHasPhoto(boolean hasPhoto) {
        LogHelper.d(TAG, "Found default photo in Profile: " + (hasPhoto ? "true" : "false"));
        this.hasPhoto = hasPhoto;
        initFab();
        updateTitle();
    }

    /**
     * Always four rows, and only the first varies. Example: with a photo, the hint enabled and
     * hint id 7, the first row is IN_SEARCH formatted with 7. Enabled with id 0 gives
     * NOT_IN_SEARCH formatted with 0, and without a photo it is WARNING_NO_PHOTO.
     */
    private Product[] buildProducts() {
        final Product[] products;
        products = new Product[4];
        if (hasPhoto()) {
            products[0] = placeHint.isHintActive() ?
                    Product.IN_SEARCH : Product.NOT_IN_SEARCH;
            // The argument is stored on the shared enum constant, so it stays in place for later
            // uses of that constant until it is set again.
            products[0].setFormatArg(Integer.toString(placeHint.getHintId()));
        } else {
            products[0] = Product.WARNING_NO_PHOTO;
        }
        products[1] = Product.EASY_LOOKFOR;
        products[2] = Product.ATTRACTIVENESS;
        products[3] = Product.WAIT_TIME;

        return products;
    }

    private void showProducts(final Product[] products) {
        // Old rows are cleared first so repeated refreshes don't stack; each row takes its label,
        // typeface, color and icon from its Product.
        productsContainer.removeAllViews();
        for (final Product product : products) {
            final View listItem = View.inflate(this, R.layout.v2_item_text_with_description_no_title, null);
            final TextView message = (TextView) listItem.findViewById(R.id.description);
            setHighlightedText(message, product.getLabel(getBaseContext()));
            message.setTypeface(product.getTypeface());
            message.setTextColor(product.getColor());
            final ImageView image = (ImageView) listItem.findViewById(R.id.icon);
            image.setImageResource(product.getIconRes());
            productsContainer.addView(listItem);
        }
    }

    protected void refreshProductsList() {
        showProducts(buildProducts());
    }


    private void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        productsContainer.setVisibility(View.GONE);
    }

    private void showContent() {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        productsContainer.setVisibility(View.VISIBLE);
    }

    private void showError() {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        productsContainer.setVisibility(View.GONE);
    }

    private void finishWithResult(final Bundle extras) {
        showContent();
        updatePhotoImage(true);
        final Intent intent = new Intent();
        // The extras bundle travels nested under OUT_BUNDLE_KEY_MESSAGE together with RESULT_OK.
        intent.putExtra(OUT_BUNDLE_KEY_MESSAGE, extras);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private void showBuyCoins() {
        showContent();
        updatePhotoImage(true);
        mMediator.openBuyCoinsDialog();
    }

    private void showIntermediateState() {
        showFragment(6);
    }

    private void showMainPhotoRequired() {
        showFragment(5);
    }

    private void showFragment(int state) {
        showContent();
        updatePhotoImage(true);
        final FragmentManager fragmentManager = getFragmentManager();
        // The tag check keeps a second dialog from stacking when the state is rendered again; the
        // mediator receives the dialog's events.
        if (fragmentManager.findFragmentByTag(GetUpFragment.TAG) == null) {
            final GetUpFragment getUpFragment = GetUpFragment.newInstance(state);
            getUpFragment.setListener(mMediator);
            getUpFragment.show(fragmentManager, GetUpFragment.TAG);
        }
    }

    private void showUploadPhotoDialog() {
        showContent();
        updatePhotoImage(false);
        mMediator.showUploadPhotoDialog();
    }

    /**
     * Only stores the hint and reveals the button; the product rows are not rebuilt here.
     */
    protected void setPlaceHint(int hintID, String text, boolean showHint) {
        placeHint.setHintId(hintID);
        placeHint.setHintText(text);
        placeHint.setHintEnabled(showHint);
        setFabVisible(true);
    }

    protected boolean isInSearch() {
        // Returns false before onCreate has created the hint.
        return placeHint != null && placeHint.isHintActive();
    }

    // Highlights the part of the text enclosed in asterisks
    private void setHighlightedText(final TextView tv, final String text) {
        // Text with no asterisk, or whose first asterisk is at index 0, is shown unchanged;
        // otherwise the asterisks are removed and bold and primary-color spans are applied.
        final int start = text.indexOf("*") - 1;
        final int end = text.lastIndexOf("*") - 1;
        if (start < 0 || end < 0) {
            tv.setText(text);
        } else {
            final String str = text.replace("*", "");

            final int color = MambaUiUtils.getAttributeColor(this, R.attr.refPrimaryColor);

            final SpannableStringBuilder sbuilder = new SpannableStringBuilder(str);
            Object spanWeight = new StyleSpan(Typeface.BOLD);
            sbuilder.setSpan(spanWeight, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Object spanColor = new ForegroundColorSpan(color);
            sbuilder.setSpan(spanColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(sbuilder);
        }
    }

    private void setFabVisible(boolean isVisible) {
        if (isVisible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @DrawableRes
    private int getPlaceholderPhotoRes() {
        return R.drawable.up_02;
    }


    /**
     * Product rows. The two-argument constructor gives black default-typeface text and the
     * three-argument one a custom color, gray in every use here. formatArg starts empty and can be
     * changed on the constant.
     */
    enum Product {
        IN_SEARCH(R.drawable.ic_assessment_black_24dp, R.string.get_up_reason_current),
        NOT_IN_SEARCH(R.drawable.ic_assessment_black_24dp, R.string.get_up_reason_not_in_search),
        WARNING_NO_PHOTO(R.drawable.ic_warning_black_24dp, R.string.get_up_reason_no_photo),
        EASY_LOOKFOR(R.drawable.ic_location_searching_black_24dp, R.string.product_get_up_easy_to_look_for, Color.GRAY),
        ATTRACTIVENESS(R.drawable.ic_insert_emoticon_black_24dp, R.string.product_get_up_attractiveness, Color.GRAY),
        WAIT_TIME(R.drawable.ic_alarm_on_black_24dp, R.string.product_get_up_wait_time, Color.GRAY);

        @StringRes
        private final int labelRes;
        private final int color;
        private final Typeface typeface;
        @DrawableRes
        private final int iconRes;
        private String formatArg;

        Product(@DrawableRes final int iconRes, @StringRes final int labelRes) {
            this(iconRes, labelRes, Color.BLACK, Typeface.DEFAULT);
        }

        Product(@DrawableRes final int iconRes, @StringRes final int labelRes, @ColorInt final int color) {
            this(iconRes, labelRes, color, Typeface.DEFAULT);
        }

        Product(@DrawableRes final int iconRes, @StringRes final int labelRes, @ColorInt final int color, final Typeface typeface) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.color = color;
            this.typeface = typeface;
            this.formatArg = "";
        }

        @DrawableRes
        private int getIconRes() {
            return iconRes;
        }

        /**
         * String.format ignores the argument when the label has no placeholder, so only labels
         * that use one show the hint id.
         */
        private String getLabel(final Context context) {
            return String.format(context.getString(labelRes).toString(), formatArg);
        }

        private Typeface getTypeface() {
            return typeface;
        }

        private int getColor() {
            return color;
        }

        private void setFormatArg(final String formatArg) {
            this.formatArg = formatArg;
        }
    }

    static class PlaceHint {
        private int hintId;
        private String hintText;
        private boolean hintEnabled;

        private PlaceHint() {
        }

        private int getHintId() {
            return hintId;
        }

        /**
         * A hint counts as active only when it is enabled and its id is positive.
         */
        private boolean isHintActive() {
            return hintEnabled && hintId > 0;
        }

        private void setHintId(int hintId) {
            this.hintId = hintId;
        }

        private void setHintText(String hintText) {
            this.hintText = hintText;
        }

        private void setHintEnabled(boolean hintEnabled) {
            this.hintEnabled = hintEnabled;
        }
    }

    /**
     * Launch description: prepareIntent turns off the transition animation and passes the theme,
     * which GetUpActivity.setTheme reads back under themeResIdKey.
     */
    public static class Screen extends ActivityScreen {
        private static final String themeResIdKey = TAG + "_theme_res_id";

        private final int themeResId;

        public Screen(@StyleRes final int themeResId) {
            this.themeResId = themeResId;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return GetUpActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(themeResIdKey, themeResId);
        }
    }
}
