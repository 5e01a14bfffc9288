/*
 * setData stores the text, and generate encodes it with ZXing's QRCodeWriter into a BitMatrix of
 * SIZE by SIZE, then copies it pixel by pixel into an ARGB_8888 bitmap. SIZE is static, so
 * changing it affects every encoder.
 */
package com.mivanix.module_scan;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Turns a text (a product link) into a black-on-white QR code bitmap.
 */
public class QrCodeEncoder {
    /**
     * Width and height of the bitmap in pixels.
     */
    public static int SIZE = 500;
    private String data = "";

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns null if the text can't be encoded.
     */
    public Bitmap generate() {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are stored row by row, so (x, y) lands at y * SIZE + x: with SIZE
                    // 500, x 3 and y 2 give index 1003.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
