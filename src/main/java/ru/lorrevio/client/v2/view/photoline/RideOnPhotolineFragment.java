/*
 * Lets the user choose one photo from a horizontal strip, a views-for-coins pack from a spinner,
 * and a message. The options arrive through the fragment arguments.
 * RideOnPhotolineFragmentMediator uses them on start to build the spinner and the strip, and it
 * restores the message from session settings. The chosen pack and photo are saved in the instance
 * state and read back in onViewCreated, so both builders can select them again. When the host
 * activity's button is pressed, tryToRideOnPhotoline checks the balance through the mediator and
 * sends the request. The mediator's callback then calls setState, which forwards the outcome to
 * the host activity set through setRideOnPhotolineListener.
 */
package ru.lorrevio.client.v2.view.photoline;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Spinner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v6.Photo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolinePack;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolinePhotos;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.content.Costable;
import ru.lorrevio.client.v2.view.support.content.VariantSpinnerAdapter;
import ru.lorrevio.client.v2.view.support.view.PhotolineItem;

public class RideOnPhotolineFragment extends BaseFragment<RideOnPhotolineFragmentMediator> {

    public static final String TAG = "RideOnPhotolineFragment";

    /**
     * Argument key holding the PhotolineOptionsResponse given to newInstance.
     */
    public static final String PHOTOLINE_EXTRAS = "photoline_extras";

