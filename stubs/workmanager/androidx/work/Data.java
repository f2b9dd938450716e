// Stand-in for androidx.work.Data (WorkManager alpha API; the served work-runtime versions have
// another API): an immutable key/value set passed to a worker as input and kept as its output.
package androidx.work;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Data {

    public static final Data EMPTY = new Data.Builder().build();

    private final Map<String, Object> mValues;

    Data(Map<String, ?> values) {
        mValues = Collections.unmodifiableMap(new HashMap<String, Object>(values));
    }

    @Nullable
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @NonNull
    public Map<String, Object> getKeyValueMap() {
        return mValues;
    }

    public int size() {
        return mValues.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Data && mValues.equals(((Data) o).mValues);
    }

    @Override
    public int hashCode() {
        return mValues.hashCode();
    }

    @Override
    public String toString() {
        return "Data " + mValues;
    }

    public static final class Builder {

        private final Map<String, Object> mValues = new HashMap<>();

        @NonNull
        public Builder putString(@NonNull String key, @Nullable String value) {
            mValues.put(key, value);
            return this;
        }

        @NonNull
        public Builder putAll(@NonNull Map<String, ?> values) {
            // Values of any type are stored here without a check, whereas the library's
            // Data.Builder rejects value types it cannot serialize with an
            // IllegalArgumentException.
            mValues.putAll(values);
            return this;
        }

        @NonNull
        public Builder putAll(@NonNull Data data) {
            mValues.putAll(data.mValues);
            return this;
        }

        @NonNull
        public Data build() {
            return new Data(mValues);
        }
    }
}
