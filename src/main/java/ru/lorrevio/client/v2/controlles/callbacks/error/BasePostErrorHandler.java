/*
 * Base for post-error handlers; TAG is the runtime subclass's simple name.
 */
package ru.lorrevio.client.v2.controlles.callbacks.error;

public abstract class BasePostErrorHandler implements IPostErrorHandler {

    protected final String TAG = getClass().getSimpleName();
}
