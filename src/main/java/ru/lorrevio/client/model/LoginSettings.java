package ru.lorrevio.client.model;

/**
 * The "settings" object of a login response. The app keeps it with the response but reads none of
 * its keys.
 */
public class LoginSettings {
}
