package adapter

import android.widget.BaseAdapter

/**
 * A ListView adapter over a list of items that subclasses draw in getView.
 */
abstract class ItemAdapter<T> : BaseAdapter() {
    private val items = ArrayList<T>()

    /** Replaces the items and redraws the list. */
    fun setItems(data: List<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
