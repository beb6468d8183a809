package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.PaintBuilder;
import com.melrifen.weitu.R;

/**
 * Horizontal slider. Subclasses draw the bar into a bitmap and the handle on top of it, and the
 * position g is kept between 0 and 1.
 */
public abstract class a extends View {
    protected int e = 20;
    protected int c;
    protected int f = 5;
    protected float g = 1;

    protected Bitmap a_3;
    protected Canvas b;
    protected int d = Color.TRANSPARENT;
    /** The picker that a moved position is handed to. */
    protected ColorPickerView colorPicker;
    private final Paint barPaint = PaintBuilder.newPaint().paint;
    private final Paint handlePaint = PaintBuilder.newPaint().paint;
    private final Paint borderPaint = PaintBuilder.newPaint().color(Color.WHITE).paint;

    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /**
     * Fills the bar with a gradient from one colour at its left end to another at its right.
     */
    protected final void drawBar(Canvas barCanvas, int from, int to) {
        barCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        barPaint.setShader(new LinearGradient(0, 0, barCanvas.getWidth(), 0, from, to, Shader.TileMode.CLAMP));
        barCanvas.drawRect(0, 0, barCanvas.getWidth(), barCanvas.getHeight(), barPaint);
    }

    /**
     * Draws the handle: a white ring around a disc of the given colour.
     */
    protected final void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, e, borderPaint);
        canvas.drawCircle(x, y, e * 0.75f, handlePaint);
    }

    /**
     * Redraws the bar, once it exists, and the view after a colour change.
     */
    protected final void redraw() {
        if (b != null) {
            a(b);
        }
        invalidate();
    }

    private int a(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Runs on every window focus change, and on a touch before the first. Sizes are reloaded each
     * time, but the bitmap is created only while a_3 is null, so a later width change keeps the
     * first bitmap.
     */
    protected final void a() {
        e = a(R.dimen.default_slider_handler_radius);
        f = a(R.dimen.default_slider_bar_height);
        // The bar inset equals the handle radius, so the handle fits at both ends.
        c = e;

        if (a_3 == null) b();
        a(b);
    }

    protected abstract void a(Canvas barCanvas);
    protected abstract void a(Canvas canvas, float x, float y);
    protected abstract void a(float newPosition);

    /**
     * Creates a bitmap for the background bar
     */
    protected void b() {
        // Width is the view width minus both insets. createBitmap throws if this or f is not
        // positive, so the view must be wider than 2 * c.
        a_3 = Bitmap.createBitmap(getWidth() - c * 2, f, Bitmap.Config.ARGB_8888);
        b = new Canvas(a_3);
    }

    /**
     * Draw the bar and handle
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(d);
        if (a_3 != null) {
            // Integer division centers the bar vertically, rounding down.
            canvas.drawBitmap(a_3, c, (getHeight() - a_3.getHeight()) / 2, null);
        }
        // Example: width 200, e 20 and g 0.5 give 20 + 0.5 * 160 = 100.
        float handleX = e + g * (getWidth() - e * 2);
        a(canvas, handleX, getHeight() / 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = widthMeasureSpec;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            switch (widthMode) {
                case MeasureSpec.AT_MOST:
                    // AT_MOST is treated like EXACTLY, so the full offered size is taken.
                    width = MeasureSpec.getSize(widthMeasureSpec);
                    break;
                case MeasureSpec.EXACTLY:
                    width = MeasureSpec.getSize(widthMeasureSpec);
                    break;
                default:
                    width = 0;
                    break;
            }
        }
        int height = heightMeasureSpec;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            switch (heightMode) {
                case MeasureSpec.AT_MOST:
                    height = MeasureSpec.getSize(heightMeasureSpec);
                    break;
                case MeasureSpec.EXACTLY:
                    height = MeasureSpec.getSize(heightMeasureSpec);
                    break;
                default:
                    height = 0;
                    break;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // While c equals e this inverts the handle formula: x 100, c 20 and a bar of 160
                // give 0.5. A touch before any window focus change sizes the bar first.
                if (a_3 == null) a();
                g = (event.getX() - c) / (float) a_3.getWidth();
                g = Math.max(0, Math.min(g, 1));
                // falls through: report the position on release too
            case MotionEvent.ACTION_UP:
                a(g);
                invalidate();
                return true;
        }
        // Every event is consumed, including ones not handled above.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        a();
    }
}
