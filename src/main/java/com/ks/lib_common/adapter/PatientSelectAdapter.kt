/*
 * Shows patients as avatar-plus-name rows, keeps exactly one row highlighted as the current choice
 * and reports taps to the listener. The starting highlight is the row whose patientId equals the
 * current member id from HomeImpl, or row 0 if none match. Each bind styles the avatar from
 * selectedPosition. A tap moves selectedPosition, redraws the old and new rows, then calls
 * onSelected.
 */
package com.ks.lib_common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevio.lib_base.ft_base.net.Api
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_home.HomeImpl
import com.ks.lib_common.ImagePlaceholders
import com.ks.lib_common.databinding.ItemPatientBinding
import app.util2.StartPageImages

class PatientSelectAdapter(private val data: ArrayList<UserInfo>, private val selectListener: OnPatientSelectedListener) :
    RecyclerView.Adapter<PatientSelectAdapter.PatientHolder>() {

    class PatientHolder(val binding: ItemPatientBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Index of the highlighted row; it stays 0 when no member id matches, so the first row is
     * highlighted by default.
     */
    private var selectedPosition: Int = 0
    private var previousPosition: Int = 0

    /**
     * The loop never breaks, so if several rows share the member id the last one wins; a null
     * instance or id leaves the default 0.
     */
    init {
        HomeImpl.getInstance()?.currentMemberId?.let {
            for (index in data.indices) {
                if (it == data[index].patientId) {
                    selectedPosition = index
                }
            }
        }
    }

    private fun onItemClick(view: View) {
        // The position comes from the tag written at bind time, so it is the row's position as of
        // its last bind.
        val position = view.tag as Int
        val info = data[position]
        previousPosition = selectedPosition
        // Redrawing the old row lets onBindViewHolder clear its highlight; tapping the already
        // selected row notifies it twice and still reports it.
        notifyItemChanged(previousPosition)
        selectedPosition = position
        notifyItemChanged(position)
        selectListener.onSelected(info)
    }

    override fun onBindViewHolder(holder: PatientHolder, position: Int) {
        val item = data[position]
        // The stored portrait is a path appended to Api.BASE_URL, e.g. "p/1.png" becomes BASE_URL
        // followed by "p/1.png".
        val portrait = Api.BASE_URL + item.portrait
        // Holders are recycled, so a row can arrive still carrying the highlight of the row it
        // showed before.
        if (selectedPosition != position) {
            holder.binding.ivHead.isSelected = false
        }
        // Every other row is cleared above, so only the selected row ends up highlighted.
        if (selectedPosition == position) {
            holder.binding.ivHead.isSelected = true
        }
        StartPageImages.loadImage(holder.binding.root.context, portrait, holder.binding.ivHead, ImagePlaceholders.defaultAvatar)

        // 根据 nickName 判断显示内容
        if (item.nickName != null) {
            // 如果 nickName 不为 null，则显示 nickName
            holder.binding.tvText.text = item.nickName
        } else {
            // 否则显示 name
            holder.binding.tvText.text = item.name
        }

        // Read back in onItemClick to find which row was tapped.
        holder.binding.ivHead.tag = position
        holder.binding.ivHead.setOnClickListener {
            onItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientHolder {
        val binding = ItemPatientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PatientHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    interface OnPatientSelectedListener {
        fun onSelected(patient: UserInfo)
    }
}
