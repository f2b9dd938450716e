/*
 * Builds the promo page. It inflates the layout, forwards the add-photo button tap and the toolbar
 * navigation tap to its mediator, sets the toolbar title and tints the navigation icon with the
 * blue button colour.
 */
package ru.lorrevio.client.v2.view.profile.add_photo_promo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;

public class AddPhotoPromoFragment extends ToolbarBaseFragment<AddPhotoPromoFragmentMediator> {

    public static final String TAG = "AddPhotoPromoFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_v2_add_photo_promo, container, false);
        View addPhotoBtn = v.findViewById(R.id.add_photo_button);
        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onAddPhotoClick();
            }
        });
        // Toolbar setup runs on the freshly inflated view before it is returned.
        initToolbar(v);

        return v;
    }

    @Override
    protected void initToolbar(View view) {
        // The base setup runs first, and the listener, title and tint below are applied on top of
        // it.
        super.initToolbar(view);


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onNavigationClick();
            }
        });

        setToolbarTitle(getString(R.string.profile_material_main_photo_dialog_title_self));

        final int destColorAccent = getResources().getColor(R.color.universal_button_blue_normal);

        final Drawable drawable = mToolbar.getNavigationIcon();
        // The toolbar may have no navigation icon, so tinting is skipped when there is none.
        if (drawable != null) {
            // Wrapping through DrawableCompat lets setTint work on older platform versions too.
            // The wrapped drawable must be set back on the toolbar to take effect.
            final Drawable wrapDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapDrawable, destColorAccent);
            mToolbar.setNavigationIcon(wrapDrawable);
        }

    }

    @Override
    protected AddPhotoPromoFragmentMediator createMediator() {
        return new AddPhotoPromoFragmentMediator();
    }
}
