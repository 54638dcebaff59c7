// Stand-in for the circleprogress library's arc gauge, which no registry here serves: a small
// View that draws an arc filled in proportion to progress over max, with the progress number in
// the middle and the bottom text below it.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {

    private static final float ARC_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private String bottomText = "";

    /**
     * The XML attributes are ignored here, unlike the library, which reads its arc styling from
     * them, so colours and sizes are fixed in onDraw.
     */
    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        arcPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        bounds.offset((getWidth() - size) / 2f, (getHeight() - size) / 2f);
        float start = 90f + (360f - ARC_ANGLE) / 2f;
        float filled = max > 0 ? ARC_ANGLE * Math.max(0, Math.min(progress, max)) / max : 0f;
        arcPaint.setColor(Color.DKGRAY);
        canvas.drawArc(bounds, start, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.rgb(76, 175, 80));
        canvas.drawArc(bounds, start, filled, false, arcPaint);
        textPaint.setTextSize(size / 4f);
        // Only the bare number is drawn; the library also draws a suffix text after it, "%" by
        // default.
        canvas.drawText(String.valueOf(progress), bounds.centerX(), bounds.centerY() + size / 12f, textPaint);
        textPaint.setTextSize(size / 8f);
        canvas.drawText(bottomText, bounds.centerX(), bounds.bottom - stroke, textPaint);
    }
}
