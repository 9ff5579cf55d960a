package app.util2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Lays out the history bar of a device page that shows only one entry (the record list of a
 * fingertip oximeter, whose sleep and step entries are hidden): the entry is centred across the
 * bar instead of keeping the place it has beside the hidden ones.
 */
object HistoryEntryBinder {

    @JvmStatic
    fun bind(entry: View, bar: ConstraintLayout) {
        val set = ConstraintSet()
        set.clone(bar)
        set.clear(entry.id, ConstraintSet.START)
        set.clear(entry.id, ConstraintSet.END)
        set.connect(entry.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(entry.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.constrainWidth(entry.id, ConstraintSet.WRAP_CONTENT)
        set.applyTo(bar)
    }
}
