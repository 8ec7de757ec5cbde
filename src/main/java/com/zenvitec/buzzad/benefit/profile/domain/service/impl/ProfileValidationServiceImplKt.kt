/*
 * Finds an enum constant by exact name and returns null instead of throwing when none matches.
 */
@file:JvmName("ProfileValidationServiceImplKt")

package com.zenvitec.buzzad.benefit.profile.domain.service.impl

inline fun <reified T : Enum<*>> enumValueOrNull(name: String): T? {
    return T::class.java.enumConstants?.firstOrNull { it.name == name }
}
