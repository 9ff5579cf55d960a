/*
 * When ARouter injects the activity, this copies its "SN" intent extra into the activity's sn
 * field.
 */
package com.veldevio.iflyoslib.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/** ARouter injector for AbilityListActivity's @Autowired extra (what arouter-compiler generates). */
public class AbilityListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AbilityListActivity substitute = (AbilityListActivity)target;
    // If the intent has no extras, or no SN key, sn keeps whatever value it had before injection.
    substitute.sn = substitute.getIntent().getExtras() == null ? substitute.sn : substitute.getIntent().getExtras().getString("SN", substitute.sn);
  }
}
