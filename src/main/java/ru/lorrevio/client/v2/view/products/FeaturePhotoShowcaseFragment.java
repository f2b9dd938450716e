/*
 * Displays the feature-photo showcase as a row of selectable photos and a spinner of products
 * priced by amount. It switches between loading, content, error and hidden states, and shows
 * blocking dialogs for incognito and missing-profile cases. The mediator drives the display
 * through the package-private methods, while user actions (retry, photo and product choice,
 * incognito confirm) flow back to it. The host activity must implement IFabHolder, since each
 * state shows or hides its fab. Only one dialog is tracked, and each state change cancels it
 * first.
 */
package ru.lorrevio.client.v2.view.products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosShowcase;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.content.Costable;
import ru.lorrevio.client.v2.view.support.content.IFabHolder;
import ru.lorrevio.client.v2.view.support.content.VariantSpinnerAdapter;
import ru.lorrevio.client.v2.view.support.view.PhotolineItem;

public class FeaturePhotoShowcaseFragment extends BaseFragment<FeaturePhotoShowcaseFragmentMediator> {
    /**
     * Key for the result Bundle that finishWithResult puts into the result intent.
     */
    public static final String OUT_BUNDLE_KEY_DATA = "out_bundle_key_data";

    // --- [View fields] ---
    private View photosScrollRoot;
    private ViewGroup photosContainer, spinnerRoot;
    private ImageView spinnerIcon;
    private Spinner countsSpinner;
    private View progressView, errorView;
    // --- [/View fields] ---

    // --- [Other fields] ---
    private IFabHolder fabHolder;
    private Dialog dialog;
    // --- [/Other fields] ---

    @Override
    protected FeaturePhotoShowcaseFragmentMediator createMediator() {
        return new FeaturePhotoShowcaseFragmentMediator();
    }

    public static FeaturePhotoShowcaseFragment newInstance() {
        return new FeaturePhotoShowcaseFragment();
    }

    // --- [LiveCycle] ---
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time, before any state method calls getFab on the host.
        if (!IFabHolder.class.isInstance(activity)) {
            throw new ClassCastException("Activity must implement IFabHolder interface !");
        }

