/*
 * Picks display colors for readings, either by checking a value against an inclusive [min, max]
 * range or by checking it against a single threshold, and resolves each chosen resource to a color
 * int through ContextCompat. Range methods use one, two or three bands. The three-band range
 * methods widen the range by warningMargin, and the three-band threshold methods reach
 * lowThreshold below the threshold. Both are public mutable fields on the one shared instance, so
 * a change made through getInstance affects every later call. buildWarningText and isOutOfRange
 * apply the same count and range tests, one as display text and one as a boolean.
 */
package app.ble.scan;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldevio.lib_ble.ColorRes2;
import com.veldevio.lib_ble.StringRes2;

public class ColorHelper {

    /**
     * Depth of the warning band below the threshold in getAboveMarginColor and the getMargin
     * methods; with threshold 90 and the default 5, values of 90 and up are normal, 85 to 89 get
     * the warning color, and values under 85 get the low color.
     */
    public int lowThreshold = 5;
    /**
     * Distance added on both sides of [min, max] for the three-band range methods; with min 60,
     * max 100 and the default 10, values from 60 to 100 are normal, 50 to 59 and 101 to 110 are
     * warnings, and anything further out is abnormal.
     */
    public int warningMargin = 10;

    private static ColorHelper instance;

    /**
     * Creates the instance lazily on first use and returns the same one afterwards.
     */
    public static ColorHelper getInstance() {
        if (instance == null) {
            synchronized (ColorHelper.class) {
                // A second check inside the lock stops a thread that was waiting on the lock from
                // replacing an instance that another thread has just created.
                if (instance == null) {
                    instance = new ColorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns HTML font-tagged text that always starts with a space, so with no problems the
     * result is just " ". A count warning is added when count is strictly below minCount, and a
     * value warning is added when value lies outside the inclusive [min, max]. For example, count
     * 3, minCount 5 and value 120 with max 100 add both warnings, in that order.
     */
    public String buildWarningText(Context context, int count, int minCount, int value, int min, int max) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        if (count < minCount) {
            sb.append("<font color=\"#f44467\">");
            sb.append(context.getString(StringRes2.belowMinimumWarning, String.valueOf(count)));
            sb.append("</font>");
            // Separates the count warning from a value warning that may follow it.
            sb.append(" ");
        }
        if (value > max || value < min) {
            sb.append("<font color=\"#f44467\">");
            sb.append(context.getString(StringRes2.outOfRangeWarning, String.valueOf(value)));
            sb.append("</font>");
        }
        return sb.toString();
    }

    /**
     * Uses three bands: the range itself, the range widened by warningMargin, and everything
     * outside that.
     */
    public int getPrimaryColor(Context context, int value, int min, int max) {
        int colorRes;
        if (value >= min && value <= max) {
            colorRes = ColorRes2.primaryNormal;
        } else if (value >= min - warningMargin && value <= max + warningMargin) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.abnormal;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same bands and colors as getPrimaryColor except for the in-range color.
     */
    public int getSecondaryColor(Context context, int value, int min, int max) {
        int colorRes;
        if (value >= min && value <= max) {
            colorRes = ColorRes2.secondaryNormal;
        } else if (value >= min - warningMargin && value <= max + warningMargin) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.abnormal;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same bands as getPrimaryColor with its own in-range color.
     */
    public int getTertiaryColor(Context context, int value, int min, int max) {
        int colorRes;
        if (value >= min && value <= max) {
            colorRes = ColorRes2.tertiaryNormal;
        } else if (value >= min - warningMargin && value <= max + warningMargin) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.abnormal;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same bands as getPrimaryColor with its own in-range color.
     */
    public int getQuaternaryColor(Context context, int value, int min, int max) {
        int colorRes;
        if (value >= min && value <= max) {
            colorRes = ColorRes2.quaternaryNormal;
        } else if (value >= min - warningMargin && value <= max + warningMargin) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.abnormal;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same bands as getPrimaryColor, but the margin band gets warningAlt instead of
     * warning.
     */
    public int getQuinaryColor(Context context, int value, int min, int max) {
        int colorRes;
        if (value >= min && value <= max) {
            colorRes = ColorRes2.quinaryNormal;
        } else if (value >= min - warningMargin && value <= max + warningMargin) {
            colorRes = ColorRes2.warningAlt;
        } else {
            colorRes = ColorRes2.abnormal;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses two bands with no margin: inclusive [min, max] gets inRange and any other value gets
     * abnormal.
     */
    public int getInRangeColor(Context context, int current, int min, int max) {
        int color = current >= min && current <= max ? ColorRes2.inRange : ColorRes2.abnormal;
        return ContextCompat.getColor(context, color);
    }

    /**
     * Uses two bands like getInRangeColor, with its own in-range color.
     */
    public int getSenaryColor(Context context, int current, int min, int max) {
        int color = current >= min && current <= max ? ColorRes2.senaryNormal :ColorRes2.abnormal;
        return ContextCompat.getColor(context, color);
    }

    /**
     * Uses two bands like getInRangeColor, with its own in-range color.
     */
    public int getSeptenaryColor(Context context, int current, int min, int max) {
        int color = current >= min && current <= max ? ColorRes2.septenaryNormal : ColorRes2.abnormal;
        return ContextCompat.getColor(context, color);
    }

    /**
     * Two bands, like getSenaryColor: the tint of the bar of the last PR value.
     */
    public int getPrMidBarColor(Context context, int current, int min, int max) {
        // Uses the same resource pair as getInRangeColor, so the two always agree for the same
        // inputs.
        int color = current >= min && current <= max ? ColorRes2.inRange : ColorRes2.abnormal;
        return ContextCompat.getColor(context, color);
    }

    /**
     * Returns true exactly when buildWarningText would add at least one warning.
     */
    public boolean isOutOfRange(int count, int minCount, int value, int min, int max) {
        return count < minCount || value > max || value < min;
    }

    /**
     * Zero is tested first, so it stays neutral even when it lies outside the range. With min 10
     * and max 20, the value 0 is neutral, 15 is neutral and 5 is abnormalAlt; only nonzero
     * out-of-range values change color.
     */
    public int getZeroOrRangeColor(Context context, int current, int min, int max) {
        int colorRes;
        if (current == 0) {
            colorRes = ColorRes2.neutral;
        } else if (current >= min && current <= max) {
            colorRes = ColorRes2.neutral;
        } else {
            colorRes = ColorRes2.abnormalAlt;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Works like getZeroOrRangeColor except that nonzero in-range values get inRange instead of
     * neutral.
     */
    public int getZeroOrInRangeColor(Context context, int current, int min, int max) {
        int colorRes;
        if (current == 0) {
            colorRes = ColorRes2.neutral;
        } else if (current >= min && current <= max) {
            colorRes = ColorRes2.inRange;
        } else {
            colorRes = ColorRes2.abnormalAlt;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses three threshold bands with quinaryNormal and warningAlt, the same colors as
     * getQuinaryColor. With threshold 90 and lowThreshold 5, 92 is normal, 87 is warningAlt and 80
     * is abnormal.
     */
    public int getAboveMarginColor(Context context, int current, int threshold) {
        int colorRes;
        if (current >= threshold) {
            colorRes = ColorRes2.quinaryNormal;
        } else if (current >= threshold - lowThreshold) {
            colorRes = ColorRes2.warningAlt;
        } else {
            colorRes = ColorRes2.abnormal;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses two bands; the threshold itself counts as normal.
     */
    public int getAboveColor(Context context, int current, int threshold) {
        int color = current >= threshold ? ColorRes2.aboveNormal :ColorRes2.abnormal;
        return ContextCompat.getColor(context, color);
    }

    public int getAboveAltColor(Context context, int current, int threshold) {
        int color = current >= threshold ? ColorRes2.aboveAltNormal : ColorRes2.abnormal;
        return ContextCompat.getColor(context, color);
    }

    public int getAboveAltColor2(Context context, int current, int threshold) {
        int color = current >= threshold ? ColorRes2.aboveAlt2Normal : ColorRes2.abnormal;
        return ContextCompat.getColor(context, color);
    }

    /**
     * Zero is tested before the threshold, so 0 stays neutral, values at or above the threshold
     * are also neutral, and only nonzero values below the threshold change color.
     */
    public int getZeroOrAboveColor(Context context, int current, int threshold) {
        int colorRes;
        if (current == 0) {
            colorRes = ColorRes2.neutral;
        } else if (current >= threshold) {
            colorRes = ColorRes2.neutral;
        } else {
            colorRes = ColorRes2.abnormalAlt;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Works like getZeroOrAboveColor except that values at or above the threshold get aboveNormal.
     */
    public int getZeroOrAboveAltColor(Context context, int current, int threshold) {
        int colorRes;
        if (current == 0) {
            colorRes = ColorRes2.neutral;
        } else if (current >= threshold) {
            colorRes = ColorRes2.aboveNormal;
        } else {
            colorRes = ColorRes2.abnormalAlt;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses three threshold bands; values below the lowThreshold band get belowMargin rather than
     * abnormal.
     */
    public int getMarginColor(Context context, int current, int threshold) {
        int colorRes;
        if (current >= threshold) {
            colorRes = ColorRes2.marginNormal;
        } else if (current >= threshold - lowThreshold) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.belowMargin;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same bands as getMarginColor with its own normal color.
     */
    public int getMarginAltColor(Context context, int current, int threshold) {
        int colorRes;
        if (current >= threshold) {
            colorRes = ColorRes2.marginAltNormal;
        } else if (current >= threshold - lowThreshold) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.belowMargin;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same bands as getMarginColor with its own normal color.
     */
    public int getMarginAlt2Color(Context context, int current, int threshold) {
        int colorRes;
        if (current >= threshold) {
            colorRes = ColorRes2.marginAlt2Normal;
        } else if (current >= threshold - lowThreshold) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.belowMargin;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same bands as getMarginColor with its own normal color.
     */
    public int getMarginAlt3Color(Context context, int current, int threshold) {
        int colorRes;
        if (current >= threshold) {
            colorRes = ColorRes2.marginAlt3Normal;
        } else if (current >= threshold - lowThreshold) {
            colorRes = ColorRes2.warning;
        } else {
            colorRes = ColorRes2.belowMargin;
        }
        return ContextCompat.getColor(context, colorRes);
    }
}
