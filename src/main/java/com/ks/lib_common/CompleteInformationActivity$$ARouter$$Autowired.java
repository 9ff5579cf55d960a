/*
 * Copies the PATIENT_ID intent extra into CompleteInformationActivity.patientId when the router
 * injects that activity. The field keeps its current value, the empty-string default, when the
 * intent has no extras or lacks that key.
 */
package com.ks.lib_common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.RouterHelper;

public class CompleteInformationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterHelper.getRouter().getService(SerializationService.class);
    // The cast assumes the router passes a CompleteInformationActivity; any other target throws
    // ClassCastException here.
    CompleteInformationActivity substitute = (CompleteInformationActivity)target;
    substitute.patientId = substitute.getIntent().getExtras() == null ? substitute.patientId : substitute.getIntent().getExtras().getString("PATIENT_ID", substitute.patientId);
  }
}
