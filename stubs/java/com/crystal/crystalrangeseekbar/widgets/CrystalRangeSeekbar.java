// Stand-in for CrystalRangeSeekbar (com.crystal.crystalrangeseekbar.widgets): a range of fixed
// length (the gap) inside [min value, max value] that the user drags by touch. The touched x
// becomes the centre of the range, clamped to the bounds. Setters take effect on apply().
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Holds the range as one float, selectedMin, and reports the maximum as selectedMin plus the gap,
 * so the range length never changes. apply() copies the pending bounds, gap and start values, then
 * clamps the start. Each touch recentres the range on the finger and clamps it: with bounds 0 to
 * 100 and a gap of 20, a touch at value 95 gives 85, which is clamped to 80, so the range is 80 to
 * 100.
 */
public class CrystalRangeSeekbar extends View {
    private float newMinValue, newMaxValue = 100f, newGap;
    private float minValue, maxValue = 100f, gap;
    private float selectedMin, newStartMin, newStartMax;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinValue(float value) {
        newMinValue = value;
    }

    public void setMaxValue(float value) {
        newMaxValue = value;
    }

    public void setFixGap(float value) {
        newGap = value;
    }

    public void setMinStartValue(float value) {
        newStartMin = value;
    }

    public void setMaxStartValue(float value) {
        newStartMax = value;
    }

    public void apply() {
        minValue = newMinValue;
        maxValue = newMaxValue;
        gap = newGap;
        // The range starts at the min start value, later if needed to reach the max start value.
        selectedMin = clamp(Math.max(newStartMin, newStartMax - gap));
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMin + gap;
    }

    private float clamp(float min) {
        return Math.max(minValue, Math.min(min, maxValue - gap));
    }

    private float left() {
        return getPaddingLeft() + getHeight() / 4f;
    }

    private float width() {
        return getWidth() - getPaddingRight() - getHeight() / 4f - left();
    }

    private float xOf(float value) {
        return left() + width() * (value - minValue) / (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                float value = minValue + (event.getX() - left()) / width() * (maxValue - minValue);
                selectedMin = clamp(value - gap / 2);
                invalidate();
                if (changeListener != null) {
                    changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (finalValueListener != null) {
                    finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, left() + width(), y, paint);
        float start = xOf(selectedMin), end = xOf(Math.min(selectedMin + gap, maxValue));
        paint.setColor(Color.rgb(255, 64, 129));
        paint.setStrokeWidth(getHeight() / 4f);
        canvas.drawLine(start, y, end, y, paint);
        canvas.drawCircle(start, y, getHeight() / 4f, paint);
        canvas.drawCircle(end, y, getHeight() / 4f, paint);
    }
}
