/*
 * Keeps, per view mediator, a list of API error codes whose handling is suppressed, in one shared
 * instance returned by getInstance. Mediators are map keys through weak references, so a mediator
 * that has been garbage-collected stops matching, and lock prunes such entries before adding.
 * WeakReference compares by identity, so a map get by mediator cannot work: lock, unlock and
 * isLocked each scan the keys and compare the referent with ==. lock appends a code to the
 * mediator's list or creates an entry, isLocked tests membership, and unlock drops the mediator's
 * whole entry.
 */
package ru.lorrevio.client.v2.network.api.error;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Класс, инкапсулирующий логику блокировки обработки ошибок по Api
 *
 */

public class ApiErrorHandlingLocker {
    private static final String TAG = ApiErrorHandlingLocker.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call, which synchronizes on the class.
     */
    private static ApiErrorHandlingLocker instance;

    /**
     * ConcurrentHashMap lets the loops below remove keys while iterating keySet without throwing
     * ConcurrentModificationException.
     */
    private Map<WeakReference<ViewMediator>, List<Integer>> lockedErrors = new ConcurrentHashMap<>();

    // Singleton
    private ApiErrorHandlingLocker() {}

    public static synchronized ApiErrorHandlingLocker getInstance() {
        if (instance == null) {
            instance = new ApiErrorHandlingLocker();
        }

        return instance;
    }

    public synchronized void lock(ViewMediator mediator, int errorCode) {
        LogHelper.i(TAG, "Locked error " + errorCode + " on mediator: " + mediator.getClass().getSimpleName());

        // Only lock prunes, so unlock and isLocked may still meet dead keys; their null checks
        // skip them.
        removeDeadMediators();

        if (!lockedErrors.isEmpty()) {

            // A fresh WeakReference never equals a stored one, so the stored key for this mediator
            // can only be found by comparing referents.
            for (WeakReference<ViewMediator> weakReference : lockedErrors.keySet()) {
                ViewMediator storedMediator = weakReference.get();

                if (storedMediator != null && storedMediator == mediator) {
                    List<Integer> mediatorLocks = lockedErrors.get(weakReference);
                    if (mediatorLocks == null) {
                        mediatorLocks = new ArrayList<>();
                    }

                    // Duplicate codes are kept; locking code 5 twice stores [5, 5], and isLocked
                    // still returns true.
                    mediatorLocks.add(errorCode);
                    return;
                }
            }
        }

        // Reached when no live entry matches the mediator, including when the map was empty.
        List<Integer> errors = new ArrayList<>();
        errors.add(errorCode);
        lockedErrors.put(new WeakReference<>(mediator), errors);
    }

    public synchronized void unlock(ViewMediator mediator) {

        // Returns before logging, so unlocking with nothing stored leaves no log line.
        if (lockedErrors.isEmpty()) {
            return;
        }

        LogHelper.i(TAG, "Unlocked all errors on mediator: " + mediator.getClass().getSimpleName());

        for (WeakReference<ViewMediator> weakReference : lockedErrors.keySet()) {
            ViewMediator storedMediator = weakReference.get();

            if (storedMediator != null && storedMediator == mediator) {
                lockedErrors.remove(weakReference);
            }
        }
    }

    /**
     * Called only from lock, which holds the instance monitor while it runs.
     */
    private void removeDeadMediators() {
        if (lockedErrors.isEmpty()) {
            return;
        }

        for (WeakReference<ViewMediator> weakReference : lockedErrors.keySet()) {
            ViewMediator storedMediator = weakReference.get();

            if (storedMediator == null) {
                lockedErrors.remove(weakReference);
            }
        }
    }

    public synchronized boolean isLocked(ViewMediator mediator, int errorCode) {

        if (lockedErrors.isEmpty()) {
            return false;
        }

        for (WeakReference<ViewMediator> weakReference : lockedErrors.keySet()) {
            ViewMediator storedMediator = weakReference.get();

            if (storedMediator != null && storedMediator == mediator) {
                List<Integer> mediatorLocks = lockedErrors.get(weakReference);
                if (mediatorLocks != null) {
                    for (Integer code : mediatorLocks) {
                        // The Integer is unboxed before ==, so values are compared: a stored 5
                        // matches errorCode 5.
                        if (code == errorCode) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


}
