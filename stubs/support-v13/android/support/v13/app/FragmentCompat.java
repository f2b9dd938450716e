// Stand-in for android.support.v13.app.FragmentCompat (support-v13, not served): runtime-permission
// helpers for framework fragments. They hand on to android.app.Fragment itself (API 23+), which
// is what the support-v13 helper does on those API levels.
package android.support.v13.app;

import android.app.Fragment;
import android.support.annotation.NonNull;

public class FragmentCompat {

    /**
     * Receives the result of {@link #requestPermissions}; the framework Fragment already declares
     * this method.
     */
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults);
    }

    public static void requestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions,
                                          int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(@NonNull Fragment fragment,
                                                               @NonNull String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
