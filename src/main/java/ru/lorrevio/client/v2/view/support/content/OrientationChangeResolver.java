package ru.lorrevio.client.v2.view.support.content;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Определяет, что активити пересоздана из-за поворота экрана: запоминает ориентацию в сохраненном
 * состоянии и сравнивает ее с текущей при восстановлении.
 */
public class OrientationChangeResolver {

    private static final String KEY_ORIENTATION = "orientation_change_resolver_orientation";

    private int orientation;

    public interface Callback {
        /**
         * @param oldOrientation ориентация до пересоздания
         * @param newOrientation текущая ориентация
         */
        void onOrientationChange(int oldOrientation, int newOrientation);
    }

    /**
     * Запоминает текущую ориентацию и, если в сохраненном состоянии была другая, сообщает о смене
     */
    public void resolve(Activity activity, @Nullable Bundle savedInstanceState, Callback callback) {
        orientation = activity.getResources().getConfiguration().orientation;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ORIENTATION)) {
            int oldOrientation = savedInstanceState.getInt(KEY_ORIENTATION);
            if (oldOrientation != orientation) {
                callback.onOrientationChange(oldOrientation, orientation);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_ORIENTATION, orientation);
    }
}
