/*
 * Lays out RecyclerView items in equal slots along one scroll axis. Each slot is the available
 * space divided by spanCount, each item is centred in its slot, and across the axis items sit at
 * the padding edge. scrollOffset is the scrolled distance in pixels, and startPosition and
 * endPosition bound the attached items, first inclusive and last exclusive. A full layout resets
 * all three and fills from the first item. Scrolling clamps the offset, recycles items that left
 * the visible window, shifts the rest and fills newly visible positions at either end.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SplitLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Holds HORIZONTAL or VERTICAL and selects the axis used for layout, measuring and scrolling.
     */
    private int orientation = 0;

    private OrientationHelper orientationHelper;

    private int scrollOffset;

    private int startPosition = 0;
    private int endPosition = 0;
    /**
     * The number of slots that share the visible space. It must not be 0, because getSlotSize
     * divides by it.
     */
    private int spanCount = 1;

    public SplitLayoutManager(int orientation, int spanCount) {
        // orientationHelper is still null at construction, so this branch always runs and builds
        // the helper for the given axis.
        if (this.orientation != orientation || orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
            this.orientation = orientation;
            requestLayout();
        }

        if (this.spanCount != spanCount) {
            this.spanCount = spanCount;
            requestLayout();
        }

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        // During a pre-layout pass with nothing attached yet, layout waits for the real pass.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        // Every full layout scraps all views and restarts at offset 0, so a data change or
        // relayout scrolls back to the first item.
        detachAndScrapAttachedViews(recycler);
        startPosition = 0;
        endPosition = 0;
        scrollOffset = 0;

        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        fillStart(recycler);
        fillEnd(recycler);
    }

    private void fillStart(RecyclerView.Recycler recycler) {
        // Walks backward from the item before the first attached one and adds every visible
        // position, which covers slots that scrolling toward the start brought into view.
        for (int i = startPosition - 1; i >= 0; i--) {
            if (isPositionVisible(i)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                startPosition--;
                if (orientation == VERTICAL) {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = getPaddingLeft();
                    // Worked example: a total space of 900 and spanCount 3 give a slot of 300, so
                    // an item of height 200 at position 2 with scrollOffset 100 gets top 600 + 50
                    // - 100 = 550.
                    int top = getSlotSize() * i + (getSlotSize() - height) / 2 - scrollOffset;
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                } else {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = getSlotSize() * i + (getSlotSize() - width) / 2 - scrollOffset;
                    int top = getPaddingTop();
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                }
            }
        }
    }

    private void fillEnd(RecyclerView.Recycler recycler) {
        // Adds items from endPosition on and stops at the first position beyond the visible
        // window.
        for (int i = endPosition; i < getItemCount(); i++) {
            if (isPositionVisible(i)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                endPosition++;
                if (orientation == VERTICAL) {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = getPaddingLeft();
                    int top = getSlotSize() * i + (getSlotSize() - height) / 2  - scrollOffset;
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                } else {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = getSlotSize() * i + (getSlotSize() - width) / 2  - scrollOffset;
                    int top = getPaddingTop();
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                }
            } else {
                break;
            }
        }
    }

    /**
     * A slot counts as visible when its start lies between one slot before the offset and the far
     * edge of the viewport, excluding that edge. With slot 300, space 900 and offset 0, positions
     * 0 to 2 pass, and position 3 at 900 does not.
     */
    private boolean isPositionVisible(int position) {
        int top = position * getSlotSize();
        if (top >= scrollOffset - getSlotSize() && top < scrollOffset + orientationHelper.getTotalSpace()) {
            return true;
        } else {
            return false;
        }
    }

    private void measureChild(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Decorations and margins are summed per axis and passed as padding, so the child is
        // offered only the remaining space.
        int height = getTopDecorationHeight(child) + getBottomDecorationHeight(child)
                + lp.topMargin + lp.bottomMargin;
        int width = getLeftDecorationWidth(child) + getRightDecorationWidth(child)
                + lp.leftMargin + lp.rightMargin;
        // Along the scroll axis the parent size is one slot in EXACTLY mode, so a MATCH_PARENT
        // child fills its slot. Across the axis the child gets the RecyclerView's own size and
        // mode.
        if (orientation == VERTICAL) {
            final int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), width, lp.width, canScrollHorizontally());
            final int heightSpec = getChildMeasureSpec(getSlotSize(), View.MeasureSpec.EXACTLY, height, lp.height, canScrollVertically());
            if (shouldMeasureChild(child, widthSpec, heightSpec, lp)) {
                child.measure(widthSpec, heightSpec);
            }
        } else {
            final int widthSpec = getChildMeasureSpec(getSlotSize(), View.MeasureSpec.EXACTLY, width, lp.width, canScrollHorizontally());
            final int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), height, lp.height, canScrollVertically());
            if (shouldMeasureChild(child, widthSpec, heightSpec, lp)) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    private boolean shouldMeasureChild(View child, int widthSpec, int heightSpec, RecyclerView.LayoutParams lp) {
        // Measures again when the child requested layout, when the cache is off, or when its
        // current size no longer fits the new spec on either axis.
        return child.isLayoutRequested()
                || !isMeasurementCacheEnabled()
                || !isMeasureSpecValid(child.getWidth(), widthSpec, lp.width)
                || !isMeasureSpecValid(child.getHeight(), heightSpec, lp.height);
    }

    private static boolean isMeasureSpecValid(int size, int spec, int dimension) {
        // A fixed size in the layout params that the view does not currently have always forces a
        // new measure.
        if (dimension > 0 && size != dimension) {
            return false;
        }
        final int mode = View.MeasureSpec.getMode(spec);
        final int measureSize = View.MeasureSpec.getSize(spec);
        // Example: an EXACTLY spec of 300 accepts only a current size of 300, while AT_MOST 300
        // also accepts 280; unknown modes force a measure.
        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED:
                return true;
            case View.MeasureSpec.AT_MOST:
                return measureSize >= size;
            case View.MeasureSpec.EXACTLY:
                return measureSize == size;
            default:
                return false;
        }
    }

    private int getSlotSize() {
        // Returns 0 until the helper exists.
        if (orientationHelper == null)
            return 0;
        return orientationHelper.getTotalSpace() / spanCount;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == HORIZONTAL)
            return 0;

        int dyConsumed = dy;
        // The whole content length is slot size times item count, and never less than the
        // viewport. The offset is limited to 0 through length minus viewport, so items that fit
        // inside the viewport do not scroll.
        int maxScrollOffset = Math.max(orientationHelper.getTotalSpace() / spanCount * getItemCount(), orientationHelper.getTotalSpace());

        // Worked example: space 900, spanCount 3 and 5 items give a content length of 1500, so the
        // offset stops at 600. From offset 500, a dy of 200 is cut to 100; from offset 50, a dy of
        // -200 is cut to -50.
        if (dy + scrollOffset > maxScrollOffset - orientationHelper.getTotalSpace()) {
            dyConsumed = maxScrollOffset - orientationHelper.getTotalSpace() - scrollOffset;
        } else if (dy + scrollOffset < 0) {
            dyConsumed = -scrollOffset;
        }
        // The offset is updated before recycling, so the visibility tests use the new position.
        scrollOffset += dyConsumed;

        // Recycling uses the requested dy only for its sign and to skip work when it is zero.
        recycleChildren(recycler, dy);

        // Views move opposite to the consumed distance, and then fill adds any slots that came
        // into view.
        offsetChildrenVertical(-dyConsumed);

        fill(recycler);

        // Returning less than dy tells RecyclerView that the edge was reached.
        return dyConsumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == VERTICAL)
            return 0;

        int dxConsumed = dx;
        // Uses the same clamping as the vertical case, applied to the horizontal offset.
        int maxScrollOffset = Math.max(orientationHelper.getTotalSpace() / spanCount * getItemCount(), orientationHelper.getTotalSpace());

        if (dx + scrollOffset > maxScrollOffset - orientationHelper.getTotalSpace()) {
            dxConsumed = maxScrollOffset - orientationHelper.getTotalSpace() - scrollOffset;
        } else if (dx + scrollOffset < 0) {
            dxConsumed = -scrollOffset;
        }
        scrollOffset += dxConsumed;

        recycleChildren(recycler, dx);

        offsetChildrenHorizontal(-dxConsumed);

        fill(recycler);

        return dxConsumed;
    }

    private void recycleChildren(RecyclerView.Recycler recycler, int dz) {
        int childCount = getChildCount();
        if (childCount == 0 || dz == 0)
            return;

        // Walks from the last child down, so removing one does not shift the indices still to
        // visit. Each removed child moves startPosition forward on a forward scroll and
        // endPosition back on a backward one.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!isPositionVisible(getPosition(child))) {
                removeAndRecycleView(child, recycler);
                if (dz > 0) {
                    startPosition++;
                } else {
                    endPosition--;
                }
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets the RecyclerView size itself from this layout when its own dimensions are
        // wrap_content.
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // By default, children fill the cross axis and wrap along the scroll axis.
        if (orientation == HORIZONTAL)
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
