/*
 * ARouter injector for LoginImpl: inject casts the target to LoginImpl and sets its mILoginService
 * field to the provider built from the route "/login/LoginService".
 */
package com.veldevio.lib_base.ft_login.service.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldevio.lib_base.ft_login.service.ILoginService;

public class LoginImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException when the target is not a LoginImpl.
    LoginImpl substitute = (LoginImpl)target;
    substitute.mILoginService = (ILoginService)ARouter.getInstance().build("/login/LoginService").navigation();
  }
}
