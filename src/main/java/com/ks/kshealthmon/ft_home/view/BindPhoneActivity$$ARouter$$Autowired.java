/*
 * Copies the PATIENT_ID and TEL_PHONE_NUM string extras from a BindPhoneActivity's launch intent
 * into its patientId and telPhone fields. When the intent has no extras, or an extra is absent,
 * the field keeps its current value.
 */
package com.ks.kshealthmon.ft_home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.ServiceManager;

public class BindPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceManager.getInstance().navigation(SerializationService.class);
    // The target must be a BindPhoneActivity; any other object fails this cast.
    BindPhoneActivity substitute = (BindPhoneActivity)target;
    substitute.patientId = substitute.getIntent().getExtras() == null ? substitute.patientId : substitute.getIntent().getExtras().getString("PATIENT_ID", substitute.patientId);
    substitute.telPhone = substitute.getIntent().getExtras() == null ? substitute.telPhone : substitute.getIntent().getExtras().getString("TEL_PHONE_NUM", substitute.telPhone);
  }
}
