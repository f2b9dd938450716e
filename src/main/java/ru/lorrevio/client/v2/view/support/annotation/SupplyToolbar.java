package ru.lorrevio.client.v2.view.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells a screen whether it has a toolbar. Read at runtime from the activity class; a screen
 * without this annotation has one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupplyToolbar {

    boolean hasToolbar();
}
