/*
 * Receives messages from the download workers and handles them on the thread that created the
 * service. Message 1 adds a byte increment to the shared progress map. When the total is reached
 * it marks the file complete and records it, and in every case it broadcasts "update". Negative
 * codes drop the file's state and broadcast "failed", and -1 also shows a network toast.
 */
package com.taldazo.csplus_app.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.util.ToastUtil;

class DownloadHandler extends Handler {
    private final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override public void handleMessage(Message msg) {
        if (msg.what == 1) {// 更新进度条
            // arg1 is an increment, not a running total. The sum lives in
            // DownloadConfig.completeSizes, keyed by the download url that travels as filePath.
            int compeleteSize = msg.arg1;
            Bundle b = msg.getData();
            if (b != null) {
                String filePath = b.getString("filePath");
                String fileName = b.getString("fileName");

                int currentCompleteSize = DownloadConfig.completeSizes.get(filePath).intValue();
                int tmpTotalSize = DownloadConfig.totalSizes.get(filePath).intValue();
                currentCompleteSize += compeleteSize;
                DownloadConfig.completeSizes.put(filePath, currentCompleteSize);

                // 完成
                if (currentCompleteSize == tmpTotalSize
                        || (tmpTotalSize + 1 == currentCompleteSize)
                        || (currentCompleteSize + 1 == tmpTotalSize)) {
                    // A difference of one byte either way counts as done. With a total of 1000, a
                    // sum of 999, 1000 or 1001 sets state 3 and adds the file to the local list.
                    DownloadConfig.states.put(filePath, 3);
                    // 添加到文件列表
                    service.cacheManager.insertLocalFile(fileName, filePath, tmpTotalSize, 3,
                            service.getApplication());
                }

                // 给列表中的进度条发广播更新
                Intent intent = new Intent();
                intent.setAction("update");
                intent.putExtra("completeSize", currentCompleteSize);
                intent.putExtra("filePath", filePath);
                service.sendBroadcast(intent);
            }
        } else if (msg.what == -1) {
            ToastUtil.show(service.getApplicationContext(), "请检查您的网络");
        }
        // -1 and -2 (no card, or no room on it) carry the path of a download that stopped: it
        // runs no more, and its row offers the download again.
        if (msg.what < 0) {
            DownloadConfig.states.remove(msg.obj);
            service.sendBroadcast(new Intent("failed").putExtra("filePath", (String) msg.obj));
        }
    }
}
