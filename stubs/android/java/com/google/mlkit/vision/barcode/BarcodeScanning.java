/*
 * Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), which only Google's own
 * repository serves and whose detector model is not available here. Its scanner decodes nothing:
 * every frame completes successfully with no barcode, as a frame without a code would.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;

import java.util.Collections;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return image -> Task.forResult(Collections.<Barcode>emptyList());
    }
}
