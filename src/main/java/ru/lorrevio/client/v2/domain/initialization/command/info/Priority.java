/*
 * Ranks priorities by declaration order; less is true when this ranks lower, so LOW.less(HIGH)
 * holds.
 */
package ru.lorrevio.client.v2.domain.initialization.command.info;

public enum Priority {

    HIGH,
    NORMAL,
    LOW;

    public boolean less(Priority priority) {

        return this.ordinal() > priority.ordinal();
    }
}
