package obladex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * Local store of verification records (pending event reports), kept in a small SQLite database
 * so they survive until the page takes them. Records are grouped by type and read oldest first.
 */
public final class LocalDb extends SQLiteOpenHelper {
    private static final String TABLE = "records";
    /**
     * volatile is required for the double-checked locking below; without it another thread could
     * see a half-built instance.
     */
    private static volatile LocalDb instance;

    private LocalDb(Context context) {
        super(context, "turing_local.db", null, 1);
    }

    public static LocalDb getInstance() {
        if (instance == null) {
            synchronized (LocalDb.class) {
                if (instance == null) {
                    // Uses the application context from the main internal service, so the
                    // singleton never holds an activity.
                    instance = new LocalDb(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // type is required, but value may be null. A stored null comes back from queryAndDelete
        // looking the same as "no record".
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Both methods lock this instance, so an insert through this helper never lands between the
     * query and the delete in queryAndDelete.
     */
    public final synchronized void insert(String type, String value) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Removes and returns the oldest record of this type, or null when there is none.
     */
    public final synchronized String queryAndDelete(String type) {
        SQLiteDatabase db = getWritableDatabase();
        // Ordering by the autoincrement id picks the oldest row of this type. The limit "1" reads
        // only that row.
        try (Cursor cursor = db.query(TABLE, new String[]{"id", "value"}, "type = ?", new String[]{type}, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The row is deleted before its value is read. moveToFirst has already filled the
            // cursor's window, so the read still succeeds.
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(cursor.getLong(0))});
            return cursor.getString(1);
        }
    }
}
