/*
 * Maps ShareBean rows to the SHARE_BEAN table for greenDAO, in the same pattern as AutoBeanDao but
 * through the entity's getters and setters. Of the 22 columns, _id is the key and sixteen are
 * nullable TEXT. enabled_down and checked_flag hold 1 or 0, and need_acc_point, down_sum and
 * grade_num hold NOT NULL integers. Apart from _id, no column is UNIQUE, so a repeated script_id
 * creates separate rows.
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
 * DAO for table "SHARE_BEAN".
 */
public class ShareBeanDao extends AbstractDao<ShareBean, Long> {

    public static final String TABLENAME = "SHARE_BEAN";

    /**
     * Properties of entity ShareBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based cursor indices, and statement parameters are ordinal + 1:
         * Script_action_sum, at ordinal 11, is bound at 12 and read at offset + 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Script_id = new Property(1, String.class, "script_id", false, "SCRIPT_ID");
        public final static Property Script_type_code = new Property(2, String.class, "script_type_code", false, "SCRIPT_TYPE_CODE");
        public final static Property Account_id = new Property(3, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Script_name = new Property(4, String.class, "script_name", false, "SCRIPT_NAME");
        public final static Property Script_type_id = new Property(5, String.class, "script_type_id", false, "SCRIPT_TYPE_ID");
        public final static Property Script_img = new Property(6, String.class, "script_img", false, "SCRIPT_IMG");
        public final static Property Script_note = new Property(7, String.class, "script_note", false, "SCRIPT_NOTE");
        public final static Property Script_context = new Property(8, String.class, "script_context", false, "SCRIPT_CONTEXT");
        public final static Property Script_size = new Property(9, String.class, "script_size", false, "SCRIPT_SIZE");
        public final static Property Script_pwd = new Property(10, String.class, "script_pwd", false, "SCRIPT_PWD");
        public final static Property Script_action_sum = new Property(11, String.class, "script_action_sum", false, "SCRIPT_ACTION_SUM");
        public final static Property User_scene = new Property(12, String.class, "user_scene", false, "USER_SCENE");
        public final static Property Phone_size = new Property(13, String.class, "phone_size", false, "PHONE_SIZE");
        public final static Property Soft_code = new Property(14, String.class, "soft_code", false, "SOFT_CODE");
        public final static Property Soft_version_code = new Property(15, String.class, "soft_version_code", false, "SOFT_VERSION_CODE");
        /**
         * The boolean and int properties match the NOT NULL INTEGER columns; every other non-key
         * column is nullable TEXT.
         */
        public final static Property Enabled_down = new Property(16, boolean.class, "enabled_down", false, "ENABLED_DOWN");
        public final static Property Need_acc_point = new Property(17, int.class, "need_acc_point", false, "NEED_ACC_POINT");
        public final static Property Down_sum = new Property(18, int.class, "down_sum", false, "DOWN_SUM");
        public final static Property Checked_flag = new Property(19, boolean.class, "checked_flag", false, "CHECKED_FLAG");
        public final static Property Date = new Property(20, String.class, "date", false, "DATE");
        public final static Property Grade_num = new Property(21, int.class, "grade_num", false, "GRADE_NUM");
    }

    public ShareBeanDao(DaoConfig config) {
        super(config);
    }

    public ShareBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes creation a no-op when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Adding a column in the middle would shift every later index in Properties, bindValues
        // and readEntity, so all four must change together.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCRIPT_ID\" TEXT," + // 1: script_id
                "\"SCRIPT_TYPE_CODE\" TEXT," + // 2: script_type_code
                "\"ACCOUNT_ID\" TEXT," + // 3: account_id
                "\"SCRIPT_NAME\" TEXT," + // 4: script_name
                "\"SCRIPT_TYPE_ID\" TEXT," + // 5: script_type_id
                "\"SCRIPT_IMG\" TEXT," + // 6: script_img
                "\"SCRIPT_NOTE\" TEXT," + // 7: script_note
                "\"SCRIPT_CONTEXT\" TEXT," + // 8: script_context
                "\"SCRIPT_SIZE\" TEXT," + // 9: script_size
                "\"SCRIPT_PWD\" TEXT," + // 10: script_pwd
                "\"SCRIPT_ACTION_SUM\" TEXT," + // 11: script_action_sum
                "\"USER_SCENE\" TEXT," + // 12: user_scene
                "\"PHONE_SIZE\" TEXT," + // 13: phone_size
                "\"SOFT_CODE\" TEXT," + // 14: soft_code
                "\"SOFT_VERSION_CODE\" TEXT," + // 15: soft_version_code
                "\"ENABLED_DOWN\" INTEGER NOT NULL ," + // 16: enabled_down
                "\"NEED_ACC_POINT\" INTEGER NOT NULL ," + // 17: need_acc_point
                "\"DOWN_SUM\" INTEGER NOT NULL ," + // 18: down_sum
                "\"CHECKED_FLAG\" INTEGER NOT NULL ," + // 19: checked_flag
                "\"DATE\" TEXT," + // 20: date
                "\"GRADE_NUM\" INTEGER NOT NULL );"); // 21: grade_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists makes dropping an absent table a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareBean entity) {
        // Wipes earlier bindings so that slots skipped for null values below end up NULL instead
        // of holding a previous row's data.
        stmt.clearBindings();
        // Read once into a local so the check and the bind see the same value; a null id lets
        // SQLite assign the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getScript_id());
        bindText(stmt, 3, entity.getScript_type_code());
        bindText(stmt, 4, entity.getAccount_id());
        bindText(stmt, 5, entity.getScript_name());
        bindText(stmt, 6, entity.getScript_type_id());
        bindText(stmt, 7, entity.getScript_img());
        bindText(stmt, 8, entity.getScript_note());
        bindText(stmt, 9, entity.getScript_context());
        bindText(stmt, 10, entity.getScript_size());
        bindText(stmt, 11, entity.getScript_pwd());
        bindText(stmt, 12, entity.getScript_action_sum());
        bindText(stmt, 13, entity.getUser_scene());
        bindText(stmt, 14, entity.getPhone_size());
        bindText(stmt, 15, entity.getSoft_code());
        bindText(stmt, 16, entity.getSoft_version_code());
        // Booleans become 1 or 0, and readEntity maps any nonzero short back to true.
        stmt.bindLong(17, entity.getEnabled_down() ? 1L : 0L);
        // The ints are widened to long for bindLong, and readEntity narrows them back with getInt.
        stmt.bindLong(18, entity.getNeed_acc_point());
        stmt.bindLong(19, entity.getDown_sum());
        stmt.bindLong(20, entity.getChecked_flag() ? 1L : 0L);
        bindText(stmt, 21, entity.getDate());
        stmt.bindLong(22, entity.getGrade_num());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareBean entity) {
        // Adapts the platform statement to greenDAO's interface so one routine does all the
        // binding.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Android's bindString does not accept null, so null strings are skipped and the slot keeps
     * the NULL set by clearBindings.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String readText(Cursor cursor, int index) {
        // Counterpart of bindText: a NULL column becomes null.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds _id; offset shifts all indices when this entity's columns do not
        // start at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShareBean readEntity(Cursor cursor, int offset) {
        // Builds an empty ShareBean and fills it through the in-place overload.
        ShareBean entity = new ShareBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShareBean entity, int offset) {
        // Each setter reads the column at offset plus its ordinal; with offset 0, date comes from
        // column 20 and grade_num from column 21.
        entity.setId(readKey(cursor, offset));
        entity.setScript_id(readText(cursor, offset + 1));
        entity.setScript_type_code(readText(cursor, offset + 2));
        entity.setAccount_id(readText(cursor, offset + 3));
        entity.setScript_name(readText(cursor, offset + 4));
        entity.setScript_type_id(readText(cursor, offset + 5));
        entity.setScript_img(readText(cursor, offset + 6));
        entity.setScript_note(readText(cursor, offset + 7));
        entity.setScript_context(readText(cursor, offset + 8));
        entity.setScript_size(readText(cursor, offset + 9));
        entity.setScript_pwd(readText(cursor, offset + 10));
        entity.setScript_action_sum(readText(cursor, offset + 11));
        entity.setUser_scene(readText(cursor, offset + 12));
        entity.setPhone_size(readText(cursor, offset + 13));
        entity.setSoft_code(readText(cursor, offset + 14));
        entity.setSoft_version_code(readText(cursor, offset + 15));
        // Primitive columns are read without NULL checks and rely on the schema's NOT NULL
        // constraints.
        entity.setEnabled_down(cursor.getShort(offset + 16) != 0);
        entity.setNeed_acc_point(cursor.getInt(offset + 17));
        entity.setDown_sum(cursor.getInt(offset + 18));
        entity.setChecked_flag(cursor.getShort(offset + 19) != 0);
        entity.setDate(readText(cursor, offset + 20));
        entity.setGrade_num(cursor.getInt(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShareBean entity, long rowId) {
        // Writes the generated rowid into the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShareBean entity) {
        // A null entity and a never-inserted entity both give a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareBean entity) {
        // Unlike getKey, this needs a non-null entity because it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that ShareBean can take writes, such as the generated key after insert.
        return true;
    }

}
