/*
 * Encrypts and decrypts strings with one symmetric key kept under a fixed alias in the Scytale
 * Store, creating the key on first use. Both public methods get the key the same way, from a
 * weakly held cache or else through getOrCreateKey, and then run a new Crypto built with the
 * symmetric transformation. They return null when no key is available or when the cipher step
 * throws IndexOutOfBoundsException; other exceptions reach the caller.
 */
package ru.lorrevio.client.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import java.lang.ref.WeakReference;

import javax.crypto.SecretKey;

import ru.lorrevio.client.MambaApplication;

public class EncryptionUtil {
    private static final String logTag = "EncryptionUtil";

    private final String keyAlias = "MambaCredentials";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static EncryptionUtil instance = new EncryptionUtil();
    /**
     * A weak reference lets the key be collected; after that the next call loads it from the Store
     * again under the same alias.
     */
    private WeakReference<SecretKey> cachedKey;

    public static EncryptionUtil getInstance() {
        return instance;
    }

    @Nullable
    public String decryptValue(@NonNull String encrypted) {
        LogHelper.v(logTag, "Decrypt value");

        SecretKey key;
        // Two calls in a row normally reuse the cached key; if it was collected in between, the
        // second call fetches it and rebuilds the reference.
        if (cachedKey != null && cachedKey.get() != null) {
            key = cachedKey.get();

        } else {
            key = getOrCreateKey(keyAlias);
            cachedKey = new WeakReference<SecretKey>(key);
        }

        if (key == null) {
            LogHelper.e(logTag, "Can't decrypt value because of unavailable key");
            return null;
        }

        try {
            Crypto crypto = createCrypto();
            // The input must have been produced by encryptValue under the same key; a fresh Crypto
            // is created for each call.
            String plain = crypto.decrypt(encrypted, key);
            LogHelper.v(logTag, "Decryption done");

            return plain;

        } catch (IndexOutOfBoundsException e) {
            LogHelper.e(logTag, "Try to decrypt value, but exception", e);

            return null;
        }
    }

    @Nullable
    public String encryptValue(@NonNull String plain) {
        LogHelper.v(logTag, "Encrypt value");

        SecretKey key;
        if (cachedKey != null && cachedKey.get() != null) {
            key = cachedKey.get();

        } else {
            key = getOrCreateKey(keyAlias);
            cachedKey = new WeakReference<SecretKey>(key);
        }

        if (key == null) {
            LogHelper.e(logTag, "Can't encrypt value because of unavailable key");
            return null;
        }

        try {
            Crypto crypto = createCrypto();
            String encrypted = crypto.encrypt(plain, key);
            LogHelper.v(logTag, "Encryption done");

            return encrypted;

        } catch (IndexOutOfBoundsException e) {
            LogHelper.e(logTag, "Try to encrypt value, but exception", e);

            return null;
        }
    }

    private Store createKeyStore() {
        return new Store(MambaApplication.getContext());
    }

    @Nullable
    private SecretKey getOrCreateKey(String keyAlias) {
        Store store = createKeyStore();
        if (store == null) {
            LogHelper.e(logTag, "Can't get access to KeyStore");
            return null;
        }

        SecretKey key;
        // The key is generated only when the alias is missing; later calls read the stored one, so
        // encryption and decryption share the same key across calls.
        if (!store.hasKey(keyAlias)) {
            LogHelper.v(logTag, "Store haven't key for '" + keyAlias + "' alias");
            LogHelper.v(logTag, "Generate new one");
            key = store.generateSymmetricKey(keyAlias, null);

        } else {
            LogHelper.v(logTag, "Store already have key for '" + keyAlias + "' alias");
            key = store.getSymmetricKey(keyAlias, null);
        }

        return key;
    }

    private Crypto createCrypto() {
        return new Crypto(Options.TRANSFORMATION_SYMMETRIC);
    }

}
