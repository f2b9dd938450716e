/*
 * Runs a screen that shows a photo strip ("photoline") split across two sections around a visitors
 * hit-list section, and reacts to clicks, pushes and data events for it. On start it builds the
 * sections once from placeholder items, registers listeners and a local broadcast receiver, and
 * requests photo options, switch availability, the photoline and the hit list. The asynchronous
 * callbacks store their results in shared fields (photolinePosts, hitLists, the loaded flags,
 * photosAvailability, switchAvailability), then refresh sections looked up through sectionsByIndex
 * and re-apply the adapter. createSections must run before any section update, because the updates
 * fetch sections by key and use them directly. Resume starts the periodic photoline updater and
 * pause stops it; stop undoes the start registrations, and destroy unbinds the controllers.
 */
package ru.lorrevio.client.v2.view.vivacity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IHitListItem;
import ru.lorrevio.client.model.api.v6.HitListItem;
import ru.lorrevio.client.model.api.IPhotolinePost;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsController;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IHitList;
import ru.lorrevio.client.v2.network.api.data.IPhotolineOnlineUsers;
import ru.lorrevio.client.v2.network.api.data.IPhotolinePosts;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HitListResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineClass;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineSwitchAvailability;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.SimpleSection;
import ru.lorrevio.client.v2.view.adapters.vivacity.VivacityAdapter;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.BadgeCountHeader;
import ru.lorrevio.client.v2.view.adapters.vivacity.section.PhotolineSection;
import ru.lorrevio.client.v2.view.adapters.vivacity.section.VisitorSection;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.photoline.api.PhotolineSourceApi6;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;
import ru.lorrevio.client.v2.view.support.utility.PromoUtils;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragmentMediator;

