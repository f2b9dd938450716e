/*
 * Holds the push token, a flag marking it as registered, and the language, OS version and app
 * version recorded alongside it. getInstance lazily creates one shared instance, and isValid
 * compares the recorded language and OS release with the device's current values.
 */
package ru.lorrevio.client.gcm;

import android.os.Build;
import android.text.TextUtils;

import ru.lorrevio.client.util.LocaleUtils;

/**
 * Модель для работы с GCM сервисом.
 */
public class GcmModel {
    /**
     * Starts false, so a fresh model counts as unregistered.
     */
    private boolean tokenRegistered;
    private String token;
    private String language;
    private String osVersion;
    private int appVersion;
    private static GcmModel instance = null;

    private GcmModel(){
    }

    public static synchronized GcmModel getInstance(){
        if(instance == null){
            instance = new GcmModel();
        }
        return instance;
    }
    //-------------------------------------------------------------
    //  Simple getters & setters methods
    //-------------------------------------------------------------

    public boolean isTokenRegistered() {
        return tokenRegistered;
    }

    public void setTokenRegistered(boolean tokenRegistered) {
        this.tokenRegistered = tokenRegistered;
    }

    /**
     * Null and empty tokens both count as unavailable.
     */
    public boolean isTokenAvailable() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getLanguage(){
        return language;
    }

    public String getOsVersion(){
        return osVersion;
    }

    public int getAppVersion(){
        return appVersion;
    }

    /**
     * False once the language code or the OS release differs from the recorded values, for example
     * after a system update or a locale change.
     */
    public boolean isValid(){
        return language.equals(LocaleUtils.getLanguageCode()) && osVersion.equals(Build.VERSION.RELEASE);
    }
}
