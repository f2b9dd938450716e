package ru.lorrevio.client.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.ui.RefreshIconColor;

/**
 * Shows the action bar of a MambaActivity and sets up its home button, app menu and icon color.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ShowActionBar {

    ActionBarHomeAction homeAction() default ActionBarHomeAction.GO_BACK;

    boolean hideAppMenu() default false;

    RefreshIconColor iconColor() default RefreshIconColor.DARK;
}
