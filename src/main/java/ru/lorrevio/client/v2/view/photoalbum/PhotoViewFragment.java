/*
 * Shows one profile's album as a swipeable full-screen photo viewer. Alongside the photos it has a
 * comments drawer, a like counter, optional promo and ad pages, and an incognito overlay. The
 * fragment is the view half of a mediator pair. Arguments read in onCreate configure it, and
 * onCreateView builds the pager, toolbar, comments and incognito views. The mediator, built from
 * the same arguments, pushes data back through setPhotos, bindPhoto, setComments and the
 * showProgress, showLoadError and showPhotos state switches. Swipes, menu items, like taps,
 * comment sends and promo or reject clicks are forwarded to the mediator. The like state,
 * rejectMode and the Activity result code are shared by several of these paths.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.NewCommentsState;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IComment;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.ui.widget.SlidingDrawer;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.AdsRegistry;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.utils.ScreenUtils;
import ru.lorrevio.client.v2.utils.blur.BlurTransformation;
import ru.lorrevio.client.v2.utils.initialization.deeplink.RedirectionEssence;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.profile.album.AlbumExhibitor;
import ru.lorrevio.client.v2.view.promo.PhotoViewerPromoStrategy;
import ru.lorrevio.client.v2.view.promo.PromoBuilder;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;
import ru.lorrevio.client.v2.view.support.content.ContentActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.conversation.CommentsAdapter;
import ru.lorrevio.client.v2.view.support.utility.PhotoUtils;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

/**
 * Fragment implementing AlbumExhibitor through getCurrentAlbumId and ThemeSupplier through
 * getThemeResourceId, with the theme coming from the launch arguments.
 */
