/*
 * Maps TipBean objects to rows of the TIP_BEAN table for greenDAO's AbstractDao, which drives the
 * calls here. bindValues fills a prepared insert or update statement. readKey and readEntity
 * rebuild a bean from a cursor row, and updateKeyAfterInsert writes the generated row id back.
 * Column position is the shared contract: each property ordinal from 0 to 17 equals the cursor
 * offset used when reading and is one less than the 1-based bind index used when writing. String
 * columns may be NULL, while the int and boolean columns are NOT NULL, with booleans kept as 0 or
 * 1.
 */
package com.lin.xiahsautotask.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIP_BEAN".
 */
public class TipBeanDao extends AbstractDao<TipBean, Long> {

    public static final String TABLENAME = "TIP_BEAN";

    /**
     * Properties of entity TipBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key (fourth argument true), and it maps to the "_id" column; the
         * ordinals must stay in the same order as createTable's columns and the bind and read
         * indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TipID = new Property(1, String.class, "tipID", false, "TIP_ID");
        public final static Property TipType = new Property(2, String.class, "tipType", false, "TIP_TYPE");
        public final static Property TipName = new Property(3, String.class, "tipName", false, "TIP_NAME");
        public final static Property FillType = new Property(4, int.class, "fillType", false, "FILL_TYPE");
        public final static Property Direcet = new Property(5, int.class, "direcet", false, "DIRECET");
        public final static Property TextSize = new Property(6, int.class, "textSize", false, "TEXT_SIZE");
        public final static Property TextSpeed = new Property(7, int.class, "textSpeed", false, "TEXT_SPEED");
        public final static Property TextRadio = new Property(8, int.class, "textRadio", false, "TEXT_RADIO");
        public final static Property TextSpace = new Property(9, int.class, "textSpace", false, "TEXT_SPACE");
        public final static Property TextColor = new Property(10, String.class, "textColor", false, "TEXT_COLOR");
        public final static Property BgColor = new Property(11, String.class, "bgColor", false, "BG_COLOR");
        public final static Property Time = new Property(12, String.class, "time", false, "TIME");
        public final static Property ShowTiTa = new Property(13, boolean.class, "showTiTa", false, "SHOW_TI_TA");
        public final static Property ShowSecond = new Property(14, boolean.class, "showSecond", false, "SHOW_SECOND");
        public final static Property ShowDate = new Property(15, boolean.class, "showDate", false, "SHOW_DATE");
        public final static Property ShowWeek = new Property(16, boolean.class, "showWeek", false, "SHOW_WEEK");
        public final static Property ShowSign = new Property(17, boolean.class, "showSign", false, "SHOW_SIGN");
    }

    public TipBeanDao(DaoConfig config) {
        super(config);
    }

    public TipBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing database leaves the table and its rows alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIP_ID\" TEXT UNIQUE ," + // 1: tipID
                "\"TIP_TYPE\" TEXT," + // 2: tipType
                "\"TIP_NAME\" TEXT," + // 3: tipName
                "\"FILL_TYPE\" INTEGER NOT NULL ," + // 4: fillType
                "\"DIRECET\" INTEGER NOT NULL ," + // 5: direcet
                "\"TEXT_SIZE\" INTEGER NOT NULL ," + // 6: textSize
                "\"TEXT_SPEED\" INTEGER NOT NULL ," + // 7: textSpeed
                "\"TEXT_RADIO\" INTEGER NOT NULL ," + // 8: textRadio
                "\"TEXT_SPACE\" INTEGER NOT NULL ," + // 9: textSpace
                "\"TEXT_COLOR\" TEXT," + // 10: textColor
                "\"BG_COLOR\" TEXT," + // 11: bgColor
                "\"TIME\" TEXT," + // 12: time
                "\"SHOW_TI_TA\" INTEGER NOT NULL ," + // 13: showTiTa
                "\"SHOW_SECOND\" INTEGER NOT NULL ," + // 14: showSecond
                "\"SHOW_DATE\" INTEGER NOT NULL ," + // 15: showDate
                "\"SHOW_WEEK\" INTEGER NOT NULL ," + // 16: showWeek
                "\"SHOW_SIGN\" INTEGER NOT NULL );"); // 17: showSign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // and execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TipBean entity) {
        // Statements are reused, so old values are cleared first; a field skipped below is then
        // bound as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // key.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // The parameter index is the property ordinal plus one: tipID has ordinal 1 and is bound
        // at 2.
        bindText(stmt, 2, entity.tipID);
        bindText(stmt, 3, entity.tipType);
        bindText(stmt, 4, entity.tipName);
        stmt.bindLong(5, entity.fillType);
        stmt.bindLong(6, entity.direcet);
        stmt.bindLong(7, entity.textSize);
        stmt.bindLong(8, entity.textSpeed);
        stmt.bindLong(9, entity.textRadio);
        stmt.bindLong(10, entity.textSpace);
        bindText(stmt, 11, entity.textColor);
        bindText(stmt, 12, entity.bgColor);
        bindText(stmt, 13, entity.time);
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL columns; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(14, entity.showTiTa ? 1L : 0L);
        stmt.bindLong(15, entity.showSecond ? 1L : 0L);
        stmt.bindLong(16, entity.showDate ? 1L : 0L);
        stmt.bindLong(17, entity.showWeek ? 1L : 0L);
        stmt.bindLong(18, entity.showSign ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TipBean entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Skips nulls instead of passing them to bindString; the earlier clearBindings leaves that
     * parameter NULL.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Checks isNull first so that a NULL column comes back as Java null.
     */
    private static String readText(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is the first of its
        // 18 columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TipBean readEntity(Cursor cursor, int offset) {
        TipBean entity = new TipBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TipBean entity, int offset) {
        // Reads use offset plus ordinal: with offset 0, tipID comes from column 1 and showSign
        // from column 17.
        entity.id = readKey(cursor, offset);
        entity.tipID = readText(cursor, offset + 1);
        entity.tipType = readText(cursor, offset + 2);
        entity.tipName = readText(cursor, offset + 3);
        // The int columns are NOT NULL, so getInt is used without a null check.
        entity.fillType = cursor.getInt(offset + 4);
        entity.direcet = cursor.getInt(offset + 5);
        entity.textSize = cursor.getInt(offset + 6);
        entity.textSpeed = cursor.getInt(offset + 7);
        entity.textRadio = cursor.getInt(offset + 8);
        entity.textSpace = cursor.getInt(offset + 9);
        entity.textColor = readText(cursor, offset + 10);
        entity.bgColor = readText(cursor, offset + 11);
        entity.time = readText(cursor, offset + 12);
        // A stored 1 gives true and 0 gives false.
        entity.showTiTa = cursor.getShort(offset + 13) != 0;
        entity.showSecond = cursor.getShort(offset + 14) != 0;
        entity.showDate = cursor.getShort(offset + 15) != 0;
        entity.showWeek = cursor.getShort(offset + 16) != 0;
        entity.showSign = cursor.getShort(offset + 17) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(TipBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's row id is the _id value, so after this the
        // bean carries its key and hasKey is true.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TipBean entity) {
        // Returns null both for a null entity and for one that has never been inserted.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TipBean entity) {
        // Unlike getKey, this reads entity.id directly, so the bean passed in must not be null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
