/*
 * Declares an empty, source-only State annotation and nothing else.
 */
package ru.lorrevio.client.v2.view.search.serp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FragmentState {
    @Retention(RetentionPolicy.SOURCE)
    static @interface State {
    }
}
