/*
 * Read-only view of one decoded barcode: its text, two int codes, its corner points and its
 * bounding rectangle.
 */
package app.scan;

import android.graphics.Point;
import android.graphics.Rect;

/** @noinspection unused*/
public interface BarcodeResult {

    String getText();

    int getType();

    int getFormat();

    Point[] getCorners();

    Rect getBounds();
}
