package ru.lorrevio.client.ui.widget;

import android.view.animation.Animation;

/**
 * Animation that a {@link NineViewGroup} attaches to itself while it is visible.
 */
public final class AnimatorProxy extends Animation {
}
