/*
 * An immutable analytics record that can only be created through its nested Builder. The Builder
 * holds mutable fields and copies their current values into a new Event on each build call, so one
 * Builder can produce several events.
 */
package com.zenvitec.bi.entity

class Event private constructor(
    val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: Map<String, Any?>?,
    val createdAt: Long,
) {
    class Builder {
        private var unitId: Long? = null
        private var type: String? = null
        private var name: String? = null
        private var attributes: Map<String, Any?>? = null
        /**
         * The timestamp defaults to when the Builder is created, not when build is called. A
         * Builder reused later keeps that old time unless createdAt is set.
         */
        private var createdAt: Long = System.currentTimeMillis()

        fun unitId(unitId: Long?): Builder {
            this.unitId = unitId
            return this
        }

        /**
         * Name and type only accept non-null values, yet they stay null in the built Event if they
         * are never set.
         */
        fun name(name: String): Builder {
            this.name = name
            return this
        }

        fun type(type: String): Builder {
            this.type = type
            return this
        }

        fun attributes(attributes: Map<String, Any?>?): Builder {
            this.attributes = attributes
            return this
        }

        fun createdAt(createdAt: Long): Builder {
            this.createdAt = createdAt
            return this
        }

        fun build(): Event {
            return Event(
                unitId,
                type,
                name,
                attributes,
                createdAt,
            )
        }
    }
}
