/*
 * Exercises the banner ad path end to end against AdServer, and tests the message classes on their
 * own. A fresh server runs around each test, and views open through Fixture with a type 7 slot.
 * Requests and confirms run on background threads, so tests alternate between idling the main
 * looper, which drives scheduling and banner display, and polling the server's request and confirm
 * lists.
 */
package com.jallatix.android.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.SolteTo.SexyGoWallpaper.Fixture;
import com.SolteTo.SexyGoWallpaper.ImageViewer;
import com.SolteTo.SexyGoWallpaper59.R;
import com.jallatix.android.ads.msg.AdResponseMsgImpl;
import com.jallatix.android.ads.msg.ConfirmAdMsg;
import com.jallatix.android.ads.msg.EventType;
import com.jallatix.android.ads.msg.RequestAdMsg;
import com.jallatix.android.ads.msg.RequestAdMsg2;
import com.jallatix.android.ads.msg.ResponseAdMsg;
import com.jallatix.android.ads.net.AdHttpHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAdTest {
	private final AdServer server = new AdServer();

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static JallaTixView open(String adCode) {
		ImageViewer viewer = Fixture.open(adCode);
		// With slot 1 chosen, the banner view is the first child of adLayout.
		return (JallaTixView) ((ViewGroup) viewer.findViewById(R.id.adLayout)).getChildAt(0);
	}

	/** Runs what the main looper has, waits until the list holds n entries, then runs it again. */
	private static void await(List<String> list, int n) throws InterruptedException {
		// The first idle starts the scheduled request thread and the second runs the banner
		// message it posted; polling stops after 200 × 50 ms.
		shadowOf(getMainLooper()).idle();
		for (int i = 0; list.size() < n && i < 200; i++) {
			Thread.sleep(50);
		}
		// Requires an exact count, so an extra request fails the test too.
		assertEquals(n, list.size());
		shadowOf(getMainLooper()).idle();
	}

	private static Bitmap banner(JallaTixView view) {
		BitmapDrawable drawable = (BitmapDrawable) JallaTixView.getImageView(view).getDrawable();
		// Null until a banner has been set.
		return drawable == null ? null : drawable.getBitmap();
	}

	@Test
	public void servesBannerEndToEnd() throws Exception {
		JallaTixView view = open("1|down#7:pub");
		await(server.confirms, 1);
		// "pub/0" is the publisher followed by ad ID 0, since no ad has been shown yet.
		assertEquals("pub/0", server.requests.get(0));
		assertEquals(AdServer.COLORS[0], banner(view).getPixel(1, 1));
		// Event 1 marks a SHOW confirm for ad 101 and publisher pub.
		assertTrue(server.confirms.get(0).startsWith("1-CC101-101-pub-x.gif?m="));

		// The click goes through BannerClickListener to openClickUrl, which sends event 2 and
		// starts a VIEW intent for the ad's click URL.
		JallaTixView.getImageView(view).performClick();
		await(server.confirms, 2);
		assertTrue(server.confirms.get(1).startsWith("2-CC101-101-pub-x.gif?m="));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(AdServer.clickUrl(101), intent.getDataString());

		// Moving the clock by one interval fires the next tick, whose request carries the shown ad
		// ID 101; the banner changes to the server's second color.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(view.getInterval()));
		await(server.confirms, 3);
		assertEquals("pub/101", server.requests.get(1));
		assertEquals(AdServer.COLORS[1], banner(view).getPixel(1, 1));
	}

	@Test
	public void noRequestsWhileUnfocusedOrHidden() throws Exception {
		JallaTixView view = open("1|down#7:pub");
		await(server.requests, 1);
		// Losing window focus stops requests, so a full interval passes with no new one; the sleep
		// gives any stray thread time to reach the server.
		view.dispatchWindowFocusChanged(false);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(view.getInterval()));
		Thread.sleep(300);
		assertEquals(1, server.requests.size());
		// refresh() allows requests again; a GONE window then stops them once more.
		view.refresh();
		await(server.requests, 2);
		view.dispatchWindowVisibilityChanged(View.GONE);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(view.getInterval()));
		Thread.sleep(300);
		assertEquals(2, server.requests.size());
	}

	@Test
	public void emptyPublisherGetsNoBanner() throws Exception {
		// A blank publisher ID is sent as empty ("/0"), and that answer produces no banner and no
		// confirm.
		JallaTixView view = open("1|down#7: ");
		await(server.requests, 1);
		assertEquals("/0", server.requests.get(0));
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertNull(banner(view));
		assertTrue(server.confirms.isEmpty());
	}

	@Test
	public void faultsLeaveBannerAsItWas() throws Exception {
		JallaTixView view = open("1|down#7:pub");
		await(server.confirms, 1);
		Bitmap shown = banner(view);
		// A URL that does not decode to an image gives BannerHandler a null banner, so the view
		// keeps its current one.
		view.loadBanner("http://tracking.example/trc/M1/not-an-image", 0);
		shadowOf(getMainLooper()).idle();
		// With the server stopped, the next tick's request fails, and the old banner stays shown
		// and is not recycled.
		server.stop();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(view.getInterval()));
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertSame(shown, banner(view));
		assertFalse(shown.isRecycled());
		// Restarted so the @After stop has a running server to stop.
		server.start();
	}

	@Test
	public void cutAnswerIsNoAd() throws Exception {
		server.stop();
		// AdServer is stopped first so this server can take port 80 on loopback.
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// Announces 40 bytes, sends the first 10 of an ad, then drops the connection.
		cut.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 40);
			OutputStream body = exchange.getResponseBody();
			body.write(new byte[] {0, 1, 16, 39, 0, 0, 2, 1, 0, 0});
			body.flush();
			exchange.close();
		});
		cut.start();
		try {
			RequestAdMsg request = new RequestAdMsg();
			request.setAdOfSize(AdOfSize.TYPE_1);
			request.setPublisherID("pub");
			// A truncated answer parses to status 0, meaning no ad, rather than throwing.
			assertEquals(0, new AdHttpHelper().sendAdRequest(request).getStatusID());
		} finally {
			cut.stop(0);
			server.start();
		}
	}

	@Test
	public void viewKeepsIntervalRangeAndRealSize() {
		JallaTixView view = new JallaTixView(RuntimeEnvironment.getApplication(), "p");
		// Only intervals from 10000 to 60000 inclusive are accepted; a rejected value returns
		// false and keeps the old interval.
		assertFalse(view.setInterval(9999));
		assertTrue(view.setInterval(10000));
		assertFalse(view.setInterval(60001));
		assertTrue(view.setInterval(60000));
		assertEquals(60000, view.getInterval());
		view.setViewSize(AdOfSize.TYPE_2);
		// NONE is rejected, so the size stays TYPE_2.
		view.setViewSize(AdOfSize.NONE);
		assertSame(AdOfSize.TYPE_2, view.getViewSize());
	}

	private static AdResponseMsgImpl parse(int... bytes) {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// Ints are narrowed to bytes so the table needs no casts.
			data[i] = (byte) bytes[i];
		}
		AdResponseMsgImpl msg = new AdResponseMsgImpl();
		msg.fillByStream(new ByteArrayInputStream(data));
		return msg;
	}

	@Test
	public void messagesKeepTheirLayouts() {
		RequestAdMsg request = new RequestAdMsg();
		request.setAdID(258);
		request.setAdOfSize(AdOfSize.TYPE_1);
		request.setModelType("M");
		request.setSystemVersion("9");
		request.setNetworkState((byte) 3);
		request.setPublisherID("pb");
		// Pins the serialized request for these fields; any change to field order or width breaks
		// it.
		assertArrayEquals(new byte[] {0, 2, 1, 0, 0, 1, 1, 0, 0, 0, 'M', 1, 0, 0, 0, '9', 3, 2, 0, 0, 0, 'p', 'b',
				0, 0, 0, 0, 0, 0, 0, 0}, request.getBinaryStream());

		ConfirmAdMsg confirm = new ConfirmAdMsg();
		confirm.setEventType(EventType.CLICK);
		confirm.setCheckCode("CC");
		confirm.setAdID(7);
		confirm.setPublisherID("p");
		confirm.setMachineUniqueID("a b");
		// The CLICK event is code 2, the fields are joined by '-', and the machine ID is
		// form-encoded, so its space becomes '+'.
		assertEquals("2-CC-7-p-x.gif?m=a+b", confirm.getConfirmString());

		AdResponseMsgImpl full = parse(0, 1, 16, 39, 0, 0, 2, 1, 0, 0, 0, 'C', 1, 1, 0, 0, 0, 'K', 1, 0, 0, 0, 'D',
				9, 0, 0, 0, 5, 0, 0, 0, 6, 0, 0, 0);
		assertEquals(10000, full.getIntervalTime());
		assertEquals("C", full.getCheckCode());
		assertEquals("K", full.getClickHTML());
		assertEquals("D", full.getDefaultHTML());
		assertEquals(9, full.getAdID());
		assertEquals(5, full.getLandingHeight());
		assertEquals(6, full.getLandingWidth());
		assertEquals(0, parse(1, 1, 16, 39, 0, 0).getIntervalTime());
		assertEquals(0, parse(0, 0, 16, 39, 0, 0).getIntervalTime());
		// An answer cut inside a field keeps the fields already read, leaves the rest empty or 0,
		// and reports status 0.
		AdResponseMsgImpl cut = parse(0, 1, 16, 39, 0, 0, 2, 1, 0, 0, 0, 'C', 1, 5, 0, 0, 0, 'K');
		assertEquals("C", cut.getCheckCode());
		assertEquals("", cut.getClickHTML());
		assertEquals(0, cut.getAdID());
		assertEquals(0, cut.getStatusID());
		ResponseAdMsg cutOther = new ResponseAdMsg();
		cutOther.fillByStream(new ByteArrayInputStream(new byte[] {0, 1, 9, 0, 0, 0, 1, 5, 0, 0, 0, 'D'}));
		assertEquals(0, cutOther.getStatusID());

		RequestAdMsg bare = new RequestAdMsg();
		bare.setAdOfSize(AdOfSize.TYPE_1);
		// With only the size set, both request classes serialize to the same 27 bytes.
		assertEquals(27, bare.getBinaryStream().length);
		RequestAdMsg2 bareOther = new RequestAdMsg2();
		bareOther.setClientInfo(AdOfSize.TYPE_1);
		assertEquals(27, bareOther.getBinaryStream().length);
	}
}