    /**
     * Source-only annotation that limits setState to the four constants below; STATE_NONE is the
     * starting value.
     */
    @IntDef({STATE_LOADING, STATE_IDLE, STATE_ERROR, STATE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    protected static final int STATE_LOADING = 0;
    protected static final int STATE_IDLE = 1;
    protected static final int STATE_ERROR = 2;
    protected static final int STATE_NONE = -1;

    @State
    private int currentState = STATE_NONE;

    /**
     * Response message stored by sendData before the mediator reports success, so it is available
     * when STATE_IDLE is handled.
     */
    private String pendingMessage;

    private EditText messageInput;
    private Spinner countsSpinner;
    /**
     * Null until setRideOnPhotolineListener runs; while it is null, setState only records the
     * state.
     */
    private RideOnPhotolineActivity hostActivity;
    private ViewGroup photolineContainer;
    private Photo selectedPhoto;
    private ImageView textIcon;
    private ImageView spinnerIcon;
    private Costable selectedCost;

    @Override
    protected RideOnPhotolineFragmentMediator createMediator() {
        // Needs arguments made by newInstance, because getArguments is used without a null check.
        return new RideOnPhotolineFragmentMediator((PhotolineOptionsResponse) getArguments().getParcelable(PHOTOLINE_EXTRAS));
    }

    public static RideOnPhotolineFragment newInstance(PhotolineOptionsResponse options) {
        Bundle args = new Bundle();
        RideOnPhotolineFragment fragment = new RideOnPhotolineFragment();
        args.putParcelable(PHOTOLINE_EXTRAS, options);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keys must match those written in onSaveInstanceState; buildSpinnerBlock and
        // buildPhotosStripBlock read these values later.
        if (savedInstanceState != null) {
            selectedCost = (Costable) savedInstanceState.getParcelable("photoline_count");
            selectedPhoto = (Photo) savedInstanceState.getParcelable("photoline_selected_photo");
        }
    }

    /**
     * Init fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View fragmentView = inflater.inflate(R.layout.fragment_v2_ride_on_photoline, container, false);

        this.photolineContainer = (ViewGroup) fragmentView.findViewById(R.id.photoline_container);

        this.messageInput = (EditText) fragmentView.findViewById(R.id.message);

        this.textIcon = (ImageView) fragmentView.findViewById(R.id.icon_text);
        this.spinnerIcon = (ImageView) fragmentView.findViewById(R.id.icon_spinner);

        this.countsSpinner = (Spinner) fragmentView.findViewById(R.id.txt_counts_spinner);

        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        Drawable messageDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_message_white_24dp)).mutate();
        DrawableCompat.setTint(messageDrawable, ContextCompat.getColor(getActivity(), R.color.MambaBlackTransparent60));

        Drawable photoLibraryDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_photo_library_white_24dp)).mutate();
        DrawableCompat.setTint(photoLibraryDrawable, ContextCompat.getColor(getActivity(), R.color.MambaBlackTransparent60));

        textIcon.setImageDrawable(messageDrawable);
        spinnerIcon.setImageDrawable(photoLibraryDrawable);

        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both colours are read from theme attributes on each focus change; the icon uses
                // the accent colour while the field has focus.
                int iconTint = MambaUiUtils.getAttributeColor(getActivity(),
                        R.attr.refIconPrimaryColor);
                int tintFocused = MambaUiUtils.getAttributeColor(getActivity(),
                        R.attr.colorAccent);
                textIcon.setColorFilter(hasFocus ? tintFocused : iconTint, PorterDuff.Mode.SRC_ATOP);
            }
        });

        return fragmentView;
    }

    public void setState(@State int state) {
        // A repeated state is only logged and is still handled, so two STATE_IDLE calls call
        // onPhotoAddedToPhotoline twice.
        if (state == currentState) {
            LogHelper.v(TAG, "State has not changed: " + state);
        }

        LogHelper.v(TAG, "New state: " + state);

        // STATE_NONE has no case and is only recorded in currentState.
        switch (state) {
            case STATE_LOADING:
                if (hostActivity != null) {
                    hostActivity.showLoading();
                }
                break;
            case STATE_IDLE:
                if (hostActivity != null) {
                    // Idle means the request succeeded: the host receives the message, opens the
                    // next screen and finishes.
                    hostActivity.onPhotoAddedToPhotoline(pendingMessage);
                }
                break;
            case STATE_ERROR:
                if (hostActivity != null) {
                    hostActivity.showError();
                }
                break;
        }

        currentState = state;
    }

    protected void buildSpinnerBlock(List<PhotolinePack> blocks) {
        if (blocks != null && !blocks.isEmpty()) {
            ArrayList<Costable> costables = new ArrayList<>();

            for (PhotolinePack counter : blocks) {
                // Each pack becomes one Costable of views and coins; a pack of 100 views for 3
                // coins gives Costable(100, 3).
                int amount = counter.getNumberOfViews();
                int price = counter.getCoins();
                costables.add(new Costable(amount, price));
            }

            countsSpinner.setAdapter(new RideOnPhotolineVariantSpinnerAdapter(getActivity(), R.layout.textified_list_item, costables));

            if (this.selectedCost != null) {
                // The saved cost is found through Costable.equals, because the spinner holds newly
                // built objects.
                countsSpinner.setSelection(costables.indexOf(selectedCost));
            }

            countsSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int iconTint = MambaUiUtils.getAttributeColor(getActivity(),
                            R.attr.refIconPrimaryColor);
                    int tintFocused = MambaUiUtils.getAttributeColor(getActivity(),
                            R.attr.colorAccent);
                    spinnerIcon.setColorFilter(hasFocus ? tintFocused : iconTint, PorterDuff.Mode.SRC_ATOP);
                }
            });
        } else {
            LogHelper.w(TAG, "Null FormBuilder or null blocks ! Nothing to be added into spinner");
        }
    }

    protected void buildPhotosStripBlock(PhotolinePhotos blocks) {
        // Index 0 of the container is the gap, so this default refers to the gap until a matching
        // photo is found.
        int selectedViewIndex = 0;
        photolineContainer.removeAllViews();
        // The gap always occupies child 0, and photos start at child 1; selectPhotoItem depends on
        // this.
        photolineContainer.addView(createGapSpace());

        if (selectedPhoto == null) {
            // Defaults to the first allowed photo, so the allowed list must not be empty.
            selectedPhoto = blocks.getAllowed().get(0);
        }

        for (final Photo photo : blocks.getAllowed()) {
            final PhotolineItem item = new PhotolineItem(getActivity());
            item.setPhoto(photo);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPhotoItem(item,photo);
                }
            });
            photolineContainer.addView(item);
            // The match is by photo id (Photo.equals), so a photo restored from the bundle still
            // matches.
            if (selectedPhoto.equals(photo)) {
                // The index includes the gap, so the third allowed photo sits at child 3.
                selectedViewIndex = photolineContainer.indexOfChild(item);
            }
        }

        selectPhotoItem((PhotolineItem) photolineContainer.getChildAt(selectedViewIndex), selectedPhoto);
    }

    private void selectPhotoItem(PhotolineItem item, Photo photo) {
        selectedPhoto = photo;
        // Starts at 1 to skip the gap Space; comparing by identity selects exactly the clicked
        // item.
        for (int i = 1; i < photolineContainer.getChildCount(); i++) {
            PhotolineItem it = (PhotolineItem) photolineContainer.getChildAt(i);
            it.setSelected(it == item);
        }
    }

    public String getPhotolineMessage() {
        // Read by the mediator on stop, which saves it to session settings.
        return messageInput.getText().toString();
    }

    public void setPhotolineMessage(String message) {
        messageInput.setText(message);
    }

    /**
     * Creates the leading gap placed before the photos in the strip
     */
    private Space createGapSpace() {
        Space gapSpace = new Space(getActivity());
        gapSpace.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.screen_edge_padding_material_small));
        return gapSpace;
    }

