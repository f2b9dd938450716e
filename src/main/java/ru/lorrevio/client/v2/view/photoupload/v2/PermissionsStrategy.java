package ru.lorrevio.client.v2.view.photoupload.v2;

import java.util.List;

/**
 * The runtime permissions a photo source needs.
 */
interface PermissionsStrategy {

    List<String> requiredPermissions();
}
