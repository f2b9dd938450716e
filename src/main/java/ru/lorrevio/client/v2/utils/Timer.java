package ru.lorrevio.client.v2.utils;

import android.os.Handler;
import android.support.annotation.NonNull;

/**
 * Класс для отслеживания времени с интервалом.
 */
public class Timer {

    /**
     * Интервал для действия раз в секунду (удобно соблюдать единицы измерения,
     * чтобы в миллисекундах случайно не допустить ошибку).
     */
    public static final int SECOND_INTERVAL = 1000;

    private boolean running = false;
    private final Handler handler;
    private final int interval;
    private OnTimerTick listener;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first keeps at most one tick queued, even if start() posted
            // one meanwhile.
            handler.removeCallbacks(tickRunnable);
            if (!running) {
                return;
            }
            listener.onTimerTick();
            // running is checked again because the listener may call stop() inside onTimerTick.
            // Without this check, the tick would be posted again after stopping.
            if (running) {
                handler.postDelayed(tickRunnable, interval);
            }
        }
    };

    /**
     * Конструктор
     *
     * @param handler  поток обработчика
     * @param interval задержка
     * @param listener слушатель события таймера
     */
    public Timer(final Handler handler,
                 final int interval,
                 @NonNull OnTimerTick listener) {
        this.handler = handler;
        this.interval = interval;
        this.listener = listener;
    }

    /**
     * Запустить
     */
    public void start() {
        running = true;
        handler.removeCallbacks(tickRunnable);
        // The first tick runs right away rather than after one interval. The removal before
        // posting keeps repeated start() calls from doubling the ticks. interval is in
        // milliseconds, as postDelayed expects.
        handler.post(tickRunnable);
    }

    /**
     * Остановить
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * Действие таймера (случается каждый интервал).
     */
    public interface OnTimerTick {
        /**
         * Действие
         */
        void onTimerTick();
    }
}
