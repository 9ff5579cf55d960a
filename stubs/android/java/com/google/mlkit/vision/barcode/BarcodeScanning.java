/*
 * Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), which only Google's own
 * repository serves and whose detector model is not available here. Its scanner hands the frame's
 * luminance (the Y plane of a YUV_420_888 camera image) to ZXing's decoder (com.google.zxing:core,
 * served) and answers the barcodes of the asked formats that the frame holds, an empty list when
 * it holds none; a frame in another format fails, as ML Kit accepts only YUV_420_888 and JPEG from
 * the camera.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.ImageFormat;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        EnumSet<BarcodeFormat> formats = formats(options.getBarcodeFormats());
        // QR codes through ZXing's QR multi reader, which also tries the other finder-pattern
        // combinations a frame holds; the other formats through the generic multi reader
        Map<DecodeHintType, Object> qrHints = hints(EnumSet.of(BarcodeFormat.QR_CODE));
        EnumSet<BarcodeFormat> others = EnumSet.copyOf(formats);
        others.remove(BarcodeFormat.QR_CODE);
        Map<DecodeHintType, Object> otherHints = hints(others);
        return image -> {
            Image frame = image.getMediaImage();
            if (frame.getFormat() != ImageFormat.YUV_420_888) {
                return Task.forException(new IllegalArgumentException("Only YUV_420_888 frames are supported"));
            }
            Image.Plane luma = frame.getPlanes()[0];
            ByteBuffer buffer = luma.getBuffer();
            byte[] y = new byte[buffer.remaining()];
            buffer.get(y);
            // rows of rowStride bytes (pixel stride 1 in the Y plane)
            int rows = (y.length + luma.getRowStride() - 1) / luma.getRowStride();
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(y, luma.getRowStride(), rows,
                    0, 0, frame.getWidth(), frame.getHeight(), false);
            List<Barcode> found = new ArrayList<>();
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                add(found, () -> new QRCodeMultiReader().decodeMultiple(bitmap, qrHints));
            }
            if (!others.isEmpty()) {
                add(found, () -> new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, otherHints));
            }
            return Task.forResult(found);
        };
    }

    private interface Decoding {
        Result[] run() throws NotFoundException;
    }

    private static void add(List<Barcode> found, Decoding decoding) {
        try {
            for (Result result : decoding.run()) {
                found.add(new Barcode(result.getText()));
            }
        } catch (NotFoundException e) {
            // none of these formats in the frame
        }
    }

    private static Map<DecodeHintType, Object> hints(EnumSet<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return hints;
    }

    /** ML Kit's format bits (Barcode.FORMAT_*) as ZXing formats; 0 is every format. */
    private static EnumSet<BarcodeFormat> formats(int mask) {
        BarcodeFormat[] bits = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
        EnumSet<BarcodeFormat> set = EnumSet.noneOf(BarcodeFormat.class);
        for (int i = 0; i < bits.length; i++) {
            if (mask == 0 || (mask & (1 << i)) != 0) {
                set.add(bits[i]);
            }
        }
        return set;
    }
}