    /**
     * Check selected options and try to make request
     */
    protected void tryToRideOnPhotoline() {
        // Reads the pack chosen at press time and keeps it in selectedCost. A price above the
        // balance makes the mediator open the coins showcase and return false, so no request is
        // sent: with a balance of 4 and a price of 5, nothing is sent.
        selectedCost = (Costable) countsSpinner.getSelectedItem();
        int selectedPrice = selectedCost.getPrice();
        if (mMediator.checkRideOptions(selectedPrice)) {
            // Sends the photo id, the number of views, the price and the current message text.
            mMediator.tryToRideOnPhotoline(selectedPhoto.getId(), selectedCost.getAmount(), selectedCost.getPrice(), messageInput.getText().toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the spinner's current item rather than selectedCost, so a choice that was never
        // submitted also survives recreation.
        outState.putParcelable("photoline_count", (Costable) countsSpinner.getSelectedItem());
        outState.putParcelable("photoline_selected_photo", selectedPhoto);
    }

    public void setRideOnPhotolineListener(RideOnPhotolineActivity activity) {
        this.hostActivity = activity;
    }

    public void sendData(String message) {
        this.pendingMessage = message;
    }

    // Adapters:

    /**
     * {@link VariantSpinnerAdapter} that builds the hint text for each views/price variant
     */
    class RideOnPhotolineVariantSpinnerAdapter extends VariantSpinnerAdapter {

        public RideOnPhotolineVariantSpinnerAdapter(Context context, int spinnerStringTemplateResource, ArrayList<Costable> objects) {
            super(context, spinnerStringTemplateResource, objects);
        }

        @Override
        public String createSpinnerText(int amount, int price) {
            // The suffix depends on the price: 1, 3, and 5 or 10 select three different endings.
            // Any other price gets an empty suffix after the space. With amount 100 and price 3,
            // the text is the spinner_photoline_hint template filled with "100" and "3", then a
            // space, then the second ending.
            String priceText = "";
            switch (price) {
                case 1:
                    priceText = getString(R.string.spinner_photoline_hint_end_1);
                    break;
                case 3:
                    priceText = getString(R.string.spinner_photoline_hint_end_2);
                    break;
                case 5:
                case 10:
                    priceText = getString(R.string.spinner_photoline_hint_end_3);
                    break;
            }
            return getString(R.string.spinner_photoline_hint, String.valueOf(amount), String.valueOf(price)) + " " + priceText;
        }
    }
}
