package com.gallelia.ddy.ui.widget.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a pattern being drawn on a Lock9View: the nodes of the pattern are filled
 * in the given colour, the others drawn as grey dots. Node numbers are 1 to 9 as in Lock9View.
 */
public class LinkageGroup extends View {

    private final int nodeColor = 0xFFCCCCCC;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] mLinked = new boolean[9];
    private int mLinkColor;

    public LinkageGroup(Context context) {
        super(context);
    }

    public LinkageGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkageGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows exactly the nodes in ids as linked, in color.
     */
    public void autoLinkage(int[] ids, int color) {
        mLinkColor = color;
        for (int i = 0; i < 9; i++) {
            mLinked[i] = false;
        }
        for (int id : ids) {
            mLinked[id - 1] = true;
        }
        invalidate();
    }

    public void clearLinkage() {
        for (int i = 0; i < 9; i++) {
            mLinked[i] = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float radius = Math.min(cellW, cellH) / 4f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 9; i++) {
            mPaint.setColor(mLinked[i] ? mLinkColor : nodeColor);
            canvas.drawCircle(cellW * (i % 3) + cellW / 2f, cellH * (i / 3) + cellH / 2f, radius, mPaint);
        }
    }
}
