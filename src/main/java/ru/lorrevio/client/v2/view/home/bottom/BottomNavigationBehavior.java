/*
 * A CoordinatorLayout behavior that slides a bottom bar off screen on one scroll direction and
 * back on the other. It also resizes the view with id content so that the content fills the space
 * the bar leaves. The parent behavior reports a direction to both the pre-scroll and fling
 * callbacks, and both route it to handleScrollDirection, which acts only when the hidden state
 * actually changes. Each change runs two 500 ms animations together: a translation of the bar
 * through one shared animator, and a ResizeAnimation on the content. onLayoutChild must run before
 * any show or hide, because that is where the content view and its height are found.
 */
package ru.lorrevio.client.v2.view.home.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;

public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

  private static final String TAG = BottomNavigationBehavior.class.getSimpleName();

  private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();

  /**
   * Set to the new state before the animations start, so a repeated event in the same direction is
   * ignored while the bar is still moving.
   */
  private boolean hidden = false;
  private boolean scrollingEnabled = true;

  private ViewPropertyAnimatorCompat animator;

  /**
   * The content height from the first layout in which both views had a positive height; zero means
   * it has not been captured yet.
   */
  private int contentHeight;

  private ViewGroup content;

  public BottomNavigationBehavior() {

  }

  public BottomNavigationBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray arr =  context.obtainStyledAttributes(attrs, new int[] {
            android.R.attr.id,
            android.R.attr.elevation
    });
    arr.recycle();
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
    // Depending on Snackbar layouts makes the coordinator call the two dependent-view callbacks
    // below, which only delegate to the base behavior.
    return dependency instanceof Snackbar.SnackbarLayout;
  }

  @Override
  public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
    super.onDependentViewRemoved(parent, child, dependency);
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
    return super.onDependentViewChanged(parent, child, dependency);
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    boolean onLayoutChild = super.onLayoutChild(parent, child, layoutDirection);

    // Looked up again on every layout pass, so it tracks whichever view currently has the content
    // id.
    content = (ViewGroup) parent.findViewById(R.id.content);

    // The zero check captures the height and pads the content only once; for example, a 56 px bar
    // over 1000 px of content stores 1000 and sets a bottom padding of 56.
    if (child.getHeight() > 0 && content.getHeight() > 0 && contentHeight == 0) {
      LogHelper.v(TAG, "onLayoutChild child height=" + child.getHeight() + " content height " + content.getHeight());
      contentHeight = content.getHeight();
      // Add padding to the content, so it will not be cut by the bottom bar
      content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), child.getMeasuredHeight());
    }

    return onLayoutChild;
  }

  @Override
  public void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int currentOverScroll, int totalOverScroll) {

  }

  @Override
  public void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection) {
    handleScrollDirection(child, scrollDirection);
  }

  // -1 shows the bar, 1 hides it
  private void handleScrollDirection(V child, int scrollDirection) {
    if (!scrollingEnabled) {
      return;
    }

    // Any other direction value, such as 0, leaves the state and the animations untouched.
    if (scrollDirection == -1 && hidden) {
      hidden = false;
      animateTranslation(child, 0);
    } else if (scrollDirection == 1 && !hidden) {
      hidden = true;
      animateTranslation(child, child.getHeight());
    }
  }

  @Override
  protected boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection) {
    handleScrollDirection(child, scrollDirection);
    // Returns true in every case, including when scrolling is disabled or the state does not
    // change.
    return true;
  }

  private void animateTranslation(V view, int translation) {
    initAnimator(view);

    // Any running resize is cancelled first so that two ResizeAnimations do not write the
    // content's height at the same time.
    if (content.getAnimation() != null) {
      content.getAnimation().cancel();
    }
    // The caller has already updated hidden, so hiding a 56 px bar resizes the content to 1000 +
    // 56 = 1056, while showing passes 0 and resizes it back to 1000.
    content.startAnimation(createResizeAnimation(content, hidden ? contentHeight + translation : contentHeight));

    LogHelper.v(TAG, "translationY offset=" + translation);
    // A translation of 0 puts the bar at its laid-out position, and the bar's own height moves it
    // fully below that position.
    animator.translationY(translation).start();
  }

  private Animation createResizeAnimation(@NonNull ViewGroup view, int toHeight) {
    ResizeAnimation animation = new ResizeAnimation(view, toHeight);
    animation.setInterpolator(INTERPOLATOR);
    animation.setDuration(500);
    return animation;
  }

  /**
   * The animator is bound to the view passed on the first call and is reused afterwards;
   * cancelling it lets the next translation start from wherever the bar currently is.
   */
  private void initAnimator(@NonNull final V view) {
    if (animator == null) {
      animator = ViewCompat.animate(view);
      animator.setDuration(500);
      animator.setInterpolator(INTERPOLATOR);
    } else {
      animator.cancel();
    }
  }

  public boolean isScrollingEnabled() {
    return scrollingEnabled;
  }

  /**
   * Disabling this stops only scroll-driven changes; setHidden still animates.
   */
  public void setScrollingEnabled(boolean scrollingEnabled) {
    this.scrollingEnabled = scrollingEnabled;
  }

  public void setHidden(V view, boolean hidden) {
    // This animates only when the state changes, and unlike handleScrollDirection it ignores
    // scrollingEnabled.
    if (hidden == false && this.hidden == true) {
      this.hidden = hidden;
      animateTranslation(view, 0);
    } else if (hidden == true && this.hidden == false) {
      this.hidden = hidden;
      animateTranslation(view, view.getHeight());
    }

    this.hidden = hidden;
  }
}