public class VivacityFragmentMediator
        extends FragmentMediator<VivacityFragment>
        implements View.OnClickListener,
        OnSettingChangedListener,
        EventListener, VivacityAdapter.VivacityListener
{
    /**
     * Decides what a photoline promo click does. loadPhotolineOptions sets Available when the
     * options response lists at least one allowed photo, and PublishForbidden when the server
     * reports publishing as forbidden. Every other outcome, including an error, gives
     * NotAvailable.
     */
    enum PhotolinePhotosAvailability {
        Available,
        NotAvailable,
        PublishForbidden
    }

    private static final String logTag = VivacityFragmentMediator.class.getSimpleName();

    /**
     * Keys into sectionsByIndex, not list positions: the order of sections follows the addSection
     * calls, so a re-added second photoline section goes to the end of the list.
     */
    private static final int PHOTOLINE_FIRST_SECTION = 0;
    private static final int VISITORS_SECTION = 1;
    private static final int PHOTOLINE_SECOND_SECTION = 2;

    /**
     * Stays NotAvailable until the options response arrives, so a promo click before then starts a
     * photo upload.
     */
    private PhotolinePhotosAvailability photosAvailability = PhotolinePhotosAvailability.NotAvailable;
    /**
     * Set by PhotoLoaderCallback.onStarted and consumed once by onActivityResult.
     */
    private boolean photoUploaded = false;

    @Inject LoginController loginController;
    @Inject PhotolineController photolineController;
    @Inject VisitorsController visitorsController;
    @Inject IAccountGateway accountGateway;
    @Inject ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Null until createSections runs; that method treats non-null as already built, so the
     * sections survive stop and start and are created once per mediator.
     */
    private List<SimpleSection> sections = null;

    /**
     * Null before the availability response arrives or after it fails; onPhotolineChangeRequested
     * does nothing while it is null.
     */
    @Nullable private PhotolineSwitchAvailability switchAvailability;

    /**
     * Holds one list in the shown paths: the placeholder from initHitList, then each loaded list,
     * which replaces the previous one through clear and add.
     */
    private List<IHitList> hitLists = new ArrayList<>();
    private List<IPhotolinePost> photolinePosts = new ArrayList<>();
    /**
     * Bumped by pushReceiver, but updateVisitorSection overwrites it from
     * accountGateway.getNewVisitorsCount before showing it.
     */
    private int unreadCount;
    private PhotolineClass photolineClass;
    private IPhotolineOnlineUsers onlineUsers;
    /**
     * Not reassigned in this class, so every hit-list request asks for items starting at offset 0.
     */
    private int hitListOffset = 0;
    /**
     * Cleared by hit clicks, the header click and hit-list errors so that refreshData or loadData
     * fetches the list again.
     */
    private boolean hitListLoaded = false;
    private boolean photolineLoaded = false;

    private PhotolineSourceApi6 photolineSource;
    private PhotoLoader photoLoader;
    /**
     * Set by loadPhotoline and read once by photolineCallback, which clears it.
     */
    private boolean scrollToTopOnLoad;
    private VivacityGcmProcessor gcmProcessor;


    /**
     * One instance shared with PhotoLoader; startPhotoUpload sets its flag before each upload
     * flow.
     */
    private PhotoLoaderCallback photoLoaderCallback = new PhotoLoaderCallback();

    /**
     * Receives the upload-flow events from PhotoLoader and records whether the started upload
     * should later open profile editing.
     */
    class PhotoLoaderCallback implements Callback{

        private boolean putPhotoInFocus = false;

        private PhotoLoaderCallback() {
        }

        @Override
        public void onStarted() {
            LogHelper.i(logTag, "On photo upload succeed");
            // putPhotoInFocus comes from startPhotoUpload. So photoUploaded becomes true only for
            // uploads started from the photoline promo, which is what lets onActivityResult open
            // profile editing.
            photoUploaded = putPhotoInFocus;
        }

        @Override
        public void onFailed(boolean isCancelled) {
            LogHelper.i(logTag, "On photo upload failed. Cancelled: " + isCancelled);
        }

        public void setPutPhotoInFocus(boolean putPhotoInFocus) {
            this.putPhotoInFocus = putPhotoInFocus;
        }
    }

    /**
     * Maps the section key constants to section objects; addSection and removeSection keep it in
     * step with the sections list.
     */
    private SparseArrayCompat<SimpleSection> sectionsByIndex = new SparseArrayCompat<>();

    /**
     * Registered for the local broadcast action in onMediatorStart and unregistered in
     * onMediatorStop, so pushes reload the first hit-list page only while the screen is started.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                LogHelper.d(logTag, "Update data after push");
                unreadCount++;
                loadHitList(20, hitListOffset);
            }
        }
    };

    /**
     * Shared by explicit loads (loadPhotoline) and the periodic updater started on resume, so both
     * kinds of result go through the same section update.
     */
    private Callbacks.ObjectCallback<IPhotolinePosts> photolineCallback = new Callbacks.ObjectCallback<IPhotolinePosts>() {
        @Override
        public void onObjectReceived(IPhotolinePosts photolinePosts) {
            // Only the log text depends on hitListLoaded; the handling below is the same either
            // way.
            if (!hitListLoaded) {
                LogHelper.d(logTag, "On PhotoLine loading success: " + photolinePosts);
            } else {
                LogHelper.d(logTag, "On PhotoLine update success: " + photolinePosts);
            }
            // Each post is repeated getNumber() times by expandPosts before it is stored.
            VivacityFragmentMediator.this.photolinePosts = expandPosts(photolinePosts.getPhotolineItems());
            VivacityFragmentMediator.this.photolineClass = photolinePosts.getPhotolineClass();
            VivacityFragmentMediator.this.onlineUsers = photolinePosts.getOnlineUsers();
            VivacityFragmentMediator.this.photolineLoaded = true;
            // The second section must be added or removed before updatePhotolineSection fills it.
            // Example: 5 expanded posts add the second section, then the first gets posts 0–1 and
            // the second gets posts 2–4.
            updatePhotolineSections();
            updatePhotolineSection();

            if (scrollToTopOnLoad) {
                // Cleared before scrolling so later updater results do not scroll the strip again.
                scrollToTopOnLoad = false;
                if (getView() != null) {
                    getView().scrollPhotolineToTop();
                }
            }
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            LogHelper.e(logTag, "On PhotoLine loading error: " + error);
            mView.onPhotolineError();
        }
    };

    /**
     * Shared by switchToRegularSource and switchToAutoSource; only success triggers a reload.
     */
    private Callbacks.ApiCallback switchCallback = new Callbacks.ApiCallback() {
        @Override
        public void onSuccess(String response) {
            LogHelper.d(logTag, "Photoline source switch succeed");
            // PHOTOLINE is listed in defineSourceCategories, and onDataUpdate maps SOURCE_CHANGE in
            // PHOTOLINE to reloadAfterUpdate.
            notifyDataUpdate(EventConfig.PHOTOLINE, EventConfig.SOURCE_CHANGE);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            LogHelper.e(logTag, "Photoline source change error: " + error);
        }
    };

    /**
     * An error is treated like "no switch available": the stored availability becomes null and the
     * switcher is hidden.
     */
    private Callbacks.ObjectCallback<PhotolineSwitchAvailability> switchAvailabilityCallback = new Callbacks.ObjectCallback<PhotolineSwitchAvailability>() {
        @Override
        public void onObjectReceived(PhotolineSwitchAvailability switchAvailability) {
            LogHelper.d(logTag, "Get photoline switch availability success: " + switchAvailability);
            processSwitchAvailability(switchAvailability);
        }

        @Override
        public void onError(ProcessErrorInfo error) {
            LogHelper.e(logTag, "Get photoline switch availability error: " + error);
            processSwitchAvailability(null);
        }
    };

    /**
     * Opens the source chooser with the current class, taken from the latest switch-availability
     * response when present and otherwise from the last loaded photoline. The fragment manager
     * depends on the API level: from Android O the activity's manager, from API 17 up to O the
     * fragment's child manager, and below 17 the fragment's own manager.
     */
    @Override
    public void onPhotolineSwitchButtonClick() {
        PhotolineClass currentPhotolineClass = this.switchAvailability != null ?
                this.switchAvailability.getPhotolineClass() : this.photolineClass;

        PhotolineChooserFragment chooserFragment = PhotolineChooserFragment.newInstance(currentPhotolineClass);
        // The fragment is both the target and the change listener, so the chooser reports back
        // through the fragment.
        chooserFragment.setTargetFragment(mView, 0);
        chooserFragment.setChangePhotolineListener(mView);

        FragmentManager fragmentManager = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragmentManager = mView.getActivity().getFragmentManager();
            } else {
                fragmentManager = mView.getChildFragmentManager();
            }
        } else {
            fragmentManager = mView.getFragmentManager();
        }

        chooserFragment.show(fragmentManager, "PhotolineChooser");
    }

    @Override
    public void onPhotolinePromoClick(int visitorsSectionType) {

        if (photosAvailability.equals(PhotolinePhotosAvailability.NotAvailable)) {
            startPhotoUpload(true);
        } else if (accountGateway.getBalance() == 0){
            MambaNavigationUtils.openCoinsShowcase(mView, 0, false);
        } else{
            MambaNavigationUtils.openPhotolineShowcase(mView, R.style.Mamba_RideOnPhotoline_Orange);
        }
    }

    @Override
    public void onVisitorPromoClick(int visitorsSectionType) {
        // Only types 1 and 2 act; type 2 starts an upload that does not open profile editing
        // afterwards, and any other value is ignored.
        switch (visitorsSectionType) {
            case 1:
                PromoUtils.showGetUpPromoDialog(getView().getActivity(), getView().getFragmentManager());
                break;
            case 2:
                startPhotoUpload(false);
                break;
        }
    }

    private void startPhotoUpload(boolean putPhotoInFocus) {
        LogHelper.i(logTag, "Open photo upload dialog");
        // The flag must be set before the flow starts, because onStarted copies it into
        // photoUploaded.
        photoLoaderCallback.setPutPhotoInFocus(putPhotoInFocus);
        photoLoader.startUploadMainPhotoFlow();
    }

    @Override
    public void onVisitorHitClick(IHitListItem hitListItem) {
        // Only new hits are marked viewed; invisible users are identified by their hidden id, all
        // others by their numeric user id converted to a string.
        if (hitListItem.isNewHit()) {
            visitorsController.markViewed(this, hitListItem.getUser().isInvisible() ?
                    hitListItem.getUser().getHiddenId() : String.valueOf(hitListItem.getUser().getUserId()),
                    createHitViewedCallback());
        }
        // Cleared so the hit list is fetched again by refreshData when the fragment resumes.
        hitListLoaded = false;
        handleHitClick(hitListItem.getUser(), hitListItem.getHitTypeString());
    }

    @Override
    protected void onMediatorCreate() {
        // Injection has to come first: PhotolineSourceApi6 below receives the injected
        // photolineController.
        Injector.getAppComponent().inject(this);

        gcmProcessor = new VivacityGcmProcessor(mView.getActivity());
        photolineSource = new PhotolineSourceApi6(this, null, photolineController);
        photoLoader = new PhotoLoader(this, photoLoaderCallback);
    }

    @Override
    protected void onMediatorStart() {
        loginController.updateProfile(this, null);
        gcmProcessor.start();
        LocalBroadcastManager.getInstance(mView.getActivity()).registerReceiver(pushReceiver, new IntentFilter("external_visit_action_string"));
        createSections();
        updateVisitorSection();
        loadPhotolineOptions();
        loadData();

        loadPhotolineSwitchStatus();
        // Makes onSettingChanged refresh the visitors section while started; onMediatorStop
        // unregisters it.
        accountGateway.registerNewVisitorsCountListener(this);
    }

    /**
     * Each call sends a new request whose result overwrites photosAvailability. Example: a
     * response with a photos block but an empty allowed list gives NotAvailable, the same as an
     * error.
     */
    private void loadPhotolineOptions() {
        photolineController.getPhotolineOptions(this, new Callbacks.PhotolineOptionsCallback() {
            @Override
            public void onObjectReceived(PhotolineOptionsResponse photolineOptionsResponse) {
                boolean isPhotoAvailable = photolineOptionsResponse.getPhotos() != null &&
                        !photolineOptionsResponse.getPhotos().getAllowed().isEmpty();
                photosAvailability = isPhotoAvailable ? PhotolinePhotosAvailability.Available : PhotolinePhotosAvailability.NotAvailable;
            }

            @Override
            public void onPublishForbidden() {
                photosAvailability = PhotolinePhotosAvailability.PublishForbidden;
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
                photosAvailability = PhotolinePhotosAvailability.NotAvailable;
            }
        });
    }

    @Override
    protected void onMediatorStop() {
        accountGateway.unregisterListener(this);
        unregisterPushReceiver();

        gcmProcessor.stop();
    }

    @Override
    protected void onMediatorDestroy() {
        if (loginController != null) {
            loginController.unbind(this);
            loginController = null;
        }

        if (visitorsController != null) {
            visitorsController.unbind(this);
            visitorsController = null;
        }

        if (photolineController != null) {
            photolineController.unbind(this);
            photolineController = null;
        }

        photolineSource.recycle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(photoUploaded && resultCode == Activity.RESULT_OK) {
            photoUploaded = false;
            MambaNavigationUtils.openEditProfile(mView, accountGateway.getUserId(), 0, R.style.Mamba_Profile_Opaque_Violet, false);
        }
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        super.onSaveViewState(outState);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        photolineSource.startUpdater(photolineCallback);
        refreshData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        photolineSource.stopUpdater();
    }

    /**
     * Leaves the photoline alone, since the updater started on resume keeps it current.
     */
    private void refreshData() {
        loadHitListIfNeeded();

        loginController.updateProfile(this, null);
    }

    /**
     * Used by start, the retry button and VISITORS source changes; it requests only the parts
     * whose loaded flag is false, so with both flags set it makes no requests.
     */
    private void loadData() {
        LogHelper.i(logTag, String.format("Load data request. Photoline, HitList are loaded: %s, %s", photolineLoaded, hitListLoaded));

        if (!photolineLoaded || !hitListLoaded) {
            startLoading();
        }

        if (!photolineLoaded) {
            loadPhotolineFromStart();
        }

        loadHitListIfNeeded();
    }

    private void loadHitListIfNeeded() {
        if (!hitListLoaded) {
            loadHitList(20, hitListOffset);
        }
    }

    /**
     * Skips unregistering and logs an error when the view or activity is gone.
     */
    private void unregisterPushReceiver() {
        if (mView != null && mView.getActivity() != null) {
            LocalBroadcastManager.getInstance(mView.getActivity()).unregisterReceiver(pushReceiver);
        } else {
            LogHelper.e(logTag, "Can't unregister GcmReceiver. View is null!");
        }
    }

    private void startLoading() {
        mView.startShrimming();
    }

    /**
     * Hands the whole section list to the view and ends the shimmer; it runs after every section
     * update, so the first result of any load stops the shimmer.
     */
    private void applyAdapter() {
        mView.setAdapter(sections);
        mView.stopShrimming();
    }

    /**
     * Builds the sections from placeholders: 10 null posts and 20 null hit items. Because 10 > 2,
     * the second photoline section is created, and updatePhotolineSection gives 2 placeholders to
     * the first section and 8 to the second.
     */
    private void createSections() {
        LogHelper.v(logTag, "Create Section...");
        if (sections != null ) {
            LogHelper.v(logTag, "Section already available. Abort");
            return;
        }

        LogHelper.v(logTag, "Create new collection and go to IDLE state.");
        sections = new ArrayList<>(4);

        initPhotolinePosts();
        initHitList();
        BadgeCountHeader header = new BadgeCountHeader(mView.getResources().getString(R.string.app_menu_events), 0);

        addSection(PHOTOLINE_FIRST_SECTION,
                new PhotolineSection(photolinePosts, mView.getResources().getString(R.string.product_photoline_title), true));
        addSection(VISITORS_SECTION,
                new VisitorSection(hitLists, header, unreadCount));
        addSecondPhotolineSection();
        updatePhotolineSection();

        applyAdapter();
    }

    private void addSecondPhotolineSection() {
        addSection(PHOTOLINE_SECOND_SECTION,
                new PhotolineSection(photolinePosts, mView.getResources().getString(R.string.product_photoline_title), false));
    }

    /**
     * The second section exists only when there are more than 2 expanded posts. Example: 3 posts
     * add it if missing; 2 posts remove it if present.
     */
    private void updatePhotolineSections() {
        SimpleSection secondSection = getSection(PHOTOLINE_SECOND_SECTION);

        if (photolinePosts.size() > 2) {
            if (secondSection == null) {
                addSecondPhotolineSection();
            }
        } else {
            if (secondSection != null) {
                removeSection(PHOTOLINE_SECOND_SECTION, secondSection);
            }
        }
    }

    /**
     * Adds the section to both the ordered list and the key map.
     */
    private void addSection(int position, SimpleSection section) {
        sections.add(section);
        sectionsByIndex.append(position, section);
    }

    /**
     * Removes the section from the list by identity and from the map by key.
     */
    private void removeSection(int position, SimpleSection section) {
        sections.remove(section);
        sectionsByIndex.remove(position);
    }

    private SimpleSection getSection(int position) {
        return sectionsByIndex.get(position);
    }

    /**
     * Create photoline empty photolinePosts for showing shimmering effect.
     */
    private void initPhotolinePosts() {
        // nCopies returns a fixed list, so it is copied into an ArrayList.
        photolinePosts = new ArrayList<>(Collections.nCopies(10, null));
    }

    /**
     * Create hit list to indicate top loading.
     */
    private void initHitList() {
        // Twenty null items wrapped in a HitListResponse, so the visitors section draws
        // placeholder rows until the real list arrives.
        List<HitListItem> hitListItems = new ArrayList<>(Collections.<HitListItem>nCopies(20, null));
        Collections.fill(hitListItems, null);
        IHitList hitList = new HitListResponse();
        hitList.addHitListItem(hitListItems);
        hitLists.add(hitList);
    }

    /**
     * Promo type for the visitors section.
     */
    private int getPromoSectionType() {
        return PromoUtils.getPromoVivacityVisitorsSection();
    }

    private void loadHitList(int itemsCount, int offset) {
        LogHelper.d(logTag, "Load Hitlist");
        // Requests the "month" period with a fresh callback for each call.
        visitorsController.getHitList(this, "month", itemsCount, offset, false,
                createHitListCallback());
    }

    private void loadPhotoline(boolean scrollToTop) {
        LogHelper.d(logTag, "Set scroll to top after loading: " + scrollToTop);
        // Stored before the request so the callback can read it when the result arrives.
        this.scrollToTopOnLoad = scrollToTop;
        LogHelper.d(logTag, "Load Photoline");
        photolineSource.loadPhotoline(photolineCallback);
    }

    private void loadPhotolineFromStart() {
        loadPhotoline(false);
    }

    private void loadPhotolineSwitchStatus() {
        LogHelper.d(logTag, "Load current photoline switch feature status...");
        photolineController.getPhotolineSwitchAvailability(this, switchAvailabilityCallback);
    }

    /**
     * Acts on the latest stored availability: a REGULAR target switches to the regular source and
     * a SPECIAL target to auto-detection, while a null value or any other target does nothing.
     */
    public void onPhotolineChangeRequested() {
        LogHelper.i(logTag, "On photoline source change request");

        if (this.switchAvailability != null) {
            if (this.switchAvailability.getTo().equals(PhotolineSwitchAvailability.ToPoint.REGULAR)) {
                switchToRegularSource();
            } else if (this.switchAvailability.getTo().equals(PhotolineSwitchAvailability.ToPoint.SPECIAL)) {
                switchToAutoSource();
            }
        }
    }

    /**
     * After a source change the photoline is reloaded and scrolled to the top, and availability
     * and options are queried again because both can differ for the new source.
     */
    private void reloadAfterUpdate() {
        loadPhotoline(true);
        loadPhotolineSwitchStatus();
        loadPhotolineOptions();
    }

    private void switchToRegularSource() {
        LogHelper.i(logTag, "Switch to regular source");
        photolineController.switchToRegularPhotoline(this, this.switchCallback);
    }

    private void switchToAutoSource() {
        LogHelper.i(logTag, "Switch to auto-source");
        photolineController.switchToAutoDetectionPhotoline(this, this.switchCallback);
    }

    /**
     * The switcher is visible when a response exists and its target is not NOT_AVAILABLE; the
     * switch statement only logs which target applies.
     */
    private void processSwitchAvailability(@Nullable PhotolineSwitchAvailability switchAvailability) {
        LogHelper.i(logTag, "Process photoline source change feature...");

        this.switchAvailability = switchAvailability;

        boolean visible = (this.switchAvailability != null) && (!this.switchAvailability.getTo().equals(PhotolineSwitchAvailability.ToPoint.NOT_AVAILABLE));
        LogHelper.d(logTag, "Photoline source changeable: " + visible);
        if (visible) {
            switch (this.switchAvailability.getTo()) {
                case REGULAR:
                    LogHelper.w(logTag, "User can change to regular photoline source");
                    break;
                case SPECIAL:
                    LogHelper.w(logTag, "User can change to special photoline source");
                    break;
                default:
                    LogHelper.w(logTag, "Unknown source type");
                    break;
            }
        }

        mView.showPhotolineSwitcher(visible);
    }

    /**
     * On success the single stored list is replaced and the section refreshed. On error both
     * loaded flags are cleared, so the next loadData fetches the photoline as well as the hit
     * list.
     */
    private Callbacks.ObjectCallback<IHitList> createHitListCallback() {
        return new Callbacks.ObjectCallback<IHitList>() {
            @Override
            public void onObjectReceived(IHitList hitList) {
                LogHelper.d(logTag, "On HitList loading success: " + hitList);
                hitLists.clear();
                hitLists.add(hitList);
                hitListLoaded = true;
                updateVisitorSection();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.e(logTag, "On HitList loading error: " + errorInfo);
                mView.onVisitorsError();
                resetHitListState();
            }
        };
    }

    /**
     * Both outcomes are only logged; the list is not changed here.
     */
    private Callbacks.ApiCallback createHitViewedCallback() {
        return new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LogHelper.i(logTag, "Hit viewed");
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.e(logTag, "Hit view error");
            }
        };
    }

    /**
     * Needs createSections to have run. The promo is hidden with type 0 when the first list has
     * items; the 20-item placeholder also counts, so the promo stays hidden during the first load
     * and appears only for an empty loaded list.
     */
    private void updateVisitorSection() {
        unreadCount = accountGateway.getNewVisitorsCount();
        VisitorSection section = (VisitorSection) getSection(VISITORS_SECTION);
        if (!hitLists.isEmpty() && !hitLists.get(0).getHitListItems().isEmpty()) {
            // Если взведен флаг наличие хотя бы 1 элемента из Hitlist
            // то запретить показ промо
            section.setPromoType(0);
        } else {
            section.setPromoType(getPromoSectionType());
        }

        section.updateItems(hitLists);
        //TODO: Переместить обновление счетчика в параметр updateItems
        section.setUnreadCount(unreadCount);
        applyAdapter();
    }

    /**
     * Any setting name triggers a full visitors-section refresh.
     */
    @Override
    public void onSettingChanged(String settingName) {
        updateVisitorSection();
    }

    /**
     * Online users are passed only when the first section has a promo. With more than 2 posts the
     * first section gets items 0–1 and the second, if present, the rest as sublist views of
     * photolinePosts; otherwise the first section gets the whole list.
     */
    private void updatePhotolineSection() {
        final SimpleSection section = getSection(PHOTOLINE_FIRST_SECTION);

        if (section.hasPromo()) {
            ((PhotolineSection)section).setOnlineUsers(onlineUsers);
        }

        if (photolinePosts.size() > 2) {
            List<IPhotolinePost> firstSectionPhotolines = photolinePosts.subList(0, 2);
            List<IPhotolinePost> secondSectionPhotolines = photolinePosts.subList(2, photolinePosts.size());
            section.updateItems(firstSectionPhotolines);

            SimpleSection secondSecton = getSection(PHOTOLINE_SECOND_SECTION);
            if (secondSecton != null) {
                secondSecton.updateItems(secondSectionPhotolines);
            }
        } else {
            section.updateItems(photolinePosts);
        }

        applyAdapter();
    }

    /**
     * Invisible visitors lead to VIP settings for VIP users and to the VIP showcase for others,
     * whatever the hit type. For visible visitors, likes open the profile with VIP or a choice
     * dialog without it, favourites open the chat with VIP or the favourites showcase without it,
     * and other types open the profile.
     */
    private void handleHitClick(IProfile profile, String hitType) {
        boolean hasVip = accountGateway.hasVip();
        VisitorsFragmentMediator.HitType hitTypeObject = VisitorsFragmentMediator.HitType.getType(hitType);

        if (profile.isInvisible()) {
            if (hasVip) {
                openVipSettingsScreen();
            } else {
                openVipShowcase();
            }

        } else {
            switch (hitTypeObject) {
                case LIKE:
                case FEATURE_LIKE:
                    if (hasVip) {
                        openProfile(profile);
                    } else {
                        showLikeDialog();
                    }
                    break;
                case FAVORITE:
                    if (hasVip) {
                        openChat(profile);
                    } else {
                        openFavoriteShowcase();
                    }
                    break;
                default:
                    openProfile(profile);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Reacts only to the retry button, which reruns loadData, and the floating button, which
        // opens the photoline showcase.
        int id = view.getId();
        if (id == com.yonja.love.R.id.error_retry_button) {
            loadData();
        } else if (id == com.yonja.love.R.id.fab) {
            openPhotolineShowcase();
        }
    }

    private void openPhotolineShowcase() {
        MambaNavigationUtils.openPhotolineShowcase(mView.getActivity(), R.style.Mamba_RideOnPhotoline_Orange);
    }

    private void openProfile(final IProfile profile) {
        // A user id of 0 opens nothing.
        if (profile.getUserId() == 0) {
            return;
        }

        MambaNavigationUtils.openProfile(mView.getActivity(), profile.getUserId(), 7);
    }

    private void openVipSettingsScreen() {
        MambaNavigationUtils.openVipSettings(mView);
    }

    private void openEncounters() {
        MambaNavigationUtils.openEncounters(mView.getActivity(), 7, false);
    }

    /**
     * Открыть шоукейс VIP
     */
    private void openVipShowcase() {
        MambaNavigationUtils.openVipShowcase(mView.getActivity(), 6, false);
        AnalyticManager.sendOpenShowcaseEvent("vip", "Activity");
    }

    /**
     * Открыть шоукейс Понравившиеся
     */
    private void openFavoriteShowcase() {
        MambaNavigationUtils.openVipShowcase(mView.getActivity(), 13, false);
        AnalyticManager.sendOpenShowcaseEvent("vip", "Activity");
    }

    /**
     * Открыть чат
     * @param profile профиль
     */
    private void openChat(IProfile profile) {
        // A null profile opens nothing.
        if (profile != null) {
            MambaNavigationUtils.openChat(mView, profile.getUserId(), 4);
        }
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Only these two categories are passed to onDataUpdate and handleDataUpdate.
        Integer[] categories = {
                EventConfig.VISITORS,
                EventConfig.PHOTOLINE
        };
        return Arrays.asList(categories);

    }

    @Override
    public void onDataUpdate(int category, int dataType, @Nullable Bundle data) {

        // Only SOURCE_CHANGE (dispatched by category) and ADD are handled; others are ignored.
        switch (dataType) {
            case EventConfig.SOURCE_CHANGE:
                handleDataUpdate(category);
                break;
            case EventConfig.ADD:
                // ADD reloads the photoline scrolled to the top, whichever category sent it.
                loadPhotoline(true);
                break;
        }

    }

    /**
     * VISITORS reruns loadData, which fetches only the unloaded parts; PHOTOLINE runs the full
     * photoline reload.
     */
    private void handleDataUpdate(int category) {
        switch (category) {
            case EventConfig.VISITORS:
                loadData();
                break;
            case EventConfig.PHOTOLINE:
                reloadAfterUpdate();
                break;
        }
    }

    private void showLikeDialog() {
        // Диалог-решизер открытия шоурума вип или лайка
        LayoutInflater inflater = LayoutInflater.from(mView.getActivity());
        View choosePanel = inflater.inflate(R.layout.visitors_hit_dialog, null, false);
        // The positive button only closes the dialog. Every dismissal, including those after the
        // two choices, runs refreshData, so the hit list cleared by the hit click is fetched
        // again.
        final AlertDialog dialog = new AlertDialog.Builder(mView.getActivity())
                .setTitle(R.string.visitors_like_dialog_title).setView(choosePanel)
                .setPositiveButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshData();
                    }
                })
                .create();

        // The choice closes the dialog first and then navigates.
        choosePanel.findViewById(R.id.radio_btn_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                openVipShowcase();
            }
        });

        choosePanel.findViewById(R.id.radio_btn_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                openEncounters();
            }
        });
        dialog.show();
    }

    private void resetHitListState() {
        // Clearing both flags makes the next loadData show the shimmer and request the photoline
        // and the hit list.
        hitListLoaded = false;
        photolineLoaded = false;
    }

    /**
     * Repeats each post getNumber() times in input order. Example: posts A(2), B(1) give A, A, B.
     * A count of 0 or less drops the post, and an empty input gives an empty list.
     */
    private List<IPhotolinePost> expandPosts(List<IPhotolinePost> posts) {
        List<IPhotolinePost> resultPosts = new ArrayList<>();
        for (IPhotolinePost post : posts) {
            for (int i = 0; i < post.getNumber(); i++) {
                resultPosts.add(post);
            }
        }
        return resultPosts;
    }

    @Override
    public void onVisitorsHeaderClick() {
        // Cleared so the hit list reloads when the fragment resumes after the visitors screen.
        hitListLoaded = false;
        MambaNavigationUtils.openVisitors(mView.getActivity());
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        //Do nothing
    }
}
