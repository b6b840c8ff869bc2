/*
 * Creates and upgrades two ORMLite tables and hands out DAOs for them, each built on first use and
 * dropped on close. Any version change drops both tables and creates them again empty, so an
 * upgrade discards every stored row.
 */
package com.brirozo.tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brirozo.bean.PaperDateBean;
import com.brirozo.bean.PaperDbBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The ORMLite helper of the old app's database: articles (PaperDbBean) and paper issues
 * (PaperDateBean). Obtained through OpenHelperManager.getHelper(context, DatabaseHelper.class).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * This DAO is built by the first getPaperBeanDao call and is null again after close.
	 */
	private Dao<PaperDbBean, Integer> paperBeanDao;
	private Dao<PaperDateBean, Integer> paperDateDao;

	public DatabaseHelper(Context context) {
		super(context, Value.DB_NAME, null, Value.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, PaperDbBean.class);
			TableUtils.createTableIfNotExists(connectionSource, PaperDateBean.class);
		} catch (SQLException e) {
			// onCreate cannot throw SQLException, so it is wrapped in an unchecked exception and
			// the database open fails.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors such as a table that does not exist yet.
			TableUtils.dropTable(connectionSource, PaperDbBean.class, true);
			TableUtils.dropTable(connectionSource, PaperDateBean.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// The drop has to come first; otherwise the if-not-exists create would keep the old
		// schema.
		onCreate(db, connectionSource);
	}

	public Dao<PaperDbBean, Integer> getPaperBeanDao() throws SQLException {
		// The lazy build means getDao runs at most once per table until close resets the field.
		if (paperBeanDao == null) {
			paperBeanDao = getDao(PaperDbBean.class);
		}
		return paperBeanDao;
	}

	public Dao<PaperDateBean, Integer> getPaperDateDao() throws SQLException {
		if (paperDateDao == null) {
			paperDateDao = getDao(PaperDateBean.class);
		}
		return paperDateDao;
	}

	@Override
	public void close() {
		super.close();
		// Once the fields are cleared, the next getter call after close builds a fresh DAO on the
		// reopened helper.
		paperBeanDao = null;
		paperDateDao = null;
	}
}
