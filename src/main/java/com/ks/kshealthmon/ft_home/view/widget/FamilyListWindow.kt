/*
 * Builds in code a full-width popup whose content is a vertical layout, with a horizontal list of
 * family members above an "add member" text. The window itself is the adapter's selection
 * listener, so a pick goes through onSelected to the caller's listener and then the popup closes.
 * The add entry first dismisses the popup and then starts AddMemberActivity by class name through
 * the caller's launcher, so the caller receives the result.
 */
package com.ks.kshealthmon.ft_home.view.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewUtils
import com.ks.kshealthmon.ft_home.R
import com.ks.lib_common.adapter.PatientSelectAdapter
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList
import com.veldevio.lib_base.ft_base.net.result.UserInfo

/**
 * Bottom popup listing the family members as avatars (PatientSelectAdapter) with an "add member"
 * entry. Picking a member reports it to [listener] and closes the popup; "add member" opens
 * AddMemberActivity through [addMemberLauncher] and closes the popup.
 */
class FamilyListWindow(
    activity: Activity,
    members: FamilyMemberList,
    private val listener: PatientSelectAdapter.OnPatientSelectedListener,
    addMemberLauncher: ActivityResultLauncher<Intent>
) : PopupWindow(activity), PatientSelectAdapter.OnPatientSelectedListener {

    init {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val padding = ViewUtils.dpToPx(root, 16).toInt()
        root.setPadding(padding, padding, padding, padding)

        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // A null member list becomes an empty one, so the popup still opens showing only the add
        // entry.
        list.adapter = PatientSelectAdapter(members.patientInfo ?: ArrayList(), this)
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val add = TextView(activity)
        add.setText(R.string.add_member)
        add.gravity = Gravity.CENTER
        add.setPadding(padding, padding, padding, padding)
        add.setOnClickListener {
            dismiss()
            // The target activity is named by a string, so renaming or moving it breaks this
            // launch without a compile error; the title extra carries the resource id, not the
            // text.
            addMemberLauncher.launch(
                Intent().setClassName(activity, "com.ks.kshealthmon.ft_home.view.AddMemberActivity").putExtra("titleName", R.string.add_member)
            )
        }
        root.addView(add, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, outside-touchable and a transparent background together let a touch outside
        // the popup or the back key dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Forwards the pick first and closes the popup after.
     */
    override fun onSelected(patient: UserInfo) {
        listener.onSelected(patient)
        dismiss()
    }
}
