// Stand-in for androidx.work.InputMerger (WorkManager alpha API): turns a list of Data into the
// input of a one-time work request that names it.
package androidx.work;

import android.support.annotation.NonNull;

import java.util.List;

public abstract class InputMerger {

    public abstract @NonNull Data merge(@NonNull List<Data> inputs);
}
