/*
 * When ARouter injects IFlyWebActivity, this copies five string extras into its fields: bind type,
 * web url, page, tag and SN, each read under its own key.
 */
package com.veldevio.iflyoslib.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/** ARouter injector for IFlyWebActivity's @Autowired extras (what arouter-compiler generates). */
public class IFlyWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IFlyWebActivity substitute = (IFlyWebActivity)target;
    // Each of these lines keeps the field's current value in two cases: the intent carries no
    // extras at all, or the key is absent. getString's default argument handles the second case.
    substitute.bindType = substitute.getIntent().getExtras() == null ? substitute.bindType : substitute.getIntent().getExtras().getString("ZENVEMEX_BIND_TYPE", substitute.bindType);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("ZENVEMEX_WEB_URL", substitute.url);
    substitute.page = substitute.getIntent().getExtras() == null ? substitute.page : substitute.getIntent().getExtras().getString("ZENVEMEX_WEB_PAGE", substitute.page);
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString("ZENVEMEX_WEB_TAG", substitute.tag);
    // SN is read under the same key that AbilityListActivity's injector and ListAdapter's
    // navigation use.
    substitute.sn = substitute.getIntent().getExtras() == null ? substitute.sn : substitute.getIntent().getExtras().getString("SN", substitute.sn);
  }
}
