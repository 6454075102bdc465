package com.gallelia.ddy.ui.widget.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern lock. Nodes are numbered 1 to 9, row by row from the top left; a drawn pattern is
 * the list of node numbers in the order they were connected. Passing straight over an unused node
 * between two nodes connects it too.
 * <p>
 * When a gesture ends, the callback's onGestureFinished says whether the pattern was rejected:
 * a rejected pattern is shown in the error colour for a moment, then cleared. An accepted one is
 * cleared at once, or kept on screen until the next touch in setting mode.
 */
public class Lock9View extends View {

    /**
     * Pattern callbacks.
     */
    public interface GestureCallback {

        /**
         * A node was added; ids holds the whole pattern so far.
         */
        void onNodeConnected(@NonNull int[] ids);

        /**
         * The finger was lifted.
         *
         * @return true if the pattern is rejected
         */
        boolean onGestureFinished(@NonNull int[] ids);
    }

    private static final long ERROR_SHOW_MS = 1000;

    /**
     * Colour of connected nodes and lines.
     */
    public int lineColor = 0xFF4286EE;
    private final int errorColor = 0xFFF61818;
    private final int nodeColor = 0xFFCCCCCC;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mNodeX = new float[9];
    private final float[] mNodeY = new float[9];
    private float mNodeRadius;
    private final List<Integer> mSelected = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;
    private boolean mTouching;
    private boolean mError;
    private boolean mSettingMode;
    private GestureCallback mGestureCallback;

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public Lock9View(Context context) {
        super(context);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Lock9View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSettingMode(boolean settingMode) {
        this.mSettingMode = settingMode;
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.mGestureCallback = gestureCallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: the smaller of the two sides.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = getMeasuredWidth();
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / 3f;
        mNodeRadius = cell / 6f;
        for (int i = 0; i < 9; i++) {
            mNodeX[i] = cell * (i % 3) + cell / 2f;
            mNodeY[i] = cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mClearRunnable);
                clearPattern();
                mTouching = true;
                addNodeAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addNodeAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                finishGesture();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addNodeAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - mNodeX[i];
            float dy = y - mNodeY[i];
            if (dx * dx + dy * dy <= mNodeRadius * mNodeRadius * 4 && !mSelected.contains(i + 1)) {
                if (!mSelected.isEmpty()) {
                    // A node halfway between the last node and this one is passed over.
                    int last = mSelected.get(mSelected.size() - 1) - 1;
                    if ((last + i) % 2 == 0) {
                        int middle = (last + i) / 2;
                        boolean inLine = (last % 3 + i % 3) == 2 * (middle % 3)
                                && (last / 3 + i / 3) == 2 * (middle / 3);
                        if (inLine && !mSelected.contains(middle + 1)) {
                            connect(middle + 1);
                        }
                    }
                }
                connect(i + 1);
                return;
            }
        }
    }

    private void connect(int id) {
        mSelected.add(id);
        if (mGestureCallback != null) {
            mGestureCallback.onNodeConnected(getIds());
        }
    }

    private void finishGesture() {
        if (mSelected.isEmpty()) {
            return;
        }
        boolean rejected = mGestureCallback != null && mGestureCallback.onGestureFinished(getIds());
        if (rejected) {
            mError = true;
            postDelayed(mClearRunnable, ERROR_SHOW_MS);
        } else if (!mSettingMode) {
            clearPattern();
        }
    }

    private int[] getIds() {
        int[] ids = new int[mSelected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mSelected.get(i);
        }
        return ids;
    }

    private void clearPattern() {
        mSelected.clear();
        mError = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mClearRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = mError ? errorColor : lineColor;
        mPaint.setStrokeWidth(mNodeRadius / 3f);
        // Lines between connected nodes, and from the last one to the finger.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        for (int i = 1; i < mSelected.size(); i++) {
            int a = mSelected.get(i - 1) - 1;
            int b = mSelected.get(i) - 1;
            canvas.drawLine(mNodeX[a], mNodeY[a], mNodeX[b], mNodeY[b], mPaint);
        }
        if (mTouching && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1) - 1;
            canvas.drawLine(mNodeX[last], mNodeY[last], mTouchX, mTouchY, mPaint);
        }
        // Nodes: a ring, filled when connected.
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i + 1);
            mPaint.setColor(selected ? color : nodeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mNodeX[i], mNodeY[i], mNodeRadius, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mNodeX[i], mNodeY[i], mNodeRadius / 2f, mPaint);
            }
        }
    }
}
