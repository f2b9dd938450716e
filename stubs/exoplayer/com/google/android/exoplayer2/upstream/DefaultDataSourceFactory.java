// Stand-in for com.google.android.exoplayer2.upstream.DefaultDataSourceFactory (2.7-era API):
// data sources for network URIs, made by the given base (HTTP) factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context mContext;
    private final TransferListener mListener;
    private final DataSource.Factory mBaseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseDataSourceFactory) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mBaseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return mBaseDataSourceFactory.createDataSource();
    }
}
