/*
 * Pairs a bubble and a handle with one RecyclerView. Scrolling the list moves the handle to match.
 * Dragging the handle scrolls the list instead. While the handle is selected, the scroll listener
 * leaves it alone, so list scrolls cannot fight the finger. setRecyclerView must be called before
 * dragging can scroll anything.
 */
package com.zalletia.music.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A fast scroller beside a RecyclerView: dragging the handle scrolls the list, and meanwhile a
 * bubble shows the adapter's BubbleTextGetter text for the row reached.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * Implemented by the list's adapter. Without it, the bubble keeps its last text.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int position);
    }

    /**
     * Both views are created in code, so no layout is needed.
     */
    private final TextView mBubble;
    private final View mHandle;
    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // While dragging, the finger places the handle.
            if (mHandle.isSelected()) {
                return;
            }
            // Handle position is scroll offset over scrollable distance, scaled to the view
            // height. Offset 500, range 3000, extent 1000 and height 800 give 800·500/2000 = 200.
            // A list that fits on screen puts it at 0.
            int offset = recyclerView.computeVerticalScrollOffset();
            int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            setPosition(scrollable > 0 ? getHeight() * offset / (float) scrollable : 0);
        }
    };

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal, so the bubble sits left of the handle.
        setOrientation(HORIZONTAL);
        // Lets the children draw past this layout's edges when they are moved with setY.
        setClipChildren(false);
        float density = getResources().getDisplayMetrics().density;

        mBubble = new TextView(context);
        mBubble.setTextColor(Color.WHITE);
        mBubble.setTextSize(32);
        mBubble.setGravity(Gravity.CENTER);
        mBubble.setBackgroundColor(0xFF616161);
        mBubble.setVisibility(INVISIBLE);
        // The bubble is a 64×64 dp square, hidden until a drag starts.
        addView(mBubble, new LayoutParams((int) (64 * density), (int) (64 * density)));

        mHandle = new View(context);
        mHandle.setBackgroundColor(0xFFFFB300);
        // The handle is an 8×40 dp bar.
        addView(mHandle, new LayoutParams((int) (8 * density), (int) (40 * density)));
    }

    /**
     * Registers the scroll listener on the given list. Calling this again adds another listener
     * without removing the first.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches left of the handle belong to the list.
                if (event.getX() < mHandle.getX() - 2 * mHandle.getWidth()) {
                    return false;
                }
                mHandle.setSelected(true);
                mBubble.setVisibility(VISIBLE);
                // falls through
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getY());
                setRecyclerViewPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandle.setSelected(false);
                mBubble.setVisibility(INVISIBLE);
                return true;
        }
        // Other actions, such as a second pointer, go to LinearLayout.
        return super.onTouchEvent(event);
    }

    private void setRecyclerViewPosition(float y) {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = mRecyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        // y = 400 on an 800-high view with 10 items gives 0.5, so row 5. y = 800 gives 1.0, so 10,
        // which is clamped to row 9.
        float proportion = Math.max(0, Math.min(1, y / getHeight()));
        int target = Math.min((int) (proportion * itemCount), itemCount - 1);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);
        if (mRecyclerView.getAdapter() instanceof BubbleTextGetter) {
            mBubble.setText(((BubbleTextGetter) mRecyclerView.getAdapter()).getTextToShowInBubble(target));
        }
    }

    private void setPosition(float y) {
        int height = getHeight();
        // The handle is centred on y and the bubble's bottom edge sits at y. Both are clamped so
        // they stay inside the view.
        mHandle.setY(Math.max(0, Math.min(height - mHandle.getHeight(), y - mHandle.getHeight() / 2f)));
        mBubble.setY(Math.max(0, Math.min(height - mBubble.getHeight(), y - mBubble.getHeight())));
    }
}
