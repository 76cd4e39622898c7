/*
 * Offers a static auto-migration hook whose empty body leaves the database unchanged for any spec.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomMigrationHelper {

    public static void onAutoMigrate(AutoMigrationSpec spec, @NonNull SupportSQLiteDatabase db) {
    }
}
