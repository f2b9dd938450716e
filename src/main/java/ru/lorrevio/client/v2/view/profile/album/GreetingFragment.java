/*
 * Album pager page that shows the profile greeting. An editable profile with no greeting gets an
 * empty bubble with an edit button. Otherwise the text appears in a bubble that can resize long
 * text, mark a rejected greeting and open the profile editor. The adapter may call
 * updateGreetingError before any view exists, so that method stores its values and onCreateView
 * applies them. The host activity supplies the profile id and theme used for editing or viewing
 * the full text.
 */
package ru.lorrevio.client.v2.view.profile.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.mediators.DefaultFragmentMediator;
import ru.lorrevio.client.v2.view.profile.ProfileIdProvider;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;
import ru.lorrevio.client.v2.view.support.text.TextActivity;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.view.ChatEditableBubbleView;
import ru.lorrevio.client.v2.view.support.view.EmptyBubbleView;

public class GreetingFragment extends AlbumFragment<DefaultFragmentMediator> {

    /**
     * When a stub photo is used, the page hides its top and bottom overlays.
     */
    private boolean useStubPhoto;

    protected boolean mIsEditable;
    protected boolean mIsGreetingRejected;

    protected EmptyBubbleView mEmptyView;
    protected ChatEditableBubbleView mGreetingView;

    protected String mGreeting;
    protected String mGreetingError;

    /**
     * The keys written below must match the ones read in onCreate.
     */
    public static GreetingFragment newInstance(@NonNull String greeting, boolean isEditable, boolean useStubPhoto,
                                               int position) {
        final GreetingFragment fragment = new GreetingFragment();
        LogHelper.i(fragment.TAG, "Constructing GreetingFragment");

        final Bundle bundle = new Bundle();
        bundle.putString("bundle_key_greeting", greeting);
        bundle.putBoolean("bundle_key_is_editable", isEditable);
        bundle.putBoolean("bundle_key_use_stub_photo", useStubPhoto);
        bundle.putParcelable(BUNDLE_KEY_PAGE_TAG, new AlbumPageTag(position, ALBUM_PAGE_TYPE_GREETING));

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        mGreeting = args.getString("bundle_key_greeting");
        mIsEditable = args.getBoolean("bundle_key_is_editable", false);
        useStubPhoto = args.getBoolean("bundle_key_use_stub_photo", false);
        mAlbumPageTag = args.getParcelable(BUNDLE_KEY_PAGE_TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root;
        // Only an editable profile without text gets the empty stub. A non-editable page always
        // uses the bubble layout, even when the text is empty.
        if (mIsEditable && TextUtils.isEmpty(mGreeting)) {
            root = inflater.inflate(R.layout.fragment_v2_album_greeting_empty, container, false);
            mEmptyView = (EmptyBubbleView) root.findViewById(R.id.greeting_stub);
            mEmptyView.setButton(R.layout.profile_circle_button_edit, editClickListener);
            mEmptyView.setDescription(R.string.profile_material_greeting_empty);
        } else {
            root = inflater.inflate(R.layout.fragment_v2_album_greeting, container, false);
            mGreetingView = (ChatEditableBubbleView) root.findViewById(R.id.greeting);

            final TextView messageView = mGreetingView.getMessageView();
            // The text is set with a leading space.
            messageView.setText(" " + mGreeting);

            // Viewers see no edit button, yet taps on the bubble still go to editClickListener.
            mGreetingView.setEditButtonVisibility(mIsEditable);
            mGreetingView.setOnClickListener(editClickListener);

            // Reapplies the error state that the adapter may have set before this view existed.
            updateGreetingError(mGreetingError, mIsGreetingRejected);

            makeMessageResizable();
        }

        View topOverlay = root.findViewById(R.id.top_overlay);
        View bottomOverlay = root.findViewById(R.id.bottom_overlay);
        // INVISIBLE, unlike GONE, keeps the overlays' space in the layout.
        topOverlay.setVisibility(useStubPhoto ? View.INVISIBLE : View.VISIBLE);
        bottomOverlay.setVisibility(useStubPhoto ? View.INVISIBLE : View.VISIBLE);

        root.setTag(mAlbumPageTag);

        return root;
    }

    @Override
    protected DefaultFragmentMediator createMediator() {
        return new DefaultFragmentMediator();
    }

    void updateGreetingError(String errorMessage, boolean isRejected) {
        mGreetingError = errorMessage;
        mIsGreetingRejected = isRejected;

        // Before onCreateView the bubble does not exist, so only the fields are updated and
        // onCreateView applies them later.
        if (mGreetingView != null) {
            if (mIsGreetingRejected) {
                final TextView messageView = mGreetingView.getMessageView();
                // A rejected greeting is shown in the rejected colour with its error text, and
                // tapping the reason opens the explanation dialog.
                messageView.setTextColor(getResources().getColor(R.color.greeting_rejected_color));

                mGreetingView.showError(mGreetingError);
                mGreetingView.getErrorReasonView().setOnClickListener(rejectedClickListener);
            } else {
                // Otherwise the text returns to the theme's dark primary colour and the error is
                // hidden.
                final int primaryColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorPrimaryDark);
                final TextView messageView = mGreetingView.getMessageView();
                messageView.setTextColor(primaryColor);

                mGreetingView.hideError();
            }
        }
    }

    private OnClickListener editClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            // Only hosts that provide a profile id can open the editor; others only log a warning.
            // The host must also implement ThemeSupplier, or the cast below throws.
            if (activity instanceof ProfileIdProvider) {
                ProfileIdProvider idProvider = (ProfileIdProvider) activity;
                @StyleRes int target_theme_resource = getMainThemeResId((ThemeSupplier) activity);
                // The editor opens with the opaque variant of the host's main theme.
                MambaNavigationUtils.openEditProfile(GreetingFragment.this, idProvider.getActualProfileId(),
                        2, target_theme_resource, true);
            } else {
                LogHelper.w(TAG, "Unable to edit greeting: host Activity does not implement ProfileIdProvider !");
            }
        }
    };

    private OnClickListener rejectedClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtility.showGreetingRejectedDialog(getActivity());
        }
    };

    private OnClickListener textClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens TextActivity with the full greeting. The host activity starts it, so the
            // result arrives in the activity's onActivityResult rather than the fragment's.
            Activity activity = getActivity();
            String title = getResources().getString(R.string.profile_material_edit_page_title_greeting);
            @StyleRes int targetThemeResourceId = getMainThemeResId((ThemeSupplier) activity);
            Intent intent = TextActivity.getIntent(activity, mIsEditable, title, mGreeting, targetThemeResourceId);
            activity.startActivityForResult(intent, TextActivity.REQUEST_CODE);
        }
    };

    private void makeMessageResizable() {
        final int messageToSpanColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.refControlActivatedColor);
        // Passes the activated colour, a 16-line limit and textClickListener to ViewUtility, which
        // sets up the resizable message.
        final int maxLines = 16;

        final TextView messageView = mGreetingView.getMessageView();
        ViewUtility.makeTextViewResizable(messageView, messageToSpanColor, maxLines, textClickListener);
    }

    @StyleRes
    private int getMainThemeResId(ThemeSupplier themeSuppler) {
        return ThemeUtility.getMainThemeByThemeType(
                ThemeUtility.getOpaqueThemeTypeByThemeType(
                        ThemeUtility.getThemeTypeByMainTheme(themeSuppler.getThemeResourceId())));
    }

}
