// Stand-in for com.google.android.exoplayer2.upstream.DataSource (2.7-era API): reads the data a
// DataSpec names.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /**
     * @return the length of the data, or -1 when unknown
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * @return the number of bytes read, or -1 at the end of the data
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
