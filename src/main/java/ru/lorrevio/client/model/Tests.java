/*
 * Registers AbTest objects by name and saves each one as it is added; adding a repeated name
 * replaces the earlier entry.
 */
package ru.lorrevio.client.model;

import java.util.HashMap;
import java.util.Map;

public class Tests {

    private final Map<String,AbTest> mTests = new HashMap<String, AbTest>();

    public void addTest(String name, AbTest test) {
        mTests.put(name, test);
        test.save();
    }
}
