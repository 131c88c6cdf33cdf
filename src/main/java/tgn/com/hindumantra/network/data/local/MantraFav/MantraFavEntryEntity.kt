package tgn.com.hindumantra.network.data.local.MantraFav

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "MantraFav")
class MantraFavEntryEntity {

    /**
     * Ids are not generated: a favourite is keyed by its mantra's id, so adding a mantra again
     * replaces its own row.
     */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var id: Int = 0

    /**
     * The same as id; deleteByMantraID removes the mantra's row.
     */
    @ColumnInfo(name = "mantra_id")
    var mantra_id: Int = 0

    @ColumnInfo(name = "title")
    var title: String = ""

    @ColumnInfo(name = "image")
    var image: String = ""

    @ColumnInfo(name = "audio")
    var audio: String = ""

    @ColumnInfo(name = "mantra")
    var mantra: String = ""

    @ColumnInfo(name = "meaning")
    var meaning: String = ""

    @ColumnInfo(name = "updated_at")
    var updatedAt: String = ""

    @ColumnInfo(name = "created_at")
    var createdAt: String = ""
}
