// Stand-in for com.android.debug.ViewServer (an unpublished single-class debugging helper that
// serves the view hierarchy of the registered windows to hierarchy-viewer tools). A plain
// stand-in: it keeps the registered windows and the focused one, and opens no socket.
package com.android.debug;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewServer {

    private static ViewServer sServer;

    private final Map<View, String> mWindows = new LinkedHashMap<>();
    private View mFocusedWindow;

    private ViewServer() {
    }

    public static synchronized ViewServer get(Context context) {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    public synchronized void addWindow(Activity activity) {
        String name = activity.getTitle() != null ? activity.getTitle().toString() : "";
        mWindows.put(activity.getWindow().getDecorView(), activity.getClass().getName() + "/" + name);
    }

    public synchronized void removeWindow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        mWindows.remove(decorView);
        if (mFocusedWindow == decorView) {
            mFocusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        mFocusedWindow = activity.getWindow().getDecorView();
    }
}
