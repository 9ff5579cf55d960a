/*
 * Passes each emitted array of pleth wave samples straight to the fragment's onGetPlethData, with
 * no buffering or conversion.
 */
package com.veldevio.ft_oximeter.ui

import kotlinx.coroutines.flow.FlowCollector

class PlethSampleCollector(private val fragment: OximeterFragment) : FlowCollector<Array<Int>> {
    override suspend fun emit(value: Array<Int>) {
        collectSamples(value)
    }

    suspend fun collectSamples(samples: Array<Int>) {
        fragment.onGetPlethData(samples)
    }
}
