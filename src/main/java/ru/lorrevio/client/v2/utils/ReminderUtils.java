/*
 * Decides whether a reminder should be shown and how long to wait before showing it. A single,
 * lazily created instance gets its account gateway through the app component. A reminder is due
 * only when the session has not yet processed one and the account gateway reports user id 0.
 */
package ru.lorrevio.client.v2.utils;

import javax.inject.Inject;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * Утилиты для напоминаний
 */
public final class ReminderUtils {

    private static ReminderUtils instance = null;

    @Inject
    IAccountGateway accountGateway;

    private ReminderUtils() {
        // The account gateway is injected here, so accountGateway is set before getInstance hands
        // out the instance.
        Injector.getAppComponent().inject(this);
    }

    /**
     * Получить экземпляр
     *
     * @return экземпляр
     */
    public static ReminderUtils getInstance() {
        if (null == instance) {
            instance = new ReminderUtils();
        }

        return instance;
    }

    private static final int DEFAULT_REMIND_DAY_COUNT = 1;

    private static final int SECONDS_IN_DAY = 24 * 60 * 60;

    /**
     * Нужно ли показать напоминание
     *
     * @param session сессия
     * @return нужно ли показывать
     */
    public boolean shouldRemind(final ISessionSettingsGateway session) {
        if (session.isReminderNotificationProcessed()) {
            return false;
        }

        // Any non-zero user id means no reminder; only 0 lets the check pass.
        if (accountGateway.getUserId() != 0) {
            return false;
        }

        return true;
    }

    public int getRemindDelaySeconds() {
        // One day times 86400 seconds gives 86400 seconds.
        return DEFAULT_REMIND_DAY_COUNT * SECONDS_IN_DAY;
    }
}
