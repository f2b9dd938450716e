package ru.lorrevio.client.v2.domain.social.advertising;

/*
 * Interface for thia if wrapper for current data sources
 */
public interface IAd {

    /**
     * Lets callers tell native, banner and promo ads apart before casting.
     */
    AdType getType();

}
