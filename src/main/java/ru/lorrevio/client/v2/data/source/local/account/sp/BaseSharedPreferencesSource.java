/*
 * Base for preference-backed sources. It opens a store named by the subclass and, once per store,
 * copies settings out of a store named "mamba" through the subclass's copyOldStorage. It then
 * records the copy with a flag kept in the new store. Subclasses read and write only through
 * getPreferences().
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class BaseSharedPreferencesSource {

        private final Context context;
        private final IPreferencesStorage storage;
        private static final String SETTING_OLD_COPIED = "setting_old_copied";

        BaseSharedPreferencesSource(Context context) {
            this.context = context;
            // Storage has to be assigned before migrateOldStorage, because the subclass copy
            // writes through getPreferences(). Note that getPreferencesName runs here, before the
            // subclass constructor body.
            this.storage = openStorage(getPreferencesName());
            migrateOldStorage();
        }

        protected Context getContext() {
            return context;
        }

        protected IPreferencesStorage openStorage(String name) {
            return new SharedPreferencesProxy(context, name);
        }

        private void markOldStorageCopied(IPreferencesStorage preferences) {
            preferences.putBoolean(SETTING_OLD_COPIED, true).apply();
        }

        private boolean isOldStorageCopied(IPreferencesStorage preferences) {
            return preferences.getBoolean(SETTING_OLD_COPIED, false);
        }

        protected IPreferencesStorage getPreferences() {
            return storage;
        }

        public void clear() {
            // The flag is read before clearing and restored afterwards, so a cleared store is not
            // refilled from the old one the next time it is built.
            boolean isOldStorageCopied = isOldStorageCopied(storage);
            getPreferences().clear().apply();

            if (isOldStorageCopied) {
                markOldStorageCopied(storage);
            }
        }

        private void migrateOldStorage() {
            // Because the flag lives in the new store, this copy runs once per store name.
            if (!isOldStorageCopied(storage)) {
                copyOldStorage(openStorage("mamba"));
                markOldStorageCopied(storage);
            }
        }

        protected abstract void copyOldStorage(@NonNull IPreferencesStorage oldStorage);

        protected abstract String getPreferencesName();
    }
