/*
 * Converts between strings and code images with ZXing. createQrCode and createBarcode render a
 * BitMatrix into an ARGB_8888 bitmap, one pixel per matrix cell. decodeQrCode loads an image file
 * downsampled to about 400px wide, turns it into luminance data and reads a QR code from it. Empty
 * content or path returns null. createBarcode and decodeQrCode also return null when encoding or
 * decoding fails, while createQrCode lets WriterException reach the caller.
 */
package com.jy.t11.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ZXingUtils {

    /**
     * 将字符串生成二维码
     *
     * @param wh      二维码图片的宽高
     */
    public static Bitmap createQrCode(String content, int wh) throws WriterException {

        if (StringUtils.isEmpty(content)) return null;

        Hashtable<EncodeHintType, String> hashtable = new Hashtable();
        // 内容所使用字符集编码
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix bitMatrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, wh, wh, hashtable);

        // The writer may return a matrix larger than wh when the code needs more room, so the
        // bitmap follows the matrix size rather than wh; the log line records both.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        LogUtils.logVerboseStub("oriWH:" + wh + ", destWH:" + width + "," + height);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    // Only dark cells are written; light cells keep 0, which is transparent in
                    // ARGB_8888, so this QR code has no white background.
                    pixels[y * width + x] = 0xff000000;
                }

            }

        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 将字符串生成条形码
     *
     * @param content 内容
     * @param width   条码宽度 单位px
     * @param height  条码高度，单位px
     */
    public static Bitmap createBarcode(String content, int width, int height) {

        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hashtable = new HashMap();
        // 内容所使用字符集编码
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        MultiFormatWriter barCodeWrite = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = barCodeWrite.encode(content, BarcodeFormat.CODE_128, width, height, hashtable);
            // The array uses the requested size, and unlike createQrCode light cells become opaque
            // white, so the barcode has a solid background.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }

            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * @param path 二维码路径
     * @return 编码
     */
    public static Result decodeQrCode(String path) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // 解码设置编码方式为：utf-8
        Hashtable<DecodeHintType, String> hashtable = new Hashtable<>();
        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");

        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        LogUtils.logInfo("qrdialog origin size:" + options.outWidth + ", " + options.outHeight);
        options.inJustDecodeBounds = false;
        // Integer division aims at about 400px width: 1080px gives 2, and 300px gives 0, which
        // falls back to 1. BitmapFactory rounds down to a power of two, so 1200px gives 3 but
        // decodes at half size. A missing file leaves outWidth at -1, which also gives 1, and the
        // decode below then returns null.
        int sampleSize = options.outWidth / 400;
        LogUtils.logInfo("qrdialog origin sampleSize:" + sampleSize);
        // 本地二维码图片默认缩放最小宽高
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        bitmap = BitmapFactory.decodeFile(path, options);

        if (null == bitmap) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] data = new int[width * height];
        bitmap.getPixels(data, 0, width, 0, 0, width, height);
        // The ARGB pixels are reduced to luminance, and HybridBinarizer then thresholds them by
        // local blocks rather than one global level.
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, data);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
        // 解析二维码图片
        QRCodeReader qrCodeMultiReader = new QRCodeReader();
        try {
            // A not-found, format or checksum failure is logged and becomes a null result.
            return qrCodeMultiReader.decode(binaryBitmap, hashtable);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        }
        return null;
    }


}
