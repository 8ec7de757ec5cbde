/*
 * Defines the row stored in the events table and a builder for it. The builder stamps a creation
 * time and stores a unit id of 0 as null. createdAtString renders createdAt as a UTC timestamp.
 */
package com.zenvitec.bi.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Entity(tableName = "events")
data class EventData(
    // 0 (what the builder leaves) lets the database number the row, so saved events don't
    // replace each other.
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "unit_id")
    val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: String?,
    @ColumnInfo(name = "created_at")
    val createdAt: Long) {

    /**
     * Formats createdAt, in epoch milliseconds, in UTC; for example, 0 gives
     * "1970-01-01T00:00:00Z". A new SimpleDateFormat is built on each read because that class
     * keeps mutable state and is not thread-safe.
     */
    val createdAtString: String
        get() {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return dateFormat.format(Date(createdAt))
        }

    class Builder {
        private var id: Int = 0
        private var unitId: Long? = null
        private var type: String? = null
        private var name: String? = null
        private var attributes: String? = null
        private var createdAt: Long = 0

        fun id(id: Int): Builder {
            this.id = id
            // Setting the id also stamps createdAt with the current time. Calling createdAt()
            // afterwards overrides that time, and calling id() after createdAt() overwrites the
            // explicit value. If id() is never called, createdAt stays 0.
            this.createdAt = System.currentTimeMillis()

            return this
        }

        fun unitId(unitId: Long?): Builder {
            // A unit id of 0 is treated as no unit, so the unit_id column gets NULL rather than 0.
            this.unitId = if (unitId == 0L) null else unitId
            return this
        }

        fun type(type: String?): Builder {
            this.type = type

            return this
        }

        fun name(name: String?): Builder {
            this.name = name

            return this
        }

        fun attributes(attributes: String?): Builder {
            this.attributes = attributes

            return this
        }

        fun createdAt(createdAt: Long): Builder {
            this.createdAt = createdAt

            return this
        }

        fun build(): EventData {
            return EventData(id, unitId, type, name, attributes, createdAt)
        }
    }
}
