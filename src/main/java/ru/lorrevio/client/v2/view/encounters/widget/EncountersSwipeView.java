/*
 * Shows adapter items as a stack of cards. Each layout pass inflates up to maxVisibleCards views
 * and inserts each at child index 0, so the lowest adapter position is drawn on top. It then binds
 * an EncountersCardListener to that top card and forwards its swipe exits, clicks and scroll
 * progress to the OnCardEventListener and the item-click listener. Adapter changes reach onLayout
 * through a DataSetObserver that requests layout, and requestLayout is ignored while onLayout
 * runs. setFlingListener must be called before any layout with an adapter, since flingListener is
 * used there without a null check.
 */
package ru.lorrevio.client.v2.view.encounters.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import ru.lorrevio.client.R;

public class EncountersSwipeView extends BaseEncountersAdapterView {

	Adapter adapter;
	/**
	 * Adapter count at which onAdapterAboutToEmpty fires; the second styled attribute can override
	 * it.
	 */
	int aboutToEmptyThreshold = 6;

	OnCardEventListener flingListener;
	private EncountersCardListener cardListener;
	/**
	 * Last pointer position seen during a drag, so the cards under the top one are rebuilt only
	 * when the finger has actually moved.
	 */
	private PointF lastPoint;

	/**
	 * topCardIndex is the child index of the card on top; with maxVisibleCards 4 and every view
	 * visible it is 3, the last child.
	 */
	private int maxVisibleCards, topCardIndex;
	private float maxRotation;

	private View selectedView;
	private EncountersSwipeView.AdapterDataSetObserver dataSetObserver;
	/**
	 * hasSize turns true once layoutCard sees a non-zero frame, and until then every layout
	 * rebuilds all cards; inLayout is true only inside onLayout and blocks requestLayout.
	 */
	private boolean hasSize, inLayout;

	public EncountersSwipeView(Context context) {
		this(context, null);
	}

	public EncountersSwipeView(Context context, AttributeSet configuration) {
		this(context, configuration, R.attr.SwipeEncountersStyle);
	}

	public EncountersSwipeView(Context context, AttributeSet configuration, int defaultStyleRes) {
		super(context, configuration, defaultStyleRes);

		selectedView = null;
		topCardIndex = 0;
		inLayout = false;
		hasSize = false;
		maxVisibleCards = 4;
		maxRotation = 15;

		TypedArray attributes = context.obtainStyledAttributes(configuration,
				R.styleable.EncountersSwipeView,
				defaultStyleRes,
				0);
		// Indices 0, 1 and 2 follow the attribute order of the EncountersSwipeView styleable;
		// absent attributes keep the defaults of 4 cards, threshold 6 and rotation 15.
		maxVisibleCards = attributes.getInt(0, maxVisibleCards);
		aboutToEmptyThreshold = attributes.getInt(1, aboutToEmptyThreshold);
		maxRotation = attributes.getFloat(2, maxRotation);
		attributes.recycle();
	}

