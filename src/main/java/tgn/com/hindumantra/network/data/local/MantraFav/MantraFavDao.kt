/*
 * Declares Room queries on the MantraFav table: list all favourites, fetch one by id, insert,
 * update, and delete by entity, by id or by mantra_id. None of them are suspend functions, so each
 * call blocks the calling thread.
 */
package tgn.com.hindumantra.network.data.local.MantraFav

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface MantraFavDao {

    @Query("SELECT * FROM MantraFav")
    fun getAll(): List<MantraFavEntryEntity>

    @Query("SELECT * FROM MantraFav WHERE id = :id")
    fun findById(id: Int): MantraFavEntryEntity

    /**
     * REPLACE makes inserting a row whose id already exists overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(mantraFavEntryEntity: MantraFavEntryEntity)

    @Delete
    fun delete(mantraFavEntryEntity: MantraFavEntryEntity)

    @Query("DELETE FROM MantraFav WHERE id  = :id")
    fun deleteByID(id: Int)

    /**
     * Removes the favourite row pointing at the given mantra.
     */
    @Query("DELETE FROM MantraFav WHERE mantra_id  = :id")
    fun deleteByMantraID(id: Int)

    @Update
    fun updateLocation(mantraFavEntryEntity: MantraFavEntryEntity)
}
