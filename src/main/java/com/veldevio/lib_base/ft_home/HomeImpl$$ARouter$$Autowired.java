/*
 * Fills HomeImpl's mHomeService with the provider routed at /home/HomeService when HomeImpl's
 * constructor calls ARouter inject.
 */
package com.veldevio.lib_base.ft_home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldevio.lib_base.ft_home.service.IHomeService;

public class HomeImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other type; a null target passes it and fails on
    // the next line.
    HomeImpl substitute = (HomeImpl)target;
    substitute.mHomeService = (IHomeService)ARouter.getInstance().build("/home/HomeService").navigation();
  }
}
