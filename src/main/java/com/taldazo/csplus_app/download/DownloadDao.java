/*
 * Persists download progress in SQLite through one shared instance. localfile_tab records each
 * file's name, url, size and state, and thread_tab records each download thread's byte range and
 * completed size, keyed by thread id and url. Every method takes the same lock, opens the
 * database, runs one statement and closes it again, so calls from different threads run one at a
 * time.
 */
package com.taldazo.csplus_app.download;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.taldazo.csplus_app.db.DownloadDbHelper;

public class DownloadDao {

	private DownloadDbHelper dbHelper;
	private Context context;
	private static DownloadDao sharedInstance;
	
	/**
	 * Shared monitor for every database method below, so reads, writes and close never run
	 * concurrently through this instance.
	 */
	private static String dbLock = "dblock";

	private DownloadDao(Context context) {
		this.context = context;  
		dbHelper = new DownloadDbHelper(context);
	}
	
	/**
	 * Creates the instance on the first call from that caller's context; later calls return the
	 * same object whatever context they pass.
	 */
	public static DownloadDao getInstance(Context context){
		if(sharedInstance == null){
			synchronized (DownloadDao.class) {
				sharedInstance = new DownloadDao(context);
			}
		}
		return sharedInstance;
	}
	
	/**
	 * Returns the fileSize recorded for url in localfile_tab, or 0 when no row matches; the
	 * database is closed before returning.
	 */
	public int getFileSize(String url){
		synchronized (dbLock) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select fileSize from localfile_tab where url=?", new String[]{url});
			int fileSize = 0;
			if(cursor.moveToNext()){
				fileSize = cursor.getInt(0);
			}
			cursor.close();
			db.close();
			return fileSize;
		}
	}
	
	public void close(){
		synchronized (dbLock) {
			dbHelper.close();
		}
	}
	
	/**
	 * 更新每条线程已经下载的文件长度
	 * @param completeSize 已完成的大小
	 * @param threadId 线程id
	 * @param url url
	 */
	public void updateCompleteSize(int completeSize, int threadId, String url){
		synchronized (dbLock) {
			Object[] bindArgs = {completeSize, threadId, url};
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls the
			// update back and the error is only printed.
			db.beginTransaction();
			try {
				db.execSQL("update thread_tab set compelete_size=? where thread_id=? and url=?", bindArgs);  
				db.setTransactionSuccessful();
			}catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.endTransaction();
			}
		   db.close();  
		}
	}
	
	/**
	 * 
	 * @param threadInfo 保存线程的每条线程的信息
	 * @param context
	 */
	public void insertThread(ThreadInfo threadInfo, Context context){
		synchronized (dbLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase(); 
			db.beginTransaction();
			try {
				// Stores the thread's range and progress as a new row; a failed insert is rolled
				// back and only logged.
				db.execSQL("insert into thread_tab(thread_id,start_pos, end_pos,compelete_size,url,file_name) values (?,?,?,?,?,?)", 
						new Object[]{threadInfo.threadId, threadInfo.startPos, threadInfo.endPos,
								threadInfo.completeSize, threadInfo.url, threadInfo.fileName});  
				db.setTransactionSuccessful();
			}catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.endTransaction();
			}
			db.close();  
			
		}
	}
	
	public void insertLocalFile(String fileName, String url, int fileSize, int state, Context context){
		synchronized (dbLock) {
			Object[] bindArgs = {fileName, url, fileSize, state};
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.execSQL("insert into localfile_tab (file_name,url,fileSize,state) values(?,?,?,?)",
						bindArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (db.isOpen()) {
					db.endTransaction();
				}
			}
			db.close();
		}
	}
	
	public ThreadInfo queryThread(String url){
		synchronized (dbLock) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select thread_id, start_pos, end_pos,compelete_size,url,file_name from thread_tab where url=?",
					new String[]{url});
			ThreadInfo thread = null;
			// If several rows share the url, each one overwrites thread, so the last row returned
			// wins; with no rows, null is returned.
			while(cursor.moveToNext()){
				thread = new ThreadInfo(cursor.getInt(0), cursor.getInt(1),
						cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5));
			}
			cursor.close();
			db.close();
			return thread;
		}
	}
}
