/*
 * Combines several ad sources behind one IAdsSource for a placement. loadAds copies the registered
 * sources into a queue and loads them one at a time. Every source callback, whether success or
 * error, counts as done and starts the next source. An empty queue ends the run by clearing the
 * loading flag and notifying the most recent listener with the aggregator itself. getNextAd leaves
 * the choice among sources to the AdsOrderStrategy, and hasLoadedAds is true when any source has
 * ads.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import ru.lorrevio.client.util.LogHelper;

/*
 * Аггрегатор данных от всех источников реклами
 * Позволяет выбирать рекламу указанного типа (порядок)
 */
public class AdsAggregator extends AdsSource {

    private static final String TAG = "AdsAggregator";

    private List<IAdsSource> sources = new ArrayList<>();

    /**
     * Latest listener passed to loadAds; a call made during a run replaces it, so only the last
     * caller is notified when the run ends.
     */
    private OnAdsLoadListener listener;

    /**
     * Counts the callbacks received in the current run; it is used only for log output.
     */
    private int completedSources;

    public boolean mLoadingNow = false;

    private PlacementType placementType;

    private AdsOrderStrategy orderStrategy;

    /**
     * Shared by all sources; errors are logged and handled like success, so one failing source
     * does not stop the sources queued after it.
     */
    private OnAdsLoadListener sourceListener = new OnAdsLoadListener() {
        @Override
        public void onAdsLoaded(IAdsSource adsSource) {
            LogHelper.d(getLogTag(), "Source " + adsSource.getClass().getSimpleName() + " loaded ad");
            onSourceLoaded();
        }

        @Override
        public void onAdsLoadError(IAdsSource adsSource, String placementId, int errorCode, String errorMessage) {
            //Skip error. Continue loading.
            LogHelper.e(getLogTag(), "Source " + adsSource.getClass().getSimpleName() + " failed to load ad");
            onSourceLoaded();
            LogHelper.e(getLogTag(), String.format(
                    "Error while loading ads (placementId=%s; code=%s; message=%s)",
                    placementId, String.valueOf(errorCode), errorMessage
            ));
        }
    };
    /**
     * Snapshot of the sources taken at load start; sources registered during a run are loaded only
     * from the next run on.
     */
    private Queue<IAdsSource> pendingSources;

    public AdsAggregator(Context context, PlacementType placementType, AdsOrderStrategy strategy) {
        super(context, placementType);
        this.placementType = placementType;
        this.orderStrategy = strategy;
    }

    /**
     * Зависимости
     * Регистрация источников
     */
    public void registerSource(IAdsSource source) {
        sources.add(source);
    }

    /**
     * Получение следующей рекламы согласно стратегии отбора
     */
    @Nullable
    @Override
    public IAd getNextAd() {
        return orderStrategy.getNextAd(placementType, sources);
    }

    @Override
    public void loadAds(@Nullable OnAdsLoadListener onAdsLoadListener) {
        LogHelper.d(getLogTag(), "Load ad request. For placement '" + placementType + "'. Loading now: " + mLoadingNow);

        listener = onAdsLoadListener;

        // A second request during a run does not restart loading; it only swaps the listener.
        if(mLoadingNow) {
            LogHelper.d(getLogTag(), "Loading in process. Curr: " + completedSources+"/"+sources.size());
            LogHelper.d(getLogTag(), "Update listener reference and continue to load");
            return;
        }

        mLoadingNow = true;
        completedSources = 0;
        LogHelper.d(getLogTag(), "Start new load with " + sources.size() + " sources");

        pendingSources = new ArrayDeque<>();
        for (IAdsSource source : sources) {
            pendingSources.add(source);
        }

        onLoadStart();
        // With no registered sources the queue is empty, so the run ends and the listener is
        // called synchronously within this call.
        loadNextSource();
    }

    private void loadNextSource() {
        IAdsSource next = pendingSources.poll();

        if (next != null) {
            LogHelper.v(getLogTag(), "Load with " + next.getClass().getSimpleName());
            next.loadAds(sourceListener);
        } else {
            onLoadEnd();
        }
    }

    private void onLoadStart() {
        LogHelper.v(getLogTag(), " ++++ onLoadStart +++ ");
        tick();
    }

    private void onLoadEnd() {
        LogHelper.v(getLogTag(), " ++++ onLoadEnd +++ ");
        long timeConsumed = tack();
        // Integer division truncates, so 2500 ms is logged as 2 seconds.
        long secondConsumed = timeConsumed / 1000;
        LogHelper.d(getLogTag(), "Advertise aggregation took: " + secondConsumed + " seconds");
        LogHelper.d(getLogTag(), "All sources loaded for placement '" + placementType + "'. Return result to client.");
        // Cleared before notifying, so the listener can start a new load from inside its callback.
        mLoadingNow = false;
        if (listener != null) {
            listener.onAdsLoaded(AdsAggregator.this);
        }
    }

    private void onSourceLoaded() {
        completedSources++;
        LogHelper.d(getLogTag(), "On group load complete: " + completedSources + "/" + sources.size());
        loadNextSource();
    }

    @Override
    public boolean hasLoadedAds() {
        for(IAdsSource source : sources) {
            if(source.hasLoadedAds()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SourceType getType() {
        return SourceType.AGREGATED;
    }

    @Override
    public String toString() {

        StringBuffer providers = new StringBuffer();
        for(IAdsSource source : sources) {
            providers.append(source.getClass().getSimpleName() + "; ");
        }

        return "AdsAgragator. " + sources.size() + ", AdProviders: " + providers.toString();
    }

    private String getLogTag() {
        return TAG + "#" + placementType;
    }

}
