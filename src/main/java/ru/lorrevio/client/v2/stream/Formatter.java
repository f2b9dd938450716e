package ru.lorrevio.client.v2.stream;

import java.util.Locale;

/**
 * Human-readable numbers for the streamer log: durations, bitrates and byte counts.
 */
public class Formatter {

    private static final String[] BITRATE_UNITS = {"bps", "Kbps", "Mbps", "Gbps"};
    private static final String[] BYTE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private final Locale locale;

    public Formatter(Locale locale) {
        this.locale = locale;
    }

    /**
     * @param seconds duration in whole seconds, e.g. 3725 gives "01:02:05"
     */
    public String formatDuration(long seconds) {
        return String.format(locale, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Decimal units, e.g. 1500000 gives "1.5 Mbps".
     */
    public String formatBitrate(long bps) {
        return scale(bps, 1000, BITRATE_UNITS);
    }

    /**
     * Binary units, e.g. 1536 gives "1.5 KB".
     */
    public String formatBytes(long bytes) {
        return scale(bytes, 1024, BYTE_UNITS);
    }

    private String scale(long value, int base, String[] units) {
        double scaled = value;
        int unit = 0;
        while (Math.abs(scaled) >= base && unit < units.length - 1) {
            scaled /= base;
            unit++;
        }
        if (unit == 0) {
            return String.format(locale, "%d %s", value, units[0]);
        }
        return String.format(locale, "%.1f %s", scaled, units[unit]);
    }
}
