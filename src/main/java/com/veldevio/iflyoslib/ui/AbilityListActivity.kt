/*
 * Shows a fixed list of ability names in a RecyclerView for the device whose SN arrives through
 * ARouter. Each name is paired with a key string, and the name list, the key map and the SN are
 * all handed to ListAdapter. Both collections are filled in the instance initializer, so they are
 * ready before onCreate injects the SN and builds the adapter.
 */
package com.veldevio.iflyoslib.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.iflyoslib.databinding.ActivityAbilityListBinding

/**
 * The speaker's abilities for device SN; each row opens its speaker page (ListAdapter).
 */
@Route(path = "/zenvemex/ZenveMexAbilityActivity")
class AbilityListActivity : AppCompatActivity(){
    val binding by lazy { ActivityAbilityListBinding.inflate(layoutInflater) }
    /**
     * Holds the display order of the ability names. Each entry is added in the same step as its
     * key in abilityMap, so the list and the map always hold the same 14 names.
     */
    val abilityTitleList = ArrayList<String>()
    /**
     * Maps a display name to its key string. SPEAKER, COMMUNICATION_SETTING, MESSAGE and
     * DEVICE_ZONE map to keys that differ from their own lower-cased names.
     */
    val abilityMap = HashMap<String,String>()

    /**
     * ARouter's inject fills this from the SN extra. It stays empty if the route was built without
     * that extra.
     */
    @Autowired(name = "SN")
    @JvmField
    var sn:String = ""

    init {
        abilityTitleList.add("ACCOUNTS")
        abilityMap.put("ACCOUNTS", "accounts")
        abilityTitleList.add("CLOCKS")
        abilityMap.put("CLOCKS", "clocks")
        abilityTitleList.add("CONTROLLED_DEVICES")
        abilityMap.put("CONTROLLED_DEVICES", "controlled-devices")
        abilityTitleList.add("PERSONAL_SOUNDS")
        abilityMap.put("PERSONAL_SOUNDS", "personal-sounds")
        abilityTitleList.add("WAKEUP_WORDS")
        abilityMap.put("WAKEUP_WORDS", "wakeup-words")
        abilityTitleList.add("TIME_TO_SLEEP")
        abilityMap.put("TIME_TO_SLEEP", "time-to-sleep")
        abilityTitleList.add("SPEAKER")
        abilityMap.put("SPEAKER", "informant")
        abilityTitleList.add("BLUETOOTH")
        abilityMap.put("BLUETOOTH", "bluetooth")
        abilityTitleList.add("CHECK_UPDATE")
        abilityMap.put("CHECK_UPDATE", "check-update")
        abilityTitleList.add("DIALOGUE")
        abilityMap.put("DIALOGUE", "dialogue")
        abilityTitleList.add("COMMUNICATION_SETTING")
        abilityMap.put("COMMUNICATION_SETTING", "modes")
        abilityTitleList.add("MESSAGE")
        abilityMap.put("MESSAGE", "leave-msgs")
        abilityTitleList.add("DEVICE_ZONE")
        abilityMap.put("DEVICE_ZONE", "update-device-zone")
        abilityTitleList.add("TRAINING_PLAN")
        abilityMap.put("TRAINING_PLAN", "training-plan")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the adapter is built, or the adapter would receive the
        // empty default SN.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }

        val adapter = ListAdapter(abilityTitleList, abilityMap,sn)
        binding.rvAbility.layoutManager = LinearLayoutManager(this)
        binding.rvAbility.adapter = adapter
    }
}