	@Override
	public void requestLayout() {
		// Children are added and measured inside onLayout, and letting those calls request layout
		// again would start another pass each time.
		if (!inLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (adapter == null) {
			return;
		}

		inLayout = true;
		final int adapterCount = adapter.getCount();

		// An empty adapter clears the stack and reports that no cards remain, on every layout pass
		// for as long as it stays empty.
		if (adapterCount == 0) {
			removeAllViewsInLayout();
			flingListener.onNoMoreCards();
		} else {
			View topCard = getChildAt(topCardIndex);

			// Until the view has a size the card positions cannot be trusted, so the whole stack
			// is rebuilt.
			if (!hasSize) {
				removeAllViewsInLayout();
				addCards(0, adapterCount);
				bindTopCard();
			} else if (selectedView == null || topCard == null || topCard != selectedView) {
				removeAllViewsInLayout();
				addCards(0, adapterCount);
				bindTopCard();
			} else {
				// we are on a layout triggered by a touch event
				if (cardListener.hasActivePointer()) {
					PointF currentPoint = cardListener.getPosition();
					// Removing children 0 to topCardIndex-1 leaves only the dragged card, and
					// addCards(1, ...) puts items 1 onward back beneath it; with 4 cards the
					// children [3,2,1,0] shrink to [0] and grow back to [3,2,1,0].
					if (lastPoint == null || !lastPoint.equals(currentPoint)) {
						lastPoint = currentPoint;
						removeViewsInLayout(0, topCardIndex); // remove the cards behind the one being dragged (stored in topCardIndex)
						addCards(1, adapterCount); // add the next cards
					}
				} else {
					// The pointer is gone but the card was not removed, so only the top card is
					// measured and positioned again and the cards below stay as they are.
					layoutCard(selectedView);
				}
			}
		}
		inLayout = false;
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeset) {
		return new FrameLayout.LayoutParams(getContext(), attributeset);
	}

	@Override
	public View getSelectedView() {
		return selectedView;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The observer is detached from the previous adapter so its changes no longer trigger
		// layouts here.
		if (this.adapter != null && dataSetObserver != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
			dataSetObserver = null;
		}

		this.adapter = adapter;

		if (this.adapter != null && dataSetObserver == null) {
			dataSetObserver = new EncountersSwipeView.AdapterDataSetObserver() {
				@Override
				public void onChanged() {
					super.onChanged();
					final int count = EncountersSwipeView.this.adapter.getCount();
					// This fires only when the count equals the threshold exactly: with threshold
					// 6, a drop from 7 to 6 notifies, but a drop from 7 to 5 does not.
					if (count == aboutToEmptyThreshold && flingListener != null) {
						flingListener.onAdapterAboutToEmpty(count);
					}
				}

				@Override
				public void onInvalidated() {
					super.onInvalidated();
				}
			};

			this.adapter.registerDataSetObserver(dataSetObserver);
		}

		// The change handler runs once for the new adapter, so a layout is requested and the
		// starting count is checked against the threshold; a null adapter leaves no observer and
		// skips this.
		if (dataSetObserver != null) {
			dataSetObserver.onChanged();
		}
	}

	/**
	 * Both auto-swipe methods need a card bound by bindTopCard, because cardListener is only
	 * created there.
	 */
	public void autoSwipeLeft() {
		cardListener.swipeLeft();
	}

	public void autoSwipeRight() {
		cardListener.swipeRight();
	}

	public void setFlingListener(OnCardEventListener onFlingListener) {
		this.flingListener = onFlingListener;
	}

	public interface OnCardEventListener {

		public void onLeftCardExit(Object dataObject);

		public void onRightCardExit(Object dataObject);

		public void onAdapterAboutToEmpty(int itemsInAdapter);

		public void onNoMoreCards();

		public void onCardEntered();

		public void onScroll(float scrollProgressPercent);
	}

	/**
	 * Forces a full rebuild outside the layout pass and needs an adapter to be set.
	 */
	public void refreshView() {
		final int adapterCount = getAdapter().getCount();

		removeAllViewsInLayout();
		addCards(0, adapterCount);
		bindTopCard();
	}

	/**
	 * Adds adapter positions from index up to min(adapterCount, maxVisibleCards)-1, each at child
	 * index 0, and skips GONE views; with 10 items and 4 visible cards the children are [3,2,1,0]
	 * and topCardIndex is 3, which holds item 0. No view is passed for reuse.
	 */
	private void addCards(int index, int adapterCount) {
		for (int i = index; i < Math.min(adapterCount, maxVisibleCards); i++) {
			View newUnderChild = adapter.getView(i, null, this);
			if (newUnderChild.getVisibility() != GONE) {
				addCard(newUnderChild);
				topCardIndex = i;
			}
		}
	}

	@TargetApi (Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void layoutCard(View card) {

		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)card.getLayoutParams();

		// A card that asks for layout is measured against this view's size minus padding and
		// margins; otherwise its pending layout state is cleared and its last measurement is
		// reused.
		if (card.isLayoutRequested()) {

			int childWidthSpec = getChildMeasureSpec(getWidthMeasureSpec(),
					getPaddingLeft() + getPaddingRight() +
							layoutParams.leftMargin + layoutParams.rightMargin,
					layoutParams.width);
			int childHeightSpec = getChildMeasureSpec(getHeightMeasureSpec(),
					getPaddingTop() + getPaddingBottom() +
							layoutParams.topMargin + layoutParams.bottomMargin,
					layoutParams.height);
			card.measure(childWidthSpec, childHeightSpec);

		} else {
			cleanupLayoutState(card);
		}

		int width = card.getMeasuredWidth();
		int height = card.getMeasuredHeight();

		int childLeft;
		int childTop;
		int gravity = layoutParams.gravity;
		// -1 is the unset gravity of FrameLayout.LayoutParams, and here it falls back to
		// top-start.
		if (gravity == -1) {
			gravity = Gravity.TOP | Gravity.START;
		}

		// getLayoutDirection needs API 17, which the TargetApi annotation covers, and START and
		// END are resolved to left or right for the current direction.
		int layoutDirection = getLayoutDirection();
		final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
		final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

		int frameWidth = getWidth();
		int frameHeight = getHeight();

		if (frameWidth != 0 && frameHeight != 0) {
			hasSize = true;
		}

		switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				// For example, a frame width of 1000 with no padding or margins and a card width
				// of 800 gives childLeft = (1000 - 800) / 2 = 100.
				childLeft = (frameWidth + getPaddingLeft() - getPaddingRight() - width) / 2 +
						layoutParams.leftMargin - layoutParams.rightMargin;
				break;
			case Gravity.END:
				childLeft = frameWidth + getPaddingRight() - width - layoutParams.rightMargin;
				break;
			case Gravity.START:
			default:
				childLeft = getPaddingLeft() + layoutParams.leftMargin;
		}
		switch (verticalGravity) {
			case Gravity.CENTER_VERTICAL:
				childTop = (frameHeight + getPaddingTop() - getPaddingBottom() - height) / 2 +
						layoutParams.topMargin - layoutParams.bottomMargin;
				break;
			case Gravity.BOTTOM:
				childTop = frameHeight - getPaddingBottom() - height -
						layoutParams.bottomMargin;
				break;
			case Gravity.TOP:
			default:
				childTop = getPaddingTop() + layoutParams.topMargin;
				break;
		}

		card.layout(childLeft, childTop, childLeft + width, childTop + height);
	}

