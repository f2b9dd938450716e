/*
 * Gson-bound system settings: the start screen, several on/off flags and the comet URL set. Each
 * flag arrives wrapped in a small object whose key is "enabled" or "active". getStartScreen falls
 * back to SEARCH when its wrapper is absent. The flag getters read their wrappers directly.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ICometUrls;
import ru.lorrevio.client.model.api.StartScreen;
import ru.lorrevio.client.model.api.v6.CometUrls;
import ru.lorrevio.client.v2.network.api.data.ISystemSettings;

public class GetSystemSettingsResponse extends RetrofitResponseApi6 implements ISystemSettings {

    /**
     * A wrapper object, so the JSON nests a second "startScreen" key inside this one.
     */
    @SerializedName("startScreen")
    private StartScreenSetting startScreen;

    @SerializedName("promoNewYear2018")
    private BooleanSetting newYearPromo;

    @SerializedName("streams")
    private BooleanSetting streams;

    @SerializedName("streamTv")
    private BooleanSetting streamTv;

    @SerializedName("comet")
    private CometUrls comet;

    @Override
    public StartScreen getStartScreen() {
        // Only a missing wrapper triggers the SEARCH fallback. A wrapper whose inner value is null
        // makes the else branch return null.
        if (startScreen == null) {
            return StartScreen.SEARCH;
        } else {
            return startScreen.getStartScreen();
        }
    }

    @Override
    public boolean isNewYearEnabled() {
        return newYearPromo.isEnabled();
    }

    @Override
    public boolean isStreamsEnabled() {
        return streams.isEnabled();
    }

    @Override
    public boolean isStreamsTvEnabled() {
        return streamTv.isEnabled();
    }

    @Override
    public ICometUrls getCometUrls() {
        return comet;
    }

    /**
     * Класс-обвязка для enum-значения.
     */
    class StartScreenSetting {

        /**
         * Inner key read by Gson inside the outer "startScreen" object.
         */
        @SerializedName("startScreen")
        private StartScreen startScreen;

        public StartScreen getStartScreen() {
            return startScreen;
        }
    }

    public class BooleanSetting {

        /**
         * Gson accepts either "enabled" or "active" as the key. If neither is present, the flag
         * stays false.
         */
        @SerializedName(value = "enabled", alternate = {"active"})
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

}
