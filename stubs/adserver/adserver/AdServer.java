package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the banner-ad server, for tests and the launcher: on 127.0.0.1:80 it answers ad
 * requests from a list of three ads, serves each ad's banner as a PNG of one colour, and records
 * the show and click confirms it gets.
 */
public final class AdServer {
	/** Banner colours, one per ad. */
	public static final int[] COLORS = {0xFFEECC00, 0xFF00BBCC, 0xFFAA00CC};
	public static final int[] AD_IDS = {101, 102, 103};
	public static final int INTERVAL = 20000;

	/** Publisher ID and ad ID of each request, as "publisher/adID". */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	/** Path of each confirm below /trc/M1/, query included. */
	public final List<String> confirms = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/webproxy/default.aspx", this::answerAd);
		server.createContext("/banner/", this::answerBanner);
		server.createContext("/trc/M1/", exchange -> {
			confirms.add(exchange.getRequestURI().toString().substring("/trc/M1/".length()));
			reply(exchange, new byte[0]);
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static String clickUrl(int adID) {
		return "http://www.example.com/ad/" + adID;
	}

	public static String checkCode(int adID) {
		return "CC" + adID;
	}

	private static int readInt(DataInputStream in) throws IOException {
		return Integer.reverseBytes(in.readInt());
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] data = new byte[readInt(in)];
		in.readFully(data);
		return new String(data, StandardCharsets.US_ASCII);
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		for (int i = 0; i < 4; i++) {
			out.write(v >>> (8 * i));
		}
	}

	private static void writeString(ByteArrayOutputStream out, String s) {
		byte[] data = s.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.write(data, 0, data.length);
	}

	/** Reads a request in RequestAdMsg's layout and answers in AdResponseMsgImpl's. */
	private void answerAd(HttpExchange exchange) throws IOException {
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		in.readByte(); // version
		int shownID = readInt(in);
		in.readByte(); // size
		readString(in); // model
		readString(in); // system version
		in.readByte(); // network state
		String publisher = readString(in);
		requests.add(publisher + "/" + shownID);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		if (publisher.isEmpty()) {
			out.write(0);
		} else {
			int next = 0;
			for (int i = 0; i < AD_IDS.length; i++) {
				if (AD_IDS[i] == shownID) {
					next = (i + 1) % AD_IDS.length;
				}
			}
			int adID = AD_IDS[next];
			out.write(1);
			writeInt(out, INTERVAL);
			out.write(1); // ad type
			writeString(out, checkCode(adID));
			out.write(1); // action type: web
			writeString(out, clickUrl(adID));
			writeString(out, "http://proxy.example/banner/" + adID + ".png");
			writeInt(out, adID);
			writeInt(out, 480); // landing height
			writeInt(out, 320); // landing width
		}
		reply(exchange, out.toByteArray());
	}

	private void answerBanner(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/banner/".length());
		int adID = Integer.parseInt(name.substring(0, name.indexOf('.')));
		BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < AD_IDS.length; i++) {
			if (AD_IDS[i] == adID) {
				java.awt.Graphics g = image.getGraphics();
				g.setColor(new Color(COLORS[i]));
				g.fillRect(0, 0, 320, 50);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		reply(exchange, out.toByteArray());
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
