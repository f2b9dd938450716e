package ru.lorrevio.client.ui;

/**
 * Screens reachable without an account offer to sign up or to sign in.
 */
public interface AnonymousModeHelper {

    void openSignUpActivity();

    void openSignInActivity();
}
