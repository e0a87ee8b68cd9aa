/*
 * Room data access for CacheEntity rows: insert one row, count all rows, read every row ordered by
 * time with the newest first, and delete a given list.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * The cached faces, newest first.
 */
@Dao
interface DataDao {
    @Insert
    fun insert(entity: CacheEntity)

    @Query("SELECT COUNT(*) FROM CacheEntity")
    fun count(): Int

    @Query("SELECT * FROM CacheEntity ORDER BY time DESC")
    fun getAll(): List<CacheEntity>

    @Delete
    fun delete(entities: List<CacheEntity>)
}
