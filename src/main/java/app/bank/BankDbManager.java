/*
 * Opens the bank_checker.db file under the helper's databasePath and exposes a readable SQLite
 * connection through the public database field once open() has returned.
 */
package app.bank;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.caller.number.locator.mobile.main.feature.database.BankDatabaseHelper;

public class BankDbManager {
    public SQLiteDatabase database;
    public BankDatabaseHelper helper;
    public String tableName = "tbl_bank";

    public BankDbManager(Context context) {
        this.helper = new BankDatabaseHelper(context);
    }

    /** Opens the bank database file, then takes a readable connection from the helper. */
    public BankDbManager open() {
        try {
            // CREATE_IF_NECESSARY creates the file when it is missing instead of failing.
            this.helper.database = SQLiteDatabase.openDatabase(BankDatabaseHelper.databasePath + "bank_checker.db", null, SQLiteDatabase.CREATE_IF_NECESSARY);
            this.helper.close();
            this.database = this.helper.getReadableDatabase();
            // Returning this lets a caller write new BankDbManager(context).open().database in one
            // expression.
            return this;
        } catch (Exception ex) {
            throw ex;
        }
    }
}
