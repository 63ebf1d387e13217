/*
 * Carries binary request messages to a fixed server over HTTP and turns the answers into response
 * messages. postRequest POSTs a message's bytes and hands back a buffered response or null;
 * sendAdRequest parses that body, while reportMsg discards it. sendConfirm fires a GET built from
 * a tracking base plus a confirm string, and fetchResource downloads bytes from any URL. Each call
 * makes its own client and shuts it down.
 */
package com.jallatix.android.ads.net;

import android.util.Log;

import com.jallatix.android.ads.msg.AdResponseMsgImpl;
import com.jallatix.android.ads.msg.IConfirmStringMsg;
import com.jallatix.android.ads.msg.IRequestBinaryMsg;
import com.jallatix.android.ads.msg.IResponseStreamMsg;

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

public final class AdHttpHelper {
	private final static String trackBaseUrl = "http://tracking.example/trc/M1/";
	private final static String proxyUrl = "http://proxy.example/webproxy/default.aspx";

	/**
	 * On a 200, buffering copies the body into memory, so it stays readable after the finally
	 * block shuts the connection manager down; any other status, or a failed execute, gives null.
	 */
	private HttpResponse postRequest(IRequestBinaryMsg reqMsg) {
		HttpResponse response = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(proxyUrl);
			post.setEntity(new ByteArrayEntity(reqMsg.getBinaryStream()));
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				// The body is read here, so the client can be shut down below.
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
				return response;
			} else {
				Log.e("Server Link Error ", "");
				return null;
			}
		} catch (Throwable ex) {
			Log.e("get Connection Error", "Error Link ", ex);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * Reads single bytes until -1 and leaves the stream open for the caller to close; an empty
	 * stream yields an empty array.
	 */
	public static byte[] readInputStreamBytes(InputStream inputStream)
			throws IOException {
		BufferedInputStream bufferReader = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteWriter = new ByteArrayOutputStream();
		int readedByte = bufferReader.read();
		while (readedByte != -1) {
			byteWriter.write(readedByte);
			readedByte = bufferReader.read();
		}
		return byteWriter.toByteArray();
	}

	public void sendConfirm(IConfirmStringMsg reqMsg) {
		// The confirm string is appended unchanged after the base, and the GET's response is
		// ignored; errors are only logged.
		String partialUrl = reqMsg.getConfirmString();
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(trackBaseUrl).append(partialUrl);
		String completeTrackUrl = sBuilder.toString();
		HttpClient trackHttpClient = new DefaultHttpClient();
		HttpGet trackGet = new HttpGet(completeTrackUrl);
		try {
			trackHttpClient.execute(trackGet);
		} catch (Throwable ex) {
			Log.e("sendConfirm Error", ex.toString());
		} finally {
			trackHttpClient.getConnectionManager().shutdown();
		}
	}

	public byte[] fetchResource(String url) throws MalformedURLException,
			IOException {
		// Unlike the other methods, this one lets failures propagate to the caller; the finally
		// still closes the stream after a failed read.
		URL urlInstance = new URL(url);
		InputStream inputStream = urlInstance.openStream();
		try {
			return readInputStreamBytes(inputStream);
		} finally {
			inputStream.close();
		}
	}

	public void reportMsg(IRequestBinaryMsg reqMsg) {
		postRequest(reqMsg);
	}

	public IResponseStreamMsg sendAdRequest(IRequestBinaryMsg reqAdMsg) {
		HttpResponse adResponse = postRequest(reqAdMsg);
		// The message is returned even when the POST failed, just without fillByStream having been
		// called on it, so the result is never null.
		IResponseStreamMsg adMsg = new AdResponseMsgImpl();
		if (adResponse != null) {
			try {
				InputStream inStream = adResponse.getEntity().getContent();
				adMsg.fillByStream(inStream);
				Log.v("return VO ", "response success");
			} catch (Throwable exc) {
				Log.e("get response stream error", exc.toString());
			}
		}
		return adMsg;
	}
}
