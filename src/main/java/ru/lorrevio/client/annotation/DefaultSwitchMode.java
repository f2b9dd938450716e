package ru.lorrevio.client.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ru.lorrevio.client.ui.SwitchMode;

/**
 * The mode (data, progress or error) a MambaActivity's content starts in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultSwitchMode {

    SwitchMode value();
}
