package com.veldevio.ft_oxy6866.model

import com.veldevio.lib_base.vm.BaseViewModel

/**
 * 制氧机模块相关的 ViewModel
 *
 * 当前为空实现。
 */
class Oxygenerator6866ViewModel : BaseViewModel()
