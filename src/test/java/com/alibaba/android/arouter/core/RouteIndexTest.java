/*
 * Initialises ARouter and checks that every route in every registered group resolves to its own
 * destination class. Provider routes must yield an instance, and all other routes must point at
 * Activity subclasses. It then checks that each fixed provider path navigates to an object, and
 * that each entry in the provider index returns an instance of its class.
 */
package com.alibaba.android.arouter.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// In ARouter's package: Warehouse, where LogisticsCenter keeps the registered index, is package-private.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteIndexTest {

    @Test
    public void initRegistersTheIndexAndEveryPathResolvesToItsClass() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // init itself loads (and drops from groupsIndex) ARouter's own group; the index classes'
        // providers stay listed.
        assertFalse("no route index registered by loadRouterMap", Warehouse.providersIndex.isEmpty());
        // The group index is copied first, since completing a postcard can load a group and drop
        // it from groupsIndex during the loop.
        for (Class<? extends IRouteGroup> group : new ArrayList<>(Warehouse.groupsIndex.values())) {
            Map<String, RouteMeta> atlas = new HashMap<>();
            group.getConstructor().newInstance().loadInto(atlas);
            for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
                Postcard postcard = ARouter.getInstance().build(route.getKey());
                // Fills in the postcard's destination and type from the index, and for a provider
                // it also fills in the instance.
                LogisticsCenter.completion(postcard);
                assertEquals(route.getKey(), route.getValue().getDestination(), postcard.getDestination());
                if (postcard.getType() == RouteType.PROVIDER) {
                    assertNotNull(route.getKey(), postcard.getProvider());
                } else {
                    assertTrue(route.getKey(), Activity.class.isAssignableFrom(postcard.getDestination()));
                }
            }
        }
        // The public providers between the parts (every feature's group must be registered for these).
        for (String path : new String[] {"/base/MainActivity", "/home/HomeService", "/ble/BleHelper",
                "/command/oxy6866", "/immune/immuneService", "/login/LoginService", "/oximeter/oximeterService",
                "/service/oxygenertorService", "/zenvemex/ZenveMexService", "/ft_oxy6888/oxy6888Service",
                "/ventilator/ventilatorService"}) {
            // A null result means the group holding that path was never registered.
            assertNotNull(path, ARouter.getInstance().build(path).navigation());
        }
        for (String service : new ArrayList<>(Warehouse.providersIndex.keySet())) {
            // Provider index keys are class names, so each one is loaded and navigated to by its
            // type.
            Class<?> type = Class.forName(service);
            assertTrue(service, type.isInstance(ARouter.getInstance().navigation(type)));
        }
    }
}
