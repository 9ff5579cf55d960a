package app.ble.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oximeter page's alarm rule: SpO2 below its minimum or a pulse rate outside its limits. */
@RunWith(RobolectricTestRunner.class)
public class OximeterAlarmRuleTest {

    private final ColorHelper rule = ColorHelper.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theLimitsThemselvesRaiseNoAlarm() {
        assertFalse(rule.isOutOfRange(90, 90, 50, 50, 140));
        assertFalse(rule.isOutOfRange(99, 90, 140, 50, 140));
        assertEquals(" ", rule.buildWarningText(context, 90, 90, 140, 50, 140));
    }

    @Test
    public void spo2BelowItsMinimumOrAPulseOutsideItsLimitsRaisesTheAlarmNamingThem() {
        assertTrue(rule.isOutOfRange(89, 90, 80, 50, 140));
        assertTrue(rule.isOutOfRange(97, 90, 49, 50, 140));
        assertTrue(rule.isOutOfRange(97, 90, 141, 50, 140));
        String both = rule.buildWarningText(context, 85, 90, 150, 50, 140);
        assertTrue(both, both.indexOf("SpO2 85 below the limit") < both.indexOf("PR 150 out of range"));
        assertFalse(rule.buildWarningText(context, 97, 90, 150, 50, 140).contains("SpO2"));
    }
}
