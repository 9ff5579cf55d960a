/*
 * An empty view model that gets all its behaviour from BaseViewModel.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.vm.BaseViewModel

class OxyInfoModel : BaseViewModel() {
}