public class PhotoViewFragment extends BaseFragment<PhotoViewFragmentMediator> implements
        AlbumExhibitor, ThemeSupplier {

    public static final String TAG = "PhotoViewFragment";

    /**
     * Source-retained IntDef, so only lint and the IDE check that showError receives one of the
     * three constants below; at runtime the argument is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RATING_ERROR_UNKNOWN, RATING_ERROR_LIMIT_EXCEED_BY_NON_VIP, RATING_ERROR_LIMIT_EXCEED_BY_VIP})
    public @interface Type {
    }

    public static final int RATING_ERROR_UNKNOWN = 1;
    public static final int RATING_ERROR_LIMIT_EXCEED_BY_NON_VIP = 2;
    public static final int RATING_ERROR_LIMIT_EXCEED_BY_VIP = 3;

    /***
     * Main data for photoalbum
     */
    private String ownerName = "";
    /**
     * Defaults match those used in readArguments, so an absent extra leaves -1 here and -2 in
     * albumId.
     */
    private int profileId = -1;
    private int albumId = -2;
    /**
     * Mirror of the result last given to setResultCode; openPhotoContent sends it to the Activity
     * again before finishing.
     */
    private int resultCode;
    private String titleFormat;
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager pager;
    private CommentsAdapter commentsAdapter;
    private String albumName;
    private boolean isAlbumDefault;
    @StyleRes
    private int themeResId;
    /**
     * When true the mediator receives a ready photo list from the arguments, no options menu is
     * inflated and back presses are not used to close the drawer.
     */
    private boolean usePredefinedPhotos;
    private boolean commentsAllowed;
    /**
     * Incognito viewing keeps the comments drawer gone in setCommentsAllowed and is also handed to
     * the pager adapter and the content screen.
     */
    private boolean incognito;
    /**
     * Supplied by setPromoOptions; createSocialAd draws the next ad from it each time the adapter
     * asks for a social ad slot.
     */
    private IAdsSource adsSource;
    /**
     * View from where open
     */
    private int parentComponent = 0;

    /**
     * View components
     */
    private View rootView;
    private View progressView;
    private View errorView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private SlidingDrawer commentsDrawer;
    private TextView commentsCounter;
    private View verifiedIndicator;
    private LinearLayout likesLayout;
    private TextView likesCounter;

    private ListView commentsList;
    private View sendButton;
    private EditText messageInput;

    private View divider;
    
    /**
     * Read from arguments with -1 as the default and passed unchanged to the mediator in
     * createMediator.
     */
    private int initialPhotoPosition = 0;
    /**
     * Whether the photo is shown in rejected mode
     */
    private boolean rejectMode;

    /**
     * Copied from the bound photo in bindPhoto, then moved by one in incrementLike or
     * decrementLike so the counter reflects a vote before any reply arrives.
     */
    private int likesCount = 0;
    /**
     * Once true, further taps on the likes counter are ignored until bindPhoto or decrementLike
     * resets it.
     */
    private boolean liked;
    private boolean selfIncognitoOverlayVisible;

    /**
     * Callbacks raised by the pager pages. Most of them only forward to the mediator; the reject
     * dialog is built here.
     */
    private final PhotoPagerAdapter.Listener photoListener = new PhotoPagerAdapter.Listener() {
        @Override
        public void onPhotoClick(final PhotoView photoView) {
        }

        @Override
        public void onPromoClick(IPromoAd promoAd) {
            mMediator.onPromoClick(promoAd);
        }

        @Override
        public void onRejectClick() {
            // The dialog needs the Activity and resources, which are not available once the
            // fragment is detached.
            if (!isAdded()) {
                return;
            }
            Activity activity = getActivity();
            // The reasons are shown as a read-only list: setAdapter gets a null listener, so
            // tapping a reason does nothing and only the agree button dismisses.
            ArrayAdapter adapter = new ArrayAdapter(activity,
                    R.layout.list_item_reject_content,
                    getResources().getStringArray(R.array.photo_reject_reasons));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setAdapter(adapter, null);
            builder.setTitle(R.string.reject_content_photo_description);
            builder.setPositiveButton(R.string.button_agree, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = builder.create();
            // The dialog is shown before its list and button are adjusted, because
            // AlertDialog.getButton returns null until the dialog has been shown.
            dialog.show();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Margins of 24, 8, 24 and 25 dp are converted to pixels for the current screen
            // density before being applied to the reasons list.
            params.setMargins(ScreenUtils.dpToPixel(activity, 24), ScreenUtils.dpToPixel(activity, 8),
                    ScreenUtils.dpToPixel(activity, 24), ScreenUtils.dpToPixel(activity, 25));
            dialog.getListView().setLayoutParams(params);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    getResources().getColor(R.color.reason_text_color));
        }

        @Override
        public void onStubImageClick() {
            // Tapping the empty-album stub starts a photo upload through the mediator and records
            // the upload entry point for analytics.
            mMediator.uploadPhoto();
            AnalyticManager.sendPhotoloadMethodList("My_Photos");
        }

        @Override
        public void onClosePhoto() {
            // finishWithOk calls getActivity, so nothing is done once the fragment is detached.
            if (isAdded()) {
                finishWithOk();
            }
        }

        @Override
        public void onSendIncognitoRequest() {
            mMediator.sendIncognitoRequest();
        }
    };

    /**
     * Factory the pager adapter uses to build extra pages. Only gift and chat promos are produced;
     * any other PromoType yields null.
     */
    private final PromoItemsProvider.PromoItemsFactory promoItemsFactory =
            new PromoItemsProvider.PromoItemsFactory() {
                @Override
                public IPromoAd createItem(PromoType promoType) {
                    if (promoType == PromoType.PROMO_TYPE_GIFT) {
                        return PromoBuilder.createGiftPromo(getActivity());
                    } else if (promoType == PromoType.PROMO_TYPE_CHAT) {
                        // The chat promo is labelled with ownerName, which stays an empty string
                        // until setPromoOptions receives a profile.
                        return PromoBuilder.createChatPromo(getActivity(), ownerName);
                    }
                    return null;
                }

                @Override
                public IAd createSocialAd() {
                    IAd ad = adsSource.getNextAd();
                    // A null ad means the source has nothing for this slot, and null is passed on
                    // to the adapter.
                    if (ad == null) {
                        return null;
                    }
                    if (ad.getType() == AdType.NATIVE) {
                        // Each native ad is registered under the "PhotoViewer" key, and the
                        // returned id is stored on the ad as its tag so the ad carries its
                        // registry id from then on.
                        String id = AdsRegistry.add("PhotoViewer", ad); // Notify Ads registry about this
                        NativeAd nativeAd = (NativeAd) ad;
                        nativeAd.setTag(id);
                    }
                    return ad;
                }
            };

    /**
     * Opening the drawer loads comments only if none are held yet and hides the incognito icon;
     * closing the drawer shows the icon again, still subject to the guards in showIncognitoImg.
     */
    private SlidingDrawer.OnDrawerOpenListener drawerOpenListener = new SlidingDrawer.OnDrawerOpenListener() {
        @Override
        public void onDrawerOpened() {
            loadCommentsIfEmpty();
            showIncognitoImg(false);
        }
    };
    private SlidingDrawer.OnDrawerCloseListener drawerCloseListener = new SlidingDrawer.OnDrawerCloseListener() {
        @Override
        public void onDrawerClosed() {
            showIncognitoImg(true);
        }
    };
    private FrameLayout interfaceLayer;
    private FrameLayout selfIncognitoOverlay;
    private Button agreeButton;
    private TextView settingsText;
    private ImageView incognitoImage;
    private ImageView overlayImage;

    /**
     * Creating the fragment through this method guarantees getArguments is non-null, which
     * readArguments, createMediator and readThemeAndTitle all dereference without a check.
     */
    public static PhotoViewFragment newInstance(final Bundle args) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PhotoViewFragmentMediator createMediator() {
        // Predefined photos are read only in that mode; otherwise the mediator gets null for the
        // list.
        ArrayList<IPhoto> predefinedPhotos = null;
        if (usePredefinedPhotos) {
            predefinedPhotos = getArguments().getParcelableArrayList(PhotoViewActivity.EXTRA_PARCELABLE_PHOTOS);
        }
        // -3 is used when no photo id extra was passed, and the value is given to the mediator
        // alongside the position.
        int initialPhotoId = getArguments().getInt(PhotoViewActivity.EXTRA_PHOTO_ID, -3);
        PhotoViewFragmentMediator mediator = new PhotoViewFragmentMediator(profileId, albumId,
                initialPhotoPosition, predefinedPhotos);
        mediator.setPhotoId(initialPhotoId);
        return mediator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields createMediator reads (profileId, albumId, initialPhotoPosition,
        // usePredefinedPhotos) are filled before the base class's onCreate runs.
        readArguments();
        super.onCreate(savedInstanceState);
        // A retained instance keeps these fields and the mediator across configuration changes,
        // while onCreateView rebuilds the views and adapters each time.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // The default result is canceled until finishWithOk or another setResultCode call replaces
        // it.
        setResultCode(Activity.RESULT_CANCELED);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        profileId = arguments.getInt(PhotoViewActivity.EXTRA_ANKETA_ID, -1);
        albumId = arguments.getInt(PhotoViewActivity.EXTRA_ALBUM_ID, -2);
        albumName = arguments.getString(PhotoViewActivity.EXTRA_ALBUM_NAME);
        isAlbumDefault = arguments.getBoolean(PhotoViewActivity.EXTRA_IS_ALBUM_DEFAULT, false);
        initialPhotoPosition = arguments.getInt(PhotoViewActivity.EXTRA_INITIAL_PHOTO_POSITION, -1);
        usePredefinedPhotos = arguments.getBoolean(PhotoViewActivity.EXTRA_USE_PREDEIFNED_PHOTOS, false);
        // Comments default to allowed when the extra is missing; incognito can still hide the
        // drawer.
        commentsAllowed = arguments.getBoolean(PhotoViewActivity.EXTRA_COMMENTS_ALLOWED, true);
        incognito = arguments.getBoolean(PhotoViewActivity.EXTRA_INCOGNITO, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        // readThemeAndTitle must come first because initComments passes themeResId to the comments
        // adapter. initPager must come before initSelfIncognitoViews because the overlay toggles
        // interfaceLayer, which initPager finds.
        rootView = inflater.inflate(R.layout.fragment_photoview, container, false);
        readThemeAndTitle();
        initPager();
        initToolbar();
        initComments();
        initSelfIncognitoViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * findItem can return null when the inflated menu has no complain item, for example when no
     * menu was inflated at all, so visibility is set only if the item exists.
     */
    public void updateToolbarMenuActions() {
        MenuItem actionComplain = toolbar.getMenu().findItem(R.id.action_complain);
        if (actionComplain != null) {
            actionComplain.setVisible(mMediator.isProfileCanComplaint());
        }
    }

    /**
     * The result is pushed to the Activity at once, so it must be attached; the first call comes
     * from onCreate.
     */
    void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        getActivity().setResult(resultCode);
    }

    private void initPager() {
        interfaceLayer = (FrameLayout) rootView.findViewById(R.id.fl_interface);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // Three pages on each side of the current one are kept alive, so swiping back a few photos
        // does not rebuild them.
        pager.setOffscreenPageLimit(3);
        pager.setAnimation(null);
        // Any earlier listeners are removed so the pager reports each selection to exactly one
        // listener.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                mMediator.onPageSelected(position);
                // The menu is rebuilt on every page change because onCreateOptionsMenu inflates
                // nothing for a non-owner's promo page.
                getActivity().invalidateOptionsMenu();
            }
        });

        // The drawer, the root view and the toolbar are handed to the adapter together with the
        // incognito flag.
        View[] useToBlurView = new View[]{
                rootView.findViewById(R.id.root_sliding_drawer),
                rootView,
                rootView.findViewById(R.id.toolbar)
        };
        pagerAdapter = new PhotoPagerAdapter(getActivity(), photoListener, promoItemsFactory,
                incognito, useToBlurView);
        pager.setAdapter(pagerAdapter);
        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
        errorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        Button tryAgainButton = (Button) errorView.findViewById(com.yonja.love.R.id.error_retry_button);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error page asks the mediator to drop and reload its data.
                mMediator.invalidateData();
            }
        });
    }

    /**
     * Overlay wiring: the agree button hides the overlay, the settings link opens the settings
     * list, and the incognito icon shows the overlay again.
     */
    private void initSelfIncognitoViews() {
        selfIncognitoOverlay = (FrameLayout) rootView.findViewById(R.id.overlay_self_incognito);
        agreeButton = (Button) rootView.findViewById(R.id.btn_agree);
        settingsText = (TextView) rootView.findViewById(R.id.txt_settings);
        incognitoImage = (ImageView) rootView.findViewById(R.id.img_incognito);
        overlayImage = (ImageView) rootView.findViewById(R.id.img_overlay);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelfIncognitoOverlay(false);
            }
        });
        settingsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MambaNavigationUtils.openSettingsList(getActivity(), new RedirectionEssence(8));
            }
        });
        incognitoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelfIncognitoOverlay(true);
            }
        });
    }

    public void setIncognitoData(final String text, @DrawableRes int icon, IIncognitoStatus incognitoStatus) {
        // Valid only after onCreateView, since pagerAdapter is created in initPager.
        pagerAdapter.setIncognitoData(text, icon, incognitoStatus);
    }

    /**
     * Rejected photos get no comments drawer and no modify-photo actions; onPrepareOptionsMenu
     * calls this whenever rejectMode is set.
     */
    public void switchToRejectedMode() {
        commentsDrawer.setVisibility(View.GONE);
        toolbar.getMenu().setGroupVisible(R.id.group_modify_photo, false);
        updateToolbarMenuActions();
    }

    public void setIsRejectMode(final boolean isRejectMode) {
        // Only stores the flag; menus change on the next menu preparation, and the incognito
        // methods read the flag on each call.
        this.rejectMode = isRejectMode;
    }

    public void switchToNormalMode() {
        // The drawer is restored from commentsAllowed only on photo pages, so a promo page keeps
        // the drawer that showAdsMode hid.
        if (!hasPromoAtCurrentPosition()) {
            setCommentsAllowed(commentsAllowed);
        }
        toolbar.getMenu().setGroupVisible(R.id.group_modify_photo, true);
        MenuItem itemMakeAsMain = toolbar.getMenu().findItem(R.id.action_make_as_avatar);
        if (itemMakeAsMain != null) {
            // Make-as-avatar is offered only for photos in the default album.
            itemMakeAsMain.setVisible(isAlbumDefault);
        }
        updateToolbarMenuActions();
    }

    private void initComments() {
        commentsAdapter = new CommentsAdapter(
                getActivity(),
                profileId,
                themeResId
        );

        commentsDrawer = (SlidingDrawer) rootView.findViewById(R.id.root_sliding_drawer);
        commentsDrawer.setOnDrawerOpenListener(drawerOpenListener);
        commentsDrawer.setOnDrawerCloseListener(drawerCloseListener);
        // The drawer stays locked until the mediator calls unlockDrawer.
        commentsDrawer.lock();

        View drawerHandle = commentsDrawer.getHandle();
        commentsCounter = (TextView) drawerHandle.findViewById(R.id.comments_counter);
        likesCounter = (TextView) drawerHandle.findViewById(R.id.txt_likes_counter);
        divider = drawerHandle.findViewById(R.id.view_divider);
        likesLayout = (LinearLayout) drawerHandle.findViewById(R.id.likes_layout);

        View drawerContent = commentsDrawer.getContent();
        commentsList = (ListView) drawerContent.findViewById(R.id.lv_comments);
        sendButton = drawerContent.findViewById(R.id.btn_send);
        messageInput = (EditText) drawerContent.findViewById(R.id.et_message);

        commentsList.setAdapter(commentsAdapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                sendComment();
                // Any editor action sends the comment; returning false leaves the action to the
                // default handling as well.
                return false;
            }
        });

        likesCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking is refused on one's own profile and after the current photo is already
                // liked. Otherwise the counter is raised first and the vote is then requested from
                // the mediator.
                if (ProfileUtils.isSelfProfile(profileId)) {
                    return;
                }
                if (liked) {
                    return;
                }
                incrementLike();
                mMediator.onPhotoVoteRequest();
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only for non-blank text: a message of "  " trims to
                // empty and keeps it disabled.
                final String message = s.toString().trim();
                sendButton.setEnabled(!TextUtils.isEmpty(message));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The input starts empty, so sending starts disabled until the watcher sees text.
        sendButton.setEnabled(false);
        // Input is cut off at 300 characters as it is typed or pasted.
        messageInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(300)
        });
        setCommentsAllowed(commentsAllowed);
    }

    public void setCommentsAllowed(boolean commentsAllowed) {
        this.commentsAllowed = commentsAllowed;
        // The drawer is visible only when comments are allowed and the viewer is not incognito;
        // for example, allowed with incognito on still gives GONE.
        commentsDrawer.setVisibility(this.commentsAllowed && !incognito ? View.VISIBLE : View.GONE);
    }

    protected void initToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        verifiedIndicator = rootView.findViewById(R.id.photo_verified_indicator);
        // The toolbar lookup can yield null, so toolbarTitle is set only when it exists, and
        // setTitle repeats the same check.
        if (toolbar != null) {
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            // The photo shows through the transparent toolbar.
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation arrow closes the Activity without changing the result already
                    // set.
                    getActivity().finish();
                }
            });
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    public void setVerificationStatus(boolean photo) {
        verifiedIndicator.setVisibility(photo ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true when the press was consumed by closing an open drawer; in predefined-photo
     * mode, or when the drawer is closed, the Activity handles the press.
     */
    public boolean onBackPressed() {
        if (!usePredefinedPhotos) {
            if (commentsDrawer.isOpened()) {
                commentsDrawer.animateClose();
                return true;
            }
        }
        return false;
    }

    PhotoPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    void setPhotos(@NonNull List<PhotoUtils.PhotoPayload> photos) {
        this.pagerAdapter.setPhotos(photos);
    }

    void updateTitle(int index, int total) {
        // The pager index is zero-based: index 0 of 5 formats the title with 1 and 5.
        setTitle(String.format(titleFormat, index + 1, total));
    }

    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbarTitle.setText(title);
        }
    }

    public void updateCommentsCounter(final int commentsCount) {
        // A count of zero or less shows an empty counter rather than "0".
        if (commentsCount > 0) {
            commentsCounter.setText(String.valueOf(commentsCount));
        } else {
            commentsCounter.setText("");
        }
    }

    public boolean isSelfIncognitoOverlayVisible() {
        return selfIncognitoOverlayVisible;
    }

    /**
     * The activated state drives the counter's liked look, and the number is hidden when
     * likesCount is not positive.
     */
    private void setLiked(boolean liked) {
        this.liked = liked;
        likesCounter.setActivated(liked);
        if (likesCount > 0) {
            likesCounter.setText(String.valueOf(likesCount));
        } else {
            likesCounter.setText("");
        }
    }

    public void incrementLike() {
        likesCount++;
        // The adapter is also told to raise the count of the photo at the pager's current
        // position.
        pagerAdapter.incrementCurrentPhotoLike(pager.getCurrentItem());
        setLiked(true);
    }

    public void decrementLike() {
        likesCount--;
        setLiked(false);
    }

    /**
     * Refreshes the counters for the photo now on screen. The drawer is closed when the photo has
     * comments and opened when it has none, and the likes row is shown only for likable photos.
     */
    void bindPhoto(final PhotoUtils.PhotoPayload currentPayload, boolean photoChanged) {
        int commentsCount = currentPayload.getCommentsCount();
        updateCommentsCounter(commentsCount);

        likesCount = currentPayload.getLikesCount();
        setLiked(currentPayload.isVoted());

        if (commentsCount > 0) {
            commentsDrawer.close();
        } else {
            commentsDrawer.open();
        }

        likesLayout.setVisibility(currentPayload.isLikable() ? View.VISIBLE : View.GONE);
    }

    void scrollToPosition(int position) {
        // Positions at or past the end are ignored; with 4 pages, position 4 leaves the pager
        // where it is. The jump is not animated.
        if (position < pagerAdapter.getCount()) {
            pager.setCurrentItem(position, false);
        }
    }

    /**
     * Moves the pager to the given page; a negative position keeps the current page.
     */
    void setSelectedPosition(int position) {
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    void scrollToPhoto(PhotoUtils.PhotoPayload payload) {
        // indexOfPhoto gives a negative value when the payload is not in the adapter, and the
        // pager then stays put.
        int position = getPagerAdapter().indexOfPhoto(payload);
        if (position >= 0) {
            pager.setCurrentItem(position, false);
        }
    }

    private PhotoViewActivity getPhotoActivity() {
        return (PhotoViewActivity) getActivity();
    }

    private void loadCommentsIfEmpty() {
        // setComments always adds a header row, so after the first load the adapter is no longer
        // empty and reopening the drawer does not reload.
        if (commentsAdapter.isEmpty()) {
            commentsAdapter.setLoading(true);
            mMediator.reloadComments();
        }
    }

    CommentsAdapter getCommentsAdapter() {
        return commentsAdapter;
    }

    String getCommentText() {
        return messageInput.getText().toString();
    }

    void clearCommentInput() {
        messageInput.setText("");
    }

    void addComment(@Nullable IComment comment, @Nullable NewCommentsState newCommentsState) {
        // A null comment is ignored. The list is made visible because setComments hides it when
        // there were no comments.
        if (comment != null) {
            commentsList.setVisibility(View.VISIBLE);
            commentsAdapter.addItem(comment);
        }
    }

    void setComments(@Nullable List<IComment> comments, @Nullable NewCommentsState newCommentsState) {
        commentsAdapter.setLoading(false);
        commentsAdapter.clear();
        // The header row is added before the comments, so the adapter always holds at least one
        // item after this call.
        commentsAdapter.addItem(getString(R.string.comments_listview_header_text));
        if (comments == null || comments.isEmpty()) {
            // With no comments the list is hidden even though it holds the header.
            commentsList.setVisibility(View.GONE);
        } else {
            commentsList.setVisibility(View.VISIBLE);
            commentsAdapter.addItems(comments);
        }
    }

    void unlockDrawer() {
        commentsDrawer.unlock();
    }

    private void sendComment() {
        // The keyboard is hidden before the mediator sends; the mediator can read the text through
        // getCommentText.
        MambaUiUtils.hideSoftKeyboard(getPhotoActivity(), messageInput.getWindowToken());
        mMediator.sendComment();
    }

    private void readThemeAndTitle() {
        titleFormat = getResources().getString(R.string.simple_from);
        // Without a theme extra the default profile style is used, and parentComponent falls back
        // to 0.
        themeResId = getArguments().getInt(PhotoViewActivity.EXTRA_THEME_ID, R.style.Mamba_Profile);
        parentComponent = getArguments().getInt(PhotoViewActivity.EXTRA_PARENT_COMPONENT, 0);
    }

    @Override
    @StyleRes
    public int getThemeResourceId() {
        return themeResId;
    }

    @Override
    public int getCurrentAlbumId() {
        return albumId;
    }

    void openPhotoContent() {
        // The current theme is mapped to its opaque variant for the screens opened next.
        final int resolvedThemeResId = resolveThemeResId(this);

        if (parentComponent != 0) {
            if (parentComponent == 2) {
                MambaNavigationUtils.openEditProfile(this, profileId, 0, resolvedThemeResId, false);
            }
            // The stored result is sent again so the caller receives it even after the
            // profile-editing screen is launched.
            getActivity().setResult(resultCode);
            getActivity().finish();
        } else {
            final String conversationTitle = getResources().getString(R.string.app_menu_photos);
            final Bundle args = new Bundle();
            args.putInt("content_bundle_key_profileId", profileId);
            args.putBoolean("content_bundle_key_is_incognito", incognito);
            args.putInt("content_bundle_key_themeResId", resolvedThemeResId);
            // The same 2001 value is passed to the content Activity and used as the request code.
            final Intent contentIntent = ContentActivity.getIntent(getPhotoActivity(), conversationTitle, 2001, args, resolvedThemeResId);
            startActivityForResult(contentIntent, 2001);
        }
    }

    /**
     * Progress, error and photo states are mutually exclusive. The pager becomes INVISIBLE rather
     * than GONE, so it keeps its layout space while hidden.
     */
    void showProgress() {
        pager.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        setLikeAndCommentsVisibility(View.INVISIBLE);
    }

    /**
     * The likes counter, comments counter and divider are always shown or hidden together.
     */
    private void setLikeAndCommentsVisibility(int visibility) {
        likesCounter.setVisibility(visibility);
        commentsCounter.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    void showLoadError() {
        pager.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        setLikeAndCommentsVisibility(View.INVISIBLE);
    }

    void showPhotos() {
        pager.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setLikeAndCommentsVisibility(View.VISIBLE);
    }

    void finishWithOk() {
        // The OK result replaces the canceled default set in onCreate.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @StyleRes
    private int resolveThemeResId(final ThemeSupplier themeSupplier) {
        final int mainThemeResId = themeSupplier.getThemeResourceId();
        final int themeType = ThemeUtility.getThemeTypeByMainTheme(mainThemeResId);
        final int opaqueThemeType = ThemeUtility.getOpaqueThemeTypeByThemeType(themeType);
        return ThemeUtility.getMainThemeByThemeType(opaqueThemeType);
    }

    public void showAdsMode(final int newPosition) {
        // Native ads get the ads title and any other promo an empty title; in both cases the
        // comments drawer is hidden.
        if (getPagerAdapter().getPromoForPosition(newPosition).getType() == AdType.NATIVE) {
            setTitle(getString(R.string.photo_viewer_ads_title));
        } else {
            setTitle("");
        }
        hideComments();
    }

    public void hideComments() {
        commentsDrawer.setVisibility(View.GONE);
    }

    public void showComments() {
        commentsDrawer.setVisibility(View.VISIBLE);
    }

    private boolean hasPromoAtCurrentPosition() {
        int position = pager.getCurrentItem();
        // The current page counts as a promo page when the adapter returns a promo for its
        // position.
        return getPagerAdapter().getPromoForPosition(position) != null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Predefined-photo mode has no menu at all, so the menu handlers and onPrepareOptionsMenu
        // find no items.
        if (usePredefinedPhotos) {
            LogHelper.v(TAG, "When use predefined photos - no menu is available");
            return;
        }
        if (ProfileUtils.isSelfProfile(profileId)) {
            inflater.inflate(R.menu.menu_photoview_self, menu);
            // The move item's title is a format string, filled in with the current album name.
            MenuItem itemMovePhoto = toolbar.getMenu().findItem(R.id.action_move_photo);
            String title = String.format(itemMovePhoto.getTitle().toString(),
                    albumName);
            itemMovePhoto.setTitle(title);
        } else {
            // A non-owner gets no menu on a promo page; page changes invalidate the menu, so it
            // returns on photo pages.
            if (!hasPromoAtCurrentPosition()) {
                inflater.inflate(R.menu.menu_photoview, menu);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The mode is reapplied every time the menu is prepared, including after the invalidation
        // on each page change.
        if (rejectMode) {
            switchToRejectedMode();
        } else {
            switchToNormalMode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.action_delete_photo:
                mMediator.showDeleteDialog();
                break;
            case R.id.action_make_as_avatar:
                mMediator.makePhotoAsAvatar();
                break;
            case R.id.action_complain:
                mMediator.requestComplaintCauses();
                break;
            case R.id.action_move_photo:
                mMediator.showAlbumPicker();
                break;
            case R.id.action_photo_albums:
                mMediator.onPhotoAlbumsClick();
                break;
            default:
                // Unknown items return false so the Activity or other fragments can handle them.
                return false;
        }

        return true;
    }

    public void setPromoOptions(IAdsSource adsSource, @Nullable IProfile ownerProfile) {
        // The promo strategy gets two flags: whether an ads source exists and whether the owner
        // profile exists. The owner name falls back to an empty string when there is no profile.
        boolean promoAvailable = adsSource != null,
                profileAvailable = ownerProfile != null;
        this.adsSource = adsSource;
        this.ownerName = profileAvailable ? ownerProfile.getName() : "";
        pagerAdapter.setPromoInjectionStrategy(new PhotoViewerPromoStrategy(promoAvailable, profileAvailable));
    }

    public int getCurrentPhotoId() {
        int position = pager.getCurrentItem();

        // Returns -1 when the position is negative or the adapter has no photo payload there.
        if (position >= 0) {
            PhotoUtils.PhotoPayload payload = pagerAdapter.getPhotoForPosition(position);

            if (payload != null) {
                return payload.getPhoto().getId();
            }
        }
        return -1;
    }

    public void showError(@Type final int type) {
        switch (type) {
            // Unknown errors offer a retry action that asks the mediator to reload; the two limit
            // errors only show their message.
            case RATING_ERROR_UNKNOWN:
                String errorText = getString(R.string.network_error_text);
                String mActionText = getString(R.string.try_again);
                MambaUiUtils.createSnackBar(rootView,
                        errorText, mActionText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMediator.onReloadRequest();
                            }
                        }, 0).show();
                break;
            case RATING_ERROR_LIMIT_EXCEED_BY_NON_VIP:
                String error301Text = getString(R.string.encounters_error_301);
                getString(R.string.vip_and_coins_VIP_inactive);
                MambaUiUtils.createSnackBar(rootView, error301Text).show();
                break;
            case RATING_ERROR_LIMIT_EXCEED_BY_VIP:
                String error302Text = getString(R.string.encounters_error_302);
                MambaUiUtils.createSnackBar(rootView, error302Text).show();
                break;
        }
    }

    public void updateCommentsCountView(final boolean hasComment) {
        // With a comment present the counter turns white with the message icon; otherwise it is
        // grey with the selector drawable.
        if (hasComment) {
            commentsCounter.setTextColor(getResources().getColor(R.color.MambaWhite));
            Drawable selected = getResources().getDrawable(R.drawable.ic_message_white_24dp);
            commentsCounter.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
        } else {
            commentsCounter.setTextColor(getResources().getColor(R.color.ProfileGrey));
            Drawable normal = getResources().getDrawable(R.drawable.button_comment_photoviewer_selector);
            commentsCounter.setCompoundDrawablesWithIntrinsicBounds(normal, null, null, null);
        }
    }

    public void showSelfIncognitoOverlay(final boolean isVisible) {
        // Does nothing in reject mode or when the mediator reports the overlay unavailable.
        // Otherwise it sets the flag, overlay visibility, icon and interface layer together.
        if (rejectMode) {
            return;
        }
        if (!isIncognitoAvailable()) {
            return;
        }
        selfIncognitoOverlayVisible = isVisible;
        selfIncognitoOverlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            loadBlurredHugePhoto();
        }
        showIncognitoImg(!isVisible);
        // While the overlay is up, the interface layer and the incognito icon are hidden; hiding
        // the overlay brings both back.
        interfaceLayer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void loadBlurredHugePhoto() {
        final PhotoUtils.PhotoPayload payload = mMediator.getCurrentPhoto();
        final String url = payload.getPhoto().getHugePhotoUrl();
        // A photo without a huge URL leaves the overlay image unchanged. Otherwise Glide loads,
        // center-crops and blurs it, caching only the source data on disk.
        if (url != null) {
            Glide
                    .with(this)
                    .load(url)
                    .centerCrop()
                    .transform(new BlurTransformation(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(overlayImage);
        }
    }

    public void showIncognitoImg(final boolean isShown) {
        // The same guards as the overlay apply, so the drawer listeners cannot show the icon in
        // reject mode or when the overlay is unavailable.
        if (rejectMode) {
            return;
        }
        if (!isIncognitoAvailable()) {
            return;
        }
        incognitoImage.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    private boolean isIncognitoAvailable() {
        // Returns false while no mediator exists, so overlay calls do nothing before the mediator
        // is created.
        return mMediator != null && mMediator.isSelfIncognitoOverlayAvailable();
    }
}
