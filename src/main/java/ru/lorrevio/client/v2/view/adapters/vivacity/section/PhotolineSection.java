/*
 * Section of photoline posts with a plain string header, built on the shared simple-section base.
 * It reports type 0 for its header, its promo and every row. It also carries a switcher-enabled
 * flag and the online-users data, which it only stores and returns through getters and never reads
 * itself.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.section;

import android.support.annotation.NonNull;

import java.util.List;

import ru.lorrevio.client.model.api.IPhotolinePost;
import ru.lorrevio.client.v2.network.api.data.IPhotolineOnlineUsers;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.SimpleSection;

public class PhotolineSection extends SimpleSection<IPhotolinePost, String> {

    /**
     * Stays false until setSwitcherEnabled is called.
     */
    private boolean switcherEnabled;
    /**
     * Stays null until setOnlineUsers is called.
     */
    private IPhotolineOnlineUsers onlineUsers;

    public PhotolineSection(@NonNull List<IPhotolinePost> items, String header, boolean isHasPromo) {
        super(items, header, isHasPromo);
    }

    @Override
    public int getHeaderType() {
        return 0;
    }

    @Override
    public int getPromoType() {
        return 0;
    }

    @Override
    public int getType(int position) {
        // Every position maps to the same type 0, so rows are not told apart by position.
        return 0;
    }

    public void setSwitcherEnabled(boolean switcherEnabled) {
        this.switcherEnabled = switcherEnabled;
    }

    public boolean isSwitcherEnabled() {
        return switcherEnabled;
    }

    public IPhotolineOnlineUsers getOnlineUsers() {
        return onlineUsers;
    }

    public void setOnlineUsers(IPhotolineOnlineUsers onlineUsers) {
        this.onlineUsers = onlineUsers;
    }
}
