/*
 * Router-driven injection for ScanDeviceActivity: it copies the "MAC" intent extra into targetMac,
 * which onCreate then reads in initData.
 */
package com.veldevio.ft_immunometer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterHelper;

public class ScanDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterHelper.getRouter().getService(SerializationService.class);
    ScanDeviceActivity substitute = (ScanDeviceActivity)target;
    // When there are no extras or no "MAC" key, the existing targetMac (empty by default) is kept,
    // which leaves the screen in scan mode.
    substitute.targetMac = substitute.getIntent().getExtras() == null ? substitute.targetMac : substitute.getIntent().getExtras().getString("MAC", substitute.targetMac);
  }
}
