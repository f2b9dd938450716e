/*
 * Generic registry without locking: each mediator owns a map from key to callback. subscribe adds
 * a pair once the key is confirmed unused across all mediators, extractCallback removes and
 * returns the pair for a key, and unsubscribe drops a mediator together with its pairs.
 */
package ru.lorrevio.client.v2.controlles.callbacks;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.util.LogHelper;

/**
 * Компонент, который позволяет связать в пару обратный вызов (например Subscribe) с запросом.
 * Дополнительной перегрузкой является привязка еще и промежуточного класса. Например: контроллера.
 * Данный контроллер является промежуточного звеном между вью и моделью.
 */
public class CallbackAdapter <Mediator, Key, Callback>{

    protected final String TAG = getClass().getSimpleName();

    // Связь клиентов с запросами и методами обратного вызова
    protected Map<Mediator, Map<Key, Callback>> mClientsMap = new HashMap<>();

    /**
     * The client is connected before the collision check, so a subscribe that throws still leaves
     * the client registered, with its earlier pairs intact.
     */
    public void subscribe(Mediator client, Callback callback, Key key) {
        connectIfNeed(client);
        checkKeyCollision(key);
        mClientsMap.get(client).put(key, callback);
    }

    /**
     * Only forgets the pairs; nothing is cancelled or notified.
     */
    public void unsubscribe(Mediator client) {
        disconnect(client);
    }

    /**
     * Returns the callback of the first equal key and removes that pair. Example: after
     * subscribe(m, cb, k), extractCallback(k) returns cb and a second call returns null. A pair
     * stored with a null callback comes back as null and stays in place.
     */
    public Callback extractCallback(Key keyToExtract) {
        Callback extractedCallback = null;
        Mediator clientForCallback = null;
        for (Map.Entry<Mediator, Map<Key, Callback>> keyToCallbackEntry : mClientsMap.entrySet()) {
            for (Map.Entry<Key, Callback> callbackEntry : keyToCallbackEntry.getValue().entrySet()) {
                Key key = callbackEntry.getKey();
                if (key.equals(keyToExtract)) {
                    extractedCallback = callbackEntry.getValue();
                    clientForCallback = keyToCallbackEntry.getKey();
                    break;
                }
            }
            if (clientForCallback != null) {
                break;
            }
        }
        if (clientForCallback != null && extractedCallback != null) {
            mClientsMap.get(clientForCallback).remove(keyToExtract);
        }
        return extractedCallback;
    }

    protected void connectIfNeed(Mediator client) {
        if (isClientConnected(client)) {
            return;
        }
        connect(client);
    }

    protected boolean isClientConnected(Mediator client) {
        return mClientsMap.containsKey(client);
    }

    /**
     * Replaces any existing inner map; connectIfNeed avoids this for clients already present.
     */
    protected void connect(Mediator client){
        mClientsMap.put(client, new HashMap<Key, Callback>());
    }

    protected void disconnect(Mediator client){
        if(isClientConnected(client)) {
            mClientsMap.remove(client);
        }
    }

    /**
     * Compares with equals against the keys of every mediator, this client's own included.
     */
    private final void checkKeyCollision (Key key){
        for (Map<Key, Callback> entry : mClientsMap.values()) {
            for (Map.Entry<Key, Callback> clientHolder : entry.entrySet()) {
                if (clientHolder.getKey().equals(key)) {
                    String errorMessage =
                            "Equal API listeners (Keys) for different Mediator classes are forbidden! " +
                            "Use separate API listener instances for separate mediators. " +
                            "Do not define API listener instance as class member of any Controller class, " +
                            "define it as a local variable within an API requesting method of Controller class.";
                    LogHelper.e(TAG, errorMessage);
                    throw new MediatorKeysCollisionException(errorMessage);
                }
            }
        }
    }

    public static final class MediatorKeysCollisionException extends RuntimeException {
        protected MediatorKeysCollisionException(String reason) {
            super(reason);
        }
    }
}
