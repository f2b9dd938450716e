/*
 * Holds a section header text together with a badge count; the text is fixed at construction,
 * while the count can be replaced later through its setter.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.model;

public class BadgeCountHeader {

    private String header;
    private int badgeCount;

    public BadgeCountHeader(String header, int badgeCount) {
        this.header = header;
        this.badgeCount = badgeCount;
    }

    public String getHeader() {
        return header;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
