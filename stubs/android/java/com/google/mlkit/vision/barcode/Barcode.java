/* Stand-in for ML Kit's Barcode (see BarcodeScanning in this folder): one decoded value. */
package com.google.mlkit.vision.barcode;

public class Barcode {

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
