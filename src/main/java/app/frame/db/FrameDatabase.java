/*
 * Keeps a local SQLite cache of adverts, financial news items, invoice titles per buyer and office
 * history per employee, using Android's SQLiteOpenHelper. One shared instance comes from
 * getInstance. The helper calls onCreate to build every table and onUpgrade to add the tables an
 * older file lacks. Callers pass in lists that the query methods append rows to. The save methods
 * either replace a whole table or update a buyer's or employee's rows. Most methods log and
 * swallow exceptions instead of throwing them.
 */
package app.frame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.home.struct.AppAdvert;
import com.jalverix.quarolor.home.struct.TFinancial;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class FrameDatabase extends SQLiteOpenHelper implements FrameStore {
	public static Logger logger = Logger.getLogger(FrameDatabase.class);
	/**
	 * Holds the single helper that getInstance returns; it stays null until the first call.
	 */
	public static FrameStore instance = null;

	public FrameDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Creates the helper on the first call with database name "quarolor_frame" and schema version
	 * 5. Later calls ignore their context and return the same object.
	 */
	public static FrameStore getInstance(Context context) {
		if (null == instance) {
			int ver = 5;
			instance = new FrameDatabase(context, "quarolor_frame", null, ver);
		}
		return instance;
	}

	/**
	 * Each create method uses "create table if not exists", so calling one on a table that already
	 * exists does nothing; onCreate, onUpgrade and getInvoiceTitle rely on this.
	 */
	public final void createFinancialTable(SQLiteDatabase db) {
		String ensureTableExists = "create table if not exists %s "
				+ "( newsid    varchar(128),"
				+ "image     varchar(256)," + "title     varchar(128),"
				+ "herf      varchar(256)," + "newsdate  varchar(32),"
				+ "source    varchar(128) );";
		String sql = String.format(ensureTableExists, "TFinancial");
		db.execSQL(sql);
	}

	public final void createHomeOaTable(SQLiteDatabase db) {
		String ensureTableExists = "create table if not exists %s "
				+ "( formid    varchar(128)," + "info     varchar(256),"
				+ "formType varchar(32)," + " time     varchar(128) );";
		String sql = String.format(ensureTableExists, "THomeOA");
		db.execSQL(sql);
	}

	public final void createStationTable(SQLiteDatabase db) {
		String ensureTableExists = "create table if not exists %s "
				+ "( id     varchar(64)   primary key," + "name   varchar(32),"
				+ "province  varchar(32));";
		String sql = String.format(ensureTableExists, "TStation");
		db.execSQL(sql);
	}

	public final void createImageTable(SQLiteDatabase db) {
		String ensureTableExists = "create table if not exists %s "
				+ "( id     varchar(64)   primary key," + "uri    varchar(256),"
				+ "note   varchar(256) );";
		String sql = String.format(ensureTableExists, "TImage");
		db.execSQL(sql);
	}

	/**
	 * The sso column is read back with getInt, so it holds a numeric flag rather than text.
	 */
	public final void createAdvertTable(SQLiteDatabase db) {
		String ensureTableExists = "create table if not exists %s "
				+ "( url    varchar(256)," + "herf    varchar(256),"
				+ "sso   smallint(256)," + "id    varchar(256) );";
		String sql = String.format(ensureTableExists, "TAdvert");
		db.execSQL(sql);
	}

	public final void createInvoiceTitleTable(SQLiteDatabase db) {
		String ensureTableExists = "create table if not exists %s "
				+ "( userId    varchar(256)," + "taxNum    varchar(256),"
				+ "companyName    varchar(256)," + "companyId    varchar(256),"
				+ "invoiceId   varchar(256) );";
		String sql = String.format(ensureTableExists, "TInvoiceTitle");
		db.execSQL(sql);
	}

	public final void createOfficeHistoryTable(SQLiteDatabase db) {
		String ensureTableExists = "create table if not exists %s "
				+ "( officename varchar(128)," + "officeid   varchar(128),"
				+ "cparentid    varchar(128)," + "ccparentid    varchar(128),"
				+ "employeeid  varchar(256));";
		String sql = String.format(ensureTableExists, "TOFFICEHISRY");
		db.execSQL(sql);
	}

	/**
	 * Runs only when the database file is first created and builds all seven tables at the current
	 * schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createStationTable(db);
		createImageTable(db);
		createAdvertTable(db);
		createInvoiceTitleTable(db);
		createFinancialTable(db);
		createHomeOaTable(db);
		createOfficeHistoryTable(db);
	}

	/**
	 * Wraps the name in single quotes, which SQLite accepts as a table name. With ifExists false,
	 * dropping a missing table throws.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists,
			String tableName) {
		String ifEx = ifExists ? "IF EXISTS " : "";
		db.execSQL("DROP TABLE " + ifEx + String.format("'%s'", tableName));
	}

	public static void dropAdvertTable(SQLiteDatabase db, boolean ifExists) {

		dropTable(db, ifExists, "TAdvert");

	}

	/**
	 * Example: upgrading from 3 creates the office history table and then rebuilds the advert
	 * table. From 1 or 2 it also adds the home OA table. From 4 it only rebuilds adverts. Any
	 * other old version returns at default and changes nothing. Rebuilding empties the advert
	 * table until saveAdvert refills it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The switch keys on oldVersion, so tables created depend on the version being upgraded
		// from. Cases fall through into the shared advert rebuild below.
		switch (oldVersion) {
		case 5:
		case 4:
			break;
		case 3:
			createOfficeHistoryTable(db);
			break;
		case 2:
		case 1:
			createHomeOaTable(db);
			createOfficeHistoryTable(db);
			break;
		default:
			return;
		}

		// Every supported upgrade rebuilds the advert table from scratch
		dropAdvertTable(db, true);
		createAdvertTable(db);
	}

	/**
	 * Appends one AppAdvert per TAdvert row to the caller's list; the list is not cleared first,
	 * and it must not be null because its size is logged.
	 */
	@Override
	public void queryAdvert(List<AppAdvert> resourceAdvert) {
		logger.debug("queryAdvert --> %d", resourceAdvert.size());
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cr = null;
			try {
				cr = db.rawQuery(String.format("select %s, %s, %s, %s from %s;",
						"url", "herf", "sso", "id", "TAdvert"), null);
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// body never runs.
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					String url = cr.getString(cr.getColumnIndex("url"));
					String herf = cr.getString(cr.getColumnIndex("herf"));
					int sso = cr.getInt(cr.getColumnIndex("sso"));
					String id = cr.getString(cr.getColumnIndex("id"));
					AppAdvert bean = new AppAdvert(url, herf, "", sso, id);
					resourceAdvert.add(bean);
					cr.moveToNext();
				}
			} catch (Exception e) {
				logger.logException(e);
			}
			// Closing the cursor here rather than inside the inner try means it is also closed
			// after a read error.
			if (null != cr) {
				cr.close();
			}
		} catch (Exception e) {
			logger.logException(e);
		}
	}

	@Override
	public void saveAdvert(List<AppAdvert> resourceAdvert) {
		if (resourceAdvert == null) {
			resourceAdvert = new ArrayList<>();
		}
		logger.debug("saveAdvert --> %d ", resourceAdvert.size());
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("TAdvert", null, null);

				for (AppAdvert bean : resourceAdvert) {
					ContentValues cv = new ContentValues();
					// The bean's icon URL goes to the url column and its link URL to herf;
					// queryAdvert reads them back in that order.
					cv.put("url", bean.getIconurl());
					cv.put("herf", bean.getUrl());
					cv.put("sso", bean.getIsSsourl());
					cv.put("id", bean.getWheelId());

					db.insert("TAdvert", null, cv);
				}
				// Only reached when every insert finished without throwing. Otherwise
				// endTransaction rolls back and the earlier rows stay.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				logger.logException(e);
			}
			try {
				if (null != db)
					db.endTransaction();
			} catch (Exception e) {
				logger.logException(e);
			}
		} catch (Exception e) {
			logger.logException(e);
		}

	}

	@Override
	public void updateInvoiceTitle(String buyerId, InvoiceBean invoiceBean) {
		SQLiteDatabase db = null;
		try {

			db = getWritableDatabase();
			db.beginTransaction();

			ContentValues cv = new ContentValues();

			cv.put("invoiceId", invoiceBean.getInvoiceId());
			cv.put("taxNum", invoiceBean.getTaxNum());
			cv.put("companyName", invoiceBean.getHeadName());
			cv.put("companyId", invoiceBean.getCompanyId());

			db.update("TInvoiceTitle", cv, "userId=?",
					new String[] { buyerId });
			db.setTransactionSuccessful();
		} finally {
			if (null != db && db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	@Override
	public void queryFinancial(List<TFinancial> resourceAdvert) {
		logger.debug("queryFinancial --> %d", resourceAdvert.size());
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cr = null;
			try {
				cr = db.rawQuery(String.format(
						"select %s, %s, %s, %s, %s, %s from %s;", "newsid",
						"image", "title", "herf", "newsdate", "source",
						"TFinancial"), null);
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					TFinancial bean = new TFinancial();
					bean.setId(cr.getString(cr.getColumnIndex("newsid")));
					bean.setImage(cr.getString(cr.getColumnIndex("image")));
					bean.setTitle(cr.getString(cr.getColumnIndex("title")));
					bean.setHerf(cr.getString(cr.getColumnIndex("herf")));
					bean.setNewsdate(cr.getString(cr.getColumnIndex("newsdate")));
					bean.setSource(cr.getString(cr.getColumnIndex("source")));
					resourceAdvert.add(bean);
					cr.moveToNext();
				}
			} catch (Exception e) {
				logger.logException(e);
			}
			if (null != cr) {
				cr.close();
			}
		} catch (Exception e) {
			logger.logException(e);
		}
	}

	@Override
	public void saveFinancial(List<TFinancial> resourceAdvert) {
		// The list's size is read outside any try block, so a null list throws to the caller.
		logger.debug("saveFinancial --> %d", resourceAdvert.size());
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			try {
				// Clearing the table first makes this a full replacement; an empty list leaves the
				// table empty.
				db.delete("TFinancial", null, null);
				for (TFinancial bean : resourceAdvert) {
					ContentValues cv = new ContentValues();
					cv.put("newsid", bean.getId());
					cv.put("image", bean.getImage());
					cv.put("title", bean.getTitle());
					cv.put("herf", bean.getHerf());
					cv.put("newsdate", bean.getNewsdate());
					cv.put("source", bean.getSource());
					db.insert("TFinancial", null, cv);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				logger.logException(e);
			}
			try {
				if (null != db)
					db.endTransaction();
			} catch (Exception e) {
				logger.logException(e);
			}
		} catch (Exception e) {
			logger.logException(e);
		}
	}

	@Override
	public InvoiceBean getInvoiceTitle(String buyerId) {
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// Ensures the table exists before querying, so the select does not fail on a database
			// that lacks it.
			createInvoiceTitleTable(db);
			Cursor cr = db
					.rawQuery(
							String.format(
									"select %s,%s,%s,%s,%s from %s;",
									"userId",
									"invoiceId",
									"taxNum",
									"companyName","companyId",
									"TInvoiceTitle"), null);
			cr.moveToFirst();
			while (!cr.isAfterLast()) {
				String userId = cr.getString(cr.getColumnIndex("userId"));
				// A null buyerId throws here; the catch below turns that into the empty bean.
				if (buyerId.equals(userId)) {
					// The constructor takes invoiceId, companyName and taxNum in that order, with
					// the other four fields empty.
					InvoiceBean bean = new InvoiceBean(cr.getString(cr
							.getColumnIndex("invoiceId")), cr.getString(cr
							.getColumnIndex("companyName")), cr.getString(cr
							.getColumnIndex("taxNum")), "", "", "", "");
					bean.setBuyerId(buyerId);
					bean.setCompanyId(cr.getString(cr
							.getColumnIndex("companyId")));
					if (null != cr) {
						cr.close();
					}

					return bean;
				}
				cr.moveToNext();
			}
			if (null != cr) {
				cr.close();
			}

			return new InvoiceBean("", "", "", "", "", "", "");
		} catch (Exception e) {
			System.out.print("eeee:" + "e" + e);
			return new InvoiceBean("", "", "", "", "", "", "");
		}
	}

	@Override
	public void saveInvoiceTitle(String buyerId, InvoiceBean invoiceBean) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cr = db
					.rawQuery(
							String.format(
									"select %s, %s, %s, %s,%s from %s;",
									"userId",
									"invoiceId",
									"taxNum",
									"companyName","companyId",
									"TInvoiceTitle"), null);
			cr.moveToFirst();
			while (!cr.isAfterLast()) {
				String userId = cr.getString(cr.getColumnIndex("userId"));
				if (buyerId.equals(userId)) {

					ContentValues cv = new ContentValues();

					cv.put("invoiceId", invoiceBean.getInvoiceId());
					cv.put("taxNum", invoiceBean.getTaxNum());
					cv.put("companyName", invoiceBean.getHeadName());
					cv.put("companyId", invoiceBean.getCompanyId());

					// Updates every row with this userId, not only the one the cursor found.
					db.update("TInvoiceTitle", cv, "userId=?",
							new String[] { buyerId });
					cr.close();
					return;
				}
				cr.moveToNext();
			}
			if (null != cr) {
				cr.close();
			}

			// Reached only when no row matched, so the new row carries userId, unlike the update
			// values above.
			ContentValues cv = new ContentValues();
			cv.put("userId", buyerId);
			cv.put("invoiceId", invoiceBean.getInvoiceId());
			cv.put("taxNum", invoiceBean.getTaxNum());
			cv.put("companyName", invoiceBean.getHeadName());
			cv.put("companyId", invoiceBean.getCompanyId());
			db.insert("TInvoiceTitle", null, cv);

		} catch (Exception e) {
			logger.logException(e);
		}
	}

	@Override
	public void saveOfficeHistory(List<OfficeItemdesBean> list,
			String employeeId) {
		logger.debug("saveOfficeHistry --> %d", list.size());
		deleteOfficeHistory(employeeId);
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			try {
				for (OfficeItemdesBean bean : list) {
					ContentValues cv = new ContentValues();
					cv.put("officename", bean.getApplyName());
					cv.put("officeid", bean.getApplyNameId());
					cv.put("cparentid", bean.getcParentid());
					cv.put("ccparentid", bean.getCcParentid());
					cv.put("employeeid", employeeId);
					db.insert("TOFFICEHISRY", null, cv);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				logger.logException(e);
			}
			try {
				if (null != db)
					db.endTransaction();
			} catch (Exception e) {
				logger.logException(e);
			}
		} catch (Exception e) {
			logger.logException(e);
		}

	}

	@Override
	public void queryOfficeHistory(List<OfficeItemdesBean> resourceOfficeBean,
			String employeeId) {
		logger.debug("queryOfficeHistry --> %s", resourceOfficeBean.size());

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cr = null;
			try {
				cr = db.rawQuery(String.format(
						"select * from %s where %s = ?;",
						"TOFFICEHISRY", "employeeid"),
						new String[] { String.valueOf(employeeId) });
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					OfficeItemdesBean bean = new OfficeItemdesBean();
					bean.setApplyName(cr.getString(cr.getColumnIndex("officename")));
					bean.setApplyNameId(cr.getString(cr
							.getColumnIndex("officeid")));
					bean.setcParentid(cr.getString(cr
							.getColumnIndex("cparentid")));
					bean.setCcParentid(cr.getString(cr
							.getColumnIndex("ccparentid")));
					// The employeeid column is copied into the bean's companyId field.
					bean.setCompanyId(cr.getString(cr
							.getColumnIndex("employeeid")));
					
					resourceOfficeBean.add(bean);
					cr.moveToNext();
				}
			} catch (Exception e) {
				logger.logException(e);
			}
			if (null != cr) {
				cr.close();
			}
		} catch (Exception e) {
			logger.logException(e);
		}
	}

	@Override
	public void deleteOfficeHistory(String employeeId) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "delete from %s where employeeid=?";
		String sql1 = String.format(sql, "TOFFICEHISRY");
		db.execSQL(sql1, new Object[] { String.valueOf(employeeId) });

		db.close();
	}

	@Override
	public void deleteInvoiceTitle(String buyerId) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "delete from %s where userId=?";
		String sql1 = String
				.format(sql, "TInvoiceTitle");
		db.beginTransaction();
		try {
			db.execSQL(sql1, new Object[] { String.valueOf(buyerId) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

}
