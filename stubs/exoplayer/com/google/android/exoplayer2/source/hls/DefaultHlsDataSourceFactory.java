// Stand-in for com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory (2.7-era API):
// the same data source factory for every kind of HLS data.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultHlsDataSourceFactory {

    private final DataSource.Factory mDataSourceFactory;

    public DefaultHlsDataSourceFactory(DataSource.Factory dataSourceFactory) {
        mDataSourceFactory = dataSourceFactory;
    }

    public DataSource createDataSource(int dataType) {
        return mDataSourceFactory.createDataSource();
    }
}
