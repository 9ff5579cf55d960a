/*
 * Forwards each parsed OximeterDetail list to the given DownloadWaveModel, which sets it into its
 * LiveData.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import kotlinx.coroutines.flow.FlowCollector

class WaveCollector(private val model: DownloadWaveModel) : FlowCollector<ArrayList<OximeterDetail>> {
    override suspend fun emit(value: ArrayList<OximeterDetail>) {
        model.sendWaveRecord(value)
    }
}
