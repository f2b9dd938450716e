/*
 * Shows the stub that the activity displays instead of the photoline when no photo is allowed on
 * it, and lets the user add a photo. onCreateView inflates the layout and appends three
 * description rows, each a text with a tinted icon held in DescriptionText. The first row has a
 * highlighted fragment. Adding a photo is delegated to the mediator, and whenever an activity
 * result comes back the registered IRideOnPhotolineListener is told a photo was added.
 */
package ru.lorrevio.client.v2.view.photoline;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class RideOnPhotolineStubFragment extends BaseFragment<RideOnPhotolineStubFragmentMediator> {

    public static final String TAG = RideOnPhotolineFragment.class.getSimpleName();

    @Override
    protected RideOnPhotolineStubFragmentMediator createMediator() {
        return new RideOnPhotolineStubFragmentMediator();
    }

    /**
     * The arguments bundle is empty; setting it gives the fragment non-null arguments.
     */
    public static RideOnPhotolineStubFragment newInstance() {
        Bundle args = new Bundle();
        RideOnPhotolineStubFragment fragment = new RideOnPhotolineStubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private IRideOnPhotolineListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_v2_ride_on_photoline_stub, container, false);
        ViewGroup containerView = (ViewGroup) view.findViewById(com.yonja.love.R.id.container);
        String descriptionString1 = getString(R.string.photoline_photo_description_1);
        // The resource string must mark the part to highlight with a pair of asterisks; nothing
        // before the first one is removed, so startBold is already the right offset in the
        // stripped text.
        int startBold = descriptionString1.indexOf("*");
        // This is an end offset, not a length. Example: "ab*cd*e" becomes "abcde" with startBold 2
        // and boldLength 4, so the bold span covers "cd".
        int boldLength = descriptionString1.lastIndexOf("*") - 1;
        descriptionString1 = descriptionString1.replace("*", "");
        SpannableStringBuilder strBuilder1 = new SpannableStringBuilder(descriptionString1);
        // Text before the marked part is black, the marked part gets bold style and the theme's
        // refControlActivatedColor, and text after it keeps the TextView's default color.
        strBuilder1.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.black)), 0, startBold, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder1.setSpan(new StyleSpan(Typeface.BOLD), startBold, boldLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder1.setSpan(new ForegroundColorSpan(MambaUiUtils.getAttributeColor(getActivity(), R.attr.refControlActivatedColor)), startBold, boldLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping lets setTint work on older platform versions too; all three icons get the same
        // tint color.
        Drawable photoDrawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_warning_black_24dp));
        DrawableCompat.setTint(photoDrawable, getResources().getColor(R.color.MambaBlackTransparent60));
        Drawable positionDrawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_location_searching_black_24dp));
        DrawableCompat.setTint(positionDrawable, getResources().getColor(R.color.MambaBlackTransparent60));
        Drawable cleanDrawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_insert_emoticon_black_24dp));
        DrawableCompat.setTint(cleanDrawable, getResources().getColor(R.color.MambaBlackTransparent60));
        DescriptionText[] texts = {
                new DescriptionText(strBuilder1, photoDrawable),
                new DescriptionText(getString(R.string.photoline_photo_description_2), positionDrawable),
                new DescriptionText(getString(R.string.photoline_photo_description_3), cleanDrawable)
        };
        for (DescriptionText descriptionText : texts) {

            // Each row is inflated without a parent and attached by addView afterwards; its title
            // view is hidden, so only the description text and the icon show.
            final View descriptionView = View.inflate(getActivity(), R.layout.v2_item_text_with_descrption, null);
            ((TextView) descriptionView.findViewById(R.id.title)).setVisibility(View.GONE);
            ((TextView) descriptionView.findViewById(R.id.description)).setText(descriptionText.text);
            ((ImageView) descriptionView.findViewById(R.id.icon)).setImageDrawable(descriptionText.icon);
            containerView.addView(descriptionView);
        }

        return view;
    }

    public void addPhotoToAlbum() {

        mMediator.addPhotoToAlbum();
    }

    public void onAddPhotoResult() {
        // With no listener registered the result is ignored.
        if (listener != null) {
            listener.onPhotoAddedToAlbum();
        }
    }

    public void setRideOnPhotolineListener(IRideOnPhotolineListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onAddPhotoResult();
    }

    /**
     * Pairs one row's text, plain or styled, with its icon for the loop in onCreateView.
     */
    class DescriptionText {
        public CharSequence text;
        public Drawable icon;

        DescriptionText(CharSequence text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }
    }
}
