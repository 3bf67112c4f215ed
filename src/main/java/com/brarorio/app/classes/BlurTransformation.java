package com.brarorio.app.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that shrinks the image to 40% and then runs a RenderScript blur over it.
 */
public class BlurTransformation implements Transformation {
    /**
     * Scale applied to both sides, e.g. 1000x500 becomes 400x200, which cuts blur cost to about
     * 16%.
     */
    private final float BITMAP_SCALE = 0.4f;
    private final float BLUR_RADIUS = 7.5f;
    private RenderScript rs;

    public BlurTransformation(Context context) {
        super();
        // One RenderScript context is created for each instance and reused for every transform.
        rs = RenderScript.create(context);
    }

    /**
     * The input bitmap is recycled here, so it must not be used after this returns.
     */
    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Create another bitmap that will hold the results of the filter.
        Bitmap blurredBitmap = blur(Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * BITMAP_SCALE),
                Math.round(bitmap.getHeight() * BITMAP_SCALE), false));

        // Recycle the original bitmap
        bitmap.recycle();

        // Return the final image
        return blurredBitmap;
    }

    private Bitmap blur(Bitmap image) {
        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, image);
        // The output starts as a copy of the input so it has matching size and config for the
        // allocation.
        Bitmap blurredBitmap = Bitmap.createBitmap(image);
        Allocation allOut = Allocation.createFromBitmap(rs, blurredBitmap);

        // Set the radius of the blur
        blurScript.setRadius(BLUR_RADIUS);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(blurredBitmap);

        // Release the script and both allocations' native memory
        blurScript.destroy();
        allIn.destroy();
        allOut.destroy();

        // Recycle the scaled input bitmap
        image.recycle();

        return blurredBitmap;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so every instance counts as the same transform.
        return "blur";
    }
}
