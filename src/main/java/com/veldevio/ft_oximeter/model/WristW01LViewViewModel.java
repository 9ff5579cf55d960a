/*
 * Final DeviceViewModel subclass that adds no fields or methods of its own.
 */
package com.veldevio.ft_oximeter.model;

import com.veldevio.lib_base.db.model.DeviceViewModel;

public final class WristW01LViewViewModel extends DeviceViewModel {
}
