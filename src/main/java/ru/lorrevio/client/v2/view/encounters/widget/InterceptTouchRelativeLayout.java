/*
 * Lets child views receive taps but takes over a gesture once the finger has moved more than a
 * slop of 8 dp from where it went down. A positive downTime marks a down that has not yet led to
 * an intercept. Returning true hands the rest of the gesture to this layout's own touch handling.
 */
package ru.lorrevio.client.v2.view.encounters.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ru.lorrevio.client.v2.utils.ScreenUtils;

public class InterceptTouchRelativeLayout extends RelativeLayout {

	private long downTime = 0;
	private float downX = -1;
	private float downY = -1;
	private int touchSlop;

	public InterceptTouchRelativeLayout(Context context) {
		super(context);
		initTouchSlop();
	}

	public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initTouchSlop();
	}

	@RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
	public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initTouchSlop();
	}

	private void initTouchSlop()
	{
		// The slop is 8 dp converted to pixels for the screen density.
		touchSlop = ScreenUtils.dpToPixel(getContext(), 8.0f);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downTime = System.currentTimeMillis();
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (downTime > 0) {
					float currentX = ev.getX();
					float currentY = ev.getY();
					// This is the straight-line distance from the down point; with a slop of 8
					// pixels, a move from (100, 100) to (105, 106) is about 7.8 and is not
					// intercepted.
					boolean isMovementBigEnough = Math.sqrt((currentX - downX) * (currentX - downX) +
																		(currentY - downY)
																			* (currentY - downY)) > touchSlop;
					if (isMovementBigEnough) {
						downTime = 0;
						downX = -1;
						downY = -1;
						return true;
					}
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
