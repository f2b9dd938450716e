package ru.lorrevio.client.v2.view.photoupload.v2;

import android.Manifest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The camera writes its shot to the shared photo folder; the gallery reads shared storage; the
 * social networks need nothing on the device.
 */
final class PermissionsStrategyFactory {

    private PermissionsStrategyFactory() {
    }

    static PermissionsStrategy create(PhotoSource photoSource) {
        final List<String> permissions;
        switch (photoSource) {
            case CAMERA:
                permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case GALLERY:
                permissions = Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                permissions = Collections.emptyList();
                break;
        }
        return new PermissionsStrategy() {
            @Override
            public List<String> requiredPermissions() {
                return permissions;
            }
        };
    }
}
