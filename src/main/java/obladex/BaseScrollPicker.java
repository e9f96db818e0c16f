package obladex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of items with the selected one in the middle slot. Dragging moves the list;
 * on release it settles on the nearest item, which becomes the selected one. Subclasses draw each
 * visible item in drawItem.
 */
public abstract class BaseScrollPicker<T> extends View {
    /**
     * Items visible at once; the middle one is the selected slot.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    private int itemWidth;
    private int itemHeight;
    /**
     * How far the list is moved from its rest position; positive means moved down, towards the
     * items before the selected one. It stays within one item height.
     */
    private float moveLength;
    private float lastTouchY;
    private ValueAnimator settleAnimator;

    public BaseScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws data[position]. relativePosition is the item's slot relative to the selected one (-1
     * the one before, 0 the selected, 1 the one after, further ones beyond), moveLength the
     * current offset of the list and itemStart the top of the item's slot in the view.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relativePosition, float moveLength, float itemStart);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemWidth = w;
        // Five slots share the height and integer division drops the rest: h = 503 gives
        // itemHeight 100, leaving 3 pixels unused.
        itemHeight = h / VISIBLE_ITEM_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before a size is known or while there are no items.
        if (data.isEmpty() || itemHeight <= 0) {
            return;
        }
        // center is 2, so slots run from -3 to 3 and the selected item's top is at 2 * itemHeight.
        int center = VISIBLE_ITEM_COUNT / 2;
        // One more item on each side, so the one moving into view is drawn too.
        for (int i = -center - 1; i <= center + 1; i++) {
            int position = selectedPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            // Worked itemStart: itemHeight 100, moveLength 30 and i = -1 give (2 - 1) * 100 + 30 =
            // 130.
            drawItem(canvas, data, position, i, moveLength, (center + i) * itemHeight + moveLength);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without items or a size, touches go to View's default handling and are not taken by the
        // picker.
        if (data.isEmpty() || itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A settle still running is finished at once, so the drag starts from an item.
                if (settleAnimator != null && settleAnimator.isRunning()) {
                    settleAnimator.end();
                }
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the last event is applied, so the drag adds up in
                // moveLength.
                moveBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        // Every action is consumed once there is data, so the rest of the gesture keeps coming
        // here.
        return true;
    }

    /**
     * Adds dy, then turns each whole item height into a change of selectedPosition. Example:
     * itemHeight 100, moveLength 80 and dy 150 give 230; two steps back leave 30.
     */
    private void moveBy(float dy) {
        moveLength += dy;
        while (moveLength >= itemHeight && selectedPosition > 0) {
            selectedPosition--;
            moveLength -= itemHeight;
        }
        while (moveLength <= -itemHeight && selectedPosition < data.size() - 1) {
            selectedPosition++;
            moveLength += itemHeight;
        }
        // There is nothing before the first item or after the last one to move to.
        if ((selectedPosition == 0 && moveLength > 0) || (selectedPosition == data.size() - 1 && moveLength < 0)) {
            moveLength = 0;
        }
    }

    /**
     * Moves to the nearest item: back to the selected one when it is moved less than half an item,
     * otherwise on to its neighbour, which then becomes selected.
     */
    private void settle() {
        final float target;
        // Exactly half an item goes back: itemHeight 100 and moveLength 50 give target 0.
        if (Math.abs(moveLength) * 2 <= itemHeight) {
            target = 0;
        } else {
            target = moveLength > 0 ? itemHeight : -itemHeight;
        }
        // Cancelling sets the old listener's cancelled flag, so an earlier settle cannot shift the
        // selection.
        cancelSettle();
        settleAnimator = ValueAnimator.ofFloat(moveLength, target);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLength = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag is
            // what keeps a cancelled settle from changing the selection.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Landing a whole item down puts the previous item in the middle slot. The
                // position changes and moveLength is reset in the same step, so the drawn list
                // does not jump.
                if (target > 0) {
                    selectedPosition--;
                } else if (target < 0) {
                    selectedPosition++;
                }
                moveLength = 0;
                invalidate();
            }
        });
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /**
     * The picker's own list is returned, not a copy.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items; the selection is kept when still in range, else moved to the last item.
     */
    public void setData(List<T> data) {
        cancelSettle();
        // null becomes an empty list; a given list is stored as is.
        this.data = data != null ? data : new ArrayList<T>();
        if (selectedPosition >= this.data.size()) {
            // An empty list leaves selectedPosition at 0.
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        moveLength = 0;
        invalidate();
    }

    /**
     * Positions outside the data are ignored.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        // A running settle is cancelled so it cannot move the selection after this.
        cancelSettle();
        selectedPosition = position;
        moveLength = 0;
        invalidate();
    }

    /**
     * null when there is no data.
     */
    public T getSelectedItem() {
        if (data.isEmpty()) {
            return null;
        }
        // selectedPosition stays within the data through setData, moveBy and settle.
        return data.get(selectedPosition);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * The extent of one item along the scroll direction.
     */
    public int getItemSize() {
        return itemHeight;
    }

    /**
     * The picker scrolls vertically only.
     */
    public boolean isHorizontal() {
        return false;
    }
}
