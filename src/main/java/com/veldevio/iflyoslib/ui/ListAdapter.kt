/*
 * Shows one row per entry of titles, in list order. A tap builds an ARouter navigation to the web
 * route and passes two extras: the page key looked up by the row's title, and the sn given to the
 * adapter. The titles list alone sets the row count; keys is only consulted on tap.
 */
package com.veldevio.iflyoslib.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.iflyoslib.databinding.ItemListItemBinding

/**
 * Rows of the speaker ability list: each shows its title and opens the speaker web page for the
 * title's page key, for device [sn].
 */
class ListAdapter(
    private val titles: ArrayList<String>,
    private val keys: HashMap<String, String>,
    private val sn: String
) : RecyclerView.Adapter<ListAdapter.ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = ItemListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val title = titles[position]
        holder.binding.tvAbilityName.text = title
        holder.binding.root.setOnClickListener {
            // A title missing from keys sends an empty page string rather than failing. Navigation
            // uses the tapped view's context, so the screen is launched from the row's own screen.
            ARouter.getInstance().build("/zenvemex/ZenveMexWebActivity")
                .withString("ZENVEMEX_WEB_PAGE", keys[title] ?: "")
                .withString("SN", sn)
                .navigation(it.context)
        }
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    class ItemHolder(val binding: ItemListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