	@TargetApi (Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void addCard(View card) {
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)card.getLayoutParams();
		// Inserting at index 0 draws the new card beneath the existing ones, and passing true for
		// preventRequestLayout keeps the insert from requesting a layout.
		addViewInLayout(card, 0, layoutParams, true);
		layoutCard(card);
	}

	/**
	 * Binds the card at topCardIndex to adapter item 0, so swipes hand out the data of position 0
	 * and clicks report position 0 with that item's id.
	 */
	private void bindTopCard() {
		if (getChildCount() > 0) {
			selectedView = getChildAt(topCardIndex);
			if (selectedView != null) {

				cardListener = new EncountersCardListener(selectedView, adapter.getItem(0), maxRotation,
						new EncountersCardListener.FlingListener() {

							@Override
							public void onCardExited() {
								// Clearing the selection makes the next onLayout rebuild the stack
								// and bind the next top card.
								selectedView = null;
							}

							@Override
							public void leftExit(Object dataObject) {
								flingListener.onLeftCardExit(dataObject);
							}

							@Override
							public void rightExit(Object dataObject) {
								flingListener.onRightCardExit(dataObject);
							}

							@Override
							public void onClick(View view) {
								performItemClick(view, 0, adapter.getItemId(0));
							}

							@Override
							public void onScroll(float scrollProgressPercent) {
								flingListener.onScroll(scrollProgressPercent);
							}
						});
				selectedView.setOnTouchListener(cardListener);
				// The card only takes clicks when an item-click listener is set.
				selectedView.setClickable(getOnItemClickListener() != null);

				flingListener.onCardEntered();

			} else {
				// No child sits at topCardIndex, so the stack is reported as empty.
				flingListener.onNoMoreCards();
			}
		}
	}

	/**
	 * Any adapter change or invalidation only schedules a layout, and onLayout then decides how
	 * much to rebuild.
	 */
	class AdapterDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	}

}
