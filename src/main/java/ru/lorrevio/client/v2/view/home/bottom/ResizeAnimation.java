/*
 * Animates a view's layout height, starting from the height it had when this object was built and
 * ending at a given target. On each frame it writes the interpolated value into the view's layout
 * params and requests a new layout. willChangeBounds reports true because the view's size changes.
 */
package ru.lorrevio.client.v2.view.home.bottom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import ru.lorrevio.client.util.LogHelper;

public class ResizeAnimation extends Animation {

  private static final String TAG = ResizeAnimation.class.getSimpleName();

  private final int fromHeight;
  private final int toHeight;

  private View view;

  public ResizeAnimation(View view, int toHeight) {
    this.view = view;
    this.toHeight = toHeight;
    // The start height is captured here rather than when the animation starts, so the first frame
    // snaps back to this value if the view has been resized in between.
    this.fromHeight = view.getHeight();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    // For example, going from 1000 to 1056, an interpolated time of 0.5 gives 1028; the int cast
    // drops any fraction.
    int height = (int)(fromHeight + (toHeight - fromHeight) * interpolatedTime);

    LogHelper.v(TAG, "applyTransformation " + height);

    view.getLayoutParams().height = height;
    // Without requesting a layout, the changed height in the params would not be applied on
    // screen.
    view.requestLayout();
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
