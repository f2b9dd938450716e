/*
 * Static wrappers over Timber that set the tag before each message, plus canned error texts and a
 * debug-only logger that splits long text into chunks.
 */
package ru.lorrevio.client.util;

import android.util.Log;

import org.json.JSONException;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

import timber.log.Timber;

/**
 * Helper class for logging
 */
public final class LogHelper {

    private LogHelper() {

    }

    public static void v(String tag, String message) {
        // Timber.tag applies only to the next log call on this thread, so it must come right
        // before the message.
        Timber.tag(tag);
        Timber.v(message);
    }

    public static void d(String tag, String message) {
        Timber.tag(tag);
        Timber.d(message);
    }

    public static void i(String tag, String message) {
        Timber.tag(tag);
        Timber.i(message);
    }

    public static void e(String tag, String message) {
        Timber.tag(tag);
        Timber.e(message);
    }

    public static void e(String tag, Throwable throwable) {
        Timber.tag(tag);
        Timber.e(throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Timber.tag(tag);
        Timber.e(throwable, message);
    }

    public static void w(String tag, String message) {
        Timber.tag(tag);
        Timber.w(message);
    }

    public static void ex(String tag, String message) {
        // Logs nothing in non-debug builds.
        if (!MambaApplication.IS_DEBUG) {
            return;
        }
        int maxLogSize = 4060;
        if (message.length() > maxLogSize) {
            int fullBlockCounts;
            int blockSize;
            // Counts chunks of 4060 characters, adding one for a remainder: 9000 characters give 2
            // full blocks plus 880 left, so 3 chunks; 8120 give exactly 2.
            fullBlockCounts = message.length() / maxLogSize;
            int lastBlockSize = message.length() % maxLogSize;
            if (lastBlockSize != 0) {
                fullBlockCounts++;
            }
            int chunkStart = 0;
            int chunkEnd = maxLogSize;
            for (int i = 0; i < fullBlockCounts; i++) {
                // blockSize is the end index of the chunk, capped at the message length; for 9000
                // characters the chunks are 0-4060, 4060-8120 and 8120-9000.
                if (message.length() < chunkEnd) {
                    blockSize = message.length();
                } else {
                    blockSize = chunkEnd;
                }
                LogHelper.d(tag, message.substring(chunkStart, blockSize));
                chunkStart = blockSize;
                chunkEnd += maxLogSize;
            }
        } else {
            // A message of at most 4060 characters is logged whole.
            LogHelper.d(tag, message);
        }
    }

    /**
     * Always throws after logging, with the same text in the log and the exception.
     */
    public static void logAndThrowJsonIsNullError(String tag) throws JSONException {
        final String error = "JSON input is null !";
        LogHelper.e(tag, error);
        throw new JSONException(error);
    }

    public static void writeFailedToLoadSocialPhotosError(String tag, String vendorName) {
        LogHelper.e(tag, "Failed to load photos from " + vendorName);
    }

    public static void writeSocialError(String tag, String vendorName, Throwable e) {
        // The stack trace is put into the message text rather than passed to Timber as a
        // throwable.
        LogHelper.e(tag, vendorName + " error: " + Log.getStackTraceString(e));
    }

    public static void writeHostActivityReferenceError(String tag) {
        LogHelper.w(tag, "Host Activity has already been GC'ed");
    }

    public static void writeJsonError(String tag, JSONException err) {
        LogHelper.e(tag, err.getMessage());
    }

    public static void writeFailedToLoadError(String tag, String resourceName) {
        LogHelper.e(tag, "Failed to load: " + resourceName);
    }

    public static void writePostFormError(String tag, String form) {
        LogHelper.e(tag, "Post " + form + " form failed");
    }

    public static void writeShackbarMessage(String tag, String message) {
        LogHelper.v(tag, "Snackbar message: " + message);
    }

    public static void writeViewIsNull(String tag) {
        LogHelper.w(tag, "View is null (already GC'ed)!");
    }

    /**
     * Never returns null; a null call becomes the text "null APICall".
     */
    public static String toString(IApiCall apiCall) {
        if (apiCall == null) {
            return "null APICall";
        } else {
            return apiCall.toString();
        }
    }

    /**
     * Unlike the IApiCall overload this returns null for null; otherwise simple class name, "@"
     * and the hash code in decimal.
     */
    public static String toString(ViewMediator mediator) {
        return mediator == null ? null :
                mediator.getClass().getSimpleName() + "@" + mediator.hashCode();
    }

    /**
     * Logs at info level with the class name as tag, e.g. "+++ onResume +++".
     */
    public static void lifecycle(String className, String methodName){
        i(className, String.format("+++ %s +++", methodName));
    }
}
