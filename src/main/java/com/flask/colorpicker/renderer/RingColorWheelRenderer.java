/*
 * Lays out swatches in concentric rings on the option's canvas and records each swatch's centre
 * and HSV in the shared point list. The ring index sets the distance from the centre and so the
 * saturation, the angle sets the hue, and lightness and alpha come from the option. Swatches grow
 * toward the rim, and each ring holds as many as its circumference allows, capped at twice the
 * ring count.
 */
package com.flask.colorpicker.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import com.flask.colorpicker.ColorCircle;
import com.flask.colorpicker.builder.PaintBuilder;

/**
 * Renders rings of swatches. Angle sets hue, ring index sets saturation, and the point list is
 * reused between renders.
 */
public final class RingColorWheelRenderer extends AbsColorWheelRenderer {
    private Paint swatchPaint;
    /**
     * Scratch array reused for every swatch; ColorCircle copies it, so all the entries can share
     * it.
     */
    private float[] hsv;
    /**
     * Controls amount of spacing between swatches
     * 
     * 1.0 -> no spacing (full mode)
     * 1.2 -> 20% extra spacing (1/1.2)
     */
    private float spacing = 1.2f;

    public RingColorWheelRenderer() {
        swatchPaint = PaintBuilder.newPaint().paint;
        hsv = new float[3];
    }

    @Override
    public final void draw() {
        // Needs initWith first, since the list is created there. Existing entries are updated in
        // place and extra ones are appended.
        int swatchSize = colorCircleList.size();
        // Counts across all rings, so it is the list slot of the current swatch.
        int index = 0;
        // The same half-width is also used as the y center, so a square canvas is assumed.
        float cX = colorWheelRenderOption.targetCanvas.getWidth() / 2f;
        int rings = colorWheelRenderOption.density;
        float baseStroke = colorWheelRenderOption.strokeWidth;
        float outerRadius = colorWheelRenderOption.maxRadius;
        float baseRadius = colorWheelRenderOption.baseRadius;
        for (int j = 0; j < rings; j++) {
            // Radius for current ring
            float radius = (float) j / (rings - 1);
            // Example: with 5 rings, ring 2 sits at half the outer radius and ring 0 at the
            // center.
            radius *= outerRadius;

            // Calculate adaptive swatch size so items have even spacing
            float swatchRadius = baseRadius;
            if (j != 0) {
                // Example with 10 rings: ring 1 gives -0.4 and ring 9 gives +0.4, so at spacing 1.2
                // swatches range from 0.52 to 1.48 times the base radius.
                float extraSpace = ((j - rings / 2f) / rings);
                swatchRadius += baseRadius * spacing * extraSpace;
            }
            // Keeps the drawn radius, swatchRadius - baseStroke, at least 1.5.
            swatchRadius = Math.max(baseStroke + 1.5f, swatchRadius);

            // When swatchRadius / radius exceeds 1, as at the center where radius is 0, asin
            // yields NaN, the cast gives 0 and max forces one swatch.
            int swatchCount = Math.max(1, (int) (3.063052912151454 / Math.asin(swatchRadius / radius) + 0.5));
            // Example: with 10 rings, no ring holds more than 20 swatches.
            swatchCount = Math.min(swatchCount, rings * 2);

            // Even-indexed rings are turned by half a step, pi / swatchCount, so neighbouring
            // rings are staggered; the largest angle stays below 2 pi, keeping the hue under 360.
            for (int k = 0; k < swatchCount; k++) {
                // Get x,y position in cartesian coordinates
                double rad = ((2 * Math.PI * k) / swatchCount + (Math.PI / swatchCount) * ((j + 1) % 2));
                // Example: ring 0 has one swatch at angle pi, so its hue is 180, but radius 0 puts
                // it at the centre with saturation 0.
                float x = cX + (float) (radius * Math.cos(rad));
                float y = cX + (float) (radius * Math.sin(rad));

                // Convert to HSV
                hsv[0] = (float) (rad / Math.PI * 180);
                // Ring j gets saturation j / (rings - 1): 0 at the centre and 1 on the outer ring.
                hsv[1] = radius / outerRadius;
                hsv[2] = colorWheelRenderOption.lightness;
                // HSVToColor gives an opaque colour, so the alpha must be applied after setColor.
                swatchPaint.setColor(Color.HSVToColor(hsv));
                swatchPaint.setAlpha(getAlphaValueAsInt());
                // Drawing strokeWidth less than the swatch radius leaves a gap between
                // neighbouring swatches.
                colorWheelRenderOption.targetCanvas.drawCircle(x, y, swatchRadius - baseStroke,
                        swatchPaint);
                // Entries are matched by position, so each swatch keeps its list slot across
                // renders of the same layout.
                if (index >= swatchSize) {
                    colorCircleList.add(new ColorCircle(x, y, hsv));
                } else {
                    colorCircleList.get(index).set(x, y, hsv);
                }
                index++;
            }
        }
    }
}
