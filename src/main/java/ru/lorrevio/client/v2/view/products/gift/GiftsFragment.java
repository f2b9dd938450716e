/*
 * Shows a horizontal strip of gifts to pick for a recipient, with a message field and an incognito
 * switch, and switches between content, progress and error views. GiftsFragmentMediator drives it:
 * it calls setState while loading, then initByGifts with the loaded list. User actions leave
 * through IGiftsShowcaseListener: a selected gift goes to onGiftSelected, and message or switch
 * edits go to onGiftParametersChanged. onCreateView binds the views, so it has to run before
 * setState or initByGifts. The listener should be set before initByGifts, because the first gift
 * is auto-selected there and reported only if a listener is already present.
 */
package ru.lorrevio.client.v2.view.products.gift;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Switch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.view.GiftProductItem;

/**
 * Gifts choose fragment. Use this fragment to choose one Product in favour of the other user
 *
 * For fragment instance creation usage {@link #newInstance(int)} method
 */
public class GiftsFragment extends BaseFragment<GiftsFragmentMediator> {

    private static final String TAG = GiftsFragment.class.getSimpleName();

    /**
     * The key is the class's simple name followed directly by "extra_recipient_id". The mediator
     * reads it back with a default of -1.
     */
    public static final String EXTRA_RECIPIENT_ID = TAG + "extra_recipient_id";

    @Override
    protected GiftsFragmentMediator createMediator() {
        return new GiftsFragmentMediator();
    }

    /** ----------------------------------------------------------
     *                        factory methods
     * ----------------------------------------------------------
     */

    public static GiftsFragment newInstance(int recipientId) {
        // The recipient id travels in the arguments bundle rather than a constructor field, so the
        // mediator can read it from getArguments on start.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RECIPIENT_ID, recipientId);
        GiftsFragment giftsFragment = new GiftsFragment();
        giftsFragment.setArguments(bundle);
        return giftsFragment;
    }

    /** ----------------------------------------------------------
     *                          states
     * ----------------------------------------------------------
     */

    protected static final int STATE_IDLE = 0;
    /**
     * setState handles only these values: 0 shows content, 1 shows content plus the error
     * snackbar, 2 shows progress. Any other value is ignored.
     */
    protected static final int STATE_ERROR = 1;
    protected static final int STATE_LOADING = 2;

    /**
     * A source-only marker on setState's parameter that documents the STATE_ values. It carries no
     * logic of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    /** ----------------------------------------------------------
     *                       views & logic
     * ----------------------------------------------------------
     */

    private View progressView;

    private ViewGroup containerView;
    private ViewGroup giftsStrip;
    private EditText messageInput;
    private ImageView icon;
    private Switch incognitoSwitch;

