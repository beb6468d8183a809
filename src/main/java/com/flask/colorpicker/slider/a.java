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
 * position value is kept between 0 and 1.
 */
public abstract class a extends View {
    protected int handleRadius = 20;
    protected int barOffsetX;
    protected int barHeight = 5;
    protected float value = 1;

    protected Bitmap bitmap;
    protected Canvas bitmapCanvas;
    protected int backgroundColor = Color.TRANSPARENT;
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
    protected final void fillBar(Canvas barCanvas, int from, int to) {
        barCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        barPaint.setShader(new LinearGradient(0, 0, barCanvas.getWidth(), 0, from, to, Shader.TileMode.CLAMP));
        barCanvas.drawRect(0, 0, barCanvas.getWidth(), barCanvas.getHeight(), barPaint);
    }

    /**
     * Draws the handle: a white ring around a disc of the given colour.
     */
    protected final void fillHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, borderPaint);
        canvas.drawCircle(x, y, handleRadius * 0.75f, handlePaint);
    }

    /**
     * Redraws the bar, once it exists, and the view after a colour change.
     */
    protected final void redraw() {
        if (bitmapCanvas != null) {
            drawBar(bitmapCanvas);
        }
        invalidate();
    }

    private int getDimension(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Runs on every window focus change, and on a touch before the first. Sizes are reloaded each
     * time, but the bitmap is created only while it is null, so a later width change keeps the
     * first bitmap.
     */
    protected final void updateBar() {
        handleRadius = getDimension(R.dimen.default_slider_handler_radius);
        barHeight = getDimension(R.dimen.default_slider_bar_height);
        // The bar inset equals the handle radius, so the handle fits at both ends.
        barOffsetX = handleRadius;

        if (bitmap == null) createBitmaps();
        drawBar(bitmapCanvas);
    }

    protected abstract void drawBar(Canvas barCanvas);
    protected abstract void drawHandle(Canvas canvas, float x, float y);
    protected abstract void onValueChanged(float newPosition);

    /**
     * Creates a bitmap for the background bar
     */
    protected void createBitmaps() {
        // Width is the view width minus both insets. createBitmap throws if this or barHeight is
        // not positive, so the view must be wider than 2 * barOffsetX.
        bitmap = Bitmap.createBitmap(getWidth() - barOffsetX * 2, barHeight,
                Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    /**
     * Draw the bar and handle
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        if (bitmap != null) {
            // Integer division centers the bar vertically, rounding down.
            canvas.drawBitmap(bitmap, barOffsetX, (getHeight() - bitmap.getHeight()) / 2, null);
        }
        // Example: width 200, handleRadius 20 and value 0.5 give 20 + 0.5 * 160 = 100.
        float handleX = handleRadius + value * (getWidth() - handleRadius * 2);
        drawHandle(canvas, handleX, getHeight() / 2f);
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
                // While barOffsetX equals handleRadius this inverts the handle formula: x 100, an
                // offset of 20 and a bar of 160 give 0.5. A touch before any window focus change
                // sizes the bar first.
                if (bitmap == null) updateBar();
                value = (event.getX() - barOffsetX) / (float) bitmap.getWidth();
                value = Math.max(0, Math.min(value, 1));
                // falls through: report the position on release too
            case MotionEvent.ACTION_UP:
                onValueChanged(value);
                invalidate();
                return true;
        }
        // Every event is consumed, including ones not handled above.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateBar();
    }
}
