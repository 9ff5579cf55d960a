/*
 * Copies launch-Intent extras into an AddMemberActivity's autowired fields. Each field passes its
 * current value as the default, so a missing extra leaves it unchanged.
 */
package com.ks.kshealthmon.ft_home.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import router.RouterHelper

class `AddMemberActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = RouterHelper.getInstance().navigation(SerializationService::class.java)
        // A target that is not an AddMemberActivity makes this cast throw, so inject only works on
        // that activity.
        val substitute = target as AddMemberActivity
        substitute.titleName = substitute.intent.getIntExtra("titleName", substitute.titleName)
        // The string fields go through intent.extras with a null check. An Intent without any
        // extras keeps the existing name and patientId.
        substitute.name =
            if (null == substitute.intent.extras) substitute.name else substitute.intent.extras!!.getString(
                "name", substitute.name
            )
        substitute.patientId =
            if (null == substitute.intent.extras) substitute.patientId else substitute.intent.extras!!.getString(
                "PATIENT_ID", substitute.patientId
            )
        substitute.notReturn =
            substitute.intent.getBooleanExtra("NOT_RETURN", substitute.notReturn)
        substitute.isComplete = substitute.intent.getBooleanExtra(
            "COMPLETE_INFORMATION",
            substitute.isComplete
        )
    }
}
