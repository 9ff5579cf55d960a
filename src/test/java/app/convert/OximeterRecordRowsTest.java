package app.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord;
import com.veldevio.lib_base.ft_base.net.request.MeasureData;
import com.veldevio.lib_base.ft_base.net.result.MeasureItem;
import com.veldevio.lib_base.ft_base.net.result.MeasureKey;
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A fingertip record goes up as rows (OximeterMeasureExporter) and comes back as a history entry. */
@RunWith(RobolectricTestRunner.class)
public class OximeterRecordRowsTest {

    @Test
    public void aRecordsRowsComeBackAsTheSameHistoryEntry() {
        OximeterRecord record = new OximeterRecord();
        record.setDeviceCode("C0:61:00:00:00:09");
        record.setDeviceModel("4");
        record.setSpo2Max(98);
        record.setSpo2Min(91);
        record.setSPO2Last(96);
        record.setPrMax(131);
        record.setPrMin(62);
        record.setPrLast(80);
        record.setPiMax(3.5f);
        record.setPiMin(1.2f);
        record.setPiLast(2.0f);
        record.setStartTime(1_700_000_000_000L);
        record.setEntTime(1_700_000_060_000L);
        record.setWaveFilePath("/admin/sys-file/download/w1.xml");

        app.data.repository.DeviceDbManager.INSTANCE.insertOximeterRecord(record); // as the app keeps it
        List<MeasureData> rows = OximeterMeasureExporter.INSTANCE.buildMeasureData(record);
        assertEquals("no conclusion: the twelve record rows only", 12, rows.size());
        List<MeasureKey> keys = new ArrayList<>();
        for (MeasureData row : rows) {
            assertEquals("deviceTypeFourStatus", row.getCheckKindCode());
            keys.add(new MeasureKey(row.getCheckTypeCode(), row.getCheckKindCode(), row.getValue(),
                    row.getDeviceCode(), "", "normalCode"));
        }
        OximeterHistory history = OximeterConvertersKt.measureItemToHistory(
                new MeasureItem(keys, "100001", "M6100H0000009", "batch-1", "2023-11-14 22:13:20"));

        assertEquals(98, history.getSpo2Max());
        assertEquals(91, history.getSpo2Min());
        assertEquals(96, history.getSpo2Last());
        assertEquals(131, history.getPrMax());
        assertEquals(62, history.getPrMin());
        assertEquals(80, history.getPrLast());
        assertEquals(3.5f, history.getPiMax(), 0f);
        assertEquals(1.2f, history.getPiMin(), 0f);
        assertEquals(2.0f, history.getPiLast(), 0f);
        assertEquals(1_700_000_000_000L, history.getStartTime());
        assertEquals(1_700_000_060_000L, history.getEndTime());
        assertEquals("/admin/sys-file/download/w1.xml", history.getWaveUrl());
        assertEquals("batch-1", history.getBatchNumber());
        assertNull(history.getConclusion());
    }
}
