/*
 * Sends ad requests as binary HTTP POSTs to a proxy endpoint and parses the answers into
 * ResponseAdMsg; it also makes GET tracking calls and plain URL downloads. sendAdRequest and
 * reportMsg both go through postRequest, which returns a body already buffered in memory, and only
 * sendAdRequest reads it. Each call builds and shuts down its own Apache client, and the static
 * URL constants are the only shared state.
 */
package com.jallatix.android.ads.net;

import android.util.Log;

import com.jallatix.android.ads.msg.IConfirmStringMsg;
import com.jallatix.android.ads.msg.IRequestBinaryMsg;
import com.jallatix.android.ads.msg.IResAdMsg;
import com.jallatix.android.ads.msg.ResponseAdMsg;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class RequestHelper {

	/**
	 * Non-200 answers and execute failures both give null after logging; a 200 entity is buffered
	 * before the finally shuts the client down, so the caller can still read its content.
	 */
	private HttpResponse postRequest(IRequestBinaryMsg requestAdMsg) {

		HttpResponse response = null;
		HttpClient httpClient = new DefaultHttpClient();

		try {

			HttpPost post = new HttpPost(proxyUrl);

			post.setEntity(new ByteArrayEntity(requestAdMsg.getBinaryStream()));
			response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				// The body is read here, so the client can be shut down below.
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
				return response;
			} else {

				Log.e("AdSdk", "Server has no response");
				return null;
			}
		} catch (Throwable ex) {
			Log.e("AdSdk", "get Connection Error ", ex);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * Copies the stream one byte at a time through a buffer until -1; closing the stream is left
	 * to the caller, as getResourceStream does.
	 */
	public static byte[] convertInputStreamToByteArray(InputStream is)
			throws IOException {
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int result = bis.read();
		while (result != -1) {
			bos.write(result);
			result = bis.read();
		}
		return bos.toByteArray();
	}

	public void reportMsg(IRequestBinaryMsg reqMsg) {
		postRequest(reqMsg);
	}

	public byte[] getResourceStream(String url)
			throws MalformedURLException, IOException {
		URL urlObj = new URL(url);
		InputStream is = urlObj.openStream();
		try {
			return convertInputStreamToByteArray(is);
		} finally {
			is.close();
		}
	}

	/**
	 * http客户端向服务器请求广告信息
	 */
	public IResAdMsg sendAdRequest(IRequestBinaryMsg requestAdMsg) {

		HttpResponse response = this.postRequest(requestAdMsg);

		// A fresh ResponseAdMsg has status 0, so when postRequest returns null the caller gets a
		// non-null message that reads as carrying no ad.
		IResAdMsg responseAdMsg = new ResponseAdMsg();

		if (response != null) {
			try {
				InputStream responseIs = response.getEntity().getContent();
				// fillByStream catches its own errors, so this catch is there for getEntity and
				// getContent failures.
				responseAdMsg.fillByStream(responseIs);
			} catch (Throwable exc) {
				Log.e("AdSdk", "get response stream error");
			}

		}

		return responseAdMsg;
	}

	private final static String trackBaseUrl = "http://tracking.example/trc/M1/";
	private final static String proxyUrl = "http://proxy.example/webproxy/default.aspx";

	public void sendConfirm(IConfirmStringMsg msg) {
		// The GET target is the tracking base with the confirm string appended unchanged; the
		// answer is not read, and failures are only logged.
		String trackUrl = msg.getConfirmString();
		StringBuilder trackUrlBuilder = new StringBuilder();
		trackUrlBuilder.append(trackBaseUrl).append(trackUrl);
		String trackCompleteUrl = trackUrlBuilder.toString();

		HttpClient trackHttpClient = new DefaultHttpClient();
		HttpGet trackGet = new HttpGet(trackCompleteUrl);
		try {
			trackHttpClient.execute(trackGet);
		} catch (Throwable e) {
			Log.e("AdSdk", "sendConfirm Error");

		} finally {
			trackHttpClient.getConnectionManager().shutdown();
		}
	}
}
