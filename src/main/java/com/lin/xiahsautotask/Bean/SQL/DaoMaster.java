/*
 * Binds three DAO classes, for AutoBean, ShareBean and TipBean, to one database at schema version
 * 40. The constructors register each DAO class so that newSession can pass their configs to a
 * DaoSession, and the static helpers create or drop all three tables together. OpenHelper creates
 * the tables the first time the database is opened. DevOpenHelper handles any upgrade by dropping
 * every table and recreating it, so stored rows do not survive a version change.
 */
package com.lin.xiahsautotask.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper.onUpgrade run on the next open, which wipes all
     * three tables.
     */
    public static final int SCHEMA_VERSION = 40;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AutoBeanDao.createTable(db, ifNotExists);
        ShareBeanDao.createTable(db, ifNotExists);
        TipBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AutoBeanDao.dropTable(db, ifExists);
        ShareBeanDao.dropTable(db, ifExists);
        TipBeanDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database through DevOpenHelper with the default cursor factory and returns
     * a session with Session-scoped identity caching.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in StandardDatabase so it matches the Database
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AutoBeanDao.class);
        registerDaoClass(ShareBeanDao.class);
        registerDaoClass(TipBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, loading the same row twice in one session returns the same
        // object until that session's scope is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means the tables are created without IF NOT EXISTS, which is expected
            // here because onCreate runs only on a fresh database or after dropAllTables.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even if a table is missing; onCreate then
            // rebuilds all tables with the current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
