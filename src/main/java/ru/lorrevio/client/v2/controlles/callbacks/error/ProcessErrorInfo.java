package ru.lorrevio.client.v2.controlles.callbacks.error;

/**
 * Immutable error state handed to onBeforeErrorResolved hooks.
 */
public class ProcessErrorInfo {

    private boolean resolvable;
    private boolean locked;

    public ProcessErrorInfo(boolean isResolvable, boolean isLocked) {
        resolvable = isResolvable;
        locked = isLocked;
    }

    public boolean isResolvable() {
        return resolvable;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Checks if Error will be processed by Resolver.
     * @return True if the error is resolvable and not locked.
     */
    public boolean willBeProcessed() {
        // A locked error is skipped even when resolvable: (true, true) gives false, (true, false)
        // gives true.
        return resolvable && !locked;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("ProcessErrorInfo:")
                .append("\n\tmIsErrorResolvable=").append(resolvable)
                .append("\n\tmIsErrorLocked=").append(locked);

        return sb.toString();
    }
}
