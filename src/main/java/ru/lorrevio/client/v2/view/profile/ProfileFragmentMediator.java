/*
 * Drives a profile screen. It loads either the signed-in user's own profile or another user's
 * profile, binds the header, subtitle and info blocks to the fragment, and then starts album,
 * photo, gift and complaint-state requests. Each asynchronous callback captures the profile id it
 * was issued for. If that id no longer matches the current one, the callback only sets the stale
 * load state (-2) and does not touch the view. A single integer load state drives the photo area's
 * spinner and error display. When search options are given, a database cursor over persisted
 * search results supplies the previous and next profile ids, which are stored in session settings.
 */
package ru.lorrevio.client.v2.view.profile;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.model.api.IComplaintCause;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.ISearchProfile;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.complaint.ComplaintController;
import ru.lorrevio.client.v2.controlles.interests.IInterestsDataListener;
import ru.lorrevio.client.v2.controlles.interests.InterestsController;
import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.support.gift.GiftController;
import ru.lorrevio.client.v2.database.model.InterestsCategory;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IComplaintCausesList;
import ru.lorrevio.client.v2.network.api.data.IComplaintsState;
import ru.lorrevio.client.v2.network.api.data.IGifts;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.utils.InvitationUtils;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.photoalbum.AlbumUtils;
import ru.lorrevio.client.v2.view.photoalbum.PhotoAlbumsOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivity;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.DefaultCallback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;
import ru.lorrevio.client.v2.view.profile.block.GiftsInfoBlock;
import ru.lorrevio.client.v2.view.profile.block.InfoBlock;
import ru.lorrevio.client.v2.view.profile.block.InterestsInfoBlock;
import ru.lorrevio.client.v2.view.profile.block.LookforInfoBlock;
import ru.lorrevio.client.v2.view.profile.block.SexualInfoBlock;
import ru.lorrevio.client.v2.view.profile.block.TipageInfoBlock;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;
import ru.lorrevio.client.v2.view.search.serp.SearchUtility;
import ru.lorrevio.client.v2.view.support.content.ContentActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;
import ru.lorrevio.client.v2.view.support.gift.GiftActivity;
import ru.lorrevio.client.v2.view.support.text.TextActivity;
import ru.lorrevio.client.v2.view.support.utility.EmbeddingUtility;
import ru.lorrevio.client.v2.view.support.utility.PhotoUtils;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * The fragment is reached through mView and getView(), which come from the FragmentMediator base.
 * As PhotoAlbumsOpener and PhotoOpener, this mediator decides whether a photo tap opens a locked
 * viewer, an album viewer or the photo editor.
 */
