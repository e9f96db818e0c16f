/*
 * Blends two ARGB colors by linear interpolation on each channel, with the fraction clamped to 0
 * to 1. For example, from 0xFF000000 to 0xFFFFFFFF at 0.5, each color channel is 0 + 255 × 0.5 =
 * 127.5, which rounds to 128, giving 0xFF808080.
 */
package obladex;

import android.graphics.Color;

public final class ColorUtils {

    public static int computeGradientColor(int fromColor, int toColor, float fraction) {
        // Clamping keeps every channel between its start and end values, so each result stays
        // within 0 to 255.
        if (fraction < 0f) {
            fraction = 0f;
        }
        if (fraction > 1f) {
            fraction = 1f;
        }
        final int redStart = Color.red(fromColor);
        final int blueStart = Color.blue(fromColor);
        final int greenStart = Color.green(fromColor);
        final int alphaStart = Color.alpha(fromColor);

        final int redDiff = Color.red(toColor) - redStart;
        final int blueDiff = Color.blue(toColor) - blueStart;
        final int greenDiff = Color.green(toColor) - greenStart;
        final int alphaDiff = Color.alpha(toColor) - alphaStart;

        // Math.round on a float gives an int. A difference can be negative, which interpolates
        // downward.
        int newRed = Math.round(redStart + (redDiff * fraction));
        int newGreen = Math.round(greenStart + (greenDiff * fraction));
        int newBlue = Math.round(blueStart + (blueDiff * fraction));
        int newAlpha = Math.round(alphaStart + (alphaDiff * fraction));

        return Color.argb(newAlpha, newRed, newGreen, newBlue);
    }
}
