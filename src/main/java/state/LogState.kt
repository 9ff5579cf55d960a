package state

import com.polidea.rxandroidble2.scan.ScanResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The scanned devices a view model reports, as a state flow (null when there are none). */
typealias LogState = StateFlow<List<ScanResult>?>

fun MutableLogState(value: List<ScanResult>?): MutableStateFlow<List<ScanResult>?> = MutableStateFlow(value)
