/*
 * Plain record of one download thread's progress, mirroring a thread_tab row: the byte range from
 * startPos to endPos, the completed size, the source url and the file name.
 */
package com.taldazo.csplus_app.download;

public class ThreadInfo {

	public int threadId;
	public int startPos;
	public int endPos;
	public int completeSize;
	public String url;
	public String fileName;
	
	public ThreadInfo(int threadId, int startPos, int endPos,
			int completeSize, String url, String fileName) {
		super();
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
		this.fileName = fileName;
	}
	
}
