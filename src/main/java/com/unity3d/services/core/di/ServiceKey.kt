package com.unity3d.services.core.di

import kotlin.reflect.KClass

/**
 * Names one entry of the [ServicesRegistry]: two keys are the same entry only when both the name
 * and the class match.
 */
data class ServiceKey(val name: String, val kClass: KClass<*>)
