package ru.lorrevio.client.model.response.exception.app;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * Thrown when the stored auth secret no longer signs the user in. Injected on creation, so the
 * handler that catches it can reach the login controller.
 */
public class InvalidSecretException extends RuntimeException {

    @Inject
    LoginController mLoginController;

    public InvalidSecretException() {
        Injector.getAppComponent().inject(this);
    }
}
