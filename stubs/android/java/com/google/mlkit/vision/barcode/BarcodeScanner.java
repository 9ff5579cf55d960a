/* Stand-in for ML Kit's BarcodeScanner (see BarcodeScanning in this folder). */
package com.google.mlkit.vision.barcode;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner extends LifecycleObserver {
    Task<List<Barcode>> process(InputImage image);
}
