/*
 * Marker annotation that is discarded at compile time and carries no members.
 */
package ru.lorrevio.client.v2.view.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EmptyableList {
}
