/*
 * Maps each filter code, such as "new", to its constant, which also carries a second string value.
 * The lookup map is filled once, when the class initializes, by keying every constant on
 * getCode(). getFilter reads that map and returns null for a code that matches no constant.
 */
package ru.lorrevio.client.v2.view.search.settings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum SearchFiltersEnum {
    FILTER_NEW("new", "d"),
    FILTER_ACTIVE("active", "z"),
    FILTER_ALL("all", "a"),
    FILTER_NEAR("nearby", "nearby"),
    FILTER_OTHER("other", "other");

    /**
     * Enum constants are created before other static fields, so values() is already complete here.
     * The map is read-only after this point.
     */
    public static final Map<String, SearchFiltersEnum> sFiltersMap =
            Collections.unmodifiableMap(new HashMap<String, SearchFiltersEnum>() {
                {
                    for (SearchFiltersEnum value : SearchFiltersEnum.values()) {
                        put(value.getCode(), value);
                    }
                }
            });

    private final String code;
    private final String value;

    SearchFiltersEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public static SearchFiltersEnum getFilter(String key) {
        return sFiltersMap.get(key);
    }

}
