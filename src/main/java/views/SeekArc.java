/*
 * Strokes a green arc for a percentage that each instance holds and that callers set from outside.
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
 * Draws its progress, out of 100, as an arc clockwise from the top.
 */
public class SeekArc extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate() must run on the UI thread; no clamp is applied, so values above 100 sweep
        // past a full turn.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        bounds.set(12, 12, size - 12, size - 12);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        // The int product is divided by the float 100f, so 75 gives 27000 / 100f = 270 degrees,
        // the sweep BatteryFragmentTest expects.
        canvas.drawArc(bounds, -90, progress * 360 / 100f, false, paint);
    }
}
