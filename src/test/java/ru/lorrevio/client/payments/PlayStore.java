package ru.lorrevio.client.payments;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.android.vending.billing.InAppBillingService;

import org.robolectric.RuntimeEnvironment;

/**
 * The store app as the device would have it installed: its in-app billing service (the stand-in of
 * stubs/play-billing, which sells nothing: its purchase screen answers as its user's cancel) is found and bound under
 * the store's action and package.
 */
final class PlayStore {

    private PlayStore() {
    }

    static InAppBillingService install() throws Exception {
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        IntentFilter filter = new IntentFilter("com.android.vending.billing.InAppBillingService.BIND");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addServiceIfNotPresent(component);
        shadowOf(pm).addIntentFilterForService(component, filter);
        InAppBillingService service = new InAppBillingService(RuntimeEnvironment.getApplication());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, component, service);
        return service;
    }
}
