/*
 * Starts, resumes and pauses downloads from start intents, keyed by the file url carried as
 * filePath. A start for a url with no entry in DownloadConfig.states goes to DownloadThread, which
 * probes the size and creates the record. A start for a known url resumes through startTask from
 * the saved database record. Pausing only writes state 2 into the shared map and cancels nothing
 * here. All work shares one pool of five threads, and DownloadThread queues its DownloadTask on
 * that same pool.
 */
package com.taldazo.csplus_app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.download.DownloadDao;
import com.taldazo.csplus_app.download.DownloadTask;
import com.taldazo.csplus_app.download.ThreadInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
    /**
     * Built with the service, so messages posted from pool threads are handled on the thread that
     * created the service.
     */
    Handler handler = new DownloadHandler(this);
    ExecutorService threadPool;
    DownloadDao cacheManager;

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        // 用线程池控制，防止同时允许过多文件
        threadPool = Executors.newFixedThreadPool(5);

        // 数据库
        cacheManager = DownloadDao.getInstance(this.getApplication());
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String fileName = intent.getStringExtra("fileName");
            String filePath = intent.getStringExtra("filePath");
            // 0 means start or continue and 1 means pause. Any other value leaves the state
            // unchanged.
            int fileState = intent.getIntExtra("fileState", 0);

            // 获取当前任务状态
            Integer currentState = DownloadConfig.states.get(filePath);
            if (fileState == 0) {// 开始/继续
                // 全局进度条状态
                DownloadConfig.states.put(filePath, 0);

                // currentState was read before the put above, so null here means this url had no
                // entry before this command.
                if (currentState == null) {
                    DownloadConfig.states.put(filePath, 1);
                    DownloadThread task = new DownloadThread(this, filePath, fileName);
                    threadPool.execute(task);
                } else {
                    DownloadConfig.states.put(filePath, 1);
                    startTask(filePath, fileName);
                }
            } else if (fileState == 1) {// 暂停
                DownloadConfig.states.put(filePath, 2);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /** 断点续传下载 */
    private void startTask(final String filePath, String fileName) {
        ThreadInfo threadInfo = cacheManager.queryThread(filePath);
        if (threadInfo != null) {
            // Sizes are replaced only when the url already has an entry. A url missing from a map
            // stays missing.
            if (DownloadConfig.completeSizes.get(filePath) != null) {
                DownloadConfig.completeSizes.remove(filePath);
                DownloadConfig.completeSizes.put(filePath, threadInfo.completeSize);
            }
            if (DownloadConfig.totalSizes.get(filePath) != null) {
                DownloadConfig.totalSizes.remove(filePath);
                DownloadConfig.totalSizes.put(filePath, threadInfo.endPos);
            }
            DownloadTask task = new DownloadTask(threadInfo, handler, this.getApplication());
            threadPool.execute(task);
        } else {
            DownloadThread task = new DownloadThread(this, filePath, fileName);
            threadPool.execute(task);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        threadPool.shutdown();
    }
}
