/*
 * Offers a static hook that accepts an AutoMigrationSpec and a database and performs no work on
 * either.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomAutoMigrations {
    public static void applyAutoMigration (AutoMigrationSpec migrationSpec, @NonNull SupportSQLiteDatabase db) {

    }
}