    private Snackbar errorSnackbar;
    private IGiftsShowcaseListener showcaseListener;
    /**
     * Holds the current choice as the gift plus the strip item that shows it, so selectGift can
     * clear the old item's highlight without searching the strip.
     */
    private Pair<ProductGift, GiftProductItem> selectedGift;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_v2_gifts, container, false);

        progressView = view.findViewById(com.yonja.love.R.id.page_progress);
        containerView = (ViewGroup) view.findViewById(com.yonja.love.R.id.container);

        giftsStrip = (ViewGroup) view.findViewById(R.id.gifts_strip);

        messageInput = (EditText) view.findViewById(R.id.message);
        icon = (ImageView) view.findViewById(R.id.icon);
        incognitoSwitch = (Switch) view.findViewById(R.id.incognito);

        // Tints the leading icon with the product accent colour while the message field has focus,
        // and with the theme's refIconPrimaryColor attribute otherwise.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int passiveColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.refIconPrimaryColor);
                int activeColor = getResources().getColor(R.color.product_accent);

                ThemeUtility.tintImageView(icon, hasFocus ? activeColor : passiveColor);
            }
        });

        // Fires after every edit, including each keystroke, so the listener always holds the full
        // current message.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                notifyParametersChanged();
            }
        });

        incognitoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyParametersChanged();
            }
        });

        return view;
    }

    /**
     * Sends a new snapshot of both values on each call, with no diffing. When no listener is set,
     * the change is dropped rather than queued.
     */
    private void notifyParametersChanged() {
        if(showcaseListener != null) {
            showcaseListener.onGiftParametersChanged(new IGiftsShowcaseListener.GiftParameters(
                    messageInput.getText().toString(),
                    incognitoSwitch.isChecked()
            ));
        }
    }

    /** ----------------------------------------------------------
     *                          content logic
     * ----------------------------------------------------------
     */

    public void initByGifts(List<ProductGift> giftList) {
        // Clearing first keeps repeated calls from stacking items. A null list leaves the strip
        // empty, with no edge spaces and no selection callback.
        giftsStrip.removeAllViews();

        if(giftList == null) {
            return;
        }

        // add edge space in order to allow first item comfortably watchable
        giftsStrip.addView(createEdgeSpace());

        // Makes only the first gift in list order the default. For a list of three gifts the strip
        // ends up as space, item, item, item, space, with the first item highlighted.
        boolean selectFirst = true;


        // add items to the strip
        for(final ProductGift gift : giftList) {

            // create view
            final GiftProductItem item = new GiftProductItem(getActivity());
            item.setProductGift(gift);

            // add listener
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each item's listener captures its own gift and view, so a click selects
                    // exactly that pair.
                    selectGift(gift, item);
                }
            });

            // add view
            giftsStrip.addView(item);

            // if first item - select it by default
            if(selectFirst) {
                // The default selection goes through the same path as a click, so the listener
                // hears about it too.
                selectGift(gift, item);
                selectFirst = false;
            }
        }

        // add edge space in order to allow last item comfortably watchable
        giftsStrip.addView(createEdgeSpace());
    }

    /**
     * The width comes from the screen_edge_padding_material_small dimension and is applied as a
     * minimum width on a Space view.
     */
    private Space createEdgeSpace() {
        Space space = new Space(getActivity());
        space.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.screen_edge_padding_material_small));
        return space;
    }

    /**
     * Comparison is by reference (==), not equals. A different ProductGift object with the same
     * data therefore counts as a new selection.
     */
    private void selectGift(ProductGift gift, GiftProductItem item) {
        // if already selected - do nothing
        if(selectedGift != null && selectedGift.first == gift) {
            return;
        }

        // if another gift is selected - deselect it
        if(selectedGift != null) {
            // Only one item is highlighted at a time, because the previous item is cleared before
            // the new one is set.
            selectedGift.second.setSelected(false);
        }

        item.setSelected(true);
        selectedGift = new Pair<>(gift, item);

        // The listener is notified only after selectedGift is updated, so a listener that calls
        // back into the fragment sees the new choice.
        if(showcaseListener != null) {
            showcaseListener.onGiftSelected(gift);
        }
    }

    /** ----------------------------------------------------------
     *                          state logic
     * ----------------------------------------------------------
     */

    public void setState(@State int state) {
        // Each state only toggles view visibility, cancelability and the snackbar. The gift list
        // and the selection are left untouched.
        switch (state) {
            case STATE_IDLE:
                showContent();
                break;
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_ERROR:
                showError();
                break;
            default:
                break;
        }
    }

    private void showContent() {
        containerView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Cancelling is turned off while a request is in flight, and any error snackbar from an
     * earlier failure is dismissed so it does not overlap the progress view.
     */
    private void showLoading() {
        setCancelable(false);

        if(errorSnackbar != null) {
            errorSnackbar.dismiss();
        }

        progressView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.GONE);
    }

    /**
     * Turns cancelling back on, shows the content again so the user can pick a gift or retry, and
     * shows the error snackbar.
     */
    private void showError() {
        setCancelable(true);
        showContent();

        // The snackbar is anchored to the activity's content root, not to this fragment's views.
        errorSnackbar = Snackbar.make(
                getActivity().getWindow().findViewById(android.R.id.content),
                R.string.network_error_text,
                Snackbar.LENGTH_LONG);
        errorSnackbar.show();
    }

    /** ----------------------------------------------------------
     *                          listener
     * ----------------------------------------------------------
     */

    public void setOnGiftSelectedListener(IGiftsShowcaseListener listener) {
        // Replaces any earlier listener. Gift selections made before this call are not replayed.
        this.showcaseListener = listener;
    }
}
