package ru.lorrevio.client.service;

import android.content.Context;

import ru.lorrevio.client.util.MambaUtils;

/**
 * Answers whether the device has a network to reach the server through.
 */
public class NetManagerService {

    private final Context mContext;

    public NetManagerService(Context context) {
        mContext = context;
    }

    public boolean isNetworkAvailable() {
        return MambaUtils.isNetworkConnected(mContext);
    }
}
