package ru.lorrevio.client.v2.view.encounters.widget;

/**
 * Least-squares line y = a + b * x through the given points.
 */
class LinearRegression {

    private final double a;
    private final double b;

    LinearRegression(float[] x, float[] y) {
        final int n = x.length;
        double sumX = 0;
        double sumY = 0;
        for (int i = 0; i < n; i++) {
            sumX += x[i];
            sumY += y[i];
        }
        final double meanX = sumX / n;
        final double meanY = sumY / n;
        double xx = 0;
        double xy = 0;
        for (int i = 0; i < n; i++) {
            xx += (x[i] - meanX) * (x[i] - meanX);
            xy += (x[i] - meanX) * (y[i] - meanY);
        }
        // All points at one x give no slope: the line is taken as flat.
        b = xx == 0 ? 0 : xy / xx;
        a = meanY - b * meanX;
    }

    /**
     * The intercept.
     */
    double a() {
        return a;
    }

    /**
     * The slope.
     */
    double b() {
        return b;
    }
}
