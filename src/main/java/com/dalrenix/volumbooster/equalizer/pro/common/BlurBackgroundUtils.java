/*
 * Builds a Picasso Target that, once the bitmap arrives, replaces the image with a blurred copy
 * and sets the overlay's alpha. blur first shrinks the bitmap by SCALE_DOWN on each side and
 * copies it into a mutable ARGB_8888 bitmap. It then runs boxBlur twice, once along rows and once
 * along columns, which together give a square box blur. A radius below 1 returns the shrunken copy
 * without blurring it.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that shows a blurred, scaled-down copy of the loaded image as a backdrop.
 */
public class BlurBackgroundUtils {
    /**
     * Divides both sides before blurring; for example, a 1080x1920 image becomes 135x240, so the
     * blur works on about 1/64 of the pixels.
     */
    private static final int SCALE_DOWN = 8;

    /**
     * The returned target is kept in image's tag, since Picasso holds targets only weakly.
     */
    public static Target getTargetImageBlur(final View overlay, final ImageView image, final float overlayAlpha, final int radius) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                image.setImageBitmap(blur(bitmap, radius));
                overlay.setAlpha(overlayAlpha);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // The backdrop keeps whatever it showed before.
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Nothing to show until the image arrives.
            }
        };
        image.setTag(target);
        return target;
    }

    private static Bitmap blur(Bitmap source, int radius) {
        // Math.max keeps each side at least 1 pixel, so a 5x5 image gives 1x1 rather than a zero
        // size, which createScaledBitmap rejects.
        int width = Math.max(1, source.getWidth() / SCALE_DOWN);
        int height = Math.max(1, source.getHeight() / SCALE_DOWN);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = scaled.copy(Bitmap.Config.ARGB_8888, true);
        // createScaledBitmap can return source itself, so the intermediate bitmap is recycled only
        // when it is separate from both the caller's source and the result.
        if (scaled != source && scaled != result) {
            scaled.recycle();
        }
        if (radius < 1) {
            return result;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass reads pixels row by row (height lines of width samples, step 1) into
        // buffer; the second reads buffer column by column (width lines of height samples, step
        // width) back into pixels.
        boxBlur(pixels, buffer, height, width, radius, 1, width);
        boxBlur(buffer, pixels, width, height, radius, width, 1);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box blur pass over lines of length count: step moves along a line, lineStep to the
     * next line. Samples past either end repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int count, int radius, int step, int lineStep) {
        // window is the number of samples averaged per output pixel; radius 2 gives 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
            // Primes the running sums with the window centred on index 0, with samples past the
            // edge repeating the first pixel.
            for (int i = -radius; i <= radius; i++) {
                int pixel = in[start + clamp(i, count) * step];
                // Alpha sits in the sign bit, so the unsigned shift keeps it in 0..255; the other
                // channels are masked instead.
                sumA += pixel >>> 24;
                sumR += (pixel >> 16) & 0xff;
                sumG += (pixel >> 8) & 0xff;
                sumB += pixel & 0xff;
            }
            for (int i = 0; i < count; i++) {
                // Each channel is averaged on its own and packed back; integer division truncates,
                // so a sum of 10 over a window of 3 gives 3.
                out[start + i * step] = ((sumA / window) << 24) | ((sumR / window) << 16)
                        | ((sumG / window) << 8) | (sumB / window);
                // The window slides by one: the sample at i-radius leaves and the one at
                // i+radius+1 enters, so each pixel costs the same work whatever the radius.
                int removed = in[start + clamp(i - radius, count) * step];
                int added = in[start + clamp(i + radius + 1, count) * step];
                sumA += (added >>> 24) - (removed >>> 24);
                sumR += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                sumG += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                sumB += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    private static int clamp(int index, int count) {
        // Maps out-of-range indices to the nearest end, e.g. -2 gives 0 and count+1 gives count-1.
        return index < 0 ? 0 : (index >= count ? count - 1 : index);
    }
}
