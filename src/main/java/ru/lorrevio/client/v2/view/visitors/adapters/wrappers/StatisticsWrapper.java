/*
 * Pairs a StatisticsItem with a flag that tells whether it is the last item of its section, for
 * statistics holders to bind; both are fixed at construction.
 */
package ru.lorrevio.client.v2.view.visitors.adapters.wrappers;

import ru.lorrevio.client.v2.view.visitors.StatisticsItem;

public class StatisticsWrapper {

    private final StatisticsItem mStatisticsItem;
    private boolean lastInSection;


    public StatisticsWrapper(StatisticsItem statisticsItem, boolean isLast) {
        mStatisticsItem = statisticsItem;
        lastInSection = isLast;
    }

    public StatisticsItem getStatisticsItem() {
        return mStatisticsItem;
    }

    public boolean isLastInSection() {
        return lastInSection;
    }

    @Override
    public String toString() {
        // The section flag is not included in this text.
        return "StatisticsWrapper{" + "mStatisticsItem=" + mStatisticsItem + '}';
    }
}
