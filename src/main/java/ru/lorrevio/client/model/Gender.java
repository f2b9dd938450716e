/*
 * Maps server gender codes to three values. Parsing goes through a lookup table that accepts both
 * the long codes and the one-letter forms.
 */
package ru.lorrevio.client.model;

import java.util.HashMap;
import java.util.Map;

/**
 * User gender
 */
public enum Gender {

    UNKNOWN(""),
    MALE("boy"),
    FEMALE("girl");

    private String code;

    Gender(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    private static final Map<String, Gender> codeToGender = new HashMap<String, Gender>();
    static {
        for (Gender val : Gender.values()) {
            codeToGender.put(val.code, val);
        }
        // Extra aliases so that getGender("M") gives MALE and getGender("F") gives FEMALE,
        // matching the output of toString.
        codeToGender.put("M", MALE);
        codeToGender.put("F", FEMALE);
    }

    public static Gender getGender(final String code) {
        // Any code not in the table falls back to UNKNOWN, including null, since a HashMap lookup
        // of null just returns null. getGender("U") also gives UNKNOWN, so getGender(g.toString())
        // returns g for each of the three constants.
        Gender g = codeToGender.get(code);
        return g == null ? UNKNOWN : g;
    }

    @Override
    public String toString() {
        switch (this) {
            case MALE:
                return "M";
            case FEMALE:
                return "F";
            default:
                return "U";
        }
    }

    public boolean isMale() {
        // Compares codes, so only MALE returns true.
        return code.equals(MALE.getCode());
    }
}
