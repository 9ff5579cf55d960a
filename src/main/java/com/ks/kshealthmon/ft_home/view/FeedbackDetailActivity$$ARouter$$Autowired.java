/*
 * Injects the "FLAG" intent extra into FeedbackDetailActivity.flag as a FeedbackModel.
 */
package com.ks.kshealthmon.ft_home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterHelper;

public class FeedbackDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterHelper.getInstance().getService(SerializationService.class);
    FeedbackDetailActivity substitute = (FeedbackDetailActivity)target;
    // This is null when the extra is absent, and the cast throws if the extra has another type.
    substitute.flag = (com.veldevio.lib_base.ft_base.model.FeedbackModel) substitute.getIntent().getSerializableExtra("FLAG");
  }
}
