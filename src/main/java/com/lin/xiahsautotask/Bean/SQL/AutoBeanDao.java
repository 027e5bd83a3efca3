/*
 * Maps AutoBean to the AUTO_BEAN table for greenDAO. Each field has a fixed 0-based ordinal in
 * Properties. Writes bind that field at statement parameter ordinal + 1, and reads take it from
 * cursor column offset + ordinal. executeBean and actionList pass through their converters as JSON
 * text in both directions. A null id stays unbound so SQLite assigns the rowid, and
 * updateKeyAfterInsert copies that rowid back into the entity.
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
 * DAO for table "AUTO_BEAN". AUTO_ID is UNIQUE, so insertOrReplace of an edited automation
 * replaces the old row that has the same autoID.
 */
public class AutoBeanDao extends AbstractDao<AutoBean, Long> {

    public static final String TABLENAME = "AUTO_BEAN";

    /**
     * Properties of entity AutoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 16 (EXECUTE_BEAN), for example, is bound at parameter 17 and read at offset +
         * 16; the true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AutoID = new Property(1, String.class, "autoID", false, "AUTO_ID");
        public final static Property AutoGroup = new Property(2, String.class, "autoGroup", false, "AUTO_GROUP");
        public final static Property AutoName = new Property(3, String.class, "autoName", false, "AUTO_NAME");
        public final static Property AutoIcon = new Property(4, String.class, "autoIcon", false, "AUTO_ICON");
        public final static Property AutoDetail = new Property(5, String.class, "autoDetail", false, "AUTO_DETAIL");
        public final static Property AutoRemark = new Property(6, String.class, "autoRemark", false, "AUTO_REMARK");
        public final static Property AutoTag = new Property(7, String.class, "autoTag", false, "AUTO_TAG");
        public final static Property SortNum = new Property(8, int.class, "sortNum", false, "SORT_NUM");
        public final static Property IsAs = new Property(9, boolean.class, "isAs", false, "IS_AS");
        public final static Property IsQuickerAuto = new Property(10, boolean.class, "isQuickerAuto", false, "IS_QUICKER_AUTO");
        public final static Property IsShare = new Property(11, boolean.class, "isShare", false, "IS_SHARE");
        public final static Property CreateTime = new Property(12, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UserID = new Property(13, String.class, "userID", false, "USER_ID");
        public final static Property ShareID = new Property(14, String.class, "shareID", false, "SHARE_ID");
        public final static Property RepeatNum = new Property(15, int.class, "repeatNum", false, "REPEAT_NUM");
        /**
         * Typed String because the column holds the converter's JSON text rather than the object;
         * the same holds for ActionList.
         */
        public final static Property ExecuteBean = new Property(16, String.class, "executeBean", false, "EXECUTE_BEAN");
        public final static Property ExtraJson = new Property(17, String.class, "extraJson", false, "EXTRA_JSON");
        public final static Property ActionList = new Property(18, String.class, "actionList", false, "ACTION_LIST");
        public final static Property Enable = new Property(19, boolean.class, "enable", false, "ENABLE");
        public final static Property AutoVersion = new Property(20, String.class, "autoVersion", false, "AUTO_VERSION");
    }

    /**
     * Created once per DAO and reused for every row.
     */
    private final ExecuteBean_Converter executeBeanConverter = new ExecuteBean_Converter();
    private final ActionBeanList_Converter actionListConverter = new ActionBeanList_Converter();

    public AutoBeanDao(DaoConfig config) {
        super(config);
    }

    public AutoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an already existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must stay aligned with Properties, bindValues and readEntity. Under UNIQUE,
        // a second row with the same non-null AUTO_ID conflicts, while SQLite still allows several
        // NULL AUTO_IDs.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTO_ID\" TEXT UNIQUE ," + // 1: autoID
                "\"AUTO_GROUP\" TEXT," + // 2: autoGroup
                "\"AUTO_NAME\" TEXT," + // 3: autoName
                "\"AUTO_ICON\" TEXT," + // 4: autoIcon
                "\"AUTO_DETAIL\" TEXT," + // 5: autoDetail
                "\"AUTO_REMARK\" TEXT," + // 6: autoRemark
                "\"AUTO_TAG\" TEXT," + // 7: autoTag
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 8: sortNum
                "\"IS_AS\" INTEGER NOT NULL ," + // 9: isAs
                "\"IS_QUICKER_AUTO\" INTEGER NOT NULL ," + // 10: isQuickerAuto
                "\"IS_SHARE\" INTEGER NOT NULL ," + // 11: isShare
                "\"CREATE_TIME\" TEXT," + // 12: createTime
                "\"USER_ID\" TEXT," + // 13: userID
                "\"SHARE_ID\" TEXT," + // 14: shareID
                "\"REPEAT_NUM\" INTEGER NOT NULL ," + // 15: repeatNum
                "\"EXECUTE_BEAN\" TEXT," + // 16: executeBean
                "\"EXTRA_JSON\" TEXT," + // 17: extraJson
                "\"ACTION_LIST\" TEXT," + // 18: actionList
                "\"ENABLE\" INTEGER NOT NULL ," + // 19: enable
                "\"AUTO_VERSION\" TEXT);"); // 20: autoVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoBean entity) {
        // Without this, a value bound for an earlier entity could remain in a slot that this
        // entity leaves unbound for null.
        stmt.clearBindings();
        // An unbound id inserts NULL into the INTEGER PRIMARY KEY column, which makes SQLite
        // choose the rowid.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        bindText(stmt, 2, entity.autoID);
        bindText(stmt, 3, entity.autoGroup);
        bindText(stmt, 4, entity.autoName);
        bindText(stmt, 5, entity.autoIcon);
        bindText(stmt, 6, entity.autoDetail);
        bindText(stmt, 7, entity.autoRemark);
        bindText(stmt, 8, entity.autoTag);
        stmt.bindLong(9, entity.sortNum);
        // Booleans are stored as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(10, entity.isAs ? 1L : 0L);
        stmt.bindLong(11, entity.isQuickerAuto ? 1L : 0L);
        stmt.bindLong(12, entity.isShare ? 1L : 0L);
        bindText(stmt, 13, entity.createTime);
        bindText(stmt, 14, entity.userID);
        bindText(stmt, 15, entity.shareID);
        stmt.bindLong(16, entity.repeatNum);
        bindText(stmt, 17, executeBeanConverter.convertToDatabaseValue(entity.executeBean));
        bindText(stmt, 18, entity.extraJson);
        // ActionBeanList_Converter returns null for a null list, so bindText leaves the column
        // NULL.
        bindText(stmt, 19, actionListConverter.convertToDatabaseValue(entity.actionList));
        stmt.bindLong(20, entity.enable ? 1L : 0L);
        bindText(stmt, 21, entity.autoVersion);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoBean entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Android's bindString rejects null, so null values are skipped and their slots stay NULL
     * after clearBindings.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String readText(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start after other columns in a wider cursor; offset +
        // 0 is always _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AutoBean readEntity(Cursor cursor, int offset) {
        AutoBean entity = new AutoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AutoBean entity, int offset) {
        // With offset 3, autoName is read from column 6 and actionList from column 21.
        entity.id = readKey(cursor, offset);
        entity.autoID = readText(cursor, offset + 1);
        entity.autoGroup = readText(cursor, offset + 2);
        entity.autoName = readText(cursor, offset + 3);
        entity.autoIcon = readText(cursor, offset + 4);
        entity.autoDetail = readText(cursor, offset + 5);
        entity.autoRemark = readText(cursor, offset + 6);
        entity.autoTag = readText(cursor, offset + 7);
        // Primitive columns are read without a NULL check; the schema's NOT NULL constraints keep
        // them filled.
        entity.sortNum = cursor.getInt(offset + 8);
        entity.isAs = cursor.getShort(offset + 9) != 0;
        entity.isQuickerAuto = cursor.getShort(offset + 10) != 0;
        entity.isShare = cursor.getShort(offset + 11) != 0;
        entity.createTime = readText(cursor, offset + 12);
        entity.userID = readText(cursor, offset + 13);
        entity.shareID = readText(cursor, offset + 14);
        entity.repeatNum = cursor.getInt(offset + 15);
        entity.executeBean = executeBeanConverter.convertToEntityProperty(readText(cursor, offset + 16));
        entity.extraJson = readText(cursor, offset + 17);
        // A NULL column gives null from the converter, so actionList can be null after reading.
        entity.actionList = actionListConverter.convertToEntityProperty(readText(cursor, offset + 18));
        entity.enable = cursor.getShort(offset + 19) != 0;
        entity.autoVersion = readText(cursor, offset + 20);
    }

    @Override
    protected final Long updateKeyAfterInsert(AutoBean entity, long rowId) {
        // Keeps the rowid on the object so later updates or deletes of it find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AutoBean entity) {
        // Gives null both for a null entity and for one never inserted.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AutoBean entity) {
        // Unlike getKey, this dereferences entity directly and needs a non-null argument.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that the entity can take writes, such as the generated key after insert.
        return true;
    }

}
