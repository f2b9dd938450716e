/*
 * Mediator for the photo viewer activity that reacts only to navigation events. A BACK action
 * finishes the attached view; data updates and the create, start, stop and destroy hooks have
 * empty bodies.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class PhotoViewActivityMediator extends ActivityMediator<PhotoViewActivity> implements EventListener {

    @Nullable
    @Override
    public List<Integer> defineSourceCategories() {
        return null;
    }

    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle bundle) {

    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        // The category argument is not checked, and every action other than BACK falls through
        // with no effect.
        switch (action) {
            // navigation action that closes the photo viewer
            case EventConfig.BACK:
                // mView can be null when no view is attached, and the check keeps a BACK event
                // that arrives then from throwing.
                if (mView != null) {
                    mView.finish();
                }
                break;
        }
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorCreate() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
    }
}
