/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:barcode-scanning is served only by Google's
 * own repository, not Maven Central). It holds the camera frame and its rotation for the stand-in
 * scanner.
 */
package com.google.mlkit.vision.common;

import android.media.Image;

public class InputImage {

    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public Image getMediaImage() {
        return mediaImage;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
