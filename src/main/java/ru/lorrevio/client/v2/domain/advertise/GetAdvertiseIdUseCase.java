package ru.lorrevio.client.v2.domain.advertise;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.domain.executor.UIThread;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.executor.UseCaseExecutor;
import ru.lorrevio.client.v2.tracker.AdsUtils;

/**
 * Reads the Google advertising id off the main thread, as Play services requires, and hands it to
 * the callback on the main thread. The result is null when the id can't be had.
 */
public class GetAdvertiseIdUseCase extends UseCase<String> {

    public GetAdvertiseIdUseCase() {
        super(new UseCaseExecutor(), new UIThread());
    }

    @Override
    protected String doAction() {
        return AdsUtils.getAdsId(MambaApplication.getContext());
    }
}
