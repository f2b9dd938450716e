package ru.lorrevio.client.v2.network.api.data;

/**
 * Ratio of featured photos in the voting line.
 */
public interface IRatingFeaturedRatio {

    double getRatio();
}
