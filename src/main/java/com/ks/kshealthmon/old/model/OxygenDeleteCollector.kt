/*
 * Marks an old oxygen row as sent once an upload request emits: each emitted string sets the row's
 * isDelete flag and writes it back through the oxygen DAO rather than removing it.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import app.db2.DaoManager
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.ks.kshealthmon.model.OxygenModel
import kotlinx.coroutines.flow.FlowCollector

class OxygenDeleteCollector(
    private val record: OximeterRecord,
    private val oxygenModel: OxygenModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        Log.d("JustRush", "测量数据上传完成 $record")

        oxygenModel.isDelete = true
        DaoManager.getDaoSession().getOxygenModelDao().update(oxygenModel)

    }
}
