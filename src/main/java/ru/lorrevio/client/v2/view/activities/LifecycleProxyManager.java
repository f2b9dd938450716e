/*
 * Keeps weak references to three kinds of listener (lifecycle, permission-result and restore-state
 * proxies) and passes activity results, permission results and save or restore state events to
 * those still alive. Because the references are weak, registering a proxy doesn't keep it alive;
 * collected entries are skipped when notifying but stay in the lists until they are removed or
 * cleared. Each notify method copies its list first, so a proxy may add or remove proxies inside
 * its callback without breaking the loop. Adding, removing, clearing and activity-result
 * notification are synchronized; the permission and state notifications are not.
 */
package ru.lorrevio.client.v2.view.activities;

import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;

public class LifecycleProxyManager {

    private final static String TAG = LifecycleProxyManager.class.getSimpleName();

    /**
     * May hold one proxy more than once: unlike the other two add methods, addLifecycleProxy
     * doesn't remove an earlier entry, so a proxy added twice is notified twice.
     */
    private List<WeakReference<LifecycleProxy>> lifecycleProxies = new ArrayList<>();
    /**
     * Copy used by the activity-result loop; it is replaced on each notification and on clear.
     */
    private List<WeakReference<LifecycleProxy>> lifecycleProxySnapshot = new ArrayList<>();
    private List<WeakReference<PermissionsResultProxy>> permissionsResultProxies = new ArrayList<>();
    
    private List<WeakReference<RestoreStateProxy>> restoreStateProxies = new ArrayList<>();

    public LifecycleProxyManager() {
    }

    public synchronized void addLifecycleProxy(LifecycleProxy proxy) {
        if (proxy != null) {
            lifecycleProxies.add(new WeakReference<>(proxy));
        }
    }

    /**
     * Matches by identity and removes only the first live match, returning straight away so the
     * loop never continues over a changed list; returns false when the proxy is absent or its
     * reference is already cleared.
     */
    public synchronized boolean removeLifecycleProxy(LifecycleProxy proxy) {
        for (WeakReference<LifecycleProxy> proxyRef : lifecycleProxies) {
            LifecycleProxy existedProxy = proxyRef.get();
            if (existedProxy != null) {
                if (proxy == existedProxy) {
                    lifecycleProxies.remove(proxyRef);
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void addPermissionsResultProxy(PermissionsResultProxy proxy) {
        if (proxy == null) {
            return;
        } else {
            // Drops any earlier registration first, so each proxy is held at most once.
            removePermissionsResultProxy(proxy);
            permissionsResultProxies.add(new WeakReference<>(proxy));
        }
    }

    public synchronized boolean removePermissionsResultProxy(PermissionsResultProxy proxy) {
        for (WeakReference<PermissionsResultProxy> proxyRef : permissionsResultProxies) {
            PermissionsResultProxy existedProxy = proxyRef.get();
            if (existedProxy != null) {
                if (proxy == existedProxy) {
                    permissionsResultProxies.remove(proxyRef);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears only the lifecycle and permission lists; the restore-state proxies stay registered.
     */
    public synchronized void clearLifecycleProxies() {
        lifecycleProxies.clear();
        lifecycleProxySnapshot = new ArrayList<>();
        permissionsResultProxies.clear();
    }

    public synchronized void notifyProxiesOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Callbacks run over a copy, so a proxy that removes itself during onActivityResult
        // doesn't break the iteration.
        lifecycleProxySnapshot = new ArrayList<>(lifecycleProxies);
        for (WeakReference<LifecycleProxy> proxyRef : lifecycleProxySnapshot) {
            LifecycleProxy proxy = proxyRef.get();
            if (proxy != null) {
                LogHelper.v(TAG, "proxy: " + proxy.hashCode());
                proxy.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void notifyPermissionsRequestResults(int requestCode, String[] permissions, int[] grantResults) {
        // The copy is taken without holding the lock.
        List<WeakReference<PermissionsResultProxy>> permissionsResultProxiesSnapshot = new ArrayList<>(permissionsResultProxies);
        for (WeakReference<PermissionsResultProxy> proxyRef : permissionsResultProxiesSnapshot) {
            PermissionsResultProxy proxy = proxyRef.get();
            if (proxy != null) {
                LogHelper.v(TAG, "permission proxy: " + proxy.hashCode());
                proxy.onPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public synchronized void addRestoreStateProxy(RestoreStateProxy proxy) {
        if (proxy == null) {
            return;
        } else {
            removeRestoreStateProxy(proxy);
            restoreStateProxies.add(new WeakReference<>(proxy));
        }
    }

    public synchronized void removeRestoreStateProxy(RestoreStateProxy proxy) {
        for (WeakReference<RestoreStateProxy> proxyRef : restoreStateProxies) {
            RestoreStateProxy existedProxy = proxyRef.get();
            if (existedProxy != null) {
                if (proxy == existedProxy) {
                    restoreStateProxies.remove(proxyRef);
                    // stop iterating: the list was modified
                    return;
                }
            }
        }
    }

    /**
     * Every live proxy writes into the same outState, so a key saved by a later proxy overwrites
     * the same key saved by an earlier one.
     */
    public void notifySaveState(Bundle outState) {
        List<WeakReference<RestoreStateProxy>> restoreStateProxiesSnapshot = new ArrayList<>(restoreStateProxies);
        for (WeakReference<RestoreStateProxy> proxyRef : restoreStateProxiesSnapshot) {
            RestoreStateProxy proxy = proxyRef.get();
            if (proxy != null) {
                LogHelper.v(TAG, "save state proxy: " + proxy.hashCode());
                proxy.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * The same savedInstanceState is handed to every live proxy, in registration order.
     */
    public void notifyRestoreState(Bundle savedInstanceState) {
        List<WeakReference<RestoreStateProxy>> restoreStateProxiesSnapshot = new ArrayList<>(restoreStateProxies);
        for (WeakReference<RestoreStateProxy> proxyRef : restoreStateProxiesSnapshot) {
            RestoreStateProxy proxy = proxyRef.get();
            if (proxy != null) {
                LogHelper.v(TAG, "restore state proxy: " + proxy.hashCode());
                proxy.onRestoreInstanceState(savedInstanceState);
            }
        }
    }
}
