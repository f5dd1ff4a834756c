/*
 * ORMLite open helper for a single-table SQLite database that stores EffectClass rows. onCreate
 * builds the table, and onUpgrade drops it and builds it again, so every row is lost on a version
 * change. The DAO is created lazily and cached until close().
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "effectdir.db";
    /**
     * Cached DAO; it stays null until the first getVideoDao() call and is reset by close().
     */
    private Dao<EffectClass, Integer> effectsDao = null;

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, EffectClass.class);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, such as a missing table; the table is then rebuilt
            // empty.
            TableUtils.dropTable(connectionSource, EffectClass.class, true);
            onCreate(database, connectionSource);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lazy creation with no locking, so concurrent first calls may each call getDao.
     */
    public Dao<EffectClass, Integer> getVideoDao() throws SQLException, java.sql.SQLException {
        if (this.effectsDao == null) {
            this.effectsDao = getDao(EffectClass.class);
        }
        return this.effectsDao;
    }

    public DatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; raising the version triggers
        // onUpgrade's drop and recreate.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void close() {
        // Clears the cache so a later getVideoDao() call after close() gets a fresh DAO.
        this.effectsDao = null;
        super.close();
    }
}