public class ProfileFragmentMediator extends FragmentMediator<ProfileFragment>
        implements PhotoAlbumsOpener, PhotoOpener {

    private static final String logTag = "ProfileFragmentMediator";
    /**
     * Tag under which showEmptyPhotoDialog registers its dialog with the fragment manager.
     */
    public static final String EMPTY_PHOTO_DIALOG_TAG = "empty_photo_dialog_tag";
    public static final String EMPTY_PHOTO_SELF_DIALOG_TAG = "empty_photo_self_dialog_tag";
    public static final String INCOGNITO_DIALOG_TAG = "incognito_dialog_tag";
    public static final String INCOGNITO_SELF_DIALOG_TAG = "incognito_self_dialog_tag";

    /**
     * Id of the profile currently shown. bindProfile rewrites it with the id of the loaded
     * profile. isStale compares it with the id captured by each callback, and isSelfProfile is
     * derived from it, so changing it also changes which branch every later request takes.
     */
    private int anketaId;
    /**
     * Null when the screen was not opened with search options. In that case onMediatorCreate opens
     * no cursor and navigation stays off. handleSearchResult writes fresh navigation data into the
     * object held here.
     */
    private final SearchOptions searchOptions;
    private PhotoLoader photoLoader;
    /**
     * Passed on only when requesting another user's profile; the self-profile request does not use
     * it.
     */
    private final int placeCode;

    /**
     * Each text block gets its own listener instance because each one stores its own title and
     * body. The build methods overwrite those values on every rebind instead of creating new
     * listeners.
     */
    private TextMoreClickListener lookForTextListener;
    private TextMoreClickListener sexualTextListener;
    private TextMoreClickListener greetingTextListener;
    /**
     * Copied from the profile on every bind and set to true after a successful add-to-ignored.
     * While it is true, the complaint button is disabled whatever the complaint state says.
     */
    private boolean inIgnored;

    @Inject
    ProfileController profileController;
    @Inject
    PhotoAlbumController photoAlbumController;
    @Inject
    GiftController giftController;
    @Inject
    ComplaintController complaintController;
    @Inject
    InterestsController interestsController;
    @Inject
    InvitationController invitationController;
    @Inject
    IAccountGateway accountGateway;
    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Passed to the PhotoLoader created in onMediatorCreate. That loader is also handed to the
     * VIP-or-photo dialog in showEmptyPhotoDialog.
     */
    private Callback photoCallback = new DefaultCallback(logTag);

    private boolean loadingStarted = false;

    /**
     * Replaced as a whole by each non-stale albums response. openPhoto resolves the tapped album
     * id against this list, and showAlbumsSection uses its first entry.
     */
    private List<IAlbum> albums = new ArrayList<>();

    /**
     * Holds only the approved photos of the first album. Each fresh photos response clears and
     * refills it.
     */
    private List<IPhoto> albumPhotos = new ArrayList<>();

    /**
     * Only records the arguments. Injection and listener creation wait for onMediatorCreate, so
     * the injected controllers are null until then.
     */
    ProfileFragmentMediator(int anketaId, int placeCode, @Nullable SearchOptions searchOptions) {
        super();
        LogHelper.d(logTag, "Initializing Profile with anketaId: " + anketaId + ", placeCode = " + placeCode);
        this.anketaId = anketaId;
        this.placeCode = placeCode;
        this.searchOptions = searchOptions;
    }

    /**
     * Updates both the mediator and the fragment's mProfileId. Any callback created with a
     * different id becomes stale from this point. It returns the id it was given.
     */
    int setAnketaId(int anketaId) {
        LogHelper.d(logTag, "[Staled check]: Changed to new profile with Id: " + anketaId);
        this.anketaId = anketaId;
        this.mView.mProfileId = anketaId;
        return anketaId;
    }

    int getAnketaId() {
        return anketaId;
    }

    @Nullable
    SearchOptions getSearchOptions() {
        return searchOptions;
    }

    /**
     * Null until the first profile response arrives. Entry points reachable before that, such as
     * openChat, sendMessage and openPhotoEditor, check it before use.
     */
    Profile profile;
    /**
     * Set by the gifts callback. While it is null, buildGiftsBlock treats the gifts section as
     * empty.
     */
    private Gifts gifts;
    /**
     * Stored when access to an incognito profile is approved, pending or declined. A blocked
     * result leaves the previous value in place.
     */
    private IIncognitoStatus incognitoStatus;

    @Nullable
    IProfile getProfile() {
        return profile;
    }

    /**
     * Kept across rebinds so the asynchronous self-interests callback fills the same block
     * instance that showInfoBlocks already passed to the view.
     */
    private InterestsInfoBlock interestsBlock;

    /**
     * Cursor over the persisted search profiles, positioned on the current profile.
     * disposeSearchNavigation closes it and sets it to null. handleSearchResult reopens it at the
     * same position.
     */
    private Cursor searchCursor;

    private boolean hasSearchNavigation;

    PhotoLoader getPhotoLoader() {
        return photoLoader;
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorCreate() {
        // Must run before anything touches the injected controllers or gateways. onMediatorDestroy
        // nulls the controller references again.
        Injector.getAppComponent().inject(this);

        // Reset on every creation, so finishLoading shows the greeting page once. Later loads only
        // refresh the page count and pager position.
        firstLoad = true;

        lookForTextListener = new TextMoreClickListener(this);
        sexualTextListener = new TextMoreClickListener(this);
        greetingTextListener = new TextMoreClickListener(this);

        // With search options, the persisted search cursor is opened and scanned for the current
        // id. If the id is not among the rows, findProfileInSearch disposes the cursor and
        // navigation stays unavailable.
        if (searchOptions != null) {
            LogHelper.d(logTag, searchOptions.toString());
            searchCursor = SearchUtility.getProfilesCursor();
            hasSearchNavigation = findProfileInSearch();
        }

        photoLoader = new PhotoLoader(this, photoCallback);
    }

    @Override
    protected void onMediatorStart() {
        // Without search navigation, the toolbar menu that holds the previous and next buttons is
        // cleared on every start.
        if (!hasSearchNavigation) {
            LogHelper.v(logTag, "Search navigation is not available, navigation buttons will be hidden");
            mView.clearToolbarMenu();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // The whole profile is requested again on every resume, so returning from an editor, chat
        // or photo screen shows fresh data.
        loadProfile();
    }

    @Override
    public void onMediatorDestroy() {
        // Each controller is unsubscribed only if injection actually happened. After that all
        // controller references are dropped and the search cursor is closed.
        if (null != profileController) {
            profileController.unsubscribe(this);
        }
        if (null != photoAlbumController) {
            photoAlbumController.unsubscribe(this);
        }
        if (null != giftController) {
            giftController.unsubscribe(this);
        }
        if (null != complaintController) {
            complaintController.unsubscribe(this);
        }
        if (null != interestsController) {
            interestsController.unsubscribe(this);
        }
        if (null != invitationController) {
            invitationController.unsubscribe(this);
        }

        invitationController = null;
        profileController = null;
        photoAlbumController = null;
        giftController = null;
        complaintController = null;
        interestsController = null;

        disposeSearchNavigation();
    }

    /**
     * Values used in this file are -1 error, 0 loading, 1 content and -2 stale result.
     * applyLoadState turns each one into a view call, and any other value shows nothing.
     */
    private int loadState;

    private Resources getViewResources() {
        return mView.getResources();
    }

    private void applyLoadState() {
        // Callbacks can arrive after the fragment's view has been released. The state is then
        // stored but not applied.
        if (null == mView) {
            return;
        }
        switch (loadState) {
            case -1:
                showErrorState();
                break;
            case 0:
                showLoadingState();
                break;
            case 1:
                showContentState();
                break;
            // A stale result still hides the spinner, so a loading indicator started for the
            // previously shown profile does not stay on screen.
            case -2:
                LogHelper.w(logTag, "Detected staled state: it will be skipped !");
                showContentState();
                break;
            default:
                break;
        }
    }

    private View.OnClickListener giftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The gift activity gets the opaque variant of the profile theme and the full loaded
            // profile.
            @StyleRes final int theme = resolveOpaqueTheme(mView);
            mView.startActivity(GiftActivity.getIntent(mView.getActivity(), profile, theme));
        }
    };

    private View.OnClickListener makeGiftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openGiftsScreen();
        }
    };

    /**
     * Exposed through getMoreClickListener. On the user's own profile it opens the add-photo
     * promo. On another profile it shows the dialog that offers to ask that user for a photo.
     */
    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSelfProfile()) {
                openAddPhotoPromo();
            } else {
                showEmptyPhotoDialog();
            }
        }
    };

    /**
     * On the user's own profile it opens editor section 5. On another profile it sends that user a
     * fixed message asking about their interests, using the text from resources.
     */
    private View.OnClickListener interestsAskListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSelfProfile()) {
                openEditProfile(5);
            } else {
                sendMessageFromResource(R.string.profile_material_interests_empty_ask_message);
            }
        }
    };

    private View.OnClickListener sexualEmptyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEditProfile(6);
        }
    };

    View.OnClickListener aboutEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEditProfile(3);
        }
    };

    private View.OnClickListener interestsEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEditProfile(5);
        }
    };

    private View.OnClickListener tipageEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEditProfile(4);
        }
    };

    private View.OnClickListener sexualEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEditProfile(6);
        }
    };

    /**
     * Shows blocks with profile info.
     */
    private void showInfoBlocks() {
        // The order of the adds is the order in which blocks reach the view: look-for, interests,
        // type, gifts, then the sexual placeholder.
        List<InfoBlock> blocks = new ArrayList<>();
        blocks.add(buildLookForBlock());
        blocks.add(buildInterestsBlock());
        blocks.add(buildTipageBlock());

        InfoBlock giftsBlock = buildGiftsBlock();

        // An own profile with no gifts gets a GiftsInfoBlock built with false instead of the empty
        // built block. Another user's profile gets the built block whether or not it is empty.
        if (isSelfProfile() && giftsBlock.isEmpty()) {
            blocks.add(new GiftsInfoBlock(false));
        } else {
            blocks.add(giftsBlock);
        }

        // the built sexual block is discarded; a placeholder block is added instead
        buildSexualBlock();

        blocks.add(new SexualInfoBlock(false));

        mView.addInfoBlocks(blocks);
    }

    private InfoBlock buildLookForBlock() {
        // The title is the look-for text followed by ". ", then the aims and a final "." when aims
        // exist. For example, "Man 25-35" with aims "Friendship" gives "Man 25-35. Friendship.",
        // and with no aims gives "Man 25-35. ".
        final StringBuilder builder = new StringBuilder(profile.getLookForWithAge());
        builder.append(". ");
        final String lookForAim = ProfileUtils.getLookForAims(profile);
        if (!TextUtils.isEmpty(lookForAim)) {
            builder.append(lookForAim);
            builder.append(".");
        }
        final ProfileUtils.Pair<String, String> familiarity;
        familiarity = ProfileUtils.getQuestionGroupDetails(profile, "familiarity", "waitingfor");

        final LookforInfoBlock lookforBlock = new LookforInfoBlock();
        lookforBlock.setTitle(builder.toString());
        lookforBlock.setSelfProfile(isSelfProfile());

        // The description and read-more link are set only when the familiarity group has a
        // waitingfor detail. The shared listener takes the detail's key as title and its value as
        // body.
        if (familiarity != null) {
            lookforBlock.setDescription(familiarity.toString());

            lookForTextListener.setTitle(familiarity.getKey());
            lookForTextListener.setBody(familiarity.getValue());

            lookforBlock.setTextMoreClickListener(lookForTextListener);
        }

        final ProfileUtils.Pair<String[], Boolean> greeting = ProfileUtils.getGreeting(profile);
        // The greeting is shown only on other users' profiles, and element 0 of the key array is
        // its text. If that text is empty, setGreeting receives an empty string while the
        // read-more listener is still attached.
        if (greeting != null && !isSelfProfile()) {
            StringBuilder greetingBuilder = new StringBuilder();
            final String titleGreeting = mView.getString(R.string.profile_material_edit_page_title_greeting);
            final String greeetingText = greeting.getKey()[0];
            if (!TextUtils.isEmpty(greeetingText)) {
                greetingBuilder
                        .append(titleGreeting)
                        .append(": ")
                        .append(greeetingText);
            }
            lookforBlock.setGreeting(greetingBuilder.toString());

            greetingTextListener.setTitle(titleGreeting);
            greetingTextListener.setBody(greeetingText);

            lookforBlock.setGreetingTextMoreClickListener(greetingTextListener);
        }

        if (isSelfProfile()) {
            // The block counts as rejected when the familiarity group carries a non-empty error.
            // Tapping the rejected marker opens a dialog titled with the familiarity key whose
            // action reopens the editor. It does nothing if no familiarity detail was found.
            final boolean rejected = !TextUtils.isEmpty(ProfileUtils.getQuestionGroupError(profile, "familiarity"));
            lookforBlock.setEditButtonListener(aboutEditListener);
            lookforBlock.setRejectedWithListener(rejected, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == familiarity) {
                        return;
                    }
                    DialogUtility.showItemRejectedDialog(
                            mView.getActivity(),
                            familiarity.getKey(),
                            aboutEditListener);
                }
            });
        }

        return lookforBlock;
    }

    private InfoBlock buildInterestsBlock() {
        // Created once and reused, so the self-interests callback below always fills the instance
        // the view already holds.
        if (interestsBlock == null) {
            interestsBlock = new InterestsInfoBlock();
        }
        if (getViewResources() != null) {
            interestsBlock.setTitle(getViewResources().getString(R.string.profile_material_interests_title));
        }
        interestsBlock.setSelfProfile(isSelfProfile());
        interestsBlock.setGender(profile.getGender());

        interestsBlock.setEditButtonListener(interestsEditListener);

        // Own interests come from the controller after its cache is cleared. The block is returned
        // at once, possibly still unfilled, and the callback adds it to the view again once data
        // arrives.
        if (isSelfProfile()) {
            // clear old categories
            interestsController.resetCache();
            // getting new categories
            interestsController.getInterests(this, new IInterestsDataListener() {
                @Override
                public void onResultCategory(List<InterestsCategory> categoryList, boolean updated) {
                    // not interested
                }

                @Override
                public void onResult(List<IInterest> interests) {
                    // A null or empty result switches the block to its empty state. On the user's
                    // own profile, the ask listener there opens the interests editor.
                    if (interests == null || interests.isEmpty()) {
                        LogHelper.d(logTag, "Interests section is empty in Profile");
                        interestsBlock.setEmptyWithListener(true, interestsAskListener);
                    } else {
                        interestsBlock.setInterests(interests);
                    }
                    // The callback may run after the view is released, so adding the block is
                    // skipped in that case.
                    if (mView != null) {
                        mView.addInfoBlock(interestsBlock);
                    }
                }

                @Override
                public void onError() {
                    LogHelper.e(logTag, "Error while getting self interests.");
                }
            });
        } else {
            // Another user's interests are read directly from the loaded profile. A missing
            // wrapper, a null list and an empty list all lead to the empty state.
            if (profile.getInterests() == null || profile.getInterests().getInterests() == null
                    || profile.getInterests().getInterests().isEmpty()) {
                LogHelper.d(logTag, "Interests section is empty in Profile");
                interestsBlock.setEmptyWithListener(true, interestsAskListener);
            } else {
                final List<IInterest> interests = profile.getInterests().getInterests();
                interestsBlock.setInterests(interests);
            }
        }

        return interestsBlock;
    }

    /**
     * A zodiac tap opens the astrology screen. For another user's profile, that profile's id is
     * passed along.
     */
    private TipageInfoBlock.TipageBlockListener tipageListener = new TipageInfoBlock.TipageBlockListener() {
        @Override
        public void onZodiacClick() {
            if (isSelfProfile()) {
                MambaNavigationUtils.openAstrostar(mView);
            } else {
                MambaNavigationUtils.openAstrostar(mView, profile.getId());
            }
        }
    };

    /**
     * Builds the type block with the zodiac item inserted.
     */
    private InfoBlock buildTipageBlock() {
        // The zodiac item is computed from resources and inserted into the items of the type
        // question group. When the group is absent, the block falls back to the resource title and
        // gets no items.
        final ProfileUtils.Pair<String, String> zodiac;
        zodiac = ProfileUtils.getZodiacItem(getViewResources(), profile);
        final ProfileUtils.Pair<String, List<ProfileUtils.Pair<String, String>>> type;
        type = ProfileUtils.getQuestionGroupItemsAndInsert(
                profile, "type",
                zodiac);

        TipageInfoBlock tipageBlock = new TipageInfoBlock(tipageListener);

        if (type != null) {
            tipageBlock.setTitle(type.getKey());
            tipageBlock.setTipageItems(type.getValue());
        } else if (getViewResources() != null) {
            tipageBlock.setTitle(getViewResources().getString(R.string.profile_material_tipage_title));
        }

        tipageBlock.setSelfProfile(isSelfProfile());

        tipageBlock.setEditButtonListener(tipageEditListener);

        return tipageBlock;
    }

    private InfoBlock buildGiftsBlock() {
        GiftsInfoBlock giftsInfoBlock = new GiftsInfoBlock();
        if (getViewResources() != null) {
            giftsInfoBlock.setTitle(getViewResources().getString(R.string.profile_material_gifts_title));
        }
        giftsInfoBlock.setSelfProfile(isSelfProfile());
        giftsInfoBlock.setProfileName(profile.getName());
        giftsInfoBlock.setGender(profile.getGender());

        // The section is empty both before the gifts response arrives and when the list is empty.
        // In both cases a tap on the empty block opens the gifts showcase.
        if (gifts == null || gifts.gifts == null || gifts.gifts.isEmpty()) {
            LogHelper.d(logTag, "Gifts section is empty in Profile");

            giftsInfoBlock.setEmptyWithListener(true, makeGiftClickListener);
        } else {
            giftsInfoBlock.setGifts(gifts);

            giftsInfoBlock.setGiftClickListener(giftClickListener);
            giftsInfoBlock.setMakeGiftButtonClickListener(makeGiftClickListener);
        }

        return giftsInfoBlock;
    }

    private InfoBlock buildSexualBlock() {
        // The sexexcitation_descr question is left out of the list items because it is shown
        // separately below as the favours detail with its own read-more.
        final List<String> skipQuestion = new ArrayList<>();
        skipQuestion.add("sexexcitation_descr");
        final ProfileUtils.Pair<String, List<ProfileUtils.Pair<String, String>>> sexual;
        sexual = ProfileUtils.getQuestionGroupItems(
                profile, "favour",
                skipQuestion);

        final ProfileUtils.Pair<String, String> sexualFavours;
        sexualFavours = ProfileUtils.getQuestionGroupDetails(
                profile, "favour",
                "sexexcitation_descr");

        SexualInfoBlock sexualInfoBlock = new SexualInfoBlock();

        sexualInfoBlock.setSelfProfile(isSelfProfile());

        if (sexual != null) {
            sexualInfoBlock.setTitle(sexual.getKey());
            sexualInfoBlock.setSexualItems(sexual.getValue());
        } else if (getViewResources() != null) {
            sexualInfoBlock.setTitle(getViewResources().getString(R.string.profile_material_sexual_title));
        }
        if (sexualFavours != null) {
            sexualInfoBlock.setSexualFavours(sexualFavours);

            sexualTextListener.setTitle(sexualFavours.getKey());
            sexualTextListener.setBody(sexualFavours.getValue());

            sexualInfoBlock.setTextMoreClickListener(sexualTextListener);
        }

        // The block is empty only when there are no list items and no favours detail. For example,
        // an empty item list with a present favours detail still counts as shown.
        final boolean sexShown = !(((sexual == null || sexual.getValue().isEmpty()) &&
                sexualFavours == null));

        if (!sexShown) {
            sexualInfoBlock.setEmptyWithListener(true, sexualEmptyListener);
        }

        if (isSelfProfile()) {
            final boolean rejected = !TextUtils.isEmpty(ProfileUtils.getQuestionGroupError(profile, "favour"));
            sexualInfoBlock.setEditButtonListener(sexualEditListener);
            sexualInfoBlock.setRejectedWithListener(rejected, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == sexualFavours) {
                        return;
                    }
                    DialogUtility.showItemRejectedDialog(
                            mView.getActivity(),
                            sexualFavours.getKey(),
                            sexualEditListener);
                }
            });
        }

        return sexualInfoBlock;
    }

    private void showErrorState() {
        // The photo error is shown when there is no error info or the error is not resolvable. A
        // resolvable error leaves the photo area unchanged.
        if (null == errorInfo || !errorInfo.isResolvable()) {
            mView.showPhotoError();
        }
    }

    private void showLoadingState() {
        mView.showPhotoLoading();
    }

    private void showContentState() {
        mView.hidePhotoLoading();
    }

    private ProcessErrorInfo errorInfo;

    /**
     * The id is written first so that isSelfProfile and the stale checks below use the loaded
     * profile's id. The header and info blocks are bound next, and the three requests at the end
     * each capture that id.
     */
    private void bindProfile() {
        setAnketaId(profile.getId());

        inIgnored = profile.isInIgnored();
        mView.onProfileLoaded();

        if (profile.isInFavorite()) {
            mView.setInFavorites();
        } else {
            mView.setNotInFavorites();
        }
        bindNameAndAge();

        mView.updateDescription(buildSubtitle());
        mView.updateVip(profile.isVip());

        mView.updateVerificationIndicator(profile.isPhotosVerified());

        mView.resetPagerPosition();

        // The online indicator is updated only for other users' profiles that are not considered
        // offline. The user's own profile and offline profiles have their indicators hidden.
        if (!isSelfProfile() && !isOfflineProfile(profile)) {
            mView.updateOnline(profile.isOnline());
        } else {
            mView.setIndicatorsVisible(false);
        }

        showInfoBlocks();

        // Only the album chain drives the load state toward content. The gift and complaint
        // requests run alongside it and report on their own.
        loadAlbums();
        loadGifts(profile.getId());
        loadComplaintState();
    }

    private String buildSubtitle() {
        final String format = mView.getString(R.string.profile_material_from_description);

        // The subtitle starts from the "from" format filled with country and city. When a metro
        // station exists, it is followed by ", ", the shortened metro label and the station name.
        final StringBuilder builder = new StringBuilder(String.format(format, profile.getCountryWithCity()));
        final String metroName = profile.getMetro();
        if (!TextUtils.isEmpty(metroName)) {
            builder.append(", ");
            builder.append(mView.getString(R.string.profile_material_metro_shortened));
            builder.append(" ");
            builder.append(metroName);
        }

        if (!isSelfProfile()) {
            // A distance time of 0 marks the distance as accurate. In that case the second line
            // shows the last visit, otherwise it shows the server's distance text. The distance in
            // parentheses is added only when it is accurate and greater than zero.
            final boolean isAccurate = profile.getDistanceTime() == 0;

            final int distanceInt = profile.getDistance();
            final String distance = formatDistance(distanceInt, isAccurate);

            final String distanceInfo = isAccurate
                    ? profile.getLastVisit()
                    : profile.getDistanceText();

            if (distanceInt > 0 && isAccurate) {
                builder.append(" (");

                builder.append(distance);
                builder.append(" ");
                builder.append(mView.getString(R.string.profile_material_title_description_from));
                builder.append(") ");
            }

            if (!TextUtils.isEmpty(distanceInfo)) {
                builder.append('\n');
                builder.append(distanceInfo);
            }
        }

        return builder.toString();
    }

    /**
     * Distances under 1000 are given in meters. For example, 850 becomes the meters string with
     * "850". Larger values are turned into kilometers. The metric case rounds to whole kilometers,
     * so 2700 gives "3", and the other case keeps up to two fraction digits, so 2340 gives "2.34"
     * with the default locale's separator.
     */
    private String formatDistance(int distance, boolean metric) {
        if (distance < 1000) {
            @StringRes final int title = metric
                    ? R.string.meters
                    : R.string.in_meters;
            return mView.getString(title, String.valueOf(distance));
        } else {
            final float km = distance / 1000f;

            final NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(metric ? 0 : 2);
            nf.setMinimumFractionDigits(0);

            @StringRes final int title = metric
                    ? R.string.km
                    : R.string.in_kilometers;
            return mView.getString(title, nf.format(km));
        }
    }

    private void onBlockedProfile() {
        LogHelper.i(logTag, "Process blocked profile issue");
        openRejectScreen(6);
    }

    private void onIgnoredProfile() {
        LogHelper.i(logTag, "Process profile ignored issue");
        openRejectScreen(3);
    }

    private void openRejectScreen(int reason) {
        // Nothing is opened when the fragment or its activity is gone. Otherwise the reject
        // content type is passed as an intent extra.
        if (getView() == null || getView().getActivity() == null) {
            LogHelper.i(logTag, "Activity unavailable. Skip reject case");
            return;
        }
        LogHelper.i(logTag, "Go to reject state activity. Close current");
        getView().getActivity().startActivity(
                new Intent(mView.getActivity(), RejectContentActivity.class)
                        .putExtra("in_bundleKey_rejectContentType", reason));
    }

    /**
     * Handles a fresh response from backend.
     * @param mSearch Incoming search response
     */
    void handleSearchResult(ISearch mSearch) {
        final int count = mSearch.getProfiles().size();
        LogHelper.v(logTag, "Search finished: size = " + count);
        final List<ISearchProfile> mProfiles = mSearch.getProfiles();
        for (ISearchProfile profile : mProfiles) {
            LogHelper.v(logTag, "Search finished, profile id = " + profile.getId()
                    + ", name = " + profile.getName());
        }
        // A response without navigation is replaced by an empty SearchNavigation, so
        // copyNavigationFrom always receives a non-null object.
        SearchNavigation outgoingNavigation = mSearch.getSearchNavigation();
        if (null == outgoingNavigation) {
            outgoingNavigation = new SearchNavigation();
        }
        searchOptions.copyNavigationFrom(outgoingNavigation);

        // The new profiles are persisted first. The cursor is then closed and reopened at its
        // previous position so it sees the new rows.
        SearchUtility.persistProfilesToDatabase(mProfiles);
        if (null != searchCursor) {
            final int position = searchCursor.getPosition();
            searchCursor.close();
            searchCursor = SearchUtility.getProfilesCursor();
            searchCursor.moveToPosition(position);
            // More items remain while the cursor holds fewer rows than the server's total. For
            // example, 40 rows out of 120 gives true.
            hasMoreSearchItems = searchCursor.getCount() < mSearch.getTotalCount();
        }
    }

    private boolean hasMoreSearchItems = true;

    private void showAlbumsSection() {
        // With no albums, or without a default photo, the gallery is reset and loading finishes
        // here in the content state. The extra-albums flag is set only when albums exist without a
        // default photo. Otherwise the first album's photos are requested, and loading finishes in
        // that callback.
        if (albums.isEmpty() || !ProfileUtils.hasDefaultPhoto(profile)) {
            mView.resetPhotos();
            if (!albums.isEmpty()) {
                mView.setHasExtraAlbums(true);
            }
            finishLoading();
            setLoadState(1);
        } else {
            final int albumId = albums.get(0).getId();
            mView.setCurrentAlbumId(albumId);
            loadAlbumPhotos(albumId);
        }
    }

    /**
     * An empty approved list resets the gallery instead of passing an empty album. The load state
     * itself is set by the caller after this returns.
     */
    private void showAlbumPhotos() {
        if (albumPhotos.isEmpty()) {
            mView.resetPhotos();
        } else {
            mView.updatePhotoAlbum(albumPhotos);
        }
        finishLoading();
    }

    private void showGiftsSection() {
        InfoBlock giftsBlock = buildGiftsBlock();
        // Uses the same rule as showInfoBlocks: on the user's own profile an empty gifts block is
        // not added. Otherwise the rebuilt block is added again now that the gifts response has
        // arrived.
        if (!isSelfProfile() || !giftsBlock.isEmpty()) {
            mView.addInfoBlock(giftsBlock);
        }
    }

    private boolean firstLoad;

    /**
     * Binds the greeting each time a photo load finishes. Only the first finish after creation
     * opens the greeting page; later ones update the page count and return the pager to its start.
     */
    private void finishLoading() {
        bindGreeting();
        if (firstLoad) {
            firstLoad = false;
            mView.showGreetingPage();
        } else {
            mView.updatePageCount();

            mView.resetPagerPosition();
        }
    }

    private void bindNameAndAge() {
        final String name = profile.getName();
        // Names of 18 or more characters are split into a first-name title and a subline of last
        // name and age. Shorter names show "name, age" in the title and hide the subline. An age
        // of 0 or less is omitted, so "Anna" aged 25 gives "Anna, 25", while a split name with no
        // last name and age 30 gives the subline "30".
        if (name.length() >= 18) {
            final ProfileUtils.Pair<String, String> names = ProfileUtils.getFirstLastNames(profile);
            final String firstName = names.getKey();
            final String lastName = names.getValue();
            final int age = profile.getAge();

            final StringBuilder subline = new StringBuilder();
            if (lastName != null) {
                subline.append(lastName);
                if (age > 0) {
                    subline.append(", ");
                }
            }
            if (age > 0) {
                subline.append(age);
            }

            mView.updateTitle(firstName);
            mView.updateTitleSubline(subline.toString());
        } else {
            final StringBuilder title = new StringBuilder(name);
            if (profile.getAge() > 0) {
                title.append(", ");
                title.append(profile.getAge());
            }
            mView.updateTitle(title.toString());
            mView.hideTitleSubline();
        }
    }

    private void bindGreeting() {
        // Key element 0 is the greeting text and element 1 is the audio. The pair's value is the
        // voice-greeting flag. With no greeting pair, the view receives null, null and false.
        final ProfileUtils.Pair<String[], Boolean> pair = ProfileUtils.getGreeting(profile);

        String greeting = null;
        String audio = null;
        boolean hasVoiceGreeting = false;

        if (pair != null) {
            greeting = pair.getKey()[0];
            audio = pair.getKey()[1];
            hasVoiceGreeting = pair.getValue();
        }
        mView.updateGreeting(greeting, audio, hasVoiceGreeting);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelfProfile {}

    /**
     * Derived from the current anketaId, so the answer can change after setAnketaId. Every
     * self/other branch in this class depends on it.
     */
    boolean isSelfProfile() {
        return ProfileUtils.isSelfProfile(getAnketaId());
    }

    /**
     * A profile counts as offline only when a status object exists, the online flag is false and
     * the status text is empty. A missing status object counts as not offline.
     */
    private boolean isOfflineProfile(Profile profile) {
        if (null != profile.getOnlineStatus()) {
            return !(profile.getOnlineStatus().online ||
                    !profile.getOnlineStatus().status.isEmpty());
        }
        return false;
    }

    void handleError(int screenState, ProcessErrorInfo errorInfo) {
        // The error info is stored before the state changes, because showErrorState reads it while
        // the state is being applied.
        this.errorInfo = errorInfo;
        setLoadState(screenState);
    }

    final void setLoadState(int loadState) {
        this.loadState = loadState;
        applyLoadState();
    }

    /**
     * Starts loading the profile.
     */
    void loadProfile() {
        // For the user's own profile, the profile and the invitation promo are requested. For
        // another user's profile, the incognito status and the profile are requested together.
        loadingStarted = false;
        LogHelper.v(logTag, "Start with profile id = " + anketaId);
        if (isSelfProfile()) {
            loadSelfProfile();
            loadInvitation();
        } else {
            loadIncognitoStatus(getAnketaId());
            loadOtherProfile(getAnketaId());
        }

    }

    private void loadInvitation() {
        // The invitation request is made only when invitations are available. The promo is shown
        // only for a non-empty message, and errors are ignored.
        if (InvitationUtils.isInvitationsAvailable()) {
            invitationController.getInvitationMessage(this, new Callbacks.ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        mView.showInvitationPromo(result);
                    }
                }

                @Override
                public void onError(@Nullable ProcessErrorInfo errorInfo) {
                    // skip
                }
            });
        }
    }

    private void loadAlbums() {
        // bindProfile has just written this profile's id into anketaId, so the check skips the
        // request only if the id changed in between. The loading state is set before the request
        // goes out.
        if (isStale(profile.getId())) {
            LogHelper.v(logTag, "Staled request - skip it");
            return;
        }
        setLoadState(0);

        photoAlbumController.getAlbums(
                this,
                profile.getId(),
                12,
                false,
                albumsCallback(profile.getId()));
    }

    private void loadAlbumPhotos(int albumId) {
        if (isStale(profile.getId())) {
            LogHelper.v(logTag, "Staled request - skip it");
            return;
        }
        LogHelper.v(logTag, "Loading photos for album: " + albumId);
        setLoadState(0);

        photoAlbumController.getPhotosForAlbum(this, profile.getId(), albumId,
                12, 0, albumPhotosCallback(profile.getId()));
    }

    private void loadGifts(int anketaId) {
        // The request uses the given id, while the callback captures the loaded profile's id. Both
        // are the same when called from bindProfile.
        giftController.getGifts(this, anketaId, 10, 0, giftsCallback(profile.getId()));
    }

    /**
     * One shared instance is used for every self-profile load. Success stores and binds the
     * profile. An error sets state -1 with the error info.
     */
    private Callbacks.ObjectCallback<Profile> selfProfileCallback = new Callbacks.ObjectCallback<Profile>() {
        @Override
        public void onObjectReceived(Profile result) {
            onSelfProfileLoaded(result);
        }
        public void onSelfProfileLoaded(Profile result) {
            LogHelper.d(logTag, "On self profile loaded: " + result);
            profile = result;
            bindProfile();
        }
        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            handleError(-1, errorInfo);
            LogHelper.d(logTag, "On self profile load error: " + errorInfo);
        }
    };

    private void loadSelfProfile() {
        LogHelper.v(logTag, "Loading self profile");
        setLoadState(0);
        profileController.getProfile(this, selfProfileCallback);
    }

    private void loadOtherProfile(int anketaId) {
        LogHelper.v(logTag, "Loading profile: " + anketaId);
        setLoadState(0);
        profileController.getProfile(this, anketaId, this.placeCode, anketaCallback);
    }

    private void loadIncognitoStatus(int anketaId) {
        // Errors in the incognito status request also set the error state -1, in the same way as a
        // failed profile load.
        profileController.getIncognitoOutgoingStatus(this, anketaId, incognitoCallback(anketaId));
    }

    private void loadComplaintState() {
        complaintController.getComplaintsStates(this, profile.getId(), IComplaint.ComplaintType.ANKETA, complaintCallback(profile.getId()));
    }

    //region Callbacks
    private Callbacks.DataListCallback<IAlbum> albumsCallback(final int anketaId) {
        return new Callbacks.DataListCallback<IAlbum>() {

            @Override
            public void onDataAvailable(List<IAlbum> result) {
                // The albums are replaced only if the response belongs to the profile still shown.
                // A stale response only sets -2, which hides the spinner without touching the
                // albums.
                if (!isStale(anketaId)) {
                    albums.clear();
                    albums.addAll(result);
                    if (MambaApplication.IS_DEBUG) {
                        for (IAlbum album : result) {
                            LogHelper.v(logTag, "Album: id = " + album.getId() + ", name = " + album.getName());
                        }
                    }
                    showAlbumsSection();
                } else {
                    LogHelper.w(logTag, "Staled result [get albums]: previous anketaId: "
                            + anketaId + ", actual anketaId: " + getAnketaId());
                    setLoadState(-2);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                // Errors for a profile that is no longer shown map to -2, so the current screen
                // does not switch to the error display.
                final int nextState = isStale(anketaId) ? -2 : -1;
                LogHelper.e(logTag, "[Stale check]: State on error [get albums]: " + nextState);
                handleError(nextState, errorInfo);
            }
        };
    }

    private Callbacks.ObjectCallback<IAlbum> albumPhotosCallback(final int anketaId) {
        return new Callbacks.ObjectCallback<IAlbum>() {
            @Override
            public void onObjectReceived(IAlbum result) {
                onAlbumReceived(result);
            }

            public void onAlbumReceived(IAlbum result) {
                if (!isStale(anketaId)) {
                    // Only approved photos are kept before the gallery is updated. Content state
                    // is set after the photos are shown.
                    final List<IPhoto> photos = PhotoUtils.retainApprovedPhotos(result.getPhotos());
                    albumPhotos.clear();
                    albumPhotos.addAll(photos);
                    showAlbumPhotos();
                    setLoadState(1);
                } else {
                    LogHelper.w(logTag, "Staled result [get photos for album]: previous anketaId: "
                            + anketaId + ", actual anketaId: " + getAnketaId());
                    setLoadState(-2);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                final int nextState = isStale(anketaId) ? -2 : -1;
                LogHelper.e(logTag, "[Stale check]: State on error [get photos for album]: " + nextState);
                handleError(nextState, errorInfo);
            }
        };
    }

    private Callbacks.ObjectCallback<IGifts> giftsCallback(final int anketaId) {
        return new Callbacks.ObjectCallback<IGifts>() {
            @Override
            public void onObjectReceived(IGifts result) {
                onGiftsReceived(result);
            }
            public void onGiftsReceived(IGifts result) {
                if (!isStale(anketaId)) {
                    // The gifts are stored before the section is rebuilt, because buildGiftsBlock
                    // reads the field. Success also sets the content state.
                    gifts = result.getGifts();
                    showGiftsSection();
                    setLoadState(1);
                } else {
                    LogHelper.w(logTag, "Staled result [get gifts]: previous anketaId: "
                            + anketaId + ", actual anketaId: " + getAnketaId());
                    setLoadState(-2);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                final int nextState = isStale(anketaId) ? -2 : -1;
                LogHelper.e(logTag, "[Stale check]: State on error [get gifts]: " + nextState);
                handleError(nextState, errorInfo);
            }
        };
    }

    private Callbacks.IncognitoStatusCallback incognitoCallback(final int anketaId) {
        return new Callbacks.IncognitoStatusCallback() {
            @Override
            public void onIncognitoProfileBlocked() {
                LogHelper.d(logTag, "Incognito profile blocked");
            }

            @Override
            public void onAccessToIncognitoApprovedOrPending(IIncognitoStatus incognitoStatus) {
                LogHelper.d(logTag, "Incognito profile access approved");
                ProfileFragmentMediator.this.incognitoStatus = incognitoStatus;
            }

            @Override
            public void onAccessToIncognitoDeclined(IIncognitoStatus incognitoStatus) {
                LogHelper.d(logTag, "Incognito profile access declined");
                ProfileFragmentMediator.this.incognitoStatus = incognitoStatus;
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.d(logTag, "ProcessErrorInfo: " + errorInfo);
                handleError(-1, errorInfo);
            }
        };
    }

    private Callbacks.ObjectCallback<IComplaintsState> complaintCallback(final int anketaId) {
        return new Callbacks.ObjectCallback<IComplaintsState>() {
            @Override
            public void onObjectReceived(IComplaintsState result) {
                onComplaintsStateReceived(result);
            }
            public void onComplaintsStateReceived(IComplaintsState result) {
                if (!isStale(anketaId)) {
                    // The complaint button is enabled only when no complaint already exists,
                    // complaining is permitted and the profile is not ignored.
                    final boolean hideComplaint = (result.getExistingComplaint() != null
                            || !result.getPermissions().isAllowedToComplain());
                    mView.changeComplaintButtonState((!hideComplaint && !inIgnored));
                } else {
                    LogHelper.w(logTag, "Staled result [complaint]: previous anketaId: "
                            + anketaId + ", actual anketaId: " + getAnketaId());
                    setLoadState(-2);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                final int nextState = isStale(anketaId) ? -2 : -1;
                LogHelper.e(logTag, "[Stale check]: State on error [complaint]: " + nextState);
                handleError(nextState, errorInfo);
            }
        };
    }

    /**
     * A successful load stores and binds the profile. A blocked profile and one whose owner
     * ignores the viewer each open the reject screen with a different content type. Other errors
     * set state -1.
     */
    private Callbacks.AnketaCallback anketaCallback = new Callbacks.AnketaCallback() {
        @Override
        public void onAnketaLoaded(Profile result) {
            LogHelper.d(logTag, "Profile available: " + result);
            profile = result;
            bindProfile();
        }

        @Override
        public void onAnketaBlocked() {
            LogHelper.d(logTag, "On profile blocked");
            onBlockedProfile();
        }

        @Override
        public void onInIgnored() {
            LogHelper.d(logTag, "On ignored by this anketa");
            onIgnoredProfile();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            handleError(-1, errorInfo);
        }
    };

    /**
     * A new listener is created for every message, so each send reports its own result.
     */
    private Callbacks.NoStrategyCallback requestListener() {
        return new RequestListener();
    }

    private void sendMessageFromResource(@StringRes int stringRes) {
        sendMessage(getViewResources().getString(stringRes));
    }

    /**
     * Does nothing until a profile has loaded, because the controller needs the recipient profile.
     */
    private void sendMessage(String text) {
        if (null != profile) {
            profileController.sendMessage(this, text, profile, requestListener());
        }
    }

    /**
     * Errors that arrive as plain strings are shown in a snackbar when not null. Errors that
     * arrive as ProcessErrorInfo are dropped.
     */
    class RequestListener implements Callbacks.NoStrategyCallback {
        private RequestListener() {
        }

        @Override
        public void onSuccess(String message) {
            ViewUtility.showSnackbar(mView.getActivity(), message, mView);
        }

        @Override
        public void onError(String message) {
            if (null != message) {
                ViewUtility.showSnackbar(mView.getActivity(), message, mView);
            }
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            // do nothing
        }

    }

    /**
     * Base listener for favourite and wink requests. Success shows the given message in a
     * snackbar. Subclasses update state first and then call super.
     */
    class PostListener implements Callbacks.ApiCallback {
        @Override
        public void onSuccess(String message) {
            ViewUtility.showSnackbar(mView.getActivity(), message, mView);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            LogHelper.e(logTag, "Error posting request");
        }
    }

    public void onVerificationViewRequest() {
        MambaNavigationUtils.openPhoneConfirm(mView, true, false);
    }

    //endregion

    void openPhotoEditor() {
        if (null != profile) {
            openEditProfile(0);
        }
    }

    void openAboutEditor() {
        if (null != profile) {
            openEditProfile(1);
        }
    }

    void onGiftsButtonClick() {
        openGiftsScreen();
    }

    private void openGiftsScreen() {
        if (null != this.profile) {
            showGiftsShowcase(this.profile);
        }
    }

    private void showGiftsShowcase(IProfile profile) {
        // The theme is chained: the resolved profile theme gives a theme type, which then gives
        // the gifts showcase theme.
        @StyleRes final int theme = ThemeUtility.getGiftsShowcaseThemeByThemeType(ThemeUtility.getThemeTypeByMainTheme(resolveTheme(mView)));
        MambaNavigationUtils.openGifts(mView.getActivity(), theme, profile, true);
    }

    private boolean isInFavorites() {
        return this.profile.isInFavorite();
    }

    /**
     * Reads the favourite flag from the loaded profile, so it needs a non-null profile.
     */
    void toggleFavorite() {
        if (isInFavorites()) {
            removeFromFavorites();
        } else {
            addToFavorites();
        }
    }

    private void addToFavorites() {
        // The view and the local flag change only after the server confirms the request. The
        // server's message is then shown.
        profileController.addToFavorites(this, profile.getId(), new PostListener() {
            @Override
            public void onSuccess(String message) {
                mView.setInFavorites();
                profile.setInFavorite(true);
                super.onSuccess(message);
            }
        });
    }

    private void removeFromFavorites() {
        // Removing shows the fixed unfavourite text from resources instead of the server's
        // message.
        profileController.removeFromFavorites(this, profile.getId(), new PostListener() {
            @Override
            public void onSuccess(String message) {
                mView.setNotInFavorites();
                profile.setInFavorite(false);
                super.onSuccess(mView.getText(R.string.action_unfavorite_done).toString());
            }
        });
    }

    void openChatIfAllowed(boolean openChat) {
        // true opens the chat and closes the action menu; false only opens the action menu.
        if (openChat) {
            openChat();
            mView.closeFab();
        } else {
            mView.openFab();
        }
    }

    final void openChat() {
        if (null != this.profile) {
            MambaNavigationUtils.openChat(mView, profile.getUserId(), ThemeUtility.getThemeTypeByMainTheme(resolveTheme(mView)));
        }
    }

    void winkProfile() {
        sendWink();
        mView.closeFab();
    }

    private void sendWink() {
        if (null != profile) {
            // The chat opens after the wink both on success and on error. On success the server's
            // message is shown first.
            profileController.sendWink(this, profile, new PostListener() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    openChat();
                }

                @Override
                public void onError(ProcessErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    openChat();
                }
            });
        }
    }

    private void openEditProfile(int section) {
        // Does nothing on another user's profile, so the edit listeners have no effect there.
        if (isSelfProfile()) {
            @StyleRes int theme = resolveOpaqueTheme(mView);
            MambaNavigationUtils.openEditProfile(mView, profile.getId(), section, theme, true);
        }
    }

    void setUsername(String userName) {
        accountGateway.setUsername(userName);
    }

    private void openAddPhotoPromo() {
        MambaNavigationUtils.openAddPhotoPromoActivity(mView);
    }

    private void showEmptyPhotoDialog() {
        final int accentColor = MambaUiUtils.getAttributeColor(mView.getActivity(), R.attr.refControlActivatedColor);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivity(), AlertDialog.TYPE_TEXT);

        View.OnClickListener askListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with neither VIP nor an avatar gets the VIP-or-photo dialog, which uses
                // the shared photoLoader. Anyone else sends the fixed ask-for-photo message.
                if (!accountGateway.hasVip() && TextUtils.isEmpty(accountGateway.getAvatar())) {
                    DialogManager.showVipOrPhotoDialog(
                            mView.getActivity(), photoLoader,
                            R.string.dialog_vip_or_photo_title,
                            R.drawable.ic_ignor_folder,
                            R.string.dialog_vip_or_photo_description
                    );
                } else {
                    sendMessageFromResource(R.string.profile_material_main_photo_ask_message);
                }
            }
        };
        // Gender.MALE selects the male wording and every other value uses the female wording. The
        // chosen text is formatted with the profile name.
        @StringRes final int resource = profile.getGender() == Gender.MALE
                ? R.string.profile_material_main_photo_empty_male
                : R.string.profile_material_main_photo_empty_female;
        final String description = String.format(getViewResources().getString(resource), profile.getName());
        builder.setTitle(R.string.profile_material_main_photo_dialog_title);
        builder.setDescription(description);
        builder.setLeftButton(R.string.button_cancel, null, accentColor);
        builder.setRightButton(R.string.button_ask, askListener, accentColor);
        final FragmentManager fragmentManager = mView.getFragmentManager();
        builder.build().show(fragmentManager, EMPTY_PHOTO_DIALOG_TAG);
    }

    private boolean isStale(int initialId) {
        // True once anketaId has moved away from the id captured when the request was made.
        return getAnketaId() != initialId;
    }

    void restartAfterNetworkError() {
        LogHelper.d(logTag, "Restarting due to network error");
        loadProfile();
    }

    /**
     * Resolves theme, which should be used in profile
     * @param supplier Theme supplier
     * @return theme resource id
     */
    private @StyleRes int resolveTheme(@NonNull ThemeSupplier supplier) {
        @StyleRes final int profileTheme = supplier.getThemeResourceId();
        // On the user's own profile in two-pane mode, the supplier's theme is read as a search
        // theme and mapped to its main theme. Otherwise the theme is used as is.
        return isSelfProfile() && EmbeddingUtility.isTwoPaneModeAllowed(mView.getActivity().getResources())
                ? ThemeUtility.getMainThemeByThemeType(ThemeUtility.getThemeTypeBySearchTheme(profileTheme))
                : profileTheme;
    }

    /**
     * Resolves theme, which should be used in profile's elements, which requires opaque background
     * @param supplier Theme supplier
     * @return theme resource id
     */
    private @StyleRes int resolveOpaqueTheme(@NonNull ThemeSupplier supplier) {
        @StyleRes final int initialTheme = supplier.getThemeResourceId();
        // Uses the same two-pane rule as resolveTheme, but maps the resulting theme type to its
        // opaque variant before choosing the main theme.
        return ThemeUtility.getMainThemeByThemeType(ThemeUtility.getOpaqueThemeTypeByThemeType(
                isSelfProfile() && EmbeddingUtility.isTwoPaneModeAllowed(mView.getActivity().getResources())
                        ? ThemeUtility.getThemeTypeBySearchTheme(initialTheme)
                        : ThemeUtility.getThemeTypeByMainTheme(initialTheme)));
    }

    //region Search

    private boolean findProfileInSearch() {
        if (null != searchCursor) {
            // The anketaId column index is stored for later neighbour reads in
            // updateNavigationEssence.
            anketaIdColumn = searchCursor.getColumnIndex("anketaId");
            // This is a linear scan from the first row. On a match the cursor stays on that row.
            // An empty cursor returns false without disposing it, while a full scan without a
            // match disposes it.
            if (searchCursor.moveToFirst()) {
                while (!searchCursor.isAfterLast()) {
                    final int anketaId = searchCursor.getInt(anketaIdColumn);
                    if (anketaId == getAnketaId()) {
                        updateNavigationEssence();
                        return true;
                    }
                    searchCursor.moveToNext();
                }
                disposeSearchNavigation();
            }
        } else {
            LogHelper.e(logTag, "Search navigation is not available!");
        }
        return false;
    }

    private void disposeSearchNavigation() {
        LogHelper.v(logTag, "Search navigation has been disposed");
        if (null != searchCursor) {
            searchCursor.close();
            searchCursor = null;
        }
        hasSearchNavigation = false;
    }

    /**
     * Stores ids of the neighbouring search profiles for the current position.
     */
    private void updateNavigationEssence() {
        // The cursor is moved back after each peek so it still points at the current profile. A
        // missing neighbour gives -1; for example, the first row gets a previous id of -1.
        final int position = searchCursor.getPosition();
        final int prevId = searchCursor.moveToPrevious() ? searchCursor.getInt(anketaIdColumn) : -1;
        searchCursor.moveToPosition(position);
        final int nextId = searchCursor.moveToNext() ? searchCursor.getInt(anketaIdColumn) : -1;
        searchCursor.moveToPosition(position);
        // The search id and change time come from the navigation held in searchOptions, which
        // handleSearchResult updates in place.
        final SearchNavigation navigation = searchOptions.getSearchNavigation();
        final NavigationEssence essence = new NavigationEssence.Builder()
                .setSearchProfilePrevId(prevId)
                .setSearchProfileNextId(nextId)
                .setSearchProfileLastId(navigation.id)
                .setSearchTimestamp(navigation.changed)
                .build();
        sessionSettingsGateway.setBlockScreenWithNavigation(essence);
    }

    /**
     * Set by findProfileInSearch. It stays -1 until a search cursor has been scanned.
     */
    private int anketaIdColumn = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1011) {
            RateAppEvents.onChatClose(mView.getActivity());
        }
    }

    @Override
    public void openPhoto(int albumId, int position) {
        LogHelper.v(logTag, "Open photo from album id = " + albumId + ", on position: " + position);
        // When incognito is on and photo viewing is not allowed, the locked viewer opens at the
        // tapped position. Otherwise the album must be in the loaded list, or the tap is only
        // logged.
        if (ProfileUtils.isIncognitoOn(profile) && !profile.canViewPhotos()) {
            LogHelper.v(logTag, "Tried to open photo in Profile with incognito.");
            openLockedPhoto(position);
        } else {
            final IAlbum album = AlbumUtils.findAlbumById(albumId, albums);
            if (album != null) {
                // The user's own profile passes the album itself and an extra mode argument to the
                // viewer. Another user's profile passes only the profile id and position.
                final Intent intent = isSelfProfile()
                        ? PhotoViewActivity.getIntent(mView.getActivity(), profile.getId(), album, position, resolveTheme(mView), 2)
                        : PhotoViewActivity.getIntent(mView.getActivity(), profile.getId(), position, resolveTheme(mView));
                mView.startActivityForResult(intent, PhotoViewActivity.REQUEST_CODE);
            } else {
                LogHelper.w(logTag, "Failed to find album with id = " + albumId);
            }
        }
    }

    private void openLockedPhoto(int position) {
        final Intent intent = PhotoViewActivity.getIntent(mView.getActivity(), profile.getId(), position, resolveTheme(mView), true);
        mView.startActivityForResult(intent, PhotoViewActivity.REQUEST_CODE);
    }

    @Override
    public void openPhotoAlbums() {
        // The user's own profile goes to the photo editor. Another user's profile opens a content
        // screen with the profile id, the opaque theme and an incognito flag, and 2001 serves as
        // both the content type and the request code.
        if (isSelfProfile()) {
            openPhotoEditor();
        } else {
            final String title = getViewResources().getString(R.string.app_menu_photos);
            @StyleRes final int theme = resolveOpaqueTheme(mView);
            final Bundle params = new Bundle();
            params.putInt("content_bundle_key_profileId", profile.getId());
            params.putInt("content_bundle_key_themeResId", theme);
            params.putBoolean("content_bundle_key_is_incognito", profile.isIncognitoIsOn() && !profile.canViewPhotos());
            final Intent contentIntent = ContentActivity.getIntent(mView.getActivity(), title, 2001, params, theme);
            mView.startActivityForResult(contentIntent, 2001);
        }
    }

    void loadComplaintCauses() {
        // The profile id is passed twice, once as the owner and once as the object the complaint
        // is about. Errors are only logged.
        complaintController.getComplaintCauses(this, profile.getId(),
                IComplaint.ComplaintType.ANKETA, profile.getId(),  new Callbacks.ObjectCallback<IComplaintCausesList>() {
                    @Override
                    public void onObjectReceived(IComplaintCausesList result) {
                        onCausesReceived(result);
                    }

                    public void onCausesReceived(IComplaintCausesList result) {
                        showComplaintDialog(result.getCauses());
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo errorInfo) {
                        LogHelper.d(logTag, "Loading complaint causes error!");
                    }
                });
    }

    private void showComplaintDialog(List<IComplaintCause> causes) {
        // Choosing a cause does not send the complaint directly. It first adds the profile to the
        // ignore list.
        ProfileUtils.showComplainDialog(mView.getActivity(), causes, new ProfileUtils.OnComplaintSelectedListener() {
            @Override
            public void onComplaintSelected(IComplaintCause cause) {
                addToIgnored(cause);
            }
        });
    }

    private void sendComplaint(IComplaintCause cause) {
        final String message = cause.getMessage();
        LogHelper.d(logTag, "Selected complaint cause = " + message);
        // The complaint state is reloaded on both success and error, so the button reflects the
        // server's view afterwards.
        complaintController.addComplaint(this, profile.getId(), IComplaint.ComplaintType.ANKETA,
                profile.getId(), cause.getId(), new Callbacks.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogHelper.d(logTag, "Complaint was sent " + message);
                        loadComplaintState();
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo errorInfo) {
                        LogHelper.e(logTag, "Complaint sending error " + message);
                        loadComplaintState();
                    }
                });
    }

    private void addToIgnored(final IComplaintCause cause) {
        // The complaint is sent only after ignoring succeeds. inIgnored is set first, so the
        // following complaint-state refresh keeps the button disabled.
        profileController.addToIgnored(this, profile.getId(),  new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                ViewUtility.showSnackbar(mView.getActivity(), result, mView);
                inIgnored = true;
                sendComplaint(cause);
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                LogHelper.e(logTag, "Adding to ignore error");
            }
        });
    }

    View.OnClickListener getMoreClickListener() {
        return moreClickListener;
    }

    //endregion

    static class TextMoreClickListener implements View.OnClickListener {
        private WeakReference<ProfileFragmentMediator> mediatorRef;

        private String title;
        private String body;

        private TextMoreClickListener(ProfileFragmentMediator mediator) {
            mediatorRef = new WeakReference<>(mediator);
        }

        private void setTitle(String title) {
            this.title = title;
        }

        private void setBody(String body) {
            this.body = body;
        }

        @Override
        public void onClick(View v) {
            final ProfileFragmentMediator m = mediatorRef.get();
            if (null != m) {
                @StyleRes final int theme = ThemeUtility.getMainThemeByThemeType(
                        ThemeUtility.getOpaqueThemeTypeByThemeType(
                                ThemeUtility.getThemeTypeByMainTheme(m.resolveTheme(m.mView))));
                final boolean isSelfProfile = m.isSelfProfile();
                m.mView.startActivityForResult(TextActivity
                        .getIntent(m.mView.getActivity(), false, title, body, theme),
                        10005);
            }
        }
    }

    /**
     * writeToParcel writes the flag as an int and then the navigation, and the Parcel constructor
     * must read them back in the same order.
     */
    static class SearchOptions implements Parcelable {
        private final boolean openedFromSearch;
        private final SearchNavigation searchNavigation;

        SearchOptions(Parcel in) {
            openedFromSearch = in.readInt() == 1;
            searchNavigation = in.readParcelable(SearchNavigation.class.getClassLoader());
        }

        SearchOptions(Builder builder) {
            this.openedFromSearch = builder.openedFromSearch;
            this.searchNavigation = builder.searchNavigation;
        }

        @NonNull
        private SearchNavigation getSearchNavigation() {
            return searchNavigation;
        }

        /**
         * Changes the held navigation object in place, copying the id, change time and offset.
         * updateNavigationEssence later reads the id and change time from it.
         */
        private void copyNavigationFrom(@NonNull SearchNavigation incomingNavigation) {
            this.searchNavigation.id = incomingNavigation.id;
            this.searchNavigation.changed = incomingNavigation.changed;
            this.searchNavigation.offset = incomingNavigation.offset;
        }

        @Override
        public String toString() {
            return "SearchOptions{" +
                    "mOpenedFromSearch=" + openedFromSearch +
                    ", mSearchNavigation=" + searchNavigation +
                    '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(openedFromSearch ? 1 : 0);
            dest.writeParcelable(searchNavigation, flags);
        }

        public static final Creator<SearchOptions> CREATOR = new Creator<SearchOptions>() {
            @Override
            public SearchOptions createFromParcel(Parcel in) {
                return new SearchOptions(in);
            }

            @Override
            public SearchOptions[] newArray(int size) {
                return new SearchOptions[size];
            }
        };

        /**
         * Starts with a new SearchNavigation, so built options always hold one. build passes that
         * same instance on, so setters called on the builder afterwards also change the built
         * options.
         */
        static class Builder {
            private boolean openedFromSearch;
            private SearchNavigation searchNavigation = new SearchNavigation();

            Builder setOpenedFromSearch(boolean openedFromSearch) {
                this.openedFromSearch = openedFromSearch;
                return this;
            }
            Builder setSearchId(int searchId) {
                searchNavigation.id = searchId;
                return this;
            }
            Builder setChangedTime(long changedTime) {
                searchNavigation.changed = changedTime;
                return this;
            }

            SearchOptions build() {
                return new SearchOptions(this);
            }
        }
    }

}
