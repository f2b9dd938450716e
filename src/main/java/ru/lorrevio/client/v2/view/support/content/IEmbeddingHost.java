package ru.lorrevio.client.v2.view.support.content;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Хост для встроенных дочерних фрагментов, получающий их результат.
 */
public interface IEmbeddingHost {

    /**
     * @param fragment завершающийся фрагмент
     * @see {@link #onEmbeddedChildResult(int, int, Bundle)}
     */
    void onEmbeddedChildFinishedByError(@Nullable Fragment fragment);

    /**
     * @param requestCode начальный код запроса
     * @param resultCode код завершения операции
     * @param data полученные данные
     *
     * @see {@link #onEmbeddedChildFinishedByError(Fragment)}
     */
    void onEmbeddedChildResult(int requestCode, int resultCode, @Nullable Bundle data);
}
