/*
 * Downloads one byte range of a recording into its file in DownloadConfig.downloadDir, resuming
 * after the bytes already saved. Each chunk read goes through writeChunk, which writes it, stores
 * the new completeSize through DownloadDao and reads the url's state in DownloadConfig.states. The
 * handler gets what 1 with the chunk size as progress, what 3 when the state is 2, and what -1
 * with the url when an exception occurs. The finally block closes the stream, file, connection and
 * dao.
 */
package com.taldazo.csplus_app.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>
 * 线程类:文件下载线程
 * 
 */
public class DownloadTask extends Thread {

	private ThreadInfo threadInfo = null;

	private Handler handler;

	private DownloadDao dao;

	public DownloadTask(ThreadInfo threadInfo, Handler mHandler,
			Context context) {
		this.threadInfo = threadInfo;
		this.handler = mHandler;
		dao = DownloadDao.getInstance(context);
	}

	/**
	 * Writes one chunk and saves the new completeSize before reporting. Returns true when the
	 * url's state is 2 (stopped), which tells run() to leave its loop. The url must be present in
	 * DownloadConfig.states, or unboxing its state throws.
	 */
	private boolean writeChunk(RandomAccessFile randomFile, int length,
			byte[] buf) throws IOException {
		randomFile.write(buf, 0, length);
		threadInfo.completeSize += length;
		dao.updateCompleteSize(threadInfo.completeSize, threadInfo.threadId,
				threadInfo.url);
		/**
		 * 若下载状态为已停止，则刷新状态，并return true，跳出循环体
		 */
		int state = DownloadConfig.states.get(threadInfo.url);
		if (state == 2) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			handler.sendMessage(msg);
			return true;
		}
		// Only state 1 reports progress; states 0 and 3 write the chunk without a message.
		if (state == 1) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = length;
			Bundle b = new Bundle();
			b.putString("filePath", threadInfo.url);
			b.putString("fileName", threadInfo.fileName);
			msg.setData(b);
			handler.sendMessage(msg);
		}
		return false;
	}

	@Override
	public void run() {
		RandomAccessFile randomFile = null;
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		File file = new File(DownloadConfig.downloadDir, threadInfo.fileName);
		try {
			URL url = new URL(threadInfo.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// Resume point: with startPos 1000 and completeSize 500 the request starts at 1500; at
			// or past endPos nothing is fetched.
			int startPos = threadInfo.startPos + threadInfo.completeSize;
			if (startPos < threadInfo.endPos) {

				// 设置下载位置
				conn.setRequestProperty("Range", "bytes=" + startPos + "-"
						+ threadInfo.endPos);
				// 建立连接
				conn.connect();
				if (conn.getResponseCode() == 200
						|| conn.getResponseCode() == 206) {
					System.out.println("DownloadThread中文件是否存在:"
							+ file.exists());
					// 随机存取文件，并指定文件名
					randomFile = new RandomAccessFile(file, "rwd");
					// 接着开始写文件
					randomFile.seek(startPos);
					inputStream = conn.getInputStream();
					byte[] buf = new byte[1024 * 10];
					int length = -1;
					while ((length = inputStream.read(buf, 0, buf.length)) != -1) {
						// Trims the last chunk to endPos: with startPos 1000, completeSize 900,
						// endPos 2000 and length 10240, delta is 10140, so 100 bytes are written
						// and the loop ends.
						if (threadInfo.startPos + threadInfo.completeSize + length > threadInfo.endPos) {// 超出最后结束位置
							int delta = threadInfo.completeSize
									+ threadInfo.startPos + length - threadInfo.endPos;
							writeChunk(randomFile, length - delta, buf);
							break;
						} else {
							if (writeChunk(randomFile, length, buf)) {
								break;
							}
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(-1, threadInfo.url).sendToTarget();
		}

		finally {
			try {
				// dao comes from getInstance, so its close is done under a lock that every task
				// shares.
				synchronized (DownloadTask.class) {
					if (inputStream != null) {
						inputStream.close();
					}
					if (randomFile != null) {
						randomFile.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
					if (dao != null) {
						dao.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
