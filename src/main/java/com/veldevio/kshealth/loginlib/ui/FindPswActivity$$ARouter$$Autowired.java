/*
 * Copies the "account" string extra from the launching intent into FindPswActivity's account field
 * when the activity calls ARouter's inject.
 */
package com.veldevio.kshealth.loginlib.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindPswActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FindPswActivity substitute = (FindPswActivity) target;
        // The field keeps whatever value it already holds if the intent has no extras or the
        // extras lack "account".
        substitute.account = substitute.getIntent().getExtras() == null ? substitute.account : substitute.getIntent().getExtras().getString("account", substitute.account);
    }
}
