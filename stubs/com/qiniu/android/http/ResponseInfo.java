/*
 * Stand-in for the Qiniu client's upload result (see UploadManager): the HTTP status, or -1
 * when the upload did not get through.
 */
package com.qiniu.android.http;

public class ResponseInfo {
	public final int statusCode;

	public ResponseInfo(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isOK() {
		return statusCode == 200;
	}
}
