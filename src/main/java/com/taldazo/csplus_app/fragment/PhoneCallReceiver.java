/*
 * Applies download and playback broadcasts to the matching rows of PhoneCallFragment.phoneCalls,
 * finding a row by comparing its recordName with the filePath extra. After changing a row it posts
 * a message to the adapter's handler, which it copies into fragment.handler on first use. The
 * message's what field gives the kind of update, and arg1 or arg2 carries the row index. A failed
 * download instead resets the row's state and redraws the whole list. Any other action, including
 * pause, leaves the list as it is.
 */
package com.taldazo.csplus_app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.taldazo.csplus_app.bean.PhoneCallBean;
import com.taldazo.csplus_app.download.DownloadConfig;

class PhoneCallReceiver extends BroadcastReceiver {
        private final PhoneCallFragment fragment;
        PhoneCallReceiver(PhoneCallFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 如果Service发来的广播是要更新进度条
            if (action.equals("update")) {
                int completeSize = intent.getIntExtra("completeSize", 0);
                String filePath = intent.getStringExtra("filePath");// 下载的文件路径
                // 1:依据filePath确定出更新谁!!2:进行更新3:通知Adapter发生改变
                for (int i = 0; i < fragment.phoneCalls.size(); i++) {
                    PhoneCallBean call = fragment.phoneCalls.get(i);
                    if (call.recordName.equals(filePath)) {
                        // 如果有相同的下载项,更新其UI界面.
                        call.completes = completeSize;
                        // The total size comes from DownloadConfig.totalSizes, keyed by the same
                        // path, so the row's length follows whatever the download side stored
                        // there.
                        call.fileLength = DownloadConfig.totalSizes.get(filePath);
                        // Completion is accepted within one either way: with fileLength 5000, a
                        // completeSize of 4999, 5000 or 5001 sets state 3, while 4998 does not.
                        if ((completeSize == call.fileLength)
                                || ((call.fileLength+1 == completeSize))
                                || ((completeSize+1 == call.fileLength))) {
                            // 当进度条完成,对状态更新
                            call.state = 3;
                        }
                        fragment.phoneCalls.set(i, call);
                        // The handler is taken from the adapter lazily and cached on the fragment,
                        // since the fragment never sets it itself.
                        if (fragment.handler == null) {
                            fragment.handler = fragment.adapter.handler;
                        }
                        if (fragment.handler != null) {
                            Message msg = fragment.handler.obtainMessage();
                            // Message 1 carries only the row index, in arg1.
                            msg.what = 1;
                            msg.arg1 = i;
                            fragment.handler.sendMessage(msg);
                        }
                        // Returns after the first matching row, so duplicate paths further down
                        // are left unchanged.
                        return;
                    }
                }

            } else if (action.equals("updatePg")) {
                int currentPosition = intent.getIntExtra("currentPosition", -1);
                int totalPosition = intent.getIntExtra("totalPosition", -1);
                int msgState = intent.getIntExtra("state", -1);
                String filePath = intent.getStringExtra("filePath");// 下载的文件路径
                if (filePath != null) {
                    for (int i = 0; i < fragment.phoneCalls.size(); i++) {
                        PhoneCallBean call = fragment.phoneCalls.get(i);
                        if (call.recordName.equals(filePath)) {
                            call.currentPosition = currentPosition;
                            call.state = msgState;
                            // The row takes the state sent with the broadcast, but reaching the
                            // total overrides it with 3; for example, currentPosition 180 with
                            // totalPosition 180 sets state 3.
                            if (totalPosition == currentPosition) {
                                // 当进度条完成,对状态更新
                                call.state = 3;
                            }
                            fragment.phoneCalls.set(i, call);
                            if (fragment.handler == null) {
                                fragment.handler = fragment.adapter.handler;
                            }
                            Message msg = fragment.handler.obtainMessage();
                            // Message 2 puts the total position in arg1 and the row index in arg2,
                            // unlike message 1, which puts the index in arg1.
                            msg.what = 2;
                            msg.arg1 = totalPosition;
                            msg.arg2 = i;
                            fragment.handler.sendMessage(msg);
                            return;
                        }
                    }
                }
            }else if(action.equals("pausePg")){
                int msgPosition = intent.getIntExtra("currentPosition", -1);
                int state = intent.getIntExtra("state", -1);
                String filePath = intent.getStringExtra("filePath");// 下载的文件路径
                if (filePath != null) {
                    // Unlike the other branches, this loop does not return, so every row with this
                    // path gets the paused position and state and its own message 3.
                    for (int i = 0; i < fragment.phoneCalls.size(); i++) {
                        PhoneCallBean call = fragment.phoneCalls.get(i);
                        if (call.recordName.equals(filePath)) {
                            call.currentPosition = msgPosition;
                            call.state = state;
                            fragment.phoneCalls.set(i, call);
                            if (fragment.handler == null) {
                                fragment.handler = fragment.adapter.handler;
                            }
                            Message msg = fragment.handler.obtainMessage();
                            msg.what = 3;
                            msg.arg1 = i;
                            fragment.handler.sendMessage(msg);
                        }
                    }

                }
            } else if (action.equals("failed")) {
                String filePath = intent.getStringExtra("filePath");
                // A failed download resets state to 0 on every row with this path, and then the
                // whole list is redrawn instead of one row.
                for (PhoneCallBean call : fragment.phoneCalls) {
                    if (call.recordName.equals(filePath)) {
                        call.state = 0;
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }

    }
