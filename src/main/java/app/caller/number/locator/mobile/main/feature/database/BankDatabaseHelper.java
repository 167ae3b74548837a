/*
 * Wraps a prebuilt SQLite file that ships as an asset. The constructor records the app's databases
 * folder in the static databasePath. createDatabase must run after a constructor, and it copies
 * the asset there once. No code here builds or upgrades the schema.
 */
package app.caller.number.locator.mobile.main.feature.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens bank_checker.db, the bank list shipped in the app's assets. createDatabase copies it into
 * the app's databases folder (databasePath) the first time.
 */
public class BankDatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "bank_checker.db";
    /** The app's databases folder, ending with a separator. */
    public static String databasePath;
    public SQLiteDatabase database;
    public Context context;

    public BankDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // Static and overwritten by every constructor; createDatabase builds its target path from
        // it.
        databasePath = context.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    /** Copies the bundled database from the assets into databasePath unless it is there already. */
    public void createDatabase() throws IOException {
        File file = new File(databasePath + DB_NAME);
        // An existing file is kept whatever its contents; the asset is copied only when the file
        // is missing.
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. An IOException
            // propagates, and try-with-resources closes both streams. Whatever was written before
            // the failure stays on disk and counts as present on the next call.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Empty because the tables come from the copied asset at version 1, so there is nothing to
     * create or migrate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
