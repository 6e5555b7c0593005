/*
 * Renders text as a QR code bitmap using ZXing, one black or white pixel per matrix cell.
 */
package com.albenex.zendeyo.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public final class QrUtils {
    private static final String TAG = "QrUtils";

    private QrUtils() {
    }

    /**
     * Returns a square ARGB_8888 bitmap, or null when the text is null or empty, when the size is
     * zero or negative, or when ZXing throws. For example, a qrSize of 200 normally yields a 200
     * by 200 bitmap filled from a 40000-entry pixel array.
     */
    public static Bitmap encode(String text, int qrSize) {
        if (text == null || text.length() == 0)
            return null;
        if (qrSize <= 0)
            return null;

        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Sets the quiet border to one module, narrower than ZXing's default, so more of the
            // requested size goes to the code itself.
            hints.put(EncodeHintType.MARGIN, 1);

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);

            // The matrix dimensions are read back rather than assuming qrSize, since the writer
            // decides the final matrix size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                // The pixel array is filled row by row, so cell (x, y) sits at index y * width +
                // x, which matches the stride passed to setPixels.
                int offset = y * width;
                for (int x = 0; x < width; x++)
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Throwable t) {
            Log.e(TAG, "QR encoding failed", t);
            return null;
        }
    }
}
