/*
 * Shares ViewModel instances between lifecycle owners that use the same scope name, and clears
 * them when the last owner of that scope is destroyed. A top-level concurrent map holds one
 * VMStore per scope name. createViewModel and injectViewModel look up or create the store,
 * register the calling owner, and ask a ViewModelProvider on that store for the requested class.
 * Each VMStore tracks its registered owners through lifecycle observers, so the shared ViewModels
 * outlive any single owner.
 */
package com.ks.lib_common.viewmodel

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.util.concurrent.ConcurrentHashMap

/**
 * 按scope名称共享的ViewModel存储
 */
class VMStore(override val viewModelStore: ViewModelStore) : ViewModelStoreOwner {

    /**
     * Owners currently keeping this store alive; the store is cleared when the last one is
     * destroyed for good.
     */
    private val bindTargets = ArrayList<LifecycleOwner>()

    /**
     * 注册LifecycleOwner
     */
    fun register(host: LifecycleOwner) {
        // A repeat register from the same owner does nothing, so one owner never adds two
        // observers.
        if (bindTargets.contains(host)) return
        //添加观察者
        bindTargets.add(host)
        host.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        //Activity在旋转重建时不能清除ViewModelStore
                        if (host is ComponentActivity && host.isChangingConfigurations) {
                            // The owner is dropped but the store is kept even if the list becomes
                            // empty, so the recreated Activity finds the same store by name and
                            // registers again.
                            host.lifecycle.removeObserver(this)
                            bindTargets.remove(host)
                            return
                        }
                        //移除观察者
                        host.lifecycle.removeObserver(this)
                        //移除注册的LifecycleOwner
                        bindTargets.remove(host)
                        //判断注册的LifecycleOwner是否为空，为空则清除ViewModelStore
                        if (bindTargets.isEmpty()) {
                            //移除vMStores
                            vMStores.entries.find {
                                // The map is searched by value because the store does not hold its
                                // own name; if no entry maps to this store, nothing is cleared.
                                it.value == this@VMStore
                            }?.let {
                                // Clearing the ViewModelStore calls onCleared on each ViewModel in
                                // it; the name is then unmapped, so the next request builds a
                                // fresh store.
                                viewModelStore.clear()
                                vMStores.remove(it.key)
                            }

                        }
                    }

                    else -> {

                    }
                }
            }
        })
    }
}

/**
 * Scope name to store, shared by every caller in the process.
 */
private val vMStores = ConcurrentHashMap<String, VMStore>()

/**
 * Within one store ViewModelProvider caches by class, so owners asking for the same scope and
 * class get the same instance; NewInstanceFactory needs a public no-argument constructor.
 */
fun <T : ViewModel> LifecycleOwner.createViewModel(clz: Class<T>, name: String): T {
    val store = vMStores[name] ?: VMStore(ViewModelStore()).also {
        Log.d("VMStore", "生成VMStore，tag = ${name},field = ${clz.name}")
        vMStores[name] = it
    }
    //注册作用域生命周期监听
    store.register(this)

    return ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(clz)
}

/** The same, with the owner passed as the first argument. */
@JvmName("createViewModelFor")
fun <T : ViewModel> createViewModel(owner: LifecycleOwner, clz: Class<T>, name: String): T =
    owner.createViewModel(clz, name)

/**
 * Only fields declared directly on the receiver's runtime class are seen, since declaredFields
 * excludes inherited ones; each VMScope field is filled the same way createViewModel resolves its
 * name.
 */
fun LifecycleOwner.injectViewModel() {
    val field = this::class.java.declaredFields
    field.forEach {
        it.annotations.forEach { anno ->
            Log.d(
                "VMStore",
                "遍历所有注解，field name  = ${it.type.name}，has annotation = ${anno.annotationClass.simpleName}"
            )
        }
        //获取注解
        val ann = it.getAnnotation(VMScope::class.java)
        if (ann != null) {
            val tag = ann.scopeName
            val store = vMStores[tag] ?: VMStore(ViewModelStore()).also { newStore ->
                Log.d(
                    "VMStore",
                    "生成VMStore，tag = ${tag},field = ${it.type.name}"
                )
                vMStores[tag] = newStore
            }
            //注册作用域生命周期监听
            store.register(this)
            // Needed so set works on private fields.
            it.isAccessible = true
            it.set(
                this, ViewModelProvider(
                    store,
                    ViewModelProvider.NewInstanceFactory()
                ).get(it.type as Class<ViewModel>)
            )
        }
    }
}
