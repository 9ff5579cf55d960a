package com.veldevio.lib_base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;

import app.db.session.DaoSession;

import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail;
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord;
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion;
import com.veldevio.lib_base.db.dao.DaoMaster;
import com.veldevio.lib_base.db.dao.DeviceDetailDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceDbTest {

    @Test
    public void storesDevicesAndRecordsWithTheirDetails() {
        DeviceDBHelper helper = new DeviceDBHelper(RuntimeEnvironment.getApplication(), "device_db");
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        DaoSession session = master.newSession();

        DeviceDetail device = new DeviceDetail(null, "d1", "M6100", "KS-M6100", "", "AA:BB", "SN1", "p1", "4", "", "", "1.0", 5L);
        session.getDeviceDetailDao().insert(device);

        SleepConclusion conclusion = new SleepConclusion();
        conclusion.setSleepScore(80);
        session.getSleepConclusionDao().insert(conclusion);
        OximeterRecord record = new OximeterRecord();
        record.setUserId("p1");
        record.setConclusionId(conclusion.getId());
        session.getOximeterRecordDao().insert(record);
        for (int i = 0; i < 3; i++) {
            session.getOximeterDetailDao().insert(new OximeterDetail(null, record.getId(), 95 + i, 70, 1.5f, 1000L * i, "SN1", "AA:BB"));
        }

        DaoSession fresh = master.newSession();
        List<DeviceDetail> found = fresh.getDeviceDetailDao().queryBuilder()
                .where(DeviceDetailDao.Properties.SerialNum.eq("SN1")).list();
        assertEquals(1, found.size());
        assertNotSame(device, found.get(0));
        assertEquals("p1", found.get(0).getPatientID());
        assertEquals(Long.valueOf(5L), found.get(0).getBindTime());

        OximeterRecord loaded = fresh.getOximeterRecordDao().load(record.getId());
        assertEquals(3, loaded.getPointData().size());
        assertEquals(Integer.valueOf(97), loaded.getPointData().get(2).getSpo2());
        assertEquals(Integer.valueOf(80), loaded.getConclusion().getSleepScore());
    }
}
