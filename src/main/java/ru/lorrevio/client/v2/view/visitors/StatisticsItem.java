/*
 * Holds a count, a label text and an icon int. All three are set once by the constructor and only
 * read through getters afterwards.
 */
package ru.lorrevio.client.v2.view.visitors;

public class StatisticsItem {
    private int count;
    private String text;
    private int icon;

    public StatisticsItem(int count, String text, int icon) {
        this.text = text;
        this.count = count;
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
