/*
 * Draws a hue and saturation wheel through a ColorWheelRenderer into a cached square bitmap,
 * centres it, and marks the selected swatch with a ring. The selection keeps hue and saturation in
 * selected, while lightness and alpha come from the linked sliders and getSelectedColor merges
 * them in. Looking up a swatch needs the renderer's list, which only a render fills, so touches
 * run renderWheel first. Every change notifies the listener and then updates the slider that did
 * not cause it.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.builder.PaintBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderOption;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.List;

/**
 * A colour wheel drawn by a renderer. A touch picks the nearest swatch; the selected colour is
 * that swatch's hue and saturation at the lightness and alpha of the linked sliders.
 */
public class ColorPickerView extends View {
    private ColorWheelRenderer renderer;
    private int density = 10;
    private float lightness = 1;
    /**
     * Both are 0..1, and the wheel's swatches are painted at these values too, not only the
     * selected colour.
     */
    private float alpha = 1;
    /** Hue and saturation of the selected colour. */
    private final float[] selected = new float[3];
    /**
     * Reused across frames until wheelChanged is set or the view's smaller side changes.
     */
    private Bitmap wheel;
    private Canvas wheelCanvas;
    private boolean wheelChanged = true;
    /**
     * One paint serves both marker discs; onDraw tints it for the inner disc and then resets it.
     */
    private final Paint selectionPaint = PaintBuilder.newPaint().color(Color.WHITE).paint;
    private OnColorSelectedListener listener;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        // A fresh option also empties the swatch list, and renderWheel fills in every option field
        // before drawing.
        renderer.initWith(new ColorWheelRenderOption());
        invalidateWheel();
    }

    /**
     * Sets the ring count; the renderer starts a fresh swatch list for it.
     */
    public void setDensity(int density) {
        this.density = density;
        if (renderer != null) {
            // The swatch count per ring depends on the ring count, and draw only updates or
            // appends entries, so a fresh list keeps swatches from the old layout out of the touch
            // search.
            renderer.initWith(new ColorWheelRenderOption());
        }
        invalidateWheel();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, selected);
        lightness = selected[2];
        // Example: an alpha byte of 0x80 gives 128 / 255, about 0.502.
        alpha = Color.alpha(color) / 255f;
        invalidateWheel();
        updateSliders(true, true);
    }

    public int getSelectedColor() {
        // Rewritten on every call, so the latest lightness always reaches the result.
        selected[2] = lightness;
        return Color.HSVToColor(Math.round(alpha * 255), selected);
    }

    /**
     * Called by the linked LightnessSlider with its position, 0..1.
     */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidateWheel();
        // The lightness slider caused this change and is not told back; the alpha slider is
        // updated because its colour changed.
        colorChanged(false, true);
    }

    /**
     * Called by the linked AlphaSlider with its position, 0..1.
     */
    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        invalidateWheel();
        // No slider is updated: the alpha slider caused this change, and the lightness slider's
        // drawing drops alpha.
        colorChanged(false, false);
    }

    private void invalidateWheel() {
        wheelChanged = true;
        invalidate();
    }

    /**
     * Renders the swatches into a square bitmap, which also fills the renderer's swatch list.
     */
    private boolean renderWheel() {
        int size = Math.min(getWidth(), getHeight());
        // False before layout or before a renderer is set; onDraw then draws nothing and
        // nearestSwatch returns null.
        if (renderer == null || size <= 0) {
            return false;
        }
        if (wheel == null || wheel.getWidth() != size) {
            wheel = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            wheelCanvas = new Canvas(wheel);
            wheelChanged = true;
        }
        if (wheelChanged) {
            // The renderer only paints swatches, so the old pixels must be cleared first.
            wheel.eraseColor(Color.TRANSPARENT);
            ColorWheelRenderOption state = renderer.getRenderOption();
            state.density = density;
            // Example: a 300-pixel side with density 10 gives baseRadius 15 and maxRadius 150 -
            // 22.5 = 127.5, so the outer swatches stay inside the bitmap.
            state.baseRadius = size / 2f / density;
            state.maxRadius = size / 2f - state.baseRadius * 1.5f;
            state.strokeWidth = 2;
            state.alpha = alpha;
            state.lightness = lightness;
            state.targetCanvas = wheelCanvas;
            // This also refills the swatch list, with each centre in bitmap coordinates.
            renderer.draw();
            wheelChanged = false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!renderWheel()) {
            return;
        }
        float left = (getWidth() - wheel.getWidth()) / 2f;
        float top = (getHeight() - wheel.getHeight()) / 2f;
        canvas.drawBitmap(wheel, left, top, null);
        ColorWheelRenderOption state = renderer.getRenderOption();
        // Inverts the renderer's mapping, where hue is the angle in degrees and saturation is the
        // distance over maxRadius, so the marker sits on the chosen swatch's centre.
        double angle = Math.toRadians(selected[0]);
        float radius = selected[1] * state.maxRadius;
        float x = left + wheel.getWidth() / 2f + (float) (radius * Math.cos(angle));
        float y = top + wheel.getHeight() / 2f + (float) (radius * Math.sin(angle));
        canvas.drawCircle(x, y, state.baseRadius, selectionPaint);
        selectionPaint.setColor(getSelectedColor());
        canvas.drawCircle(x, y, state.baseRadius * 0.75f, selectionPaint);
        selectionPaint.setColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                ColorCircle swatch = nearestSwatch(event.getX(), event.getY());
                if (swatch != null) {
                    selected[0] = swatch.hsv[0];
                    selected[1] = swatch.hsv[1];
                    colorChanged(true, true);
                }
                // Down, move and up all select a swatch, and returning true keeps the later move
                // and up events coming to this view.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private ColorCircle nearestSwatch(float x, float y) {
        if (!renderWheel()) {
            return null;
        }
        // Swatch centres are in bitmap coordinates, so the touch is shifted by the same offset
        // that onDraw uses.
        float wheelX = x - (getWidth() - wheel.getWidth()) / 2f;
        float wheelY = y - (getHeight() - wheel.getHeight()) / 2f;
        ColorCircle nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        List<ColorCircle> swatches = renderer.getColorCircleList();
        for (ColorCircle swatch : swatches) {
            float dx = swatch.x - wheelX;
            float dy = swatch.y - wheelY;
            // Squared distance ranks swatches the same way true distance does, without a square
            // root; on a tie the earlier swatch stays, and an empty list gives null.
            float distance = dx * dx + dy * dy;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = swatch;
            }
        }
        return nearest;
    }

    private void colorChanged(boolean toLightnessSlider, boolean toAlphaSlider) {
        invalidate();
        if (listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
        updateSliders(toLightnessSlider, toAlphaSlider);
    }

    private void updateSliders(boolean toLightnessSlider, boolean toAlphaSlider) {
        if (toLightnessSlider && lightnessSlider != null) {
            lightnessSlider.setColor(getSelectedColor());
        }
        if (toAlphaSlider && alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
    }
}
