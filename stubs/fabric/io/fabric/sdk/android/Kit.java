// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, not served): a component Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {

    /**
     * Called once by Fabric.with(...).
     */
    protected abstract void onStart(Fabric fabric);
}
