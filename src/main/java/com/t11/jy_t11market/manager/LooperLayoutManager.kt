/*
 * Lays out adapter items in one row or column and, while scrolling, adds at most one view per
 * scroll call at the leading edge, so the list can wrap from the last item to the first and back.
 * onLayoutChildren covers the viewport starting at position 0. Each scroll call then fills, shifts
 * every child by the consumed distance, and recycles children that left the viewport. vertical
 * picks the axis and looperEnabled decides whether the ends wrap or stop.
 */
package com.t11.jy_t11market.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LooperLayoutManager(context: Context?) : LinearLayoutManager(context) {

    //循环的标志
    private var looperEnabled = true
    //布局类型:水平/竖直
    var vertical = false //true:竖直布局  false:横向布局

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams? {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each full layout restarts at position 0 whatever was scrolled before; pre-layout passes are
     * skipped and an empty adapter adds no children.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0)
            return

        if (state.isPreLayout)
            return

        detachAndScrapAttachedViews(recycler)
        var offset = 0
        val itemCount = itemCount

        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val width = getDecoratedMeasuredWidth(child)
            val height = getDecoratedMeasuredHeight(child)
            if (vertical) {
                layoutDecorated(child, 0, offset, width, offset + height)
            } else {
                layoutDecorated(child, offset, 0, offset + width, height)
            }

            offset += if (vertical) height else width

            // The loop stops only once the offset passes the RecyclerView's extent, so the item
            // crossing the edge stays. Example: width 1000 and items 300 wide give children at 0,
            // 300, 600 and 900, then 1200 stops it; with items 250 wide the offset is exactly 1000
            // after four, so a fifth is placed at 1000.
            if (vertical) {
                if (offset > this.height)
                    break
            } else {
                if (offset > this.width)
                    break
            }
        }
    }

    /**
     * Fill runs first so a view exists in the gap the shift will open, then recycling removes what
     * left the far side; returning 0 at a non-looping end tells RecyclerView nothing was consumed.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        //进行左右滑动
        if(vertical) return super.scrollHorizontallyBy(dx, recycler, state)

        val step = fillHorizontal(dx, recycler, state)
        if (step == 0)
            return 0

        offsetChildrenHorizontal(-step)
        recycleHorizontal(dx, recycler, state)

        return step
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        //进行上下滑动
        if(!vertical) return super.scrollVerticallyBy(dy, recycler, state)

        val step = fillVertical(dy, recycler, state)
        if (step == 0)
            return 0

        offsetChildrenVertical(-step)
        recycleVertical(dy, recycler, state)

        return step
    }

    //设置是否开启循环
    fun setLooperEnabled(looperEnable: Boolean) {
        this.looperEnabled = looperEnable
    }

    override fun canScrollHorizontally() = true
    override fun canScrollVertically() = false

    //水平时添加子View
    private fun fillHorizontal(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returns the distance to scroll: dx itself, or 0 when there are no children or a
        // non-looping end is reached.
        val step: Int

        if (dx > 0) {
            //手指向左滑动
            val lastChild = getChildAt(childCount - 1) ?: return 0
            val position = getPosition(lastChild)

            // While the last child still reaches the right edge there is no gap, so all of dx is
            // used without adding a view. Example: width 1000, last right edge 980, dx 30 adds the
            // next item at 980.
            if (lastChild.right >= width) return dx
            val newChild: View?
            var offset = 0

            if (position == itemCount - 1) {
                if (looperEnabled) {
                    //回到第一个
                    newChild = recycler.getViewForPosition(0)
                } else {
                    newChild = null
                    offset = 0
                }
            } else {
                //添加一个新的view
                newChild = recycler.getViewForPosition(position + 1)
            }

            // A null child means the end was reached without looping, so 0 is returned and the
            // scroll stops.
            if (newChild == null) return offset

            addView(newChild)
            measureChildWithMargins(newChild, 0, 0)

            val measureWidth = getDecoratedMeasuredWidth(newChild)
            val measureHeight = getDecoratedMeasuredHeight(newChild)

            layoutDecorated(newChild, lastChild.right, 0, lastChild.right + measureWidth, measureHeight)
            step = dx

        } else {
            //手指向右滑动
            val firstChild = getChildAt(0) ?: return 0
            val position = getPosition(firstChild)
            // A view is added on the left only while the first child's left edge is at or inside
            // 0; otherwise existing children still cover that side.
            if (firstChild.left >= 0) {
                val newChild: View?
                var offset = 0

                if (position == 0) {
                    if (looperEnabled) {
                        //回到最后一个
                        newChild = recycler.getViewForPosition(itemCount - 1)
                    } else {
                        newChild = null
                        offset = 0
                    }
                } else {
                    //添加一个新的view
                    newChild = recycler.getViewForPosition(position - 1)
                }

                if (newChild == null) return offset

                // Index 0 keeps the leftmost view first in child order, which getChildAt(0) relies
                // on next call.
                addView(newChild, 0)
                measureChildWithMargins(newChild, 0, 0)

                val measureWidth = getDecoratedMeasuredWidth(newChild)
                val measureHeight = getDecoratedMeasuredHeight(newChild)

                layoutDecorated(newChild, firstChild.left - measureWidth, 0, firstChild.left, measureHeight)
            }

            step = dx
        }

        return step
    }

    //竖直时添加子view
    private fun fillVertical(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Mirrors fillHorizontal on the y axis: dy > 0 adds below the last child, otherwise above
        // the first child when its top is at or below 0, with the same wrap and stop rules.
        val step: Int

        if (dy > 0) {
            //手指向上滑动
            val lastChild = getChildAt(childCount - 1) ?: return 0
            val position = getPosition(lastChild)

            if (lastChild.bottom >= height) return dy
            val newChild: View?
            var offset = 0

            if (position == itemCount - 1) {
                if (looperEnabled) {
                    //回到第一个
                    newChild = recycler.getViewForPosition(0)
                } else {
                    newChild = null
                    offset = 0
                }
            } else {
                //添加一个新的view
                newChild = recycler.getViewForPosition(position + 1)
            }

            if (newChild == null) return offset

            addView(newChild)
            measureChildWithMargins(newChild, 0, 0)

            val measureWidth = getDecoratedMeasuredWidth(newChild)
            val measureHeight = getDecoratedMeasuredHeight(newChild)

            layoutDecorated(newChild, 0, lastChild.bottom, measureWidth, lastChild.bottom + measureHeight)
            step = dy

        } else {
            //手指向下滑动
            val firstChild = getChildAt(0) ?: return 0
            val position = getPosition(firstChild)
            if (firstChild.top >= 0) {
                val newChild: View?
                var offset = 0

                if (position == 0) {
                    if (looperEnabled) {
                        //回到最后一个
                        newChild = recycler.getViewForPosition(itemCount - 1)
                    } else {
                        newChild = null
                        offset = 0
                    }
                } else {
                    //添加一个新的view
                    newChild = recycler.getViewForPosition(position - 1)
                }

                if (newChild == null) return offset

                addView(newChild, 0)
                measureChildWithMargins(newChild, 0, 0)

                val measureWidth = getDecoratedMeasuredWidth(newChild)
                val measureHeight = getDecoratedMeasuredHeight(newChild)

                layoutDecorated(newChild, 0, firstChild.top - measureHeight, measureWidth, firstChild.top)
            }

            step = dy
        }

        return step
    }

    //水平回收Item
    private fun recycleHorizontal(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Runs after the children were shifted, and only the side the content moved toward is
        // checked.
        val childCount = childCount

        for (i in 0 until childCount) {
            //判断显示区域
            val child = getChildAt(i) ?: continue

            // With dx > 0 content moved left, so a child whose right edge is left of 0 is fully
            // hidden and recycled; otherwise a child starting beyond width is.
            if (dx > 0) {
                if (child.right < 0) {
                    removeAndRecycleView(child, recycler)
                }
            } else {
                if (child.left > width) {
                    removeAndRecycleView(child, recycler)
                }
            }
        }
    }

    //竖直回收item
    private fun recycleVertical(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Same rule on y: bottom above 0 for dy > 0, otherwise top below height.
        val childCount = childCount

        for (i in 0 until childCount) {
            //判断显示区域
            val child = getChildAt(i) ?: continue

            if (dy > 0) {
                if (child.bottom < 0) {
                    removeAndRecycleView(child, recycler)
                }
            } else {
                if (child.top > height) {
                    removeAndRecycleView(child, recycler)
                }
            }
        }
    }
}
