/*
 * Prepares a fresh download and hands it to a DownloadTask. It sends a HEAD request for the
 * content length and checks that external storage is mounted and has room. It then seeds the total
 * and complete size maps, preallocates the target file and saves a record with insertThread, so a
 * later resume can find it by url. Finally it queues the task on the service's pool. Any failure
 * posts a negative code to the service handler, with the url as obj.
 */
package com.taldazo.csplus_app.service;

import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.download.DownloadTask;
import com.taldazo.csplus_app.download.ThreadInfo;
import com.taldazo.csplus_app.util.StorageUtils;
import com.taldazo.csplus_app.util.ToastUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {
    private final DownloadService service;

    private String url;
    private String fileName;

    public DownloadThread(DownloadService service, String url, String fileName) {
        this.service = service;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * Runs on a pool thread through the executor rather than as a thread started on its own.
     */
    @Override public void run() {
        try {
            URL urlObj = new URL(url);
            HttpURLConnection httpconnection = (HttpURLConnection) urlObj.openConnection();
            httpconnection.setRequestMethod("HEAD");
            httpconnection.setConnectTimeout(5 * 1000);
            // getContentLength gives -1 when the server sends no length, which falls to the else
            // branch and reports -1.
            int fileSize = httpconnection.getContentLength();
            httpconnection.disconnect();
            // 下载文件
            if (fileSize > 0) {
                // Either storage failure shows a toast and returns without touching the size maps;
                // the handler lets the row offer the download again.
                if (!StorageUtils.isExternalStorageMounted()) {
                    ToastUtil.show(service.getApplication(), "请检查您的sd卡设备是否存在");
                    service.handler.obtainMessage(-2, url).sendToTarget();
                    return;
                }
                if (StorageUtils.getAvailableExternalSize() < fileSize) {
                    ToastUtil.show(service.getApplication(), "您的sd卡设备存储空间不足");
                    service.handler.obtainMessage(-2, url).sendToTarget();
                    return;
                }

                // 总大小
                DownloadConfig.totalSizes.put(url, fileSize);
                // Progress restarts at zero even when the file already exists on disk.
                DownloadConfig.completeSizes.put(url, 0);

                // 创建目录和文件
                File temp = new File(DownloadConfig.downloadDir);
                if (!temp.exists()) {
                    temp.mkdirs();
                }
                File downloadFile = new File(DownloadConfig.downloadDir, fileName);
                // An existing file is kept as it is. Only a new file is created, and it gets its
                // full length before any bytes arrive.
                if (!downloadFile.exists()) {
                    // 指定大小创建文件
                    RandomAccessFile randOut = new RandomAccessFile(downloadFile, "rwd");
                    randOut.setLength(fileSize);
                    randOut.close();
                }

                ThreadInfo threadInfo = new ThreadInfo(0, 0, fileSize, 0, url, fileName);
                service.cacheManager.insertThread(threadInfo, service.getApplication());

                DownloadTask task = new DownloadTask(threadInfo, service.handler, service.getApplication());
                service.threadPool.execute(task);
            } else {
                service.handler.obtainMessage(-1, url).sendToTarget();
            }
        } catch (Exception e) {
            // Failures, including a malformed URL, are logged, and the handler shows the network-error
            // message.
            e.printStackTrace();
            service.handler.obtainMessage(-1, url).sendToTarget();
        }
    }
}
