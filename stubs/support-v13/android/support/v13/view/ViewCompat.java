// Stand-in for android.support.v13.view.ViewCompat (support-v13, not served). The v13 class
// extends the support-v4 ViewCompat, so every static helper (setBackground, ...) is the v4 one.
package android.support.v13.view;

public class ViewCompat extends android.support.v4.view.ViewCompat {

    private ViewCompat() {
    }
}
