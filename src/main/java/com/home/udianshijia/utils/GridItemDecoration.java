/*
 * getItemOffsets reserves space around each cell from its column and row. onDraw recomputes the
 * same offsets for every visible child and fills the four strips around it, with the edge colour
 * on a first or last column or row and the divider colour elsewhere. The setters only store
 * fields, which are read on every layout and draw. A GridLayoutManager is required, and every item
 * must take one span, since column and row come from the position alone.
 */
package com.home.udianshijia.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers for a GridLayoutManager: rowDivider px between rows, colDivider px between columns,
 * and, where asked, the same before the first row or column and after the last, each edge in its
 * own colour. Every cell gets an equal share of the horizontal spacing, so the columns stay equal.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One Paint is reused for every strip, and fill sets its colour before each draw.
     */
    private final Paint mPaint = new Paint();
    private int mRowDivider;
    private int mColDivider;
    private int mColor;
    private boolean mFirstColBefore, mFirstRowBefore, mLastRowAfter, mLastColAfter;
    private int mFirstColColor, mFirstRowColor, mLastRowColor, mLastColColor;

    /**
     * Uses one size for both gaps; the edge flags start false, so no edges are drawn until a draw
     * method turns them on.
     */
    public GridItemDecoration(int dividerSize) {
        mRowDivider = dividerSize;
        mColDivider = dividerSize;
    }

    public void dividerColor(int color) {
        mColor = color;
    }

    public void dividerHeight(int rowDivider, int colDivider) {
        mRowDivider = rowDivider;
        mColDivider = colDivider;
    }

    public void drawFirstColBefore(boolean draw, int color) {
        mFirstColBefore = draw;
        mFirstColColor = color;
    }

    public void drawFirstRowBefore(boolean draw, int color) {
        mFirstRowBefore = draw;
        mFirstRowColor = color;
    }

    public void drawLastRowAfter(boolean draw, int color) {
        mLastRowAfter = draw;
        mLastRowColor = color;
    }

    public void drawLastColAfter(boolean draw, int color) {
        mLastColAfter = draw;
        mLastColColor = color;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // For example, with span 3, position 7 is column 1 of row 2.
        int column = position % span;
        int row = position / span;
        int before = mFirstColBefore ? mColDivider : 0;
        // Each cell's total horizontal offset is the span's whole spacing divided equally among
        // its cells. For example, with span 3, colDivider 12 and both edges on: (12 + 12 + 24) / 3
        // = 16 per cell; column 0 gets 12 left and 4 right, column 1 gets 8 and 8, column 2 gets 4
        // and 12, so every inner gap is 4 + 8 = 12.
        int share = (before + (mLastColAfter ? mColDivider : 0) + (span - 1) * mColDivider) / span;
        outRect.left = before + column * (mColDivider - share);
        outRect.right = share - outRect.left;
        // Each row after the first gets the row gap as top space, so gaps between rows come
        // entirely from the top offsets; the first row gets it only when mFirstRowBefore is set.
        outRect.top = row > 0 || mFirstRowBefore ? mRowDivider : 0;
        // The last row is the row of the last item; for example, 7 items in span 3 give (7 - 1) /
        // 3 = 2.
        outRect.bottom = row == (state.getItemCount() - 1) / span && mLastRowAfter ? mRowDivider : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children with no adapter position, such as ones being removed, are skipped.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Reuses getItemOffsets so that the painted strips match the space reserved for them
            // exactly.
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft(), top = child.getTop(), right = child.getRight(), bottom = child.getBottom();
            boolean firstRow = position < span;
            boolean lastRow = position / span == (state.getItemCount() - 1) / span;
            // The side strips run over the top and bottom offsets too, so the corners take the
            // column's colour.
            fill(canvas, position % span == 0 ? mFirstColColor : mColor,
                    left - offsets.left, top - offsets.top, left, bottom + offsets.bottom);
            fill(canvas, position % span == span - 1 ? mLastColColor : mColor,
                    right, top - offsets.top, right + offsets.right, bottom + offsets.bottom);
            // The top and bottom strips span only the cell's width, leaving the corners to the
            // side strips.
            fill(canvas, firstRow ? mFirstRowColor : mColor, left, top - offsets.top, right, top);
            fill(canvas, lastRow ? mLastRowColor : mColor, left, bottom, right, bottom + offsets.bottom);
        }
    }

    private void fill(Canvas canvas, int color, int left, int top, int right, int bottom) {
        // Empty or inverted rectangles, such as a side with a zero offset, are not drawn.
        if (left < right && top < bottom) {
            mPaint.setColor(color);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
