/*
 * Keeps the app's local SQLite store of operators, recharge records and wallet transfers, with
 * recharges and transfers each kept in a main table and a separate SMS table. DataTable supplies
 * the table and column names that onCreate uses to build the five tables and that the insert,
 * query and update methods use to address them. Each insert method writes one row per call. The
 * history readers return at most the newest 100 rows by _ID, and the update methods find rows by
 * the my-ref id or by number plus amount. Pending recharges are polled through
 * getPendingRechargeId, which raises each returned row's counter through getPreviousCounter and
 * counterUpdate, so a row stops being returned after five fetches.
 */
package com.belnodex.smartnet.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.belnodex.smartnet.model.OperatorList;
import com.belnodex.smartnet.model.TransactionHistoryData;
import com.belnodex.smartnet.model.WalletHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * As an SQLiteOpenHelper subclass, it opens the database lazily: the first getWritableDatabase
 * call creates the file and runs onCreate, or runs onUpgrade if the stored version is lower than
 * DB_VERSION.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Used only as the tag of the warning logged in onUpgrade; the update methods log under their
     * own literal tag.
     */
    private static final String TAG = "DBHelper";
    /**
     * Changing this name makes the helper open a new, empty database file, and the old file is
     * left untouched.
     */
    private static final String DB_NAME = "mars_operator.db";
    /**
     * Raising this value makes the framework call onUpgrade on the next open, which drops and
     * rebuilds every table, so all stored rows are lost. Lowering it below the stored version
     * makes opening fail, because the default downgrade handling throws.
     */
    private static final int DB_VERSION = 3;


    /**
     * BaseColumns supplies _ID ("_id"), which every table uses as its INTEGER PRIMARY KEY and
     * which the history and pending queries sort on to get the newest rows first.
     */
    public static final class DataTable implements BaseColumns {
        public static final String TABLE_OPERATOR = "operator_table";
        /**
         * CCOLUMN_OPERATORNAME and COLUMN__OPERATORNAME hold the same string, so either constant
         * addresses the operator_name column in both the operator and recharge tables; getOPCode
         * relies on this.
         */
        public static final String CCOLUMN_OPERATORNAME = "operator_name";
        public static final String CCOLUMN_OPTYPE = "operator_type";
        /**
         * The op_date_time column is declared in all five tables with a local-time default. No
         * insert method sets it, so it always records when SQLite stored the row.
         */
        public static final String COLUMN__OPDATETIME = "op_date_time";
        /*Recharge Table*/
        public static final String TABLE_RECHARGE = "recharge";
        /**
         * The recharge_sms table has the same columns as recharge except counter, so the
         * counter-based polling only works on recharge.
         */
        public static final String TABLE_RECHARGESMS = "recharge_sms";
        public static final String COLUMN_PARENTUSER = "parent_user";
        public static final String CCOLUMN_RECHARGE_NUMBER = "recharge_number";
        public static final String CCOLUMN_RECHARGE_AMOUNT = "recharge_amount";
        public static final String CCOLUMN_RECHARGETYPE = "recharge_type";
        public static final String COLUMN__OPERATORNAME = "operator_name";
        public static final String COLUMN__RECHARGE_DATE = "recharge_date";
        public static final String COLUMN__RECHARGE_TIME = "recharge_time";
        /**
         * Holds the same "status" string as COLUMN__TRANSFERSTATUS, so recharge and wallet rows
         * share one status column name.
         */
        public static final String COLUMN__RECHARGE_STATUS = "status";
        public static final String COLUMN__RECHARGE_REFMARSID = "recharge_ref_mars_id";
        public static final String COLUMN__RECHARGE_REFMYID = "recharge_ref_id";
        public static final String COLUMN__TRANSID = "recharge_ref_trans_id";
        public static final String COLUMN__CURRENTBALANCE = "recharge_current_balance";
        /**
         * Counts how many times getPendingRechargeId has returned a row. Rows whose counter has
         * reached 5 are no longer returned by it.
         */
        public static final String COLUMN__COUNTER = "counter";
        public static final String COLUMN_NEWREF = "newrefid";
        public static final String COLUMN__CLOSINGBALANCE = "closingbal";
        public static final String COLUMN_OPID = "opid";
        /*Wallet Table*/
        public static final String TABLE_WALLET = "wallet";
        /**
         * The wallet_sms table has the same columns as wallet and is written and read by the
         * ...SMS wallet methods only.
         */
        public static final String TABLE_WALLETSMS = "wallet_sms";
        public static final String CCOLUMN_SENDERNAME = "sender_number";
        public static final String CCOLUMN_RECEIVERNAME = "receiver_name";
        public static final String CCOLUMN_TRANSACTIONTYPE = "transaction_type";
        public static final String COLUMN__TRANSFERAMOUNT = "amount";
        public static final String COLUMN__TRANSFER_DATE = "transfer_date";
        public static final String COLUMN__TRANSFERTIME = "transfer_time";
        public static final String COLUMN__TRANSFERSTATUS = "status";
        public static final String COLUMN__TRANS_ID = "transid";
        public static final String COLUMN__WALLETCURRENTBALANCE = "current_balance";

    }

    /**
     * Passes a null CursorFactory so the default cursors are used. No file is opened until a
     * method first asks for a database.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * onCreate is only called by the super if the database doesn't exists
     * so we'll create the table and any initial data
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The TIMESTAMP DEFAULT expression fills in device local time as text in the form
        // YYYY-MM-DD HH:MM:SS whenever an insert leaves the column out.
        String createQuery = "CREATE TABLE " + DataTable.TABLE_OPERATOR + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.COLUMN_OPID + " TEXT," +
                DataTable.CCOLUMN_OPTYPE + " TEXT," +
                DataTable.CCOLUMN_OPERATORNAME + " TEXT," +
                DataTable.COLUMN__OPDATETIME + " TIMESTAMP DEFAULT " +
                "(datetime('now','localtime'))" +
                ");";
        /* Recharge Table Creation */
        String createQueryRecharge = "CREATE TABLE " + DataTable.TABLE_RECHARGE + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.COLUMN_PARENTUSER + " TEXT," +
                DataTable.CCOLUMN_RECHARGE_NUMBER + " TEXT," +
                DataTable.CCOLUMN_RECHARGE_AMOUNT + " TEXT," +
                DataTable.CCOLUMN_RECHARGETYPE + " TEXT," +
                DataTable.COLUMN__OPERATORNAME + " TEXT," +
                DataTable.COLUMN__RECHARGE_DATE + " TEXT," +
                DataTable.COLUMN__RECHARGE_TIME + " TEXT," +
                DataTable.COLUMN__RECHARGE_STATUS + " TEXT," +
                DataTable.COLUMN__RECHARGE_REFMYID + " TEXT," +
                DataTable.COLUMN__RECHARGE_REFMARSID + " TEXT," +
                DataTable.COLUMN__TRANSID + " TEXT," +
                DataTable.COLUMN__CURRENTBALANCE + " TEXT," +
                DataTable.COLUMN__CLOSINGBALANCE + " TEXT," +
                DataTable.COLUMN_OPID + " TEXT," +
                DataTable.COLUMN__COUNTER + " INTEGER," +
                DataTable.COLUMN__OPDATETIME + " TIMESTAMP DEFAULT " +
                "(datetime('now','localtime'))" +
                ");";

        // Mirrors the recharge table minus the counter column, which is why
        // insertRechargeTransactionSMS writes no counter.
        String createQueryRechargeSMS = "CREATE TABLE " + DataTable.TABLE_RECHARGESMS + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.COLUMN_PARENTUSER + " TEXT," +
                DataTable.CCOLUMN_RECHARGE_NUMBER + " TEXT," +
                DataTable.CCOLUMN_RECHARGE_AMOUNT + " TEXT," +
                DataTable.CCOLUMN_RECHARGETYPE + " TEXT," +
                DataTable.COLUMN__OPERATORNAME + " TEXT," +
                DataTable.COLUMN__RECHARGE_DATE + " TEXT," +
                DataTable.COLUMN__RECHARGE_TIME + " TEXT," +
                DataTable.COLUMN__RECHARGE_STATUS + " TEXT," +
                DataTable.COLUMN__RECHARGE_REFMYID + " TEXT," +
                DataTable.COLUMN__RECHARGE_REFMARSID + " TEXT," +
                DataTable.COLUMN__TRANSID + " TEXT," +
                DataTable.COLUMN__CURRENTBALANCE + " TEXT," +
                DataTable.COLUMN__CLOSINGBALANCE + " TEXT," +
                DataTable.COLUMN_OPID + " TEXT," +
                DataTable.COLUMN__OPDATETIME + " TIMESTAMP DEFAULT " +
                "(datetime('now','localtime'))" +
                ");";

        /* Wallet Transaction Table Creation*/
        String createQueryWallet = "CREATE TABLE " + DataTable.TABLE_WALLET + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.CCOLUMN_SENDERNAME + " TEXT," +
                DataTable.CCOLUMN_RECEIVERNAME + " TEXT," +
                DataTable.CCOLUMN_TRANSACTIONTYPE + " TEXT," +
                DataTable.COLUMN__TRANSFERAMOUNT + " TEXT," +
                DataTable.COLUMN__TRANSFER_DATE + " TEXT," +
                DataTable.COLUMN__TRANSFERTIME + " TEXT," +
                DataTable.COLUMN__TRANSFERSTATUS + " TEXT," +
                DataTable.COLUMN__TRANS_ID + " TEXT," +
                DataTable.COLUMN__WALLETCURRENTBALANCE + " TEXT," +
                DataTable.COLUMN__OPDATETIME + " TIMESTAMP DEFAULT " +
                "(datetime('now','localtime'))" +
                ");";

        // Identical column list to the wallet table, so both tables can be read into
        // WalletHistoryData in the same way.
        String createQueryWalletSMS = "CREATE TABLE " + DataTable.TABLE_WALLETSMS + " (" +
                DataTable._ID + " INTEGER PRIMARY KEY," +
                DataTable.CCOLUMN_SENDERNAME + " TEXT," +
                DataTable.CCOLUMN_RECEIVERNAME + " TEXT," +
                DataTable.CCOLUMN_TRANSACTIONTYPE + " TEXT," +
                DataTable.COLUMN__TRANSFERAMOUNT + " TEXT," +
                DataTable.COLUMN__TRANSFER_DATE + " TEXT," +
                DataTable.COLUMN__TRANSFERTIME + " TEXT," +
                DataTable.COLUMN__TRANSFERSTATUS + " TEXT," +
                DataTable.COLUMN__TRANS_ID + " TEXT," +
                DataTable.COLUMN__WALLETCURRENTBALANCE + " TEXT," +
                DataTable.COLUMN__OPDATETIME + " TIMESTAMP DEFAULT " +
                "(datetime('now','localtime'))" +
                ");";

        // The framework runs onCreate inside a transaction, so if any of these five statements
        // fails, none of the tables is kept.
        db.execSQL(createQuery);
        db.execSQL(createQueryRecharge);
        db.execSQL(createQueryRechargeSMS);
        db.execSQL(createQueryWallet);
        db.execSQL(createQueryWalletSMS);
    }

    /**
     * The old and new version numbers are only logged. Every upgrade, from any version, takes the
     * same drop-and-rebuild path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Also removes a table named notes if one exists; onCreate does not recreate it.
        db.execSQL("DROP TABLE IF EXISTS notes");
        db.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLE_OPERATOR);
        db.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLE_RECHARGE);
        db.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLE_RECHARGESMS);
        db.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLE_WALLET);
        db.execSQL("DROP TABLE IF EXISTS " + DataTable.TABLE_WALLETSMS);
        // Rebuilding must come after the drops, because CREATE TABLE without IF NOT EXISTS fails
        // on a table that already exists.
        onCreate(db);
    }

    /*Insert Operator Start here*/
    public void insertOperator(OperatorList opdata) {
        // Adds one operator row. SQLiteDatabase.insert reports failure by returning -1 rather than
        // throwing, and that result is not passed back to the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        /**
         * CREATING ContentValues
         */
        ContentValues values = new ContentValues();
        // Nothing enforces uniqueness: inserting the same OperatorList twice stores two rows, and
        // fetchAllOperatorByType then returns both.
        values.put(DataTable.COLUMN_OPID, opdata.getOpId());
        values.put(DataTable.CCOLUMN_OPTYPE, opdata.getOpType());
        values.put(DataTable.CCOLUMN_OPERATORNAME, opdata.getOpName());


        /**
         * INSERTING ROW
         */
        db.insert(DataTable.TABLE_OPERATOR, null, values);
    }

    /**
     * fetchAllOperatorByType returns the stored operators of the given
     * operator type
     */
    public List<OperatorList> fetchAllOperatorByType(String optype) {
        SQLiteDatabase db = this.getWritableDatabase();
        List<OperatorList> oplist = new ArrayList<OperatorList>();
        // Matches operator_type exactly, with SQLite's default case-sensitive comparison, so "m"
        // does not match rows stored as "M".
        String Query = "select * from " + DataTable.TABLE_OPERATOR + " WHERE " + DataTable.CCOLUMN_OPTYPE + "=?";
        // String.valueOf turns a null optype into the text "null", so a null argument matches only
        // rows whose type is literally that text.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(optype)});
        // moveToFirst returns false on an empty result, so the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                OperatorList opdata = new OperatorList();
                opdata.setOpType(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_OPTYPE)));
                opdata.setOpId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_OPID)));
                opdata.setOpName(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_OPERATORNAME)));

                // The query has no ORDER BY, so the list follows whatever order SQLite scans the
                // rows in.
                oplist.add(opdata);
                cursor.moveToNext();
            }
        }
        // Only the cursor is closed; the database handle stays open for the helper's later calls.
        cursor.close();
        return oplist;
    }

    // Delete All the Operator Data from Operator Table
    public void deleteExistingOperator() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row but keeps the table. Because _ID is INTEGER PRIMARY KEY without
        // AUTOINCREMENT, ids of new rows can start again from 1 once the table is empty.
        String Query = "delete from " + DataTable.TABLE_OPERATOR;
        db.execSQL(Query);
    }


    //Insert Transaction Record
    public void insertRechargeTransaction(String rechNum, String opname, String Amount, String rdate, String
            rtime, String myref, String marsref, String rstatus, String userid, String rtype, String custid, String currentbalance, String op, String
        currentbal) {
        // Writes one recharge row. Parameters map by meaning, not by position: custid goes to
        // recharge_ref_trans_id, currentbalance to recharge_current_balance, currentbal to
        // closingbal and op to opid.
        SQLiteDatabase db = this.getWritableDatabase();
        /*Creating ContentValues*/
        ContentValues values = new ContentValues();
        values.put(DataTable.COLUMN_PARENTUSER, userid);
        values.put(DataTable.CCOLUMN_RECHARGE_NUMBER, rechNum);
        values.put(DataTable.CCOLUMN_RECHARGE_AMOUNT, Amount);
        values.put(DataTable.CCOLUMN_RECHARGETYPE, rtype);
        values.put(DataTable.COLUMN__OPERATORNAME, opname);
        values.put(DataTable.COLUMN__RECHARGE_DATE, rdate);
        values.put(DataTable.COLUMN__RECHARGE_TIME, rtime);
        values.put(DataTable.COLUMN__RECHARGE_STATUS, rstatus);
        values.put(DataTable.COLUMN__RECHARGE_REFMYID, myref);
        values.put(DataTable.COLUMN__RECHARGE_REFMARSID, marsref);
        // The customer/transaction id argument is stored in the trans-id column, which later
        // updates overwrite.
        values.put(DataTable.COLUMN__TRANSID, custid);
        values.put(DataTable.COLUMN__CURRENTBALANCE, currentbalance);
        // The counter starts at zero. The string "0" is stored as integer 0 through the column's
        // INTEGER affinity, so the later "counter<5" test compares numbers.
        values.put(DataTable.COLUMN__COUNTER, "0");
        values.put(DataTable.COLUMN__CLOSINGBALANCE, currentbal);
        values.put(DataTable.COLUMN_OPID, op);
        /*INSERTING ROW */
        db.insert(DataTable.TABLE_RECHARGE, null, values);
    }

    //Transaction History Data Retrieval
    public List<TransactionHistoryData> getTransactionHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<TransactionHistoryData> rechhislist = new ArrayList<>();
        //Query to retrieve all data order by latest inserted
        String Query = "select * from " + DataTable.TABLE_RECHARGE + " ORDER BY " + DataTable._ID + " DESC LIMIT 100";
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                TransactionHistoryData hisdata = new TransactionHistoryData();
                // getColumnIndex returns -1 for an absent name, and every column read here exists
                // in the recharge table.
                hisdata.setDate(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_DATE)));
                hisdata.setTime(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_TIME)));
                hisdata.setNumber(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGE_NUMBER)));
                hisdata.setAmount(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGE_AMOUNT)));
                hisdata.setStatus(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_STATUS)));
                hisdata.setMarsRefId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMARSID)));
                hisdata.setMyRefID(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMYID)));
                hisdata.setOperator(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__OPERATORNAME)));
                hisdata.setMarsTransId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSID)));
                hisdata.setCurrentBal(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__CURRENTBALANCE)));
                hisdata.setClosingBal(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__CLOSINGBALANCE)));
                hisdata.setType(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGETYPE)));
                hisdata.setOpID(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_OPID)));

                rechhislist.add(hisdata);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return rechhislist;
    }

    //Transaction History Data Retrieval based on their status
    public List<TransactionHistoryData> getTransactionHistoryByStatus(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        List<TransactionHistoryData> rechhislist = new ArrayList<>();
        //Query to retrieve all data order by latest inserted
        String Query = "select * from " + DataTable.TABLE_RECHARGE + " where " + DataTable.COLUMN__RECHARGE_STATUS + "=? " +
                " ORDER BY " + DataTable._ID + " DESC LIMIT 100";
        // As with the other lookups, a null status becomes the text "null" and matches only rows
        // holding that literal text.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(status)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                TransactionHistoryData hisdata = new TransactionHistoryData();
                hisdata.setDate(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_DATE)));
                hisdata.setTime(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_TIME)));
                hisdata.setNumber(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGE_NUMBER)));
                hisdata.setAmount(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGE_AMOUNT)));
                hisdata.setStatus(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_STATUS)));
                hisdata.setMarsRefId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMARSID)));
                hisdata.setMyRefID(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMYID)));
                hisdata.setOperator(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__OPERATORNAME)));
                hisdata.setMarsTransId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSID)));
                hisdata.setCurrentBal(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__CURRENTBALANCE)));
                hisdata.setClosingBal(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__CLOSINGBALANCE)));
                hisdata.setType(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGETYPE)));
                hisdata.setOpID(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_OPID)));
                rechhislist.add(hisdata);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return rechhislist;
    }

    //Transaction Record will be updated here
    public void upDateTransactionData(String rechNumber, String opAmount, String status, String oplyrefid, String m_refid, String trans_id, String
            currentb, String oprefid) {
        // Overwrites number, amount, status, both reference ids, trans id and current balance on
        // every recharge row whose recharge_ref_id equals oplyrefid; the match key is written back
        // with the same value.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(DataTable.CCOLUMN_RECHARGE_NUMBER, rechNumber);
            values.put(DataTable.CCOLUMN_RECHARGE_AMOUNT, opAmount);
            values.put(DataTable.COLUMN__RECHARGE_STATUS, status);
            values.put(DataTable.COLUMN__RECHARGE_REFMYID, oplyrefid);
            values.put(DataTable.COLUMN__RECHARGE_REFMARSID, m_refid);
            values.put(DataTable.COLUMN__TRANSID, trans_id);
            values.put(DataTable.COLUMN__CURRENTBALANCE, currentb);

            //updating row
            int rowsAffected = db.update(DataTable.TABLE_RECHARGE, values, DataTable.COLUMN__RECHARGE_REFMYID
                    + "=?", new String[]{String.valueOf(oplyrefid)});
            // Logs the count at error level under a fixed tag, whether the count is 0, 1 or more.
            Log.e("1 rows affected", "" + rowsAffected);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the helper's database handle. The next getWritableDatabase call on this
            // helper opens it again.
            db.close();
        }
    }

    //SMS Transaction Record will be updated here
    public void upDateTransactionDataSMS(String rechNumber, String opAmount, String status, String oplyrefid, String m_refid, String trans_id, String
            current) {
        // Unlike the main-table update, this one matches recharge_sms rows on recharge number AND
        // amount. For example, two rows for the same number with amount "100" both receive the
        // same status, reference and balance.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(DataTable.CCOLUMN_RECHARGE_NUMBER, rechNumber);
            values.put(DataTable.CCOLUMN_RECHARGE_AMOUNT, opAmount);
            values.put(DataTable.COLUMN__RECHARGE_STATUS, status);
            // The my-ref column is not written here, so it keeps the value from
            // insertRechargeTransactionSMS.
            values.put(DataTable.COLUMN__RECHARGE_REFMARSID, m_refid);
            values.put(DataTable.COLUMN__TRANSID, trans_id);
            values.put(DataTable.COLUMN__CURRENTBALANCE, current);

            //updating row
            int rowsAffected = db.update(DataTable.TABLE_RECHARGESMS, values, DataTable.CCOLUMN_RECHARGE_NUMBER
                    + "=? AND " + DataTable.CCOLUMN_RECHARGE_AMOUNT + "=?",
                    new String[]{String.valueOf(rechNumber), String.valueOf(opAmount)});
            Log.e("1 rows affected", "" + rowsAffected);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    //Pending Recharge transaction ids; each fetch increments the record's counter
    public List<String> getPendingRechargeId() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<String> pendingdat = new ArrayList<>();
        // Selects ref ids of rows whose status is exactly 'Pending' and whose counter is below 5,
        // newest 20 by _ID.
        String Query = "select " + DataTable.COLUMN__RECHARGE_REFMYID + " from " + DataTable.TABLE_RECHARGE +
                " WHERE " + DataTable.COLUMN__RECHARGE_STATUS + "='Pending'" + " and " + DataTable.COLUMN__COUNTER + "<5" + " ORDER BY " + DataTable._ID +
                " DESC LIMIT 20";
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                pendingdat.add(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMYID)));
                // Each returned id gets its counter raised by one at once. A row that stays
                // Pending is therefore returned by at most five calls: counters 0 to 4 qualify,
                // and after the fifth call the counter is 5 and the row is excluded.
                counterUpdate(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMYID)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return pendingdat;
    }

    //Retreive Counter Data
    public int getPreviousCounter(String Id) {
        // Looks up by recharge_ref_id. If several rows share that id, only the first row's counter
        // is read.
        String Query = "SELECT * from " + DataTable.TABLE_RECHARGE + " WHERE " + DataTable.COLUMN__RECHARGE_REFMYID + "=?";
        SQLiteDatabase db2 = this.getWritableDatabase();
        Cursor c = db2.rawQuery(Query, new String[]{String.valueOf(Id)});
        // Stays "0" when no row matches, so an unknown id reports a counter of 0.
        String cnt = "0";
        if (c.moveToFirst()) {
            cnt = c.getString(c.getColumnIndex(DataTable.COLUMN__COUNTER));
        }
        c.close();
        // The integer column is read as decimal text and parsed back; for example, a stored 3
        // comes back as "3" and then as 3.
        return Integer.valueOf(cnt);
    }

    //Update Counter
    private void counterUpdate(String Idd) {
        // Read-then-write increment: it takes the current counter from getPreviousCounter and
        // writes that value plus one; for example, 2 becomes 3.
        SQLiteDatabase db = this.getWritableDatabase();
        int counternew = getPreviousCounter(Idd);
        try {
            int countup = counternew + 1;
            ContentValues values = new ContentValues();
            values.put(DataTable.COLUMN__COUNTER, countup);
            // The update matches on ref id, so every row sharing that id gets the same new value,
            // computed from the first row's counter.
            int rowsAffected = db.update(DataTable.TABLE_RECHARGE, values, DataTable.COLUMN__RECHARGE_REFMYID
                    + "=?", new String[]{String.valueOf(Idd)});
            Log.e("1 rows affected", "" + rowsAffected);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    //Recharge Recard Update
    public void upDateRechargeStatus(String status, String opref_id, String transid, String curbalance) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(DataTable.COLUMN__RECHARGE_STATUS, status);
            values.put(DataTable.COLUMN__TRANSID, transid);
            values.put(DataTable.COLUMN__CURRENTBALANCE, curbalance);

            //updating row
            int rowsAffected = db.update(DataTable.TABLE_RECHARGE, values, DataTable.COLUMN__RECHARGE_REFMYID
                    + "=?", new String[]{String.valueOf(opref_id)});
            Log.e("1 rows affected", "" + rowsAffected);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*Wallet Transaction Database Transaction*/
    public void InsertWalletTransferData(String transid, String tdate, String ttime, String senderid, String recvrid, String tamount,
                                         String curntbal, String tstatus) {
        // Writes one wallet transfer row, with the same column layout that getWalletHistoryData
        // reads back.
        SQLiteDatabase db = this.getWritableDatabase();
        /*Creating ContentValues*/
        ContentValues values = new ContentValues();
        values.put(DataTable.CCOLUMN_SENDERNAME, senderid);
        values.put(DataTable.CCOLUMN_RECEIVERNAME, recvrid);
        // The transaction type is fixed to "DEBIT" for every row this method writes, whatever the
        // arguments.
        values.put(DataTable.CCOLUMN_TRANSACTIONTYPE, "DEBIT");
        values.put(DataTable.COLUMN__TRANSFERAMOUNT, tamount);
        values.put(DataTable.COLUMN__TRANSFER_DATE, tdate);
        values.put(DataTable.COLUMN__TRANSFERTIME, ttime);
        values.put(DataTable.COLUMN__TRANSFERSTATUS, tstatus);
        values.put(DataTable.COLUMN__TRANS_ID, transid);
        values.put(DataTable.COLUMN__WALLETCURRENTBALANCE, curntbal);
        /*INSERTING ROW */
        db.insert(DataTable.TABLE_WALLET, null, values);
    }

    /*Wallet Transaction Database Transaction*/
    public void InsertWalletTransferDataSMS(String transid, String tdate, String ttime, String senderid, String recvrid, String tamount,
                                            String curntbal, String tstatus) {
        // Same mapping as InsertWalletTransferData, including the fixed "DEBIT" type, but the row
        // goes into wallet_sms.
        SQLiteDatabase db = this.getWritableDatabase();
        /*Creating ContentValues*/
        ContentValues values = new ContentValues();
        values.put(DataTable.CCOLUMN_SENDERNAME, senderid);
        values.put(DataTable.CCOLUMN_RECEIVERNAME, recvrid);
        values.put(DataTable.CCOLUMN_TRANSACTIONTYPE, "DEBIT");
        values.put(DataTable.COLUMN__TRANSFERAMOUNT, tamount);
        values.put(DataTable.COLUMN__TRANSFER_DATE, tdate);
        values.put(DataTable.COLUMN__TRANSFERTIME, ttime);
        values.put(DataTable.COLUMN__TRANSFERSTATUS, tstatus);
        values.put(DataTable.COLUMN__TRANS_ID, transid);
        values.put(DataTable.COLUMN__WALLETCURRENTBALANCE, curntbal);
        /*INSERTING ROW */
        db.insert(DataTable.TABLE_WALLETSMS, null, values);
    }


    //Retrieve Wallet History Data
    public List<WalletHistoryData> getWalletHistoryData() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<WalletHistoryData> walletlist = new ArrayList<>();
        //Query to retrieve all data order by latest inserted
        String Query = "select * from " + DataTable.TABLE_WALLET + " ORDER BY " + DataTable._ID + " DESC LIMIT 100";
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                WalletHistoryData hisdata = new WalletHistoryData();
                hisdata.setDate(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFER_DATE)));
                hisdata.setTime(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFERTIME)));
                hisdata.setSenderName(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_SENDERNAME)));
                hisdata.setReceiverName(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECEIVERNAME)));
                hisdata.setStatus(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFERSTATUS)));
                hisdata.setAmount(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFERAMOUNT)));
                hisdata.setTransId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANS_ID)));
                hisdata.setCurrentBalance(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__WALLETCURRENTBALANCE)));

                walletlist.add(hisdata);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return walletlist;
    }

    //Retrieve Wallet History Data
    public List<WalletHistoryData> getWalletHistoryDataSMS() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<WalletHistoryData> walletlist = new ArrayList<>();
        //Query to retrieve all data order by latest inserted
        String Query = "select * from " + DataTable.TABLE_WALLETSMS + " ORDER BY " + DataTable._ID + " DESC LIMIT 100";
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                WalletHistoryData hisdata = new WalletHistoryData();
                hisdata.setDate(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFER_DATE)));
                hisdata.setTime(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFERTIME)));
                hisdata.setSenderName(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_SENDERNAME)));
                hisdata.setReceiverName(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECEIVERNAME)));
                hisdata.setStatus(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFERSTATUS)));
                hisdata.setAmount(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSFERAMOUNT)));
                hisdata.setTransId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANS_ID)));
                hisdata.setCurrentBalance(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__WALLETCURRENTBALANCE)));

                walletlist.add(hisdata);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return walletlist;
    }

    //Insert Transaction Record SMS
    public void insertRechargeTransactionSMS(String rechNum, String opname, String Amount, String rdate, String
            rtime, String myref, String marsref, String rstatus, String userid, String rtype, String custid, String curntbal, String op) {
        // Writes one recharge_sms row. The current balance, closing balance and opid columns are
        // left NULL here; upDateTransactionDataSMS later fills current balance.
        SQLiteDatabase db = this.getWritableDatabase();
        /*Creating ContentValues*/
        ContentValues values = new ContentValues();
        values.put(DataTable.COLUMN_PARENTUSER, userid);
        values.put(DataTable.CCOLUMN_RECHARGE_NUMBER, rechNum);
        values.put(DataTable.CCOLUMN_RECHARGE_AMOUNT, Amount);
        values.put(DataTable.CCOLUMN_RECHARGETYPE, rtype);
        values.put(DataTable.COLUMN__OPERATORNAME, opname);
        values.put(DataTable.COLUMN__RECHARGE_DATE, rdate);
        values.put(DataTable.COLUMN__RECHARGE_TIME, rtime);
        values.put(DataTable.COLUMN__RECHARGE_STATUS, rstatus);
        values.put(DataTable.COLUMN__RECHARGE_REFMYID, myref);
        values.put(DataTable.COLUMN__RECHARGE_REFMARSID, marsref);
        values.put(DataTable.COLUMN__TRANSID, custid);

        /*INSERTING ROW */
        db.insert(DataTable.TABLE_RECHARGESMS, null, values);
    }

    //Transaction History Data Retrieval SMS
    public List<TransactionHistoryData> getTransactionHistorySMS() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<TransactionHistoryData> rechhislist = new ArrayList<>();
        //Query to retrieve all data order by latest inserted
        String Query = "select * from " + DataTable.TABLE_RECHARGESMS + " ORDER BY " + DataTable._ID + " DESC LIMIT 100";
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                TransactionHistoryData hisdata = new TransactionHistoryData();
                hisdata.setDate(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_DATE)));
                hisdata.setTime(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_TIME)));
                hisdata.setNumber(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGE_NUMBER)));
                hisdata.setAmount(cursor.getString(cursor.getColumnIndex(DataTable.CCOLUMN_RECHARGE_AMOUNT)));
                hisdata.setStatus(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_STATUS)));
                hisdata.setMarsRefId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMARSID)));
                hisdata.setMyRefID(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_REFMYID)));
                hisdata.setOperator(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__OPERATORNAME)));
                hisdata.setMarsTransId(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__TRANSID)));
                // Closing balance, type and opid are not set on these objects, since recharge_sms
                // rows carry no values for them from the insert.
                hisdata.setCurrentBal(cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__CURRENTBALANCE)));

                rechhislist.add(hisdata);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return rechhislist;
    }

    //Retrieve OP code according to OP name for operator type M
    public String getOPCode(String opname)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String opcode="";
        // Looks up operators of type 'M' only. COLUMN__OPERATORNAME holds the same text as the
        // operator table's name column, so the filter works on this table.
        String Query = "select * from " + DataTable.TABLE_OPERATOR +" where "+ DataTable.COLUMN__OPERATORNAME + "=?"+" and "+DataTable.CCOLUMN_OPTYPE+"='M'";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(opname)});
        // Each matching row overwrites opcode, so with duplicate names the last row scanned wins.
        // If no row matches, the result is the empty string.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                opcode=cursor.getString(cursor.getColumnIndex(DataTable.COLUMN_OPID));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return opcode;
    }

    // Checks whether a matching recharge record exists in the local database
    public boolean checkPendingRecord(String rtno, String opname, String ramount, String rdate,String rstatus) {
        // Returns true when at least one recharge row matches all five values exactly. The status
        // compared is the argument passed in, not a fixed 'Pending'.
        boolean pending = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // All five values are bound as parameters, so a null argument becomes the text "null" and
        // the check then matches only rows holding that text.
        String Query = "select * from " + DataTable.TABLE_RECHARGE + " where " + DataTable.CCOLUMN_RECHARGE_NUMBER + "=?"
                    + " and " + DataTable.COLUMN__OPERATORNAME + "=?"
                    + " and " + DataTable.CCOLUMN_RECHARGE_AMOUNT + "=?"
                    + " and " + DataTable.COLUMN__RECHARGE_DATE + "=?"+ " and " +DataTable.COLUMN__RECHARGE_STATUS+"=?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(rtno), String.valueOf(opname),
                String.valueOf(ramount), String.valueOf(rdate), String.valueOf(rstatus)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                cursor.getString(cursor.getColumnIndex(DataTable.COLUMN__RECHARGE_STATUS));
                pending = true;
                cursor.moveToNext();
            }
        } else {
            pending = false;
        }
        cursor.close();
        return pending;
    }

    //Recharge Recard Update will be executed for single data update
    public void upDateRechargeStatusSingle(String status, String opref_id) {
        // Sets the status and puts opref_id itself into the trans-id column, matching rows by the
        // same value in recharge_ref_id. For example, id "R1" leaves recharge_ref_trans_id as
        // "R1".
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(DataTable.COLUMN__RECHARGE_STATUS, status);
            values.put(DataTable.COLUMN__TRANSID, opref_id);
            //updating row
            int rowsAffected = db.update(DataTable.TABLE_RECHARGE, values, DataTable.COLUMN__RECHARGE_REFMYID
                    + "=?", new String[]{String.valueOf(opref_id)});
            Log.e("1 rows affected", "" + rowsAffected);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
