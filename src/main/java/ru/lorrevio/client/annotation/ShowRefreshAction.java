package ru.lorrevio.client.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Shows the refresh action in the action bar of a MambaActivity marked with {@link ShowActionBar}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ShowRefreshAction {

    boolean showRefresh() default true;
}
