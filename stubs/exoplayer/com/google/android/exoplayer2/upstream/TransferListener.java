// Stand-in for com.google.android.exoplayer2.upstream.TransferListener (2.7-era API): observer of
// data transfers. The stream players pass none (null).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {

    void onTransferEnd(DataSource source);
}
