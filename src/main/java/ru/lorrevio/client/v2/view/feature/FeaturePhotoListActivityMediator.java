/*
 * Runs a featured-photo list screen: it loads featured photos through FeaturePhotoController,
 * turns them into PhotosAdapter items and switches the view between loading, list, error and empty
 * states. initData keeps the DataPresentAdapter and starts a load. The photos callback stores the
 * result only while that adapter is waiting for init data, then calls onDataInitComplete.
 * representInitData fills the list and then requests archiving of each photo whose status is
 * "inactive". Each archive success can show a ratio dialog, which is held in pendingRatio until
 * the view is resumed. FEATURE_PHOTO source-change events invalidate the init data so that the
 * screen loads again.
 */
package ru.lorrevio.client.v2.view.feature;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotos;
import ru.lorrevio.client.v2.network.api.data.IRatingFeaturedRatio;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.view.adapters.PhotosAdapter;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class FeaturePhotoListActivityMediator extends ActivityMediator<FeaturePhotoListActivity>
        implements EventListener, ViewMediator.Representer {

    private static final String LOG_TAG = FeaturePhotoListActivityMediator.class.getSimpleName();

    @Inject
    FeaturePhotoController photoController;

    private ViewMediator.DataPresentAdapter dataAdapter;
    /**
     * Screen state code, one of -1 error, 0 loading, 1 loaded or 3 empty as read by
     * applyStateToView; while the view is stopped it is stored but not drawn.
     */
    private int state;
    /**
     * Result accepted by the photos callback; assigned only while dataAdapter is waiting for init
     * data, and read by representInitData.
     */
    private IFeaturedPhotos featuredPhotos;
    private PhotosAdapter photosAdapter;
    private String activeStatusText;
    private String inactiveStatusText;
    /**
     * Set once a ratio dialog has been shown, so later archive successes in the same visible
     * period show no second one; cleared in onMediatorStop.
     */
    private boolean ratioDialogShown;
    /**
     * Ratio that is waiting to be shown because the view was not resumed; 0 means nothing is
     * pending.
     */
    private double pendingRatio;

    @Override
    protected void onMediatorCreate() {
        // Injection must run first, because photoController is used by every load and archive
        // request.
        Injector.getAppComponent().inject(this);
        List<PhotosAdapter.DataItem> items = new ArrayList<>();
        // Created once with an empty list; onMediatorStart attaches this same instance to the
        // RecyclerView on each start.
        photosAdapter = new PhotosAdapter(items);
    }

    @Override
    protected void onMediatorStart() {
        // Status texts are read here because showPhotos needs them for every item description.
        loadStatusTexts();
        mView.getRecyclerView().setAdapter(photosAdapter);
    }

    @Override
    protected void onMediatorResume() {
        // Shows a ratio whose archive result arrived while the view was not resumed.
        if (pendingRatio != 0d) {
            showRatioDialog(pendingRatio);
        }
    }

    @Override
    protected void onMediatorStop() {
        // Reset so that the next visible period may show a ratio dialog again.
        ratioDialogShown = false;
    }

    @Override
    protected void onMediatorDestroy() {
        if (null != photoController) {
            // Unsubscribes this mediator before the controller reference is dropped.
            photoController.unsubscribe(this);
        }
        photoController = null;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        // dataAdapter must be set before loading starts, because the photos callback reads it.
        loadFeaturedPhotos();
    }

    @Override
    public void representInitData() {
        LogHelper.d(getLogTag(), "representInitData");
        showPhotos(featuredPhotos);
        // Archiving runs only after the list is shown; each inactive photo gets its own request
        // and callback, so several photos mean several archive responses.
        archiveInactivePhotos(featuredPhotos.getPhotos());
    }

    @Override
    public void representInitError(int errorCode) {
        LogHelper.e(getLogTag(), "representInitError");
        // Every error code leads to the same error state.
        setState(-1);
    }

    private void loadStatusTexts() {
        activeStatusText = mView.getResources().getString(R.string.feature_photo_status_active);
        inactiveStatusText = mView.getResources().getString(R.string.feature_photo_status_inactive);
    }

    private void setState(int state) {
        this.state = state;
        LogHelper.v(getLogTag(), "Change state to: " + state);
        // While stopped, only the field changes and the view is left as it was.
        if (!mViewStopped) {
            applyStateToView();
        }
    }

    // States: -1 error, 0 loading, 1 loaded, 3 empty
    private void applyStateToView() {
        // A state value outside -1, 0, 1 and 3, such as 2, matches no case and changes nothing on
        // screen.
        if (null != mView) {
            switch (this.state) {
                case 0:
                    LogHelper.v(getLogTag(), "Show loading state as result");
                    mView.showLoading();
                    break;
                case 1:
                    LogHelper.v(getLogTag(), "Show idle state as result");
                    mView.showList();
                    break;
                case -1:
                    LogHelper.v(getLogTag(), "Show error state as result");
                    mView.showError();
                    break;
                case 3:
                    LogHelper.v(getLogTag(), "Show empty stub as result");
                    mView.showEmpty();
                    break;
            }
        }
    }

    private void loadFeaturedPhotos() {
        setState(0);
        photoController.getFeaturedPhotos(this, createPhotosCallback());
    }

    private void archiveFeaturedPhoto(long photoId) {
        photoController.archiveFeaturedPhoto(this, photoId, createArchiveCallback());
    }

    private void archiveInactivePhotos(List<FeaturedPhotos.Photo> photoList) {
        for (FeaturedPhotos.Photo photo : photoList) {
            // The status string is compared ignoring case, so "Inactive" also triggers archiving;
            // getStatus() must not return null here.
            if (photo.getStatus().equalsIgnoreCase("inactive")) {
                archiveFeaturedPhoto(photo.getId());
            }
        }
    }

    private void showPhotos(IFeaturedPhotos photos) {
        List<PhotosAdapter.DataItem> photosList = new ArrayList<>();
        for (FeaturedPhotos.Photo photo : photos.getPhotos()) {
            PhotosAdapter.SimpleDataItem photoItem = new PhotosAdapter.SimpleDataItem();
            // The description comes from isActive(), not from the status string that archiving
            // checks.
            photoItem.mPhotoUrl = photo.getUrl().getSquareUrl();
            photoItem.mTitle = formatImpressions(photo.getImpressionsDone(), photo.getImpressionsTotal());
            photoItem.mDescription = photo.isActive() ? activeStatusText : inactiveStatusText;
            photosList.add(photoItem);
        }
        // The adapter's contents are replaced, not appended to.
        photosAdapter.clearSilent();
        photosAdapter.addAll(photosList);
    }

    private String formatImpressions(int impressionsShown, int impressionsTotal) {
        // getItemTitle() is a format pattern that takes two integers; if it were "%d / %d", 40
        // shown of 100 total would give "40 / 100".
        return String.format(mView.getItemTitle(),
                impressionsShown,
                impressionsTotal);
    }

    void refreshData() {
        // Reloads by invalidating the data adapter's init data instead of calling
        // loadFeaturedPhotos directly.
        dataAdapter.invalidateInitData();
    }

    void showShowcase() {
        // The showcase theme is derived in two steps: from this screen's theme resource to a theme
        // type, then from that type to a showcase theme.
        int showcaseTheme = ThemeUtility.getFeaturePhotoShowcaseThemeByThemeType(
                ThemeUtility.getThemeTypeByFeatureListTheme(mView.getThemeResourceId()));
        MambaNavigationUtils.openFeaturePhotoShowcase(mView, showcaseTheme);
    }

    private Callbacks.ObjectCallback<IFeaturedPhotos> createPhotosCallback() {
        return new Callbacks.ObjectCallback<IFeaturedPhotos>() {
            @Override
            public void onObjectReceived(IFeaturedPhotos iFeaturedPhotos) {
                LogHelper.d(getLogTag(), "Received response");
                // A response that arrives when the adapter is not waiting is not stored, but it
                // still sets the view state below.
                if (dataAdapter.isWaitingForDataInit()) {
                    featuredPhotos = iFeaturedPhotos;
                    dataAdapter.onDataInitComplete();
                }
                // An empty result gives state 3, the empty stub; otherwise state 1, the list.
                setState(iFeaturedPhotos.isEmpty() ? 3 : 1);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                setState(-1);
            }
        };
    }

    private Callbacks.ObjectCallback<IRatingFeaturedRatio> createArchiveCallback() {
        return new Callbacks.ObjectCallback<IRatingFeaturedRatio>() {
            @Override
            public void onObjectReceived(IRatingFeaturedRatio ratingFeaturedRatio) {
                // With several archive responses, only the first one while the view is visible
                // opens a dialog.
                if (!ratioDialogShown) {
                    showRatioDialog(ratingFeaturedRatio.getRatio());
                }
                LogHelper.v(LOG_TAG, "Archived featured photo successfully");
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                // One failed archive request switches the whole screen to the error state, even
                // though the list was loaded.
                setState(-1);
                LogHelper.v(LOG_TAG, "Failed to Archive featured photo");
            }
        };
    }

    private void showRatioDialog(double ratio) {
        // When the view is not resumed the ratio is kept for onMediatorResume; a later ratio
        // overwrites an earlier pending one.
        if (mView.isOnResumed()) {
            mView.showRatioDialog(ratio);
            ratioDialogShown = true;
            pendingRatio = 0d;
        } else {
            pendingRatio = ratio;
        }
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // The only event category this mediator listens to.
        return Arrays.asList(new Integer[]{EventConfig.FEATURE_PHOTO});
    }

    @Override
    public void onDataUpdate(int eventType, int objectType, @Nullable final Bundle params) {
        // Only SOURCE_CHANGE with non-null params triggers a reload. The dataAdapter check covers
        // events that arrive before initData.
        if (objectType == EventConfig.SOURCE_CHANGE) {
            if (null != dataAdapter) {
                if (null != params) {
                    dataAdapter.invalidateInitData();
                }
            }
        }
    }

    @Override
    public void onNavigationUpdate(int eventType, int objectType) {
    }
}
