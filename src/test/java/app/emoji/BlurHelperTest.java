/*
 * Checks that blurring scales a bitmap so its long side becomes 800, keeping the aspect ratio and
 * leaving the source as it was, and that each new helper's level sets both the static radius and
 * defaultRadius.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import app.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurHelperTest {

    @Test
    public void blurGivesACopyWhoseLongSideIs800AndTheLevelSetsTheRadius() {
        Bitmap large = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Bitmap out = new BlurHelper(Host.context(), 7).blur(large);
        assertEquals(800, out.getWidth());
        assertEquals(600, out.getHeight());
        assertEquals(1600, large.getWidth());
        assertEquals(7, BlurHelper.radius);
        assertEquals(7, BlurHelper.defaultRadius);

        // The long side 250 is scaled by 800 / 250 = 3.2 to 320 x 800, so small images are
        // enlarged too.
        Bitmap small = Bitmap.createBitmap(100, 250, Bitmap.Config.ARGB_8888);
        out = new BlurHelper(Host.context(), 20).blur(small);
        assertEquals(320, out.getWidth());
        assertEquals(800, out.getHeight());
        assertEquals(20, BlurHelper.radius);
        assertEquals(20, BlurHelper.defaultRadius);
    }
}
