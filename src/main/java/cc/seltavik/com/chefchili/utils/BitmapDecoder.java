package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file at a reduced sample size, so that a picture too large to decode whole
 * still loads close to the size it is shown at.
 */
public final class BitmapDecoder {

    /**
     * FIT: the whole picture fits inside the requested box, keeping its aspect ratio.
     */
    public enum ScaleType {
        FIT
    }

    private BitmapDecoder() {
    }

    /**
     * Only FIT exists, so scaleType picks nothing yet. Returns null when the file can't be read as
     * an image.
     */
    public static Bitmap decodeSampledBitmap(String path, int dstWidth, int dstHeight, ScaleType scaleType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The largest power of two that still leaves the decoded picture at least as large as the box
     * in the dimension that limits it. For example, 4000x3000 into 450x450 gives 4 (1000x750).
     */
    private static int sampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        float srcAspect = (float) srcWidth / srcHeight;
        float dstAspect = (float) dstWidth / dstHeight;
        int ratio = srcAspect > dstAspect ? srcWidth / dstWidth : srcHeight / dstHeight;
        int sample = 1;
        while (sample * 2 <= ratio) {
            sample *= 2;
        }
        return sample;
    }
}
