package ru.lorrevio.client.model.response.v5;

import ru.lorrevio.client.model.response.MambaResponseApi5;

/**
 * Old-style reply with the state of one on/off setting.
 */
public class EnabledFlagResponse extends MambaResponseApi5 {

    private boolean isEnabled;

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
