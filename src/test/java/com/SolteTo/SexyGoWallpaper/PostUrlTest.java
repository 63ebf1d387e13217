/*
 * Checks PubActivity.postUrl against a local HttpServer that sends back the posted form fields. A
 * 200 answer returns the body as text. A 500 answer, or a server that has stopped, yields "error".
 */
package com.SolteTo.SexyGoWallpaper;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostUrlTest {
	@Test
	public void postsFormAndAnswersBodyOrError() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers each field of the form decoded, one a line, or 500 on /fail.
		server.createContext("/", exchange -> {
			StringBuilder fields = new StringBuilder();
			// Splitting on & before decoding works only if postUrl encodes an & inside a value.
			// The value with non-ASCII text and & coming back whole shows that it does.
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII).split("&")) {
				fields.append(URLDecoder.decode(field, "UTF-8")).append('\n');
			}
			byte[] body = fields.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("name", "壁纸 a&b"),
				new BasicNameValuePair("n", "1"));
		try {
			assertEquals("name=壁纸 a&b\nn=1\n", PubActivity.postUrl(base + "/ok", params));
			assertEquals("error", PubActivity.postUrl(base + "/fail", params));
		} finally {
			server.stop(0);
		}
		// The server has stopped, so the connection fails and postUrl returns "error".
		assertEquals("error", PubActivity.postUrl(base + "/ok", params));
	}
}
