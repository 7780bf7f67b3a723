/*
 * Strokes a blue arc whose sweep in degrees is a count shared by all instances; a worker adds one
 * degree at a time and each step queues a redraw.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws progress/360 of a circle, clockwise from the top. The count is static, so resetProgress()
 * clears it for every wheel.
 */
public class ProgressWheel extends View {

    /**
     * Static, so all wheels draw one count; from 360 up drawArc paints the full ring.
     */
    private static int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16);
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
    }

    /**
     * Adds one degree. Called from a worker thread, so it redraws with postInvalidate().
     */
    public void incrementProgress() {
        progress++;
        postInvalidate();
    }

    public static void resetProgress() {
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        // The 16 px inset matches the stroke width and keeps the centred stroke inside the view; a
        // 300x200 view gives size 200 and a square of 16..184, shifted 50 across to 66..234.
        bounds.set(16, 16, size - 16, size - 16);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(bounds, -90, progress, false, paint);
    }
}
