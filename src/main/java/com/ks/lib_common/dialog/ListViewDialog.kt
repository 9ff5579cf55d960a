/*
 * Builds and shows a list dialog whose rows are ListItemBaseModel items. The Builder collects
 * title, button and dismissal options; create then inflates the layout, binds a ListAdapter to the
 * data and shows the dialog at once. In single-select mode a row tap marks that item, reports its
 * index and closes. Otherwise taps toggle each item's isSelected flag and the confirm button
 * reports every selected index. Selection lives on the passed-in models, so flags set here stay on
 * those objects after the dialog closes.
 */
package com.ks.lib_common.dialog

import adapter.ItemAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.ks.lib_common.ChartDrawables
import com.ks.lib_common.LibCommonLayoutIds
import com.ks.lib_common.StringRes2
import com.ks.lib_common.ViewIds
import base.BaseBleData
import toast.ToastUtils

class ListViewDialog(activity: Activity, themeResId: Int) :
    AlertDialog(activity, themeResId) {

    /**
     * Settings are read only when create runs, so setters must be called before it.
     */
    class Builder(private val activity: Activity) {
        private var title: String? = null
        private var confirmText: String? = null
        private var cancelText: String? = null
        private var listener: ItemSelectListener? = null
        /**
         * true gives single-select, where a tap selects and closes; false gives multi-select,
         * where taps toggle and confirm reports.
         */
        private var dimissFlagOnSelect = true
        private var showCancel = true
        private var showConfirm = true
        /**
         * Zero keeps the window's own width, and any other value is written to the window
         * attributes after show.
         */
        private var width: Int = 0
        private var cancelable = true
        private var canceledOnTouchOutside = true

        /**
         * Returns null without building anything for a null or empty list; otherwise the dialog is
         * already showing when returned.
         */
        fun create(data: List<ListItemBaseModel>?): ListViewDialog? {

            if (data.isNullOrEmpty()) {
                return null
            }

            val ListViewDialog = ListViewDialog(activity, 0)

            val containerView = LayoutInflater.from(activity)
                .inflate(LibCommonLayoutIds.dialog_list_view, null)

            val tvTitle = containerView.findViewById<TextView>(ViewIds.tv_list_dialog_title)
            val btnConfirm = containerView.findViewById<Button>(ViewIds.btn_list_dialog_confirm)
            val btnCancel = containerView.findViewById<Button>(ViewIds.btn_list_dialog_cancel)
            val listView =
                containerView.findViewById<ListView>(ViewIds.lv_list_dialog)

            ListViewDialog.setView(containerView)

            val adapter = ListAdapter(activity)
            listView.adapter = adapter
            adapter.setItems(data)
            listView.setOnItemClickListener { _, _, position, _ ->
                if (dimissFlagOnSelect) {
                    // With no listener, a tap only closes the dialog and the item's flag is not
                    // set.
                    if (listener != null) {
                        val selected = ArrayList<Int>()
                        // Only the tapped index is reported, and flags already set on other items
                        // are left as they are.
                        data[position].isSelected = true
                        selected.add(position)
                        listener!!.onItemsSelected(selected)
                    }
                    if (ListViewDialog.isShowing) {
                        ListViewDialog.dismiss()
                    }
                } else {
                    // notifyDataSetChanged is needed so getView repaints the row with or without
                    // the selected background.
                    data[position].isSelected = !data[position].isSelected
                    adapter.notifyDataSetChanged()
                }
            }

            if (title != null) {
                tvTitle.text = title
            } else {
                tvTitle.visibility = View.GONE
            }
            // Without confirm text, the button is hidden only in single-select mode; in
            // multi-select it stays visible with whatever text it already has.
            if (confirmText != null) {
                btnConfirm.text = confirmText
            } else if (dimissFlagOnSelect) {
                btnConfirm.visibility = View.GONE
            }
            btnConfirm.setOnClickListener {
                if (listener != null) {
                    val selected = ArrayList<Int>()
                    for (i in data.indices) {
                        if (data[i].isSelected) {
                            selected.add(i)
                        }
                    }
                    // A confirm with nothing selected shows a toast and keeps the dialog open
                    // without calling the listener.
                    if (selected.size == 0) {
                        ToastUtils.showToast(
                            activity,
                            StringRes2.please_select_item,
                            0
                        )
                        return@setOnClickListener
                    }
                    listener!!.onItemsSelected(selected)
                }
                if (ListViewDialog.isShowing) {
                    ListViewDialog.dismiss()
                }
            }
            // The show flags run after the text checks, so a false flag hides the button whatever
            // the text rules above decided.
            if (!showConfirm) btnConfirm.visibility = View.GONE
            if (cancelText != null) {
                btnCancel.text = cancelText
            } else if (dimissFlagOnSelect) {
                btnCancel.visibility = View.GONE
            }
            btnCancel.setOnClickListener {
                if (ListViewDialog.isShowing) {
                    ListViewDialog.dismiss()
                }
            }
            if (!showCancel) btnCancel.visibility = View.GONE
            // The button row is removed only when both buttons ended up hidden, either for lack of
            // text in single-select mode or by the show flags.
            if (btnCancel.visibility == View.GONE && btnConfirm.visibility == View.GONE) {
                containerView.findViewById<View>(ViewIds.ll_list_dialog_buttons).visibility = View.GONE
            }
            ListViewDialog.setCancelable(cancelable)
            ListViewDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            ListViewDialog.show()

            // The width is applied after show; a width of 0 leaves the window as show laid it out.
            if (width != 0) {
                val lp = ListViewDialog.window?.attributes
                lp?.width = width
                ListViewDialog.window?.attributes = lp
            }
            return ListViewDialog
        }

        fun setShowCancelButton(show: Boolean): Builder {
            showCancel = show
            return this
        }

        fun setShowConfirmButton(show: Boolean): Builder {
            showConfirm = show
            return this
        }

        fun setDimissFlagOnSelect(flag: Boolean): Builder {
            dimissFlagOnSelect = flag
            return this
        }

        fun setListener(listener: ItemSelectListener): Builder {
            this.listener = listener
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {
            this.canceledOnTouchOutside = cancel
            return this
        }

    }

    /**
     * Reuses convertView through a ViewHolder kept in the view tag. The row layout's root is cast
     * to TextView, so it must be one.
     */
    private class ListAdapter(private val context: Context) :
        ItemAdapter<ListItemBaseModel>() {
        inner class ViewHolder(view: View) {
            val label: TextView = view as TextView
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var containerView = convertView
            val v: ViewHolder?
            if (convertView == null) {
                containerView =
                    LayoutInflater.from(context).inflate(LibCommonLayoutIds.item_list_view_dialog, null)
                v = ViewHolder(containerView!!)
                containerView.tag = v
            } else {
                v = convertView.tag as ViewHolder
            }
            v.label.text = getItem(position).name
            if (getItem(position).isSelected) {
                v.label.setBackgroundResource(
                    ChartDrawables.bg_list_item_selected
                )
            } else {
                // Resource 0 clears the background, so a recycled row that was selected does not
                // keep the highlight.
                v.label.setBackgroundResource(0)
            }

            return containerView
        }
    }

    /**
     * Wraps a plain string as a list item, and name always returns that string.
     */
    class SimpleListItemModel(private val n: String) : ListItemBaseModel() {
        override val name: String
            get() = n
    }

    /**
     * Receives indices into the list passed to create: a single index for a row tap, or all
     * selected indices in ascending order for confirm.
     */
    interface ItemSelectListener {
        fun onItemsSelected(positions: List<Int>)
    }

    abstract class ListItemBaseModel : BaseBleData() {
        abstract val name: String
        /**
         * Read when rows are drawn and when confirm collects results, so it is both the initial
         * highlight and the returned selection.
         */
        var isSelected = false
    }
}
