/*
 * Maps the path strings carried in push navigation data to enum constants. The static table is
 * built once from values() when the enum is initialized.
 */
package ru.lorrevio.client.model.push;

import java.util.HashMap;
import java.util.Map;

public enum PushNavigationType {

    NAVIGATION_VISITORS("visitors"),
    NAVIGATION_CONTACTS("contacts"),
    NAVIGATION_ENCOUNTERS("top100"),
    NAVIGATION_ANKETA("anketa"),
    NAVIGATION_SYSTEM_MESSAGES("systemMessages"),
    NAVIGATION_SEARCH("search"),
    NAVIGATION_CHAT("chat"),
    NAVIGATION_STREAM("streamPage"),
    NAVIGATION_INDEFINITE("indefinite");

    /**
     * Sized to the number of constants. The static block below fills it after all constants
     * already exist.
     */
    private static final Map<String,PushNavigationType> textToNavigation=
            new HashMap<String,PushNavigationType>(values().length);
    static {
        for (PushNavigationType navigation : values()) {
            textToNavigation.put(navigation.getNavigationType(), navigation);
        }
    }

    private final String navigationType;

    PushNavigationType(String navigationType) {
        this.navigationType = navigationType;
    }

    public String getNavigationType() {
        return navigationType;
    }

    /**
     * The lookup is exact and case-sensitive: "streamPage" gives NAVIGATION_STREAM, while null or
     * any unlisted text gives null.
     */
    public static PushNavigationType getPushNavigationType(String navigationType) {
        return textToNavigation.get(navigationType);
    }
}
