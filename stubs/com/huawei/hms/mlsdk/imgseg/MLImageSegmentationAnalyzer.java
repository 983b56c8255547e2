// Stand-in for the Huawei ML Kit image segmentation analyzer: treats the top-left pixel's colour as
// background and makes every pixel of that colour transparent, synchronously.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /**
     * Analyses the frame at once. The foreground is a mutable ARGB_8888 copy of the frame's bitmap
     * with every pixel of the top-left pixel's colour set to 0. An exception fails the task.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        try {
            Bitmap foreground = frame.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            int width = foreground.getWidth();
            int height = foreground.getHeight();
            int[] pixels = new int[width * height];
            foreground.getPixels(pixels, 0, width, 0, 0, width, height);
            // This stub also clears foreground pixels that match the top-left colour, unlike the
            // model-based Huawei analyzer.
            int background = pixels[0];
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == background) {
                    pixels[i] = 0;
                }
            }
            foreground.setPixels(pixels, 0, width, 0, 0, width, height);
            return new Task<>(new MLImageSegmentation(foreground), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }

    /** Stops the analyzer; the stand-in holds nothing to release. */
    public void stop() throws IOException {
    }
}
