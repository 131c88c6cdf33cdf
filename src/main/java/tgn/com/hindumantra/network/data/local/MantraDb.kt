/*
 * Room database for MantraFavEntryEntity rows, opened as one shared instance per process.
 */
package tgn.com.hindumantra.network.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tgn.com.hindumantra.network.data.local.MantraFav.MantraFavDao
import tgn.com.hindumantra.network.data.local.MantraFav.MantraFavEntryEntity

@Database(
        entities = [MantraFavEntryEntity::class],
        version = 1
)
abstract class MantraDb : RoomDatabase() {

    abstract fun mantraFavDao(): MantraFavDao

    companion object {
        @Volatile
        private var instance: MantraDb? = null
        private val LOCK = Any()

        /**
         * The first read skips locking once the instance exists. The second check inside the lock
         * stops two threads from each building a database. Volatile makes the assignment visible
         * across threads.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also { instance = it }
        }

        /**
         * Any schema version change drops and recreates the tables instead of migrating them, so
         * stored rows are lost.
         */
        private fun buildDatabase(context: Context) =
                Room.databaseBuilder(context, MantraDb::class.java, "hinduMantra.db")
                        .fallbackToDestructiveMigration()
                        .build()
    }
}
