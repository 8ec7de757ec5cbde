package com.renritix.tvmaster.model

/**
 * Interface with no members, used only as a type tag.
 */
interface PostProcessOfJson
