// Stand-in for CircularProgressBar (com.lylc.widget.circularprogressbar): a ring filled to the
// progress (0-100) with a title and a subtitle drawn in its middle.
package com.lylc.widget.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private int progress;
    private String title = "";
    private String subTitle = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    /**
     * Colours, stroke width and text sizes are fixed here, and XML attributes are ignored, whereas
     * the library reads them from its styled attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 5f);
        canvas.drawText(title, cx, cy, paint);
        paint.setTextSize(size / 10f);
        canvas.drawText(subTitle, cx, cy + size / 6f, paint);
    }
}
