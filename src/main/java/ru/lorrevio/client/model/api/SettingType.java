/*
 * Setting keys whose names are read only through getSettingName, e.g. COMET gives "comet". These
 * constants carry no @SerializedName.
 */
package ru.lorrevio.client.model.api;

public enum SettingType {

    STREAMS_AVAILABILITY("streams"),
    STREAMS_TV_AVAILABILITY("streams_tv"),
    COMET("comet"),
    NEW_YEAR_AVAILABILITY("promo_ny2018"),
    START_SCREEN("start_screen");

    private String mSettingName;

    SettingType(String settingName) {
        this.mSettingName = settingName;
    }
    public String getSettingName() {
        return mSettingName;
    }
}
