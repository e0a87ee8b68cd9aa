package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A picked face image that passed the cloud check, kept so it can be offered again.
 */
@Entity
data class CacheEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val path: String,
    val time: Long
) {
    val filePath: String get() = path
}
