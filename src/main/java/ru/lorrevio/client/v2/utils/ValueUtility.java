package ru.lorrevio.client.v2.utils;

import java.util.Random;

/**
 * Утилиты для простых значений.
 */
public class ValueUtility {

    private static final Random RANDOM = new Random();

    /**
     * @param values флаги
     * @return true, если все флаги выставлены (для пустого массива тоже true)
     */
    public static boolean isAllTrue(boolean[] values) {
        for (boolean value : values) {
            if (!value) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param from нижняя граница, включительно
     * @param to   верхняя граница, не включительно
     * @return случайное число из диапазона [from, to)
     */
    public static long random(long from, long to) {
        return from + (long) (RANDOM.nextDouble() * (to - from));
    }
}
