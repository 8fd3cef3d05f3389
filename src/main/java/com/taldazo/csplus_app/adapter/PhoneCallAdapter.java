/*
 * Shows call records in call_item rows. Each row has either an action button or a circular
 * progress view, chosen by the record's integer state code. getView promotes a record to state 3
 * when a complete file is already on disk, then picks the button or the progress view for that
 * state. The click listeners call back into startDownload, startPlayback and resetState.
 * updateProgress, refreshItem and showPlayButton repaint one visible row in place without
 * rebinding it. State is kept in two places: each PhoneCallBean.state and the shared
 * DownloadConfig.states map keyed by recordName.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.bean.PhoneCallBean;
import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.download.DownloadDao;
import com.taldazo.csplus_app.service.DownloadService;
import com.taldazo.csplus_app.service.PlayService;
import com.taldazo.csplus_app.util.TimeUtils;
import com.taldazo.csplus_app.widget.TasksCompletedView;

import java.io.File;
import java.util.List;

public class PhoneCallAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so the click listeners can show toasts and start services with it.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<PhoneCallBean> records;
	/**
	 * Used by the partial-repaint methods to turn a record position into an on-screen child view.
	 */
	private ListView listView;
	/**
	 * Singleton from DownloadDao; getView asks it for the expected size of a record's file.
	 */
	private DownloadDao downloader;
	
	public PhoneCallAdapter(Context context,List<PhoneCallBean> records,ListView listView){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.records = records;
		this.listView = listView;
		downloader = DownloadDao.getInstance(context);
	}

	// 更新进度
	void updateProgress(int currPosition,int totalProgress){
		int visiblePosition = listView.getFirstVisiblePosition();
		// Offset among the ListView's children: if the first visible position is 7, record 9 is
		// child 2. A negative offset means the row is above the screen, and getChildAt gives null
		// for a row below it.
		int offset = currPosition - visiblePosition;
		if(offset >= 0){
			View view = listView.getChildAt(offset);
			if(view != null){
				// Checked only after a view is found; stops a stale position from indexing a list
				// that has shrunk.
				if(records.isEmpty() || currPosition >= records.size()){
					return;
				}
				PhoneCallBean record = records.get(currPosition);
				CallItemHolder holder = (CallItemHolder)view.getTag();
				if(totalProgress != record.currentPosition){
					holder.progressView.setmTotalProgress(totalProgress);
					holder.progressView.setProgress(record.currentPosition);
				}else{
					holder.progressView.setVisibility(View.GONE);
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setBackgroundResource(R.drawable.pause_btn);
				}
			}
		}
	}
	
	// 刷新列表item
	final void refreshItem(int currPosition){
		int visiblePosition = listView.getFirstVisiblePosition();
		int offset = currPosition - visiblePosition;
		if(offset >= 0){
			View view = listView.getChildAt(offset);
			if(view != null){
				if(records.isEmpty() || currPosition >= records.size()){
					return;
				}
				PhoneCallBean record = records.get(currPosition);
				CallItemHolder holder = (CallItemHolder)view.getTag();
				// The float cast keeps the fraction: 512 of 2048 bytes gives 0.25, then 25. With
				// fileLength 0 the quotient is infinite or NaN, and the int cast turns it into
				// Integer.MAX_VALUE or 0.
				int progress =  (int) (((float)record.completes / record.fileLength) * 100);
				if(record.state == 3){
					holder.progressView.setVisibility(View.GONE);
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setBackgroundResource(R.drawable.pause_btn);
				}else{
					holder.progressView.setVisibility(View.VISIBLE);
					
					holder.actionButton.setVisibility(View.GONE);
					holder.progressView.setProgress(progress);
				}
			}
		}
	}
	
	// 显示控制按钮
	void showPlayButton(int currPosition){
		int visiblePosition = listView.getFirstVisiblePosition();
		int offset = currPosition - visiblePosition;
		if(offset >= 0){
			View view = listView.getChildAt(offset);
			if(view != null){
				if(records.isEmpty() || currPosition >= records.size()){
					return;
				}
				CallItemHolder holder = (CallItemHolder)view.getTag();
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
				holder.actionButton.setBackgroundResource(R.drawable.play_btn);
			}
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return records!=null? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records!=null? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CallItemHolder holder = null;
		if(convertView == null){
			holder = new CallItemHolder();
			convertView = inflater.inflate(R.layout.call_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.agent_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.call_date);
			holder.statusView = (TextView) convertView.findViewById(R.id.bill_sec);
			holder.sizeView = (TextView) convertView.findViewById(R.id.filesize);
			holder.actionButton = (Button) convertView.findViewById(R.id.actionbutton);
			holder.progressView = (TasksCompletedView) convertView.findViewById(R.id.tasks_view);
			convertView.setTag(holder);
		}else{
			holder = (CallItemHolder) convertView.getTag();
		}
		PhoneCallBean record = (PhoneCallBean) records.get(position);
		if(record != null){
			holder.nameView.setText(record.src);
			holder.timeView.setText(TimeUtils.formatTimestamp(record.callDate));
			holder.statusView.setText(record.billSec+"");
			holder.sizeView.setText(record.agetnName);
			try {
				// If the record's file already sits in the download directory with exactly the
				// size DownloadDao reports, a record still in state 0 becomes state 3. The change
				// is made both on the bean and in DownloadConfig.states, so the next tap plays the
				// file instead of downloading it.
				File fileDir = new File(DownloadConfig.downloadDir);
				if(fileDir.exists()){
					StringBuilder fileName = new StringBuilder()
					.append(DownloadConfig.downloadDir)
					.append(record.recordName.substring(record.recordName.lastIndexOf('/') + 1));
					File file = new File(fileName.toString());
					if(file.exists()){
						int length = downloader.getFileSize(record.recordName);
						// Only an exact byte match counts as complete; a shorter file leaves the
						// state as it is.
						if(file.length() == length){
							if(record.state == 0){
								record.state = 3;
								DownloadConfig.states.put(record.recordName, 3);
							}
						}
					}
				}
				
				Button button = holder.actionButton;
				// 根据状态显示按钮或进度
				switch(record.state){
				// Each case sets button and progress visibility because rows are recycled; case 5
				// shows the play button.
				case 0:
					button.setVisibility(View.VISIBLE);
					holder.progressView.setVisibility(View.GONE);
					button.setBackgroundResource(R.drawable.download_btn);
					break;
				case 3:
					button.setVisibility(View.VISIBLE);
					holder.progressView.setVisibility(View.GONE);
					button.setBackgroundResource(R.drawable.pause_btn);
					break;
				case 2:
					button.setVisibility(View.GONE);
					holder.progressView.setVisibility(View.VISIBLE);
					button.setBackgroundResource(R.drawable.waitting_btn);
					break;
				case 1:
					// Same percentage formula as refreshItem.
					int progress =  (int) (((float)record.completes / record.fileLength) * 100);
					holder.progressView.color = R.color.download_chart_finished;
					button.setVisibility(View.GONE);
					holder.progressView.setVisibility(View.VISIBLE);
					holder.progressView.setProgress(progress);
					break;
				case 4:
					button.setVisibility(View.GONE);
					holder.progressView.color = R.color.download_chart_playing;
					holder.progressView.setVisibility(View.VISIBLE);
					// Passes currentPosition to setProgress as it is, not as a percentage;
					// updateProgress later compares it with its total.
					holder.progressView.setProgress(record.currentPosition);
					break;
				case 5:
					button.setVisibility(View.VISIBLE);
					holder.progressView.setVisibility(View.GONE);
					button.setBackgroundResource(R.drawable.play_btn);
					break;
				}
				// New listeners are set on every bind, so a reused row acts on the record it shows
				// now. The button and the progress view each get their own listener.
				holder.actionButton.setOnClickListener(new PhoneCallClickListener(this, record, button, holder));
				holder.progressView.setOnClickListener(new PhoneCallClickListener2(this, record, button, holder));
				
			} catch (Exception e) {
				// Any exception in the file check or the binding is printed, and the row is
				// returned as far as it was bound.
				e.printStackTrace();
			}
		}
		return convertView;
	}
	

	
	/**
	 * Puts a record back to state 0 and removes its entries from states and tasks, so
	 * the next tap starts a new download.
	 */
	void resetState(Button button,PhoneCallBean record){
		record.state = 0;
		DownloadConfig.states.remove(record.recordName);
		DownloadConfig.tasks.remove(record.recordName);
		button.setBackgroundResource(R.drawable.download_btn);
	}
	
	/**
	 * Sets the record to state 4 and swaps the button for the progress view at the saved position.
	 * It then asks PlayService to play recordName, passing record.currentPosition so playback
	 * resumes there.
	 */
	final void startPlayback(String recordName,PhoneCallBean record,Button button,CallItemHolder holder){
		record.state = 4;
		button.setVisibility(View.GONE);
		
		holder.progressView.setVisibility(View.VISIBLE);
		holder.progressView.setProgress(record.currentPosition);
		
		Intent playService = new Intent(context, PlayService.class);
		playService.putExtra("fileName", recordName);
		playService.putExtra("state", record.state);
		playService.putExtra("currentPosition", record.currentPosition);
		context.startService(playService);
	}
	
	 // 启动下载服务
	void startDownload(PhoneCallBean record,int fileState){
		Intent downService = new Intent(context, DownloadService.class);
		downService.putExtra("fileName",
				record.recordName.substring(record.recordName.lastIndexOf('/') + 1));
		downService.putExtra("filePath",
				record.recordName);
		downService.putExtra("fileState", fileState);
		context.startService(downService);
	}

	/**
	 * Handler built around this adapter when the adapter is constructed.
	 */
	public Handler handler = new DownloadHandler(this);
	

}
