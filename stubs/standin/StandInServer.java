/*
 * Stand-in for the app's own server and its image host, which can't be had here: one small
 * HTTP server on a free loopback port, started by the tests and the start. Its data comes from
 * stubs/data (sample.json and the images beside it); every answer is worked out from that data
 * and the request, and what the app sends (counts, made emojis, uploads) changes it.
 *
 * POST (form fields, by act): the app server. GET a path: a stored image, with "?imageInfo" its
 * size, with "?watermark/1/image/<URL-safe base64 URL>/..." the image with the one at that URL laid on
 * its bottom right. PUT a path: the Qiniu stand-in's upload, stored under that path.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class StandInServer {

	static class Data {
		List<Map<String, String>> banners;
		List<Map<String, String>> groups;
		List<Map<String, Object>> models;
		List<Map<String, String>> emojis;
	}

	final Gson gson = new Gson();
	final Data data;
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** The form of every POST so far, for a run or a test to read. */
	public final List<Map<String, String>> posts = new CopyOnWriteArrayList<Map<String, String>>();
	HttpServer server;

	public StandInServer(File dataDir) throws IOException {
		data = gson.fromJson(new String(Files.readAllBytes(new File(dataDir, "sample.json").toPath()),
				StandardCharsets.UTF_8), Data.class);
		for (File f : dataDir.listFiles()) {
			if (!f.getName().endsWith(".json")) {
				files.put(f.getName(), Files.readAllBytes(f.toPath()));
			}
		}
	}

	/** Starts on a free loopback port and returns the base address, ending with "/". */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The watermark fetches its overlay from this same server, so requests run in parallel.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), "UTF-8");
			byte[] body = readAll(ex.getRequestBody());
			if (ex.getRequestMethod().equals("POST")) {
				Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
				posts.add(form);
				send(ex, 200, answer(form).getBytes(StandardCharsets.UTF_8));
			} else if (ex.getRequestMethod().equals("PUT")) {
				files.put(path, body);
				send(ex, 200, ("{\"key\":\"" + path + "\"}").getBytes(StandardCharsets.UTF_8));
			} else if (!files.containsKey(path)) {
				send(ex, 404, new byte[0]);
			} else {
				String query = ex.getRequestURI().getRawQuery();
				if (query == null) {
					send(ex, 200, files.get(path));
				} else if (query.equals("imageInfo")) {
					BufferedImage image = ImageIO.read(new ByteArrayInputStream(files.get(path)));
					send(ex, 200, ("{\"width\":" + image.getWidth() + ",\"height\":" + image.getHeight() + "}").getBytes());
				} else if (query.startsWith("watermark/1/image/")) {
					String encoded = query.substring("watermark/1/image/".length(), query.indexOf("/dissolve/"));
					String overlay = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
					send(ex, 200, watermark(files.get(path), new URL(overlay)));
				} else {
					send(ex, 400, new byte[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0]);
		}
	}

	/** The base image with the overlay scaled to its width on its bottom right, in the base's format. */
	byte[] watermark(byte[] base, URL overlayUrl) throws IOException {
		String format;
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(base))) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			format = reader.getFormatName();
		}
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(base));
		BufferedImage overlay;
		try (InputStream in = overlayUrl.openStream()) {
			overlay = ImageIO.read(in);
		}
		boolean alpha = format.equalsIgnoreCase("png");
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(),
				alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, null);
		int w = image.getWidth();
		int h = overlay.getHeight() * w / overlay.getWidth();
		g.drawImage(overlay, 0, image.getHeight() - h, w, h, null);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(out, format, bytes);
		return bytes.toByteArray();
	}

	synchronized String answer(Map<String, String> form) {
		String act = String.valueOf(form.get("act"));
		List<Object> list = new ArrayList<Object>();
		switch (act) {
		case "getbanner":
			list.addAll(data.banners);
			break;
		case "gethome":
			list.addAll(data.emojis);
			break;
		case "search":
			for (Map<String, String> emoji : data.emojis) {
				if (emoji.get("emoji_content") != null && emoji.get("emoji_content").contains(form.get("keyword"))) {
					list.add(emoji);
				}
			}
			break;
		case "collectemoji":
			return count(form.get("emojiid"), "emoji_collcetnum");
		case "shareemoji":
			return count(form.get("emojiid"), "emoji_sharenum");
		case "makePicture":
			Map<String, String> emoji = new LinkedHashMap<String, String>();
			emoji.put("emojiid", String.valueOf(data.emojis.size() + 1));
			for (String key : new String[] {"emoji_url", "emoji_thumurl", "emoji_time", "emoji_content", "emoji_screenurl", "t_model_id"}) {
				emoji.put(key, form.get(key));
			}
			emoji.put("emoji_sharenum", "0");
			emoji.put("emoji_collcetnum", "0");
			data.emojis.add(0, emoji);
			return gson.toJson(emoji);
		case "changemodel":
			for (Map<String, Object> model : data.models) {
				if (model.get("modelid").equals(form.get("modelid"))) {
					List<Map<String, String>> texts = new ArrayList<Map<String, String>>();
					for (Object text : (List<?>) model.get("texts")) {
						texts.add(Collections.singletonMap("emoji_content", (String) text));
					}
					Map<String, Object> change = new HashMap<String, Object>();
					change.put("model_url", model.get("model_url"));
					change.put("emojicontent", texts);
					list.add(change);
				}
			}
			break;
		case "getmodelfirst":
			for (Map<String, String> group : data.groups) {
				if (group.get("flag").equals(form.get("flag"))) {
					list.add(group);
				}
			}
			break;
		case "getmodelsecond":
			for (Map<String, Object> model : data.models) {
				if (model.get("model_group").equals(form.get("model_group"))) {
					list.add(second(model));
				}
			}
			break;
		case "gethotmodel":
			List<Map<String, Object>> models = new ArrayList<Map<String, Object>>(data.models);
			final Map<Object, Integer> uses = new HashMap<Object, Integer>();
			for (Map<String, String> e : data.emojis) {
				uses.merge(e.get("t_model_id"), 1, Integer::sum);
			}
			models.sort((a, b) -> uses.getOrDefault(b.get("modelid"), 0) - uses.getOrDefault(a.get("modelid"), 0));
			for (Map<String, Object> model : models) {
				list.add(second(model));
			}
			break;
		default:
			return "{\"error\":\"unknown act " + act + "\"}";
		}
		return gson.toJson(Collections.singletonMap("list", list));
	}

	Map<String, Object> second(Map<String, Object> model) {
		Map<String, Object> second = new HashMap<String, Object>();
		second.put("modelid", model.get("modelid"));
		second.put("model_thumurl", model.get("model_thumurl"));
		second.put("emoji_content", ((List<?>) model.get("texts")).get(0));
		return second;
	}

	String count(String emojiid, String field) {
		for (Map<String, String> emoji : data.emojis) {
			if (emoji.get("emojiid").equals(emojiid)) {
				emoji.put(field, String.valueOf(Integer.parseInt(emoji.get(field)) + 1));
				return emoji.get(field);
			}
		}
		return "0";
	}

	static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		// Volley reads a reply without a charset as ISO-8859-1.
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
