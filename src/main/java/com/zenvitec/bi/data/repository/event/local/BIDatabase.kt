/*
 * Room database with the events table at schema version 3. Each instance name gets its own
 * database file. Migrations cover versions 1 to 3.
 */
package com.zenvitec.bi.data.repository.event.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zenvitec.bi.data.model.EventData

@Database(entities = [EventData::class], version = 3)
internal abstract class BIDatabase : RoomDatabase() {
    abstract fun eventDao(): EventsDao

    companion object {

        @JvmStatic
        fun createInstance(context: Context, instanceName: String): BIDatabase {
            // For example, instance "Main" gives "main_bi-database", while an empty name gives
            // "bi-database".
            val databaseName = "${if (instanceName.isNotEmpty()) "${instanceName.lowercase()}_" else ""}bi-database"
            return Room.databaseBuilder(context, BIDatabase::class.java, databaseName)
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .fallbackToDestructiveMigration()
                    .build()
        }

        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 2 added the nullable unit_id column that EventData.unitId maps to.
                database.execSQL("ALTER TABLE events ADD COLUMN unit_id INTEGER")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Indexes created_at, which every query in EventsDao filters and orders by. IF NOT
                // EXISTS lets the statement run again without failing.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_events_created_at ON events(created_at)")
            }
        }
    }
}