        fabHolder = (IFabHolder) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_v2_feature_photo, container, false);

        photosScrollRoot = root.findViewById(R.id.photos_scroll_root);
        photosContainer = (ViewGroup) root.findViewById(R.id.photos_container);
        spinnerRoot = (ViewGroup) root.findViewById(R.id.spinner_root);
        spinnerIcon = (ImageView) root.findViewById(R.id.icon_spinner);
        countsSpinner = (Spinner) root.findViewById(R.id.txt_counts_spinner);
        progressView = root.findViewById(R.id.page_progress);
        errorView = root.findViewById(R.id.page_error);

        Drawable iconSpinnerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_photo_library_white_24dp);
        // Wrapping and mutating gives this view its own drawable, so tinting it does not change
        // other users of the same resource.
        iconSpinnerDrawable = DrawableCompat.wrap(iconSpinnerDrawable).mutate();
        DrawableCompat.setTint(iconSpinnerDrawable,
                ContextCompat.getColor(getActivity(), R.color.MambaBlackTransparent60));
        spinnerIcon.setImageDrawable(iconSpinnerDrawable);

        Button reloadButton = (Button) errorView.findViewById(R.id.error_retry_button);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeaturePhotoShowcaseFragmentMediator mediator = mMediator;
                mediator.onRetry();
            }
        });

        // The view starts in the content state, so the fab is shown from the first layout.
        showContent();

        return root;
    }

    /**
     * data may be null; it is stored under OUT_BUNDLE_KEY_DATA, and isOk picks RESULT_OK or
     * RESULT_CANCELED before the activity finishes.
     */
    void finishWithResult(boolean isOk, @Nullable Bundle data) {
        Activity activity = getActivity();
        final Intent intent = new Intent();
        intent.putExtra(OUT_BUNDLE_KEY_DATA, data);
        activity.setResult(isOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    /**
     * Each state method sets all four areas, so the result does not depend on the previous state.
     */
    void showLoading() {
        dismissDialog();
        fabHolder.getFab().hide();
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        photosScrollRoot.setVisibility(View.GONE);
        spinnerRoot.setVisibility(View.GONE);
    }

    void showContent() {
        dismissDialog();
        fabHolder.getFab().show();
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        photosScrollRoot.setVisibility(View.VISIBLE);
        spinnerRoot.setVisibility(View.VISIBLE);
    }

    void showError() {
        dismissDialog();
        fabHolder.getFab().hide();
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        photosScrollRoot.setVisibility(View.GONE);
        spinnerRoot.setVisibility(View.GONE);
    }

    /**
     * Clears the screen before a dialog or an upload request, so nothing is visible behind it.
     */
    private void hideAll() {
        dismissDialog();
        fabHolder.getFab().hide();
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        photosScrollRoot.setVisibility(View.GONE);
        spinnerRoot.setVisibility(View.GONE);
    }

    void showIncognitoWarning() {
        hideAll();
        dismissDialog();
        // Not cancelable, so the user must press a button: OK asks the mediator to disable
        // incognito, and cancel finishes the activity.
        dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.feature_incognito_warning_dialog_title)
                .setMessage(R.string.feature_incognito_warning_dialog_description)
                .setPositiveButton(R.string.feature_incognito_warning_dialog_button_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        mMediator.disableIncognito();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        getActivity().finish();
                    }
                }).setCancelable(false).show();
    }

    public void showProfileNotFoundDialog() {
        hideAll();
        dismissDialog();
        // Storing the dialog lets the next state change or dialog cancel it.
        dialog = getProfileNotFoundDialog().show();
    }

    private AlertDialog.Builder getProfileNotFoundDialog() {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.market_buy_coins_error)
                .setMessage(R.string.feature_profile_warning_dialog_description)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        getActivity().finish();
                    }
                }).setCancelable(false);
    }

    /**
     * Hides everything and asks the mediator to start a photo upload.
     */
    public void notifyPhotoRequired() {
        hideAll();
        mMediator.onPhotoUploadRequest();
    }

    /**
     * Clearing the field after cancel makes repeated calls do nothing.
     */
    private void dismissDialog() {
        if (dialog == null) return;
        dialog.cancel();
        dialog = null;
    }

    void setupSpinner(final List<FeaturedPhotosShowcase.Product> products) {
        ArrayList<Costable> costables = new ArrayList<>();
        // One Costable is built per product, in order, so a spinner position is also an index into
        // products.
        for (FeaturedPhotosShowcase.Product product : products) {
            costables.add(new Costable(product.getAmount(), product.getPrice()));
        }
        FeaturePhotoVariantSpinnerAdapter adapter = new FeaturePhotoVariantSpinnerAdapter(getActivity(),
                R.layout.textified_list_item, costables);
        countsSpinner.setAdapter(adapter);
        countsSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int refPrimaryColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.refIconPrimaryColor);
                int defaultColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorAccent);
                // The icon uses the accent color while the spinner has focus and
                // refIconPrimaryColor otherwise.
                spinnerIcon.setColorFilter(hasFocus ? defaultColor : refPrimaryColor, PorterDuff.Mode.SRC_ATOP);
            }
        });
        countsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMediator.selectProduct(products.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the first product, so products must not be empty when nothing is
                // selected.
                mMediator.selectProduct(products.get(0));
            }
        });
    }

    void showPhotos(List<FeaturedPhotosShowcase.Photo> photos) {
        photosContainer.removeAllViews();
        // The spacer sits at child 0, so photo i is child i + 1; the click loop and selectPhoto
        // rely on this offset.
        photosContainer.addView(createSpacer());
        for (final FeaturedPhotosShowcase.Photo photo : photos) {
            final PhotolineItem photolineItem = new PhotolineItem(getActivity());
            photolineItem.setPhoto(photo.getUrl());
            photolineItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediator.selectPhoto(photo);

                    // Starting at 1 skips the spacer; only the clicked item ends up selected.
                    for (int i = 1; i < photosContainer.getChildCount(); i++) {
                        final PhotolineItem photoline = (PhotolineItem) photosContainer.getChildAt(i);
                        photoline.setSelected(photoline == photolineItem);
                    }
                }
            });
            photosContainer.addView(photolineItem);
        }
    }

    void selectPhoto(int position) {
        // Example: with three photos the children are the spacer plus items 1 to 3, so position 2
        // selects child 3. Other items keep their selected state.
        final PhotolineItem photoline = (PhotolineItem) photosContainer.getChildAt(position + 1);
        photoline.setSelected(true);
    }

    /**
     * Called by the activity mediator on fab click, and passed on to this fragment's mediator.
     */
    void loadPhotos() {
        mMediator.handleDataInitComplete();
    }

    void setSpinnerSelection(int position) {
        countsSpinner.setSelection(position);
    }

    private Space createSpacer() {
        Space spacer = new Space(getActivity());
        spacer.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.screen_edge_padding_material_small));
        return spacer;
    }

    // --- [/LiveCycle] ---

    // --- [Inner classes] ---
    class FeaturePhotoVariantSpinnerAdapter extends VariantSpinnerAdapter {

        public FeaturePhotoVariantSpinnerAdapter(Context context, int resourceId, ArrayList<Costable> list) {
            super(context, resourceId, list);
        }

        @Override
        public String createSpinnerText(final int costEntity, final int value) {
            String pluralEnd = "";
            switch (value) {
                case 1:
                    pluralEnd = getString(R.string.spinner_photoline_hint_end_1);
                    break;
                case 3:
                    pluralEnd = getString(R.string.spinner_photoline_hint_end_2);
                    break;
                case 5:
                    pluralEnd = getString(R.string.spinner_photoline_hint_end_3);
                    break;
            }
            return getString(R.string.spinner_feature_photo_hint,
                    String.valueOf(costEntity),
                    String.valueOf(value)) + " " + pluralEnd;
        }

    }
    // --- [/Inner classes] ---
}
