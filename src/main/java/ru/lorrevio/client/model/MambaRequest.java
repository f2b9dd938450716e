package ru.lorrevio.client.model;

/**
 * Base of the request bodies of the old API; subclasses are serialized by Gson as they are.
 */
public abstract class MambaRequest {
}
