package ru.lorrevio.client.v2.domain.social.instagram.interactor;

/**
 * Unchecked so a failed Instagram request can pass out of doAction() and through the use case
 * chain.
 */
public class IngUseCaseException extends RuntimeException {

    public IngUseCaseException() {
        super("Instagram request has failed");
    }
}
