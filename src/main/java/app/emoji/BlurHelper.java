/*
 * Resizes a bitmap so it fits inside a maxSize square, then blurs it with a RenderScript intrinsic
 * blur into a new ARGB_8888 bitmap. The constructor stores context, radius and maxSize in static
 * fields, so all instances share whatever the latest construction set. blur needs that context, so
 * construct first.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {
    public static float maxSize;
    public static int radius;
    public static Context context;
    public static int defaultRadius = 25;

    public BlurHelper(Context context, int radius) {
        BlurHelper.context = context;
        BlurHelper.defaultRadius = radius;
        BlurHelper.radius = radius;
        maxSize = 800;
    }

    public Bitmap blur(Bitmap bitmap) {
        RenderScript renderScript = RenderScript.create(context);
        // Scaling keeps the aspect ratio and can enlarge as well as shrink. With maxSize 800, a
        // 1600x1200 bitmap scales by 0.5 to 800x600, and a 400x300 one scales by 2 to 800x600. A
        // maxSize of zero or less skips scaling.
        if (maxSize > 0) {
            float widthLimit = maxSize / bitmap.getWidth();
            float heightLimit = maxSize / bitmap.getHeight();
            float scale = Math.min(widthLimit, heightLimit);
            int width = Math.round(bitmap.getWidth() * scale);
            int height = Math.round(bitmap.getHeight() * scale);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, input.getElement());
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25, so the constructor's radius
        // must fall in that range.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(blurredBitmap);
        renderScript.destroy();
        return blurredBitmap;
    }

}
