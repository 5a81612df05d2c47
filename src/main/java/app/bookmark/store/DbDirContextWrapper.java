/*
 * Points every database lookup of the wrapped context at one directory from AppConfig.
 * getDatabasePath creates that directory and an empty file when needed, and returns null when the
 * file can't be made. Both openOrCreateDatabase overloads resolve the path through it and open the
 * file directly, ignoring mode, factory and error handler.
 */
package app.bookmark.store;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import app.io.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * Redirects SQLiteOpenHelper to a database file under AppConfig.DATABASES_PATH instead of the app's
 * private databases folder.
 */
public class DbDirContextWrapper extends ContextWrapper {

	public DbDirContextWrapper(Context base) {
		super(base);
	}

	@Override
	public File getDatabasePath(String name) {
		String datadir_path = AppConfig.DATABASES_PATH;
		String database_full_path = datadir_path + "/" + name;
		File datadir = new File(datadir_path);
		// If the directory cannot be made, createNewFile below throws IOException and null is
		// returned.
		if (!datadir.exists()) {
			datadir.mkdirs();
		}

		boolean dataFileExit = false;
		File datafile = new File(database_full_path);
		if (!datafile.exists()) {
			try {
				// Creates a zero-length file; SQLite treats an empty file as a new database, so
				// opening it still works.
				dataFileExit = datafile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			dataFileExit = true;
		}
		if (dataFileExit)
			return datafile;
		else
			return null;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		File database_path = this.getDatabasePath(name);
		SQLiteDatabase db = null;
		// mode and factory are not passed on; the default cursor factory is used at the redirected
		// path.
		db = SQLiteDatabase.openOrCreateDatabase(database_path, null);
		return db;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		File database_path = this.getDatabasePath(name);
		SQLiteDatabase db = null;
		// The supplied errorHandler is not passed on either.
		db = SQLiteDatabase.openOrCreateDatabase(database_path, null);
		return db;
	}
}
