/*
 * Maps the device default locale to the language codes the app uses, with special cases for
 * Indonesian and Chinese, and builds language_country strings from them.
 */
package ru.lorrevio.client.util;

import java.util.Locale;

/**
 * Util Class to provide the Locale for the application
 */
public class LocaleUtils {

    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();

        // Java reports Indonesian with the legacy code "in", so it is returned as "id".
        if ("in".equals(locale.getLanguage())) {
            return "id";
        }

        if (locale.getLanguage().equals("zh")) {
            if (locale.getCountry().equals("TW")) {
                return "zh-tw";
            } else {
                if (locale.getCountry().equals("CN")) {
                    // Chinese with any country other than TW or CN falls through and returns plain
                    // "zh".
                    return "zn";
                }
            }
        }

        return locale.getLanguage();


    }

    /**
     * Return language _ country code
     *
     * @return ie en_US | ru_RU
     */
    public static String getLanguageWithCountryCode() {
        Locale locale = Locale.getDefault();
        String languageCode = getLanguageCode();
        // The special codes map back to full forms: "zn" gives "zh_CN", "zh-tw" gives "zh_TW";
        // otherwise en-US gives "en_US", and a locale with no country gives "en_".
        switch (languageCode) {
            case "zn":
                return "zh_CN";
            case "zh-tw":
                return "zh_TW";
        }
        return languageCode + "_" + locale.getCountry();
    }

    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    public static String getDisplayLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getDisplayLanguage();
    }
}
