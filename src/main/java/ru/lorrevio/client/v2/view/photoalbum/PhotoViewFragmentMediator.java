/*
 * Shows one profile's album in a photo pager and handles the actions on the selected photo.
 * initData starts three loads: the albums, the profile (with the incognito access status when it
 * is another user's profile), and the photos. The photos are either the list handed in or an album
 * request, and for another user's album that request waits for the advertising check. Each load
 * sets a flag in DataLoadedState, and completion is reported to the DataPresentAdapter once
 * photos, profile and albums are all in. representInitData then binds the pager. Page changes keep
 * photoId in step with the pager, and the comment, move, delete, rename, complaint and avatar
 * requests read that id.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.IncognitoStatus;
import ru.lorrevio.client.model.NewCommentsState;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.IComment;
import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.model.api.IComplaintCause;
import ru.lorrevio.client.model.api.IIncognitoProfile;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IVotingMatch;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.complaint.ComplaintController;
import ru.lorrevio.client.v2.controlles.encounters.EncountersController;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.support.conversation.ConversationController;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.Variant;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs.SingleSelectDialog;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IComplaintCausesList;
import ru.lorrevio.client.v2.network.api.data.IComplaintsState;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.network.api.data.IVote;
import ru.lorrevio.client.v2.network.api.data.comment.IComments;
import ru.lorrevio.client.v2.network.api.data.holder.ICommentHolder;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.utils.TextFormatting;
import ru.lorrevio.client.v2.view.adapters.SingleSelectAdapter;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.DefaultCallback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;
import ru.lorrevio.client.v2.view.support.text.TextActivity;
import ru.lorrevio.client.v2.view.support.utility.PhotoUtils;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

public class PhotoViewFragmentMediator extends FragmentMediator<PhotoViewFragment>
        implements View.OnClickListener, EventListener, ViewMediator.Representer
{
    /**
     * Tag for log lines; dialogTag is built from it.
     */
    private static final String logTag = PhotoViewActivityMediator.class.getSimpleName();
    private static final String dialogTag = logTag + "_dialog";

    // Renderizables

    private ViewMediator.DataPresentAdapter dataAdapter;

    // Data

    private int state;

    /**
     * New-comments state from the last comments load or added comment. It is null until one
     * arrives, and sendComment treats null as allowed.
     */
    private NewCommentsState commentsState;

    /**
     * Ad source from the advertising check, or null when the check failed. It is kept so that
     * representInitData can apply the promo options again.
     */
    private IAdsSource adsSource;

    /**
     * Profile whose photos are shown, set by anketaCallback. The status text, status icon, promo
     * clicks, incognito request and self-overlay check all read it.
     */
    private IIncognitoProfile incognitoProfile;

    /**
     * Outgoing incognito status, set only when the profile is another user's. It stays null for
     * the user's own profile.
     */
    private IIncognitoStatus incognitoStatus;

    private final int profileId;

    private final int albumId;

    /**
     * Index of the photo the caller asked to open first. getInitialPhoto falls back to the first
     * photo when this index is out of range.
     */
    private final int photoPosition;

    /**
     * Pager position of the ad page when that page is selected, otherwise -1.
     * restorePhotoSelection checks it before anything else.
     */
    private int adsPosition = -1;

    /**
     * Photos passed in by the caller, or null. When non-null they replace the album request, and
     * comments are neither loaded nor shown.
     */
    private final List<IPhoto> presetPhotos;

    /**
     * Payloads shown in the pager, in pager order and without the ad page. Titles, removal and
     * lookups by id all index this list.
     */
    private final List<PhotoUtils.PhotoPayload> photos = new ArrayList<>();

    /**
     * Choices for the move-to-album picker. The list is rebuilt from each albums response, and
     * default albums are left out.
     */
    private final List<IVariant> albumVariants = new ArrayList<>();

    private PhotoLoader photoLoader;

    /**
     * Id of the selected photo. The starting value is not positive, so restorePhotoSelection skips
     * it and uses getInitialPhoto instead.
     */
    private int photoId = -3;

    /**
     * Callback given to PhotoLoader and returned by getPhotoLoaderCallback. As a field initializer
     * it exists before onMediatorCreate builds the loader.
     */
    private Callback photoLoaderCallback = new DefaultCallback(logTag);

    /**
     * Receives the album picked in showAlbumPicker and starts movePhoto. It is built once in the
     * constructor.
     */
    private final SingleSelectDialog.OnVariantClickListener variantClickListener;

    /**
     * Latest albums response, default albums included. isCurrentInDefaultAlbum reads it.
     */
    private List<IAlbum> albums = new ArrayList<IAlbum>();
    /**
     * Holds the same list instance that showComments reverses, so this field ends up in the
     * reversed order too.
     */
    private List<IComment> comments = new ArrayList<IComment>();
    /**
     * Results of the last like vote. The match drives the mutual like dialog, and onClick needs
     * both the match and the vote before it opens a chat.
     */
    private IVotingMatch votingMatch;
    private IVote vote;

    /**
     * One instance per mediator. Its flags are only ever set from false to true in this class,
     * initData included.
     */
    private DataLoadedState loadedState = new DataLoadedState();

    /**
     * Filled by the injector in onMediatorCreate. onMediatorDestroy unbinds four of these plus
     * advertisingController, and then nulls those four.
     */
    @Inject
    ConversationController conversationController;
    @Inject
    ProfileController profileController;
    @Inject
    PhotoAlbumController photoAlbumController;
    @Inject
    AdvertisingController advertisingController;
    @Inject
    EncountersController encountersController;
    @Inject
    ComplaintController complaintController;

    /**
     * Set only when incognito access comes back approved or pending. getPhotoStatusText uses it to
     * choose between the first-time text and the follow-up text.
     */
    private boolean incognitoApproved = false;

    /**
     * Whether the complaint action is offered. It starts true, is recomputed by the complaints
     * state check, and is set false once a complaint is sent. Each change refreshes the toolbar
     * menu.
     */
    private boolean complaintAllowed = true;

    /**
     * Receives the result of the advertising check started in initData. Success and failure both
     * reach onAdsInitialized (failure with a null source), so photo loading goes on in both cases.
     */
    private AdvertisingController.OnAdvertisingInitListener advertisingInitListener = new AdvertisingController.OnAdvertisingInitListener() {
        @Override
        public void onAdvertisingInited(IAdsSource adsSource) {
            loadedState.adsLoaded = true;
            onAdsInitialized(adsSource);
        }

        @Override
        public void onAdvertisingInitError(PlacementType placementType, int errorId, String errorMessage) {
            onAdsInitialized(null);
        }
    };

    //------------------------------------------------------------------------------------
    // Init
    //------------------------------------------------------------------------------------

    PhotoViewFragmentMediator(int profileId, int albumId, int photoPosition, @Nullable List<IPhoto> photos)
    {
        super();

        this.profileId = profileId;
        this.albumId = albumId;
        this.photoPosition = photoPosition;

        // The listener is created here because the field is final.
        this.variantClickListener = createVariantListener();
        this.presetPhotos = photos;
    }

    @Override
    protected void onMediatorCreate()
    {
        // Injection fills the controller fields before the loader exists and before any request
        // can use them.
        Injector.getAppComponent().inject(this);
        photoLoader = new PhotoLoader(this, photoLoaderCallback);
    }

    @Override
    protected void onMediatorStart()
    {
        // Shows progress on start only while the adapter still waits for initial data. A restart
        // after loading therefore does not hide the photos.
        if (dataAdapter.isWaitingForDataInit()) {
            setState(0);
        }
    }

    @Override
    protected void onMediatorStop()
    {
    }

    @Override
    protected void onMediatorDestroy()
    {
        // Each controller is unbound from this mediator before its field is nulled.
        // loadAlbumPhotos returns early when photoAlbumController has been nulled here.
        if (conversationController != null) {
            conversationController.unbind(this);
        }
        if (profileController != null) {
            profileController.unbind(this);
        }
        if (photoAlbumController != null) {
            photoAlbumController.unbind(this);
        }
        if (encountersController != null) {
            encountersController.unbind(this);
        }
        advertisingController.unbind(this);
        conversationController = null;
        profileController = null;
        photoAlbumController = null;
        encountersController = null;
    }

    @Override
    public void onNavigationUpdate(int category, int action)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are only logged.
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(logTag, "Result is not OK");
        } else {
            switch (requestCode) {

                // Result after adding photo name from TextActivity
                case TextActivity.REQUEST_CODE: {
                    LogHelper.i(logTag, "Received RESULT_OK from TextActivity");
                    if (data != null) {
                        // The returned text goes through TextFormatting.sanityCast and is set on
                        // the current payload so the views can show it at once. editPhotoName then
                        // sends it to the server.
                        final String payload = TextFormatting.sanityCast(data.getStringExtra(TextActivity.OUTPUT_TEXT_PAYLOAD));
                        getCurrentPhoto().setName(payload);
                        editPhotoName(payload);
                    } else {
                        LogHelper.w(logTag, "TextActivity has returned without payload!");
                    }
                    break;
                }

                case VerificationActivity.REQUEST_CODE: {
                    LogHelper.i(logTag, "Received RESULT_OK from RealStatusConfirmActivity");
                    // After verification the init data is invalidated so that the adapter can load
                    // everything again.
                    dataAdapter.invalidateInitData();
                    break;
                }
            }
        }
    }

    @Override
    public void representInitError(int errorId)
    {
    }

    @Override
    public void representInitData()
    {
        // The content state is set before the empty check, so the progress view goes away even
        // when the album turns out empty.
        setState(1);

        mView.setIncognitoData(getPhotoStatusText(), getPhotoStatusIconId(), incognitoStatus);

        // With no photos the pager is not filled; the dialog that opens closes the activity.
        if (photos.isEmpty()) {
            showEmptyAlbumDialog();
            return;
        }

        // Applies the promo options from the stored ad source and profile. In this case the ads
        // check ran in initData, so both values may already have been stored by their callbacks.
        if (isNetworkLoadRequired()) {
            applyPromoOptions(adsSource, incognitoProfile);
        }
        mView.setPhotos(photos);
        mView.showPhotos();
        // Restores the ad page, the remembered photo or the initial photo, in that order.
        restorePhotoSelection();

        // Update local data which can be different from restored
        setPhotoId(mView.getCurrentPhotoId());
        // Binds the title, verification badge and reject mode for the now-current photo.
        refreshCurrentPhotoViews();

        // Applies the self incognito overlay again with the visibility the view reports.
        mView.showSelfIncognitoOverlay(mView.isSelfIncognitoOverlayVisible());

    }

    private void dispatchState()
    {
        // Returns when the fragment view is gone. setState has already recorded the state by then.
        if (mView == null) {
            return;
        }

        switch (state) {
            case 0:
                showLoadingView();
                break;
            case -1:
                showErrorView();
                break;
            case 1:
                showContentView();
                break;
            default:
                break;
        }
    }

    private void showEmptyAlbumDialog()
    {
        // The agree button and cancelling both finish the activity, because an empty album leaves
        // nothing to show.
        final int colorAccentControl =
                MambaUiUtils.getAttributeColor(mView.getActivity(), R.attr.refControlActivatedColor);

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(mView.getActivity(), AlertDialog.TYPE_TEXT);
        builder.setTitle(R.string.error_title_no_exclamation);
        builder.setDescription(R.string.profile_material_photo_album_empty);
        builder.setRightButton(R.string.button_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mView.getActivity().finish();
            }
        }, colorAccentControl);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                mView.getActivity().finish();
            }
        });

        final FragmentManager fm = mView.getFragmentManager();
        builder.build().show(fm, "empty_photo_dialog_tag");
    }

    private void showErrorView()
    {
        mView.showLoadError();
    }

    private void showLoadingView()
    {
        mView.showProgress();
    }

    private void showContentView()
    {
        mView.showPhotos();
    }

    private void setState(int newState)
    {
        state = newState;
        dispatchState();
    }

    private void loadComments()
    {
        // Comments are not loaded for preset photos.
        if (presetPhotos != null) {
            return;
        }
        // Requests the comments of the photo in photoId, passing 0 and 10000 as the range
        // arguments. The callback replaces the list that is shown.
        conversationController.getPhotoComments(this, profileId, getPhotoId(), 0, 10000, createCommentsCallback());
    }

    private void movePhoto(int albumTargetId)
    {
        // Shows progress and sends a one-element id list with the current photo. On success the
        // photo is dropped locally, since it has left this album; errors show the error view.
        setState(0);
        List<Integer> photoIds = new ArrayList<>();
        photoIds.add(getPhotoId());
        photoAlbumController.movePhotos(this, albumTargetId, photoIds, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String message)
            {
                // Returns when the fragment is no longer added, which skips view calls on a
                // detached fragment. The state then stays at loading.
                if (!mView.isAdded()) {
                    return;
                }
                removeCurrentPhoto();
                setState(1);
                ViewUtility.showSnackbar(mView.getActivity(), message);
            }

            @Override
            public void onError(ProcessErrorInfo info)
            {
                setState(-1);
            }
        });
    }

    private void deletePhoto()
    {
        // Same flow as movePhoto: progress, then local removal and the server message on success,
        // or the error view on failure.
        setState(0);
        photoAlbumController.deletePhoto(this, profileId, getPhotoId(), new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String message)
            {
                if (!mView.isAdded()) {
                    return;
                }
                removeCurrentPhoto();
                setState(1);
                ViewUtility.showSnackbar(mView.getActivity(), message);
            }

            @Override
            public void onError(ProcessErrorInfo info)
            {
                setState(-1);
            }
        });
    }

    private void editPhotoName(String payload)
    {
        // Renaming takes two requests. The edit form is fetched first, then
        // createPhotoEditCallback fills its name field and posts it.
        setState(0);
        int photoId = getPhotoId();

        photoAlbumController.getPhotoEditForm(this, photoId, createPhotoEditCallback(payload));
    }

    private void addComment(String text)
    {
        // Uses the current photoId. The reply reaches onCommentAdded through
        // createCommentCallback.
        conversationController.addPhotoComment(this, profileId, getPhotoId(), text, createCommentCallback());
    }

    private void sendComplaint(IComplaintCause complaintCause)
    {
        // The cause message is used only in logs. The photo is identified by the photoId field. On
        // success complaints are switched off and the menu is refreshed; errors are only logged.
        final String message = complaintCause.getMessage();
        LogHelper.d(logTag, "Selected complaint cause = " + message);
        complaintController.addComplaint(this, profileId, IComplaint.ComplaintType.PHOTO,
                photoId, complaintCause.getId(), new Callbacks.ApiCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogHelper.d(logTag, "Complaint was sent " + message);
                        complaintAllowed = false;
                        ViewUtility.showSnackbar(mView.getActivity(), R.string.complaint_sent);
                        mView.updateToolbarMenuActions();
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo errorInfo) {
                        LogHelper.d(logTag, "Complaint sending error " + message);
                    }
                });
    }

    private void onCommentAdded(@Nullable IComment comment, @Nullable NewCommentsState state)
    {
        // With no photos there is no payload to update, so the comments are requested again
        // instead.
        if (photos.isEmpty()) {
            loadComments();
            return;
        }
        final PhotoUtils.PhotoPayload payload = getCurrentPhoto();
        // The count is raised locally rather than reloaded. The view then gets the comment, the
        // new count and true, because the user has just commented.
        payload.incrementCommentsCount();
        mView.addComment(comment, state);
        mView.updateCommentsCounter(payload.getCommentsCount());
        mView.updateCommentsCountView(true);
    }

    private void showComments(@Nullable List<IComment> comments, @Nullable NewCommentsState newState)
    {
        // Reverse the order of the incoming comments
        if (comments != null) {
            // Collections.reverse changes the list in place, so the caller's list is reversed too.
            Collections.reverse(comments);
        }
        this.commentsState = newState;
        mView.setComments(comments, newState);
        // Passes whether any comment was written by the signed-in user.
        mView.updateCommentsCountView(hasSelfComment(comments));
    }

    private List<PhotoUtils.PhotoPayload> toPayloads(List<IPhoto> photos)
    {
        // Wraps each photo in a PhotoPayload, keeping the order. The list is sized to the input up
        // front.
        final List<PhotoUtils.PhotoPayload> payloads = new ArrayList<>(photos.size());
        for (IAttachedPhoto photo : photos) {
            payloads.add(new PhotoUtils.PhotoPayload(photo));
        }
        return payloads;
    }

    private void removeCurrentPhoto()
    {
        // Removes the payload with the current photoId from both the list and the pager adapter.
        // If no payload has that id, the failure is logged and nothing changes.
        final PhotoUtils.PhotoPayload payload = PhotoUtils.findPhotoById(photos, getPhotoId());
        if (payload == null) {
            LogHelper.e(logTag, "Failed to remove photo by id: " + getPhotoId());
            return;
        }
        final int index = photos.indexOf(payload);
        photos.remove(payload);

        mView.getPagerAdapter().removePhoto(payload);
        mView.setSelectedPosition(-1);
        // Removing the last photo ends the screen with an OK result.
        if (photos.isEmpty()) {
            LogHelper.v(logTag, "Removed last photo from current album. Closing PhotoView");
            mView.finishWithOk();
        } else {
            final PhotoUtils.PhotoPayload newCurrent;
            // Picks the photo now at the removed index, or the new last one. From [A, B, C],
            // removing C at index 2 leaves size 2, so index >= size and B is chosen. Removing A at
            // index 0 chooses B, which has moved to index 0.
            if (index >= photos.size()) {
                newCurrent = photos.get(photos.size() - 1);
            } else {
                newCurrent = photos.get(index);
            }
            setPhotoId(newCurrent.getPhoto().getId());
            mView.scrollToPhoto(newCurrent);
            refreshCurrentPhotoViews();
        }
    }

    void onPhotoAlbumsClick()
    {
        mView.openPhotoContent();
    }

    private void checkComplaintsState(int profileId)
    {
        complaintController.getComplaintsStates(this, profileId,
                IComplaint.ComplaintType.PHOTO, createComplaintsStateCallback());
    }

    private Callbacks.ObjectCallback<IComplaintsState> createComplaintsStateCallback() {
        return new Callbacks.ObjectCallback<IComplaintsState>() {
            @Override
            public void onObjectReceived(IComplaintsState state) {
                handleComplaintsState(state);
            }

            public void handleComplaintsState(IComplaintsState state) {
                // The complaint action stays available only when no complaint exists yet and the
                // permissions allow one.
                complaintAllowed = state.getExistingComplaint() == null &&
                                   state.getPermissions().isAllowedToComplain();
                mView.updateToolbarMenuActions();
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                LogHelper.d(logTag, "Sending complaint error");
            }
        };
    }

    void requestComplaintCauses()
    {
        // Fetches the complaint causes for the current photoId. On success the picker dialog
        // opens; errors are only logged.
        complaintController.getComplaintCauses(this, profileId, IComplaint.ComplaintType.PHOTO,
                photoId, new Callbacks.ObjectCallback<IComplaintCausesList>() {
                    @Override
                    public void onObjectReceived(IComplaintCausesList causes) {
                        handleCausesList(causes);
                    }

                    public void handleCausesList(IComplaintCausesList causesList) {
                        showComplaintDialog(causesList.getCauses());
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo errorInfo) {
                        LogHelper.d(logTag, "Loading complaint causes error!");
                    }
                });
    }

    private void showComplaintDialog(List<IComplaintCause> complaintCauses )
    {
        // The chosen cause is sent through sendComplaint.
        ProfileUtils.showComplainDialog(mView.getActivity(), complaintCauses, new ProfileUtils.OnComplaintSelectedListener() {
            @Override
            public void onComplaintSelected(IComplaintCause complaintCause) {
                PhotoViewFragmentMediator.this.sendComplaint(complaintCause);
            }
        });
    }

    void sendComment()
    {
        // The input is cleared even when it is empty, and empty text sends nothing.
        final String messageText = mView.getCommentText();
        mView.clearCommentInput();
        if (!TextUtils.isEmpty(messageText)) {//send comment to current
            // Only a state whose allowed flag is false blocks the comment. A null state lets it go
            // out.
            if (commentsState != null && !commentsState.allowed) {
                showCommentsRestrictionDialog();
            } else {
                addComment(messageText);
            }
        }
    }

    void showCommentsRestrictionDialog()
    {
        // Builds the dialog from restrictReasonKey, compared ignoring case, and
        // restrictReasonText. Returns with an error log when no state has been loaded.
        if (commentsState == null) {
            LogHelper.e(logTag, "Comments are blocked with empty reason!");
            return;
        }
        String title;
        String description;
        // Defaults are no title id for the first button and the VIP title for the second. Each
        // branch below overrides only what it needs.
        int btn1TitleId = 0;
        int btn2TitleId = R.string.vip_and_coins_VIP_inactive;

        String reason = commentsState.restrictReasonKey;
        description = commentsState.restrictReasonText;

        View.OnClickListener btn1Listener = null;
        View.OnClickListener btn2Listener = null;

        if (reason.equalsIgnoreCase("off") || //filters are off
                reason.equalsIgnoreCase("ignored") ||
                reason.equalsIgnoreCase("contacts_limit") ||
                reason.equalsIgnoreCase("messager_filter_age") ||
                reason.equalsIgnoreCase("messager_filter_sex") ||
                reason.equalsIgnoreCase("unknown"))
        {
            //filters are off on this anketa, you can change your options and try to comment again
            title = mView.getResources().getString(R.string.block_filters_title);
            // For filter-type reasons the second button is retitled and opens search.
            btn2TitleId = R.string.back_to_search_button_text;
            btn2Listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MambaNavigationUtils.openSearch(mView.getActivity());
                }
            };

        } else if (reason.equalsIgnoreCase("incognito")) {
            // The incognito reason changes the second button so that it sends an access request to
            // the profile owner.
            title = mView.getResources().getString(R.string.incognito_title);
            btn2Listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendIncognitoRequest();
                }
            };
            btn2TitleId = R.string.request_open_incognito_photo;

        } else if (reason.equalsIgnoreCase("missed_photo")) {
            title = mView.getResources().getString(R.string.add_photo_title);
            // The first button starts the photo upload, the same as uploadPhoto. The second keeps
            // the default VIP title and opens the VIP showcase.
            btn1TitleId = R.string.add_photo_button_text;

            btn1Listener = new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    photoLoader.startUploadMainPhotoFlow();
                    AnalyticManager.sendPhotoloadMethodList("My_Photos");
                }
            };

            btn2Listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVipShowcase();
                }
            };

        } else if (reason.equalsIgnoreCase("messager_filter_vip") ||
                   reason.equalsIgnoreCase("messager_filter_msgcnt"))
        {
            // These filters keep the default second title and open the VIP showcase; the
            // globalization and liked reasons below do the same.
            title = mView.getResources().getString(R.string.globalization_filter_block_title);
            btn2Listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVipShowcase();
                }
            };
        } else if (reason.equalsIgnoreCase("messager_filter_real")) {

            // The real-status filter has an empty title, and its button opens phone confirmation.
            btn2TitleId = R.string.get_real;
            title = "";

            btn2Listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MambaNavigationUtils.openPhoneConfirm(mView, true, true);
                }
            };
        } else if (reason.equalsIgnoreCase("globalization")) {
            title = mView.getResources().getString(R.string.globalization_filter_block_title);
            btn2Listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVipShowcase();
                }
            };

        } else if (reason.equalsIgnoreCase("messager_filter_liked")) {
            title = mView.getResources().getString(R.string.globalization_filter_block_title);
            btn2Listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVipShowcase();
                }
            };
        }
        else
        {
            // An unknown reason gets an empty title, a zero title id on both buttons and no
            // listeners, leaving only the description.
            title = "";
            btn2TitleId = 0;
        }

        DialogButtonParameters btn1Parameters = new DialogButtonParameters(btn1TitleId, btn1Listener);
        DialogButtonParameters btn2Parameters = new DialogButtonParameters(btn2TitleId, btn2Listener);

        //Show dialog according the current device configuration
        if (mView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !MambaApplication.isTablet())
        {
            // In landscape on a phone the alert dialog receives the second button first and the
            // first button after it. Otherwise the image dialog with vertical buttons takes them
            // in their own order.
            DialogManager.showAlertDialog(mView.getActivity(),
                    mView.getFragmentManager(), title, description, btn2Parameters, btn1Parameters, null);

        } else {
            DialogManager.showImageVertBtnsDialog(mView.getActivity(),
                    mView.getFragmentManager(), title, R.drawable.chat_sad_message,
                    description, btn1Parameters, btn2Parameters);
        }
    }

    void makePhotoAsAvatar()
    {
        // Uses the photoId field. createLikeCallback shows the reply and notifies the personal
        // data listeners.
        profileController.makePhotoAsAvatar(this, photoId, createLikeCallback());
    }

    void showAlbumPicker()
    {
        // albumVariants holds no default albums. The dialog opens with no item checked (-1) and
        // closes after a pick.
        final SingleSelectAdapter adapter = new SingleSelectAdapter(mView.getActivity(), albumVariants);
        final android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(mView.getActivity());
        builder.setTitle(R.string.select_album_to_move_photos_title);
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which indexes albumVariants, because the adapter was built from that list.
                variantClickListener.onVariantClick(albumVariants.get(which));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    void showDeleteDialog()
    {
        final int colorAccentControl =
                MambaUiUtils.getAttributeColor(mView.getActivity(), R.attr.refControlActivatedColor);

        // Deletion runs only from this button; the cancel button has no listener.
        final View.OnClickListener deleteButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                deletePhoto();
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                mView.getActivity(), AlertDialog.TYPE_TEXT);
        builder.setTitle(R.string.attention_label);
        builder.setDescription(R.string.photo_actions_dialog);
        builder.setLeftButton(R.string.button_delete, deleteButtonListener, colorAccentControl);
        builder.setRightButton(R.string.button_cancel, null, colorAccentControl);

        final FragmentManager fm = mView.getFragmentManager();
        builder.build().show(fm, "default_dialog_tag");
    }

    void onPageSelected(int position)
    {
        // A position with no photo payload is the ad page, which hides the verification badge.
        PhotoUtils.PhotoPayload payload = mView.getPagerAdapter().getPhotoForPosition(position);
        if (payload == null) {
            adsPosition = position;
            mView.showAdsMode(position);
            mView.setVerificationStatus(false);
        } else {
            adsPosition = -1;

            // The comments area is shown only for photos that are not preset.
            if (presetPhotos == null) {
                mView.showComments();
            }

            // photoId must be set before loadComments, which reads it.
            setPhotoId(payload.getPhoto().getId());
            loadComments();

            // The title uses the index in photos, which has no ad page. For example, the second
            // photo of five is passed as index 1 and size 5.
            mView.updateTitle(photos.indexOf(payload), photos.size());

            mView.setVerificationStatus(payload.isVerified());
            mView.bindPhoto(payload, isCurrentInDefaultAlbum());
            // Old comments are cleared while the new ones load.
            mView.getCommentsAdapter().clear();
            mView.setIsRejectMode(payload.getPhoto().isReject());

            mView.showIncognitoImg(!mView.isSelfIncognitoOverlayVisible());
        }

    }

    private void showVipShowcase() {
        MambaNavigationUtils.openVipShowcase(mView, 9, true);
    }

    void reloadComments()
    {
        loadComments();
    }

    int getPhotoId()
    {
        return photoId;
    }

    int setPhotoId(int _photoId)
    {
        // Returns the stored value, so callers can chain it.
        photoId = _photoId;
        return photoId;
    }

    @Nullable
    public PhotoUtils.PhotoPayload getCurrentPhoto()
    {
        // Looks up the pager's current id, not photoId. Returns null when there are no photos,
        // when the id is not positive, or when the view throws IndexOutOfBoundsException (which is
        // logged).
        if (photos.isEmpty()) {
            return null;
        }
        try {
            final int currentPhotoId = mView.getCurrentPhotoId();
            return (currentPhotoId > 0) ? PhotoUtils.findPhotoById(photos, currentPhotoId) : null;
        } catch (IndexOutOfBoundsException e) {
            LogHelper.e(getLogTag(), e);
            return null;
        }
    }

    private boolean isCurrentInDefaultAlbum()
    {
        // True only when the current photo's album id matches an album marked default. False when
        // there is no current photo or no albums yet.
        if (getCurrentPhoto() == null) {
            return false;
        }
        if (albums == null || albums.isEmpty()) {
            return false;
        }
        for (IAlbum album : albums) {
            if (album.isDefault() && getCurrentPhoto().getPhoto().getAlbumId() == album.getId()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSelfComment(List<IComment> comments)
    {
        // True when at least one comment's author is the signed-in profile. An empty or null list
        // gives false.
        if (comments == null || comments.isEmpty()) {
            return false;
        }
        for (IComment c : comments) {
            if (ProfileUtils.isSelfProfile(c.getUser().getId())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public ResolveErrorCallback getErrorStrategyCallback() {
        // A resolved error returns the screen to content, and a failed one shows the error view.
        return new ResolveErrorCallback() {
            @Override
            public void onResolved() {
                setState(1);
            }

            @Override
            public void onResolveFailed() {
                setState(-1);
            }
        };
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Only the PAYMENTS category is listened to.
        return Collections.singletonList(EventConfig.PAYMENTS);
    }

    @Override
    public void onDataUpdate(int categoryId, int subCategoryId, @Nullable Bundle updatePayload) {

        // Only a CREATE update whose payload has extra_showcase_type 1 reloads the comments. Other
        // updates are ignored.
        if (subCategoryId == EventConfig.CREATE) {
            if (updatePayload != null) {
                final int showcaseType = updatePayload.getInt("extra_showcase_type");
                if (showcaseType == 1) {
                    loadComments();
                }
            }
        }
    }

    public Callback getPhotoLoaderCallback()
    {
        return photoLoaderCallback;
    }

    void invalidateData() {
        dataAdapter.invalidateInitData();
    }

    public void onPromoClick(IPromoAd promo) {
        // The theme comes from the fragment's contacts theme. The chat promo needs
        // incognitoProfile; the gift promo passes it as it is, even when it is null.
        final int theme = ThemeUtility.getThemeTypeByContactsTheme(mView.getThemeResourceId());
        switch (promo.getPromoType()) {
            case PROMO_TYPE_CHAT:
                if (incognitoProfile != null) {
                    MambaNavigationUtils.openChat(mView, incognitoProfile.getId(),
                            ThemeUtility.getChatThemeByThemeType(theme));
                }
                break;
            case PROMO_TYPE_GIFT:
                MambaNavigationUtils.openGifts(mView.getActivity(),
                        ThemeUtility.getGiftsShowcaseThemeByThemeType(theme), incognitoProfile, false);
                break;
            default:
                break;
        }
    }

    private void loadAlbums()
    {
        // Passes 10000 and false as given. On success both albums and albumVariants are rebuilt
        // and albumsLoaded is set. A failure shows the error view instead of reporting an init
        // error.
        photoAlbumController.getAlbums(this, profileId, 10000, false,
                new Callbacks.DataListCallback<IAlbum>() {
                    @Override
                    public void onDataAvailable(List<IAlbum> albumList)
                    {
                        albumVariants.clear();
                        albums = albumList;
                        for (final IAlbum album : albumList) {
                            // Default albums stay in albums but are left out of the move choices.
                            if (!album.isDefault()) {
                                LogHelper.v(logTag, "Album: id = " + album.getId() + ", name = " + album.getName());

                                final IVariant variant = new Variant();
                                // The album id becomes the variant key as a decimal string.
                                variant.setKey(Integer.toString(album.getId()));
                                variant.setName(album.getName());
                                variant.setSelected(false);

                                albumVariants.add(variant);
                            }
                        }
                        loadedState.albumsLoaded = true;
                        checkDataLoaded();


                    }

                    @Override
                    public void onError(ProcessErrorInfo errorInfo)
                    {
                        setState(-1);
                    }
                });
    }

    private void loadProfile()
    {
        profileController.getProfile(this, profileId, anketaCallback);
    }

    private void loadPhotoData()
    {
        // Preset photos complete the photo step at once. Otherwise the album's photos are
        // requested.
        if (null != presetPhotos) {
            photos.addAll(toPayloads(presetPhotos));
            loadedState.photosLoaded = true;
            checkDataLoaded();
        } else {
            loadAlbumPhotos(profileId, albumId);
        }
    }

    /**
     * Stores the profile, starts the complaints check and applies the promo options if ads are
     * already done. For the user's own profile the profile step finishes here. Another user's
     * profile finishes only when its incognito status callback answers. Blocked and ignored
     * profiles are only logged and leave the step unfinished.
     */
    private Callbacks.AnketaCallback anketaCallback = new Callbacks.AnketaCallback() {
        @Override
        public void onAnketaLoaded(Profile anketa)
        {
            LogHelper.d(logTag, "Profile available: " + anketa);
            incognitoProfile = anketa;

            //checking the photo view complaints state
            checkComplaintsState(incognitoProfile.getId());

            if (loadedState.adsLoaded) {
                applyPromoOptions(adsSource, incognitoProfile);
            }

            if (ProfileUtils.isSelfProfile(anketa.getId())) {
                loadedState.profileLoaded = true;
                checkDataLoaded();
            } else {
                profileController.getIncognitoOutgoingStatus(PhotoViewFragmentMediator.this,
                        profileId, createIncognitoStatusCallback(profileId));
            }
        }

        @Override
        public void onAnketaBlocked()
        {
            LogHelper.d(logTag, "On profile blocked");
        }

        @Override
        public void onInIgnored()
        {
            LogHelper.d(logTag, "On ignored by this anketa");
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo)
        {
            dataAdapter.onDataInitError(1);
        }
    };

    /**
     * Progress of the initial loads. adsLoaded is tracked, but isLoaded ignores it, because ads
     * only hold back photo loading.
     */
    class DataLoadedState {

        boolean albumsLoaded;
        boolean photosLoaded;
        boolean profileLoaded;
        boolean adsLoaded;

        private DataLoadedState()
        {
            albumsLoaded = false;
            photosLoaded = false;
            profileLoaded = false;
            adsLoaded = false;
        }

        public boolean isLoaded()
        {
            return photosLoaded && profileLoaded && albumsLoaded;
        }
    }

    private void checkDataLoaded()
    {
        // Each load step calls this, and completion is reported only once all three flags are
        // true. For example, albums and profile arriving first report nothing, and the photos then
        // trigger it. Because the flags stay true, any later call reports again.
        if (loadedState.isLoaded()) {
            dataAdapter.onDataInitComplete();
        }
    }

    private void applyPromoOptions(@Nullable IAdsSource adsSource, @Nullable IIncognitoProfile anketa)
    {
        // Returns without storing anything when there is no view.
        if (mView == null) {
            return;
        }
        this.adsSource = adsSource;
        incognitoProfile = anketa;
        mView.setPromoOptions(adsSource, incognitoProfile);
    }

    private void loadAlbumPhotos(final int profileId, int albumId)
    {
        // After onMediatorDestroy this controller is null and nothing is requested.
        if (photoAlbumController == null) {
            return;
        }
        photoAlbumController.getPhotosForAlbum(this, profileId, albumId, new Callbacks.LoadPhotosCallback() {
            @Override
            public void onPhotosLoaded(List<IPhoto> newPhotos)
            {
                // Appends to photos; initData clears the list before loading.
                photos.addAll(toPayloads(newPhotos));
                loadedState.photosLoaded = true;
                checkDataLoaded();
            }

            @Override
            public void onLoadFailed()
            {
                dataAdapter.onDataInitError(1);
            }
        });
    }


    private void refreshCurrentPhotoViews()
    {
        // Binds the current photo, its title, verification badge and reject mode, then rebuilds
        // the options menu so the actions match the photo. With no current photo only the badge is
        // cleared.
        final PhotoUtils.PhotoPayload payload = getCurrentPhoto();
        if (payload != null) {
            mView.bindPhoto(payload, isCurrentInDefaultAlbum());
            mView.updateTitle(photos.indexOf(payload), photos.size());
            mView.setVerificationStatus(payload.isVerified());
            mView.setIsRejectMode(payload.getPhoto().isReject());
            mView.getActivity().invalidateOptionsMenu();
        } else {
            mView.setVerificationStatus(false);
        }
    }

    private void restorePhotoSelection()
    {
        // The ad page takes priority, then the remembered photoId if that photo is still in the
        // list, then the initial photo.
        if (adsPosition >= 0) {
            mView.scrollToPosition(adsPosition);
            return;
        }

        if (photoId > 0) {
            final PhotoUtils.PhotoPayload selected = PhotoUtils.findPhotoById(photos, photoId);
            if (selected != null) {
                mView.scrollToPhoto(selected);
                return;
            }
        }
        mView.scrollToPhoto(getInitialPhoto());
    }

    @Nullable
    private PhotoUtils.PhotoPayload getInitialPhoto()
    {
        if (photos == null || photos.isEmpty()) {
            return null;
        }
        // With 5 photos, photoPosition 3 selects the fourth; 7 or -1 select the first.
        if (photoPosition >= 0 && photoPosition < photos.size()) {
            return photos.get(photoPosition);
        }
        return photos.get(0);
    }

    boolean isNetworkLoadRequired()
    {
        // True only for another user's album without preset photos. It decides whether the ads
        // check comes before photo loading and whether representInitData applies the promo
        // options.
        return !ProfileUtils.isSelfProfile(profileId) && presetPhotos == null;
    }

    public void sendIncognitoRequest() {
        if (incognitoProfile != null) {
            // Does nothing before the profile is loaded. Success marks the pager's incognito
            // status as SENT.
            profileController.sendIncognitoRequest(this, incognitoProfile.getId(), createIncognitoRequestCallback());
        }
    }

    public void onReloadRequest() {
        final String ownerName = mView.getClass().getSimpleName();
        LogHelper.i(logTag, ownerName + " requesting reload...");
        // Invalidating the init data lets the adapter start the loading again.
        dataAdapter.invalidateInitData();
    }

    public String getPhotoStatusText() {
        String status = "";
        // Empty unless incognito is on and the viewer cannot see the photos. If access is not
        // approved and there is no status (or none of pending, declined or approved), the
        // first-time text for the owner's gender is used. A declined status gives the declined
        // text; otherwise the follow-up text for the gender is used. Each is formatted with the
        // owner's name.
        if ( ProfileUtils.isIncognitoOn(incognitoProfile) && !incognitoProfile.canViewPhotos() ) {
            if ( !incognitoApproved && (incognitoStatus == null ||
                    !incognitoStatus.isPending() && !incognitoStatus.isDeclined() && !incognitoStatus.isApproved()))
            {
                final int resId = (incognitoProfile.getGender() == Gender.MALE) ? R.string.incognito_description_male : R.string.incognito_description_female;
                status = String.format(mView.getResources().getString(resId), incognitoProfile.getName());
            } else {
                int resId;
                if( incognitoStatus != null && incognitoStatus.isDeclined() ) {
                    resId = R.string.incognito_description_declined;
                } else {
                    resId = (incognitoProfile.getGender() == Gender.MALE) ? R.string.incognito_description_post_male : R.string.incognito_description_post_female;
                }
                status = String.format(mView.getResources().getString(resId), incognitoProfile.getName());
            }

        }
        return status;
    }

    public int getPhotoStatusIconId() {
        final boolean isMale;
        // Dereferences incognitoProfile without a null check. The icon comes out as incognito_man
        // for a male owner and incognito_woman otherwise.
        if ( incognitoApproved || (incognitoStatus != null && (incognitoStatus.isPending() || incognitoStatus.isDeclined() || incognitoStatus.isApproved())) ) {
            isMale = (incognitoProfile.getGender() == Gender.MALE);
        } else {
            isMale = (incognitoProfile.getGender() == Gender.MALE);
        }
       return isMale ? R.drawable.incognito_man : R.drawable.incognito_woman;
    }

    public void onPhotoVoteRequest()
    {
        // Records the rate-app event, then posts the like for the current photo. voteCallback
        // handles the answer.
        RateAppEvents.onLikePhoto(mView.getActivity());
        encountersController.postVoteLike(getPhotoId(), this, 2, voteCallback);
    }

    private void showMutualLikeDialog()
    {
        // Shown only after a vote has returned a match.
        if (votingMatch != null) {
            RateAppEvents.onMutualLike(mView.getActivity());
            final IProfile photoOwner = votingMatch.getInitiator().getProfile();
            final String electionText = votingMatch.getElections();
            final String mutualTitle = mView.getResources().getString(R.string.mutual_title);

            final boolean hasElectionText = !TextUtils.isEmpty(electionText);

            // A non-empty election text selects the elections title for the photo owner's gender;
            // otherwise the generic mutual title is used.
            String title = hasElectionText
                    ? (photoOwner.getGender() == Gender.MALE)
                    ? mView.getResources().getString(R.string.mutural_title_elections_male)
                    : mView.getResources().getString(R.string.mutural_title_elections_female)
                    : mutualTitle;

            // The chosen title, not the election text, is what gets the clickable part.
            Spannable clickSpannedString = makeClickableElectionText(title);

            // Passes this mediator as the click listener, so onClick receives the dialog's right
            // button.
            DialogUtility.showRoundImgDialog(mView.getActivity(),
                    R.string.mutual_text,
                    clickSpannedString,
                    R.string.mutual_left_button,
                    R.string.mutual_right_button,
                    votingMatch.getInitiatorPhotoUrls().getPhoto(),
                    votingMatch.getMatcherPhotoUrls().getPhoto(), null, null, this);
        }
    }

    private Spannable makeClickableElectionText(String electionText)
    {
        Spannable clickSpannedString;
        // The part between the first and last asterisk becomes clickable, with the asterisks
        // removed. For "See *more* here" the asterisks sit at 4 and 9, so the span runs from 4 to
        // 8 over "more" in "See more here". The -1 makes up for the opening asterisk being
        // removed. With no asterisk or only one, no span is added.
        int startSpan = electionText.indexOf("*");
        int endSpan = electionText.lastIndexOf("*") - 1;
        String text = electionText.replace("*", "");
        clickSpannedString = new SpannableString(text);
        if (startSpan >= 0 && startSpan < endSpan) {
            clickSpannedString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v)
                {
                    MambaNavigationUtils.openElectionPromo(mView, PhotoViewFragmentMediator.this.mView.getThemeResourceId(), R.string.know_more_mutual_dialog);
                }

                @Override
                public void updateDrawState(TextPaint ds)// override updateDrawState
                {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // set to false to remove underline
                }
            }, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return clickSpannedString;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter)
    {
        LogHelper.v(logTag, "Loading photos for album: " + albumId);
        // Stores the adapter and empties photos so that a reload does not duplicate them. Albums
        // and profile are requested in parallel. Photos load at once, or after the ads check for
        // another user's album.
        this.dataAdapter = dataAdapter;

        photos.clear();
        loadAlbums();
        loadProfile();

        if (!isNetworkLoadRequired()) {
            loadPhotoData();
        } else {
            advertisingController.checkAvailabilityAndLoadAds(PhotoViewFragmentMediator.this,
                                                            PlacementType.PHOTO_VIEWER,
                                                            advertisingInitListener);

        }
    }

    private void onAdsInitialized(@Nullable IAdsSource adsSource) {
        // If the profile step has already finished, the promo options are applied here; otherwise
        // anketaCallback applies them once adsLoaded is set. Photos load whether the ads check
        // succeeded or not.
        loadedState.adsLoaded = true;
        this.adsSource = adsSource;
        if(loadedState.profileLoaded) {
            applyPromoOptions(adsSource, incognitoProfile);
        }
        loadPhotoData();
    }

    @Override
    public void onClick(View view)
    {
        // The mutual like dialog's right button opens a chat with the vote's photo owner, and only
        // does so when both a match and a vote are stored.
        switch (view.getId()) {
            case R.id.right_button:
                if (votingMatch != null && vote != null) {
                    MambaNavigationUtils.openChat(mView, vote.getPhotoOwnerId(), 6);
                }
                break;
        }
    }

    private SingleSelectDialog.OnVariantClickListener createVariantListener()
    {
        return new SingleSelectDialog.OnVariantClickListener() {
            @Override
            public void onVariantClick(IVariant variant)
            {
                // The variant value is parsed with Integer.parseInt, so it must be a decimal
                // integer string.
                final int albumTargetId = Integer.parseInt(variant.getValue());
                movePhoto(albumTargetId);
            }
        };
    }

    private Callbacks.ObjectCallback<IComments> createCommentsCallback()
    {
        return new Callbacks.ObjectCallback<IComments>() {
            @Override
            public void onObjectReceived(IComments comments)
            {
                handleComments(comments);
            }

            public void handleComments(IComments comments) {
                // Stores the list and shows it. A load error switches to the error view.
                List<IComment> list = comments.getComments();
                PhotoViewFragmentMediator.this.comments = list;
                showComments(list, comments.getNewCommentsState());
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                setState(-1);
            }
        };
    }

    private Callbacks.ObjectCallbackWithReason<ICommentHolder> createCommentCallback() {
        return new Callbacks.ObjectCallbackWithReason<ICommentHolder>() {
            @Override
            public void onObjectReceived(ICommentHolder holder)
            {
                handleCommentHolder(holder);
            }

            public void handleCommentHolder(ICommentHolder holder) {
                // Passes the new comment and state to onCommentAdded. Errors show the error view,
                // and onDisable does nothing.
                onCommentAdded(holder.getComment(), holder.getNewCommentsState());
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                setState(-1);
            }

            @Override
            public void onDisable(String id)
            {
            }
        };
    }

    private Callbacks.ApiCallback createLikeCallback() {
        return new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String message) {
                // Shows the server message and notifies PERSONAL listeners of a source change.
                // Errors are ignored.
                ViewUtility.showSnackbar(mView.getActivity(), message);
                notifyDataUpdate(EventConfig.PERSONAL, EventConfig.SOURCE_CHANGE);
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {

            }
        };
    }

    private Callbacks.FormBuilderCallback createPhotoEditCallback(final String newName){
        return new Callbacks.FormBuilderCallback() {
            @Override
            public void onFormAvailable(FormBuilder formBuilder)
            {
                // Sets newName as a string value on the form's name field and posts the form JSON
                // for the current photoId. A form without that field goes to onError(null), which
                // shows the error view.
                final IField field = formBuilder.getFieldByFormField("name");
                if (field != null) {

                    FieldValue fieldValue = new FieldValue.Builder()
                            .setType(FieldValue.TYPE_STRING)
                            .setValue(newName)
                            .build();
                    field.setFieldValue(fieldValue);
                    photoAlbumController.editPhoto(
                            PhotoViewFragmentMediator.this,
                            getPhotoId(),
                            formBuilder.convertJsonString(),
                            createPhotoFormCallback());

                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo)
            {
                setState(-1);
            }
        };
    }

    private Callbacks.FormPostCallback createPhotoFormCallback(){
        return new Callbacks.FormPostCallback() {
            @Override
            public void onSuccess(String message) {
                if (!mView.isAdded()) {
                    return;
                }
                // The payload already holds the new name, so refreshing rebinds it before the
                // content state comes back.
                refreshCurrentPhotoViews();
                setState(1);
                ViewUtility.showSnackbar(mView.getActivity(), message);
            }

            @Override
            public void onFormInvalid(FormBuilder newFormBuilder)
            {
                // An invalid form returns to the content state and asks the user to try again.
                setState(1);
                ViewUtility.showSnackbar(mView.getActivity(), R.string.error_occured_try_again);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                setState(-1);
            }
        };
    }

    //----------------------------------------------------------------------------------------------
    // Callbacks
    //----------------------------------------------------------------------------------------------

    private Callbacks.RequestIncognitoCallback createIncognitoRequestCallback() {
        return new Callbacks.RequestIncognitoCallback() {
            @Override
            public void onChatBlocked() {
                // When chat is blocked, a chat with the profile owner is opened instead.
                MambaNavigationUtils.openChat(mView, incognitoProfile.getId(), 4);
            }
            @Override
            public void onSuccess(String response) {
                // Marks the pager's incognito status as SENT so the overlay reflects the request.
                mView.getPagerAdapter().setIncognitoStatus(new IncognitoStatus(IncognitoStatus.IncognitoStatusState.SENT));
            }
            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.d(logTag, "ProcessErrorInfo: " + errorInfo);
            }
        };
    }

    public void uploadPhoto() {
        // Starts the main photo upload flow and reports the upload method to analytics.
        photoLoader.startUploadMainPhotoFlow();
        AnalyticManager.sendPhotoloadMethodList("My_Photos");
    }

    public boolean isSelfIncognitoOverlayAvailable() {
        // Dereferences incognitoProfile. True only on the user's own profile with incognito on.
        return ProfileUtils.isSelfProfile(profileId) && incognitoProfile.isIncognitoIsOn();
    }

    /**
     * Reflects the latest complaints state or a sent complaint.
     */
    public boolean isProfileCanComplaint() {
        return complaintAllowed;
    }

    /**
     * Each failure path calls mView.decrementLike. The unknown, limit and empty cases also show a
     * rating error first.
     */
    private Callbacks.VoteCallback voteCallback = new Callbacks.VoteCallback() {
        @Override
        public void onEncountersVoted(IVote vote)
        {
            PhotoViewFragmentMediator.this.vote = vote;
            // A vote with a match stores it and shows the mutual like dialog; a plain vote only
            // stores the vote.
            if (vote.getVotingMatch() != null) {
                votingMatch = vote.getVotingMatch();

                showMutualLikeDialog();
            }
        }

        @Override
        public void onUnknownError()
        {
            LogHelper.e(logTag, "Attempt to vote for ratingItem " +
                    "with same photoId");
            mView.showError(PhotoViewFragment.RATING_ERROR_UNKNOWN);
            mView.decrementLike();
        }

        @Override
        public void onLimitReached()
        {
            mView.showError(PhotoViewFragment.RATING_ERROR_LIMIT_EXCEED_BY_VIP);
            mView.decrementLike();
        }

        @Override
        public void onEmptyResults()
        {
            mView.showError(PhotoViewFragment.RATING_ERROR_LIMIT_EXCEED_BY_NON_VIP);
            mView.decrementLike();
        }

        @Override
        public void onVipLimitReached()
        {
            mView.decrementLike();
        }

        @Override
        public void onDoubleVoteError()
        {
            mView.decrementLike();
        }
    };

    /**
     * Approved or pending also sets incognitoApproved, and declined does not.
     * getPhotoStatusText uses that difference to pick the declined text.
     */
    private Callbacks.IncognitoStatusCallback createIncognitoStatusCallback(int profileId) {
        // A blocked profile or a failed request reports an init error, and profileLoaded stays
        // false.
        return new Callbacks.IncognitoStatusCallback() {
            @Override
            public void onIncognitoProfileBlocked() {
                LogHelper.d(logTag, "Incognito profile blocked");
                dataAdapter.onDataInitError(1);
            }
            @Override
            public void onAccessToIncognitoApprovedOrPending(IIncognitoStatus incognitoStatus) {
                LogHelper.d(logTag, "Incognito profile access approved");
                PhotoViewFragmentMediator.this.incognitoStatus = incognitoStatus;
                loadedState.profileLoaded = true;
                incognitoApproved = true;
                checkDataLoaded();
            }
            @Override
            public void onAccessToIncognitoDeclined(IIncognitoStatus incognitoStatus) {
                LogHelper.d(logTag, "Incognito profile access declined");
                PhotoViewFragmentMediator.this.incognitoStatus = incognitoStatus;
                loadedState.profileLoaded = true;
                checkDataLoaded();
            }
            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.d(logTag, "ProcessErrorInfo: " + errorInfo);
                dataAdapter.onDataInitError(1);
            }
        };
    }


}
