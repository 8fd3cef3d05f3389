/*
 * Handles taps on a call record's action button. The action is chosen from DownloadConfig.states,
 * not from the bean's own state. With no entry it starts a download and shows progress. With entry
 * 3 it checks that the file is on disk, then either plays from the start or resumes, depending on
 * bean.state. Any other entry does nothing.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.bean.PhoneCallBean;
import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.service.PlayService;
import com.taldazo.csplus_app.util.ToastUtil;

import java.io.File;

class PhoneCallClickListener implements View.OnClickListener {

	final PhoneCallBean bean;
	final PhoneCallAdapter adapter;
	final Button button;
	final CallItemHolder holder;

	PhoneCallClickListener(PhoneCallAdapter adapter,PhoneCallBean bean,Button button,CallItemHolder holder) {
		this.adapter = adapter;
		this.bean = bean;
		this.button = button;
		this.holder = holder;
	}
	@Override
	public void onClick(View view) {
		// 检查状态
		Integer state = DownloadConfig.states.get(bean.recordName);

		if(state == null){
			button.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			// Setting state 1 before the service runs means a rebind of this row shows progress
			// rather than the download button.
			bean.state = 1;
			

			 // 启动下载服务
			adapter.startDownload(bean, 0);
		}else if (state.intValue() == 3) {
			try {
				StringBuilder fileName = new StringBuilder()
						.append(DownloadConfig.downloadDir)
						.append(bean.recordName.substring(bean.recordName.lastIndexOf('/') + 1));
				File file = new File(fileName.toString());
				// If the file has gone, the position is reset and resetState clears both maps, so
				// the next tap downloads again.
				if (!file.exists()) {
					ToastUtil.show(adapter.context, "录音文件不存在需要重新下载");
					bean.currentPosition = 0;
					adapter.resetState(button,bean);
					return;
				}
				
				// Bean state 3 plays from 0 and sends no currentPosition extra. State 5 resumes
				// through startPlayback. Any other bean state, such as 4 while playing, takes no
				// action.
				switch (bean.state) {
				case 3:
					// 开始播放
					bean.state = 4;
					button.setVisibility(View.GONE);
					
					holder.progressView.setVisibility(View.VISIBLE);
					holder.progressView.color = R.color.download_chart_playing;
					holder.progressView.setProgress(0);
					
					Intent playService = new Intent(adapter.context, PlayService.class);
					playService.putExtra("fileName", bean.recordName);
					playService.putExtra("state", bean.state);
					adapter.context.startService(playService);
					
					break;
				case 5:
					adapter.startPlayback(bean.recordName,bean,button,holder);
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
