// Stand-in for the app's PHP web service (and Google's reverse geocode): an in-memory server on the JDK's com.sun.net.httpserver, seeded from seed.txt.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers /.../NAME.php on any host with a JSON object ("success" "true"/"false" and "msg"), serves pictures under
 * /images/NAME and answers /maps/api/geocode/json with the nearest city of its data. The app reaches it through the
 * http.proxyHost/http.proxyPort setting, so picture URLs use the app's own host name.
 */
public class StubServer {

	static final String BASE = "http://shop.example";
	static final String IMAGES = BASE + "/images/";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		StubServer server = start(Integer.parseInt(args[0]));
		System.out.println("stub server on port " + server.port());
	}

	private StubServer(int port) throws IOException {
		seed();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The live rows of a table: users, products, images, favourites, views, reports, invites, chats, states, cities, ... */
	public synchronized List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	// ---------------------------------------------------------------- seed

	private void seed() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("seed.txt");
		if (in == null) {
			throw new IOException("stubserver/seed.txt is not on the class path");
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\\|");
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 1; i < fields.length; i++) {
					int eq = fields[i].indexOf('=');
					String key = fields[i].substring(0, eq), value = fields[i].substring(eq + 1);
					boolean picture = key.equals("image") || key.endsWith("categoryimage");
					row.put(key, picture && !value.equals("NA") && !value.contains("://") ? IMAGES + value : value);
				}
				table(fields[0]).add(row);
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.contains("/images/")) {
				byte[] picture;
				synchronized (this) {
					picture = uploads.get(name);
				}
				if (picture == null) {
					try (InputStream in = StubServer.class.getResourceAsStream("img/" + name)) {
						picture = in == null ? null : in.readAllBytes();
					}
				}
				send(ex, picture == null ? 404 : 200, name.endsWith(".png") ? "image/png" : "image/jpeg",
						picture == null ? new byte[0] : picture);
				return;
			}
			Params p = new Params(ex);
			String reply = null;
			synchronized (this) {
				if (path.endsWith("/maps/api/geocode/json")) {
					reply = json(geocode(p.get("latlng")));
				} else if (name.endsWith(".php")) {
					reply = json(service(name.substring(0, name.length() - 4), p));
				}
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** Parameters of the query string and of a form or multipart body; files are the multipart file parts. */
	static class Params {
		final Map<String, List<String>> values = new HashMap<>();
		final Map<String, List<byte[]>> files = new HashMap<>();

		Params(HttpExchange ex) throws IOException {
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
				if (m.find()) {
					multipart(body, "--" + m.group(1));
				}
			} else if (type == null || type.contains("x-www-form-urlencoded")) {
				form(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void form(String text) {
			if (text == null || text.isEmpty()) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
				add(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}

		private void multipart(byte[] body, String boundary) {
			String s = new String(body, StandardCharsets.ISO_8859_1);
			int at = s.indexOf(boundary);
			while (at >= 0 && !s.startsWith("--", at + boundary.length())) {
				int start = s.indexOf("\r\n", at) + 2;
				int end = s.indexOf("\r\n" + boundary, start);
				int split = s.indexOf("\r\n\r\n", start);
				if (start < 2 || end < 0 || split < 0 || split > end) {
					break;
				}
				String head = s.substring(start, split);
				byte[] content = s.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
				String name = attr(head, "name"), file = attr(head, "filename");
				if (name != null && file != null) {
					files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
				} else if (name != null) {
					add(name, new String(content, StandardCharsets.UTF_8));
				}
				at = end + 2;
			}
		}

		private static String attr(String head, String key) {
			Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		private void add(String key, String value) {
			values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
		}

		/** The first value of the key, trimmed, or "". */
		String get(String key) {
			List<String> list = values.get(key);
			return list == null || list.isEmpty() ? "" : list.get(0).trim();
		}

		/** Every non-empty value of key and key[] (PHP array syntax). */
		List<String> list(String key) {
			List<String> all = new ArrayList<>();
			for (String k : new String[] {key, key + "[]"}) {
				for (String v : values.getOrDefault(k, List.of())) {
					if (!v.trim().isEmpty()) {
						all.add(v.trim());
					}
				}
			}
			return all;
		}
	}

	// ---------------------------------------------------------------- endpoints

	private Object service(String name, Params p) {
		switch (name) {
		case "home":
			return home(p.get("user_id"));
		case "search_product":
		case "search_by_country":
			return search(p);
		case "get_single_product":
			return singleProduct(p.get("user_id"), p.get("product_id"));
		case "favourit_product":
			return favourite(p.get("user_id"), p.get("product_id"), p.get("flag"));
		case "get_my_favorite":
			return myFavourites(p.get("user_id"));
		case "get_my_post":
			return myPosts(p.get("user_id"));
		case "delete_product":
			return delete(p.get("product_id"));
		case "post_product":
		case "update_product":
			return saveProduct(p, name.equals("post_product"));
		case "report":
			return report(p.get("user_id"), p.get("product_id"), p.get("description"));
		case "show_all_chat":
			return allChats(p.get("user_id"));
		case "get_single_chat":
			return singleChat(p.get("user_id"), p.get("user_id1"), p.get("product_id"));
		case "create_chat":
			return createChat(p.get("to_user_id"), p.get("from_user_id"), p.get("product_id"), p.get("message"));
		case "get_my_profile":
			return profile(p.get("user_id"));
		case "update_profile":
			return updateProfile(p);
		case "login":
			return login(p.get("email"), p.get("password"));
		case "change_password":
			return changePassword(p.get("user_id"), p.get("oldpassword"), p.get("password"));
		case "forgot_password":
			Map<String, String> known = row("users", "email", p.get("email"));
			return known == null ? fail("This email is not registered with us")
					: ok("Your password has been sent to " + known.get("email"));
		case "invite":
			return invite(p.get("user_id"), p.get("email"));
		case "help_content":
			return ok("Help content", "data", text("help"));
		default:
			return fail("Unknown service " + name);
		}
	}

	private Object home(String viewer) {
		List<Object> states = new ArrayList<>();
		for (Map<String, String> state : table("states")) {
			List<Object> cities = new ArrayList<>();
			for (Map<String, String> city : rows("cities", "state_id", state.get("state_id"))) {
				cities.add(obj("city_id", city.get("city_id"), "city_name", city.get("city_name"), "state_id",
						city.get("state_id")));
			}
			states.add(obj("state_id", state.get("state_id"), "state_name", state.get("state_name"), "city_record", cities));
		}
		List<Object> categories = new ArrayList<>();
		for (Map<String, String> category : table("categories")) {
			List<Object> subcategories = new ArrayList<>();
			for (Map<String, String> sub : rows("subcategories", "category_id", category.get("category_id"))) {
				List<Object> products = new ArrayList<>();
				for (Map<String, String> product : newest(rows("products", "subcategory_id", sub.get("subcategory_id")))) {
					products.add(product(product, viewer));
				}
				Map<String, Object> s = new LinkedHashMap<>(sub);
				s.put("product_data", products);
				subcategories.add(s);
			}
			Map<String, Object> c = new LinkedHashMap<>(category);
			c.put("subcategory_data", subcategories);
			categories.add(c);
		}
		List<Object> all = new ArrayList<>();
		for (Map<String, String> product : newest(table("products"))) {
			all.add(product(product, viewer));
		}
		return ok("Home data", "state_record", states, "sliderimage", table("sliders"), "categoryrecord", categories,
				"home_image_data", table("banner"), "all_product_data", all);
	}

	/**
	 * Both search endpoints. flag city/state carry the city/state id in title; otherwise title is text. city_id,
	 * state_id, category_id[] / category[] and subcategory_id / subcategory filter when given; no scope is the
	 * whole country. The app parses some replies flat (data[] of products) and others nested (data[].product_data[]),
	 * even for the same request, so each item of data is a product that also holds itself as its product_data.
	 */
	private Object search(Params p) {
		String flag = p.get("flag");
		String text = flag.equals("city") || flag.equals("state") ? "" : p.get("title").toLowerCase();
		String city = flag.equals("city") ? first(p.get("title"), p.get("city_id")) : p.get("city_id");
		String state = flag.equals("state") ? first(p.get("title"), p.get("state_id")) : p.get("state_id");
		List<String> categories = p.list("category_id");
		categories.addAll(p.list("category"));
		String sub = first(p.get("subcategory_id"), p.get("subcategory"));
		List<Object> data = new ArrayList<>();
		for (Map<String, String> r : newest(table("products"))) {
			if ((city.isEmpty() || city.equals(r.get("city_id"))) && (state.isEmpty() || state.equals(r.get("state_id")))
					&& (categories.isEmpty() || categories.contains(r.get("category_id")))
					&& (sub.isEmpty() || sub.equals(r.get("subcategory_id")))
					&& r.get("title").toLowerCase().contains(text)) {
				Map<String, Object> item = product(r, p.get("user_id"));
				item.put("product_data", List.of(product(r, p.get("user_id"))));
				data.add(item);
			}
		}
		return data.isEmpty() ? fail("No products found") : ok("Products found", "data", data);
	}

	private Object singleProduct(String viewer, String productId) {
		Map<String, String> product = row("products", "product_id", productId);
		if (product == null) {
			return fail("Product not found");
		}
		if (rows("views", "product_id", productId).stream().noneMatch(v -> v.get("user_id").equals(viewer))) {
			table("views").add(row("user_id", viewer, "product_id", productId));
		}
		return ok("Product details", "data", List.of(obj("total_product_viewers",
				String.valueOf(rows("views", "product_id", productId).size()), "total_product",
				String.valueOf(rows("products", "user_id", product.get("user_id")).size()), "safety_tips_data",
				text("safety"))));
	}

	private Object favourite(String userId, String productId, String flag) {
		if (row("users", "user_id", userId) == null || row("products", "product_id", productId) == null) {
			return fail("Product not found");
		}
		if (!flag.equals("favorite") && !flag.equals("unfavorite") && !flag.equals("unfavourite")) {
			return fail("Unknown flag " + flag);
		}
		table("favourites").removeIf(f -> f.get("user_id").equals(userId) && f.get("product_id").equals(productId));
		if (flag.equals("favorite")) {
			table("favourites").add(row("user_id", userId, "product_id", productId));
		}
		return ok(flag.equals("favorite") ? "Product added to your favourites" : "Product removed from your favourites");
	}

	private Object myFavourites(String userId) {
		List<Object> data = new ArrayList<>();
		List<Map<String, String>> favourites = new ArrayList<>(rows("favourites", "user_id", userId));
		Collections.reverse(favourites);
		for (Map<String, String> f : favourites) {
			data.add(product(row("products", "product_id", f.get("product_id")), userId));
		}
		return data.isEmpty() ? fail("No favourite products yet") : ok("Your favourites", "data", data);
	}

	private Object myPosts(String userId) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> r : newest(rows("products", "user_id", userId))) {
			data.add(product(r, userId));
		}
		return data.isEmpty() ? fail("You have not posted any ads yet") : ok("Your ads", "data", data);
	}

	private Object delete(String productId) {
		if (!table("products").removeIf(r -> r.get("product_id").equals(productId))) {
			return fail("Product not found");
		}
		for (String t : new String[] {"images", "favourites", "views"}) {
			table(t).removeIf(r -> productId.equals(r.get("product_id")));
		}
		return ok("Product deleted successfully");
	}

	private Object saveProduct(Params p, boolean isNew) {
		Map<String, String> product = isNew ? new LinkedHashMap<>() : row("products", "product_id", p.get("product_id"));
		if (product == null) {
			return fail("Product not found");
		}
		if (row("users", "user_id", p.get("user_id")) == null || p.get("title").isEmpty()) {
			return fail("Please fill in every field");
		}
		if (isNew) {
			product.put("product_id", nextId("products", "product_id"));
		}
		for (String key : new String[] {"user_id", "title", "description", "price", "free_paid", "category_id",
				"subcategory_id", "city_id", "state_id", "address", "latitude", "longitude"}) {
			product.put(key, p.get(key));
		}
		product.put("price", first(p.get("price"), "0"));
		if (isNew) {
			product.put("post_date", LocalDate.now().toString());
		}
		product.put("negotiable", p.get("negotiable"));
		List<byte[]> pictures = p.files.getOrDefault("image[]", p.files.getOrDefault("image", List.of()));
		if (!pictures.isEmpty()) {
			table("images").removeIf(r -> r.get("product_id").equals(product.get("product_id")));
		}
		for (byte[] picture : pictures) {
			String file = "upload" + (uploads.size() + 1) + ".png";
			uploads.put(file, picture);
			table("images").add(row("product_image_id", nextId("images", "product_image_id"), "product_id",
					product.get("product_id"), "image", IMAGES + file));
		}
		if (isNew) {
			table("products").add(product);
		}
		return ok(isNew ? "Product posted successfully" : "Product updated successfully", "product_id",
				product.get("product_id"));
	}

	private Object report(String userId, String productId, String description) {
		if (row("products", "product_id", productId) == null) {
			return fail("Product not found");
		}
		if (description.isEmpty()) {
			return fail("Please describe the problem");
		}
		table("reports").add(row("user_id", userId, "product_id", productId, "description", description, "time", now()));
		return ok("Your report has been submitted");
	}

	private Object invite(String userId, String email) {
		if (row("users", "user_id", userId) == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return fail("Please enter a valid email address");
		}
		table("invites").add(row("user_id", userId, "email", email, "time", now()));
		return ok("Invitation sent to " + email);
	}

	/** One row per (counterpart, product), latest message first; from_* describe the counterpart. */
	private Object allChats(String userId) {
		Map<String, Map<String, String>> last = new LinkedHashMap<>();
		Map<String, Integer> unread = new HashMap<>();
		for (Map<String, String> m : table("chats")) {
			boolean sent = m.get("sender_id").equals(userId);
			if (!sent && !m.get("receiver_id").equals(userId)) {
				continue;
			}
			String key = (sent ? m.get("receiver_id") : m.get("sender_id")) + "/" + m.get("product_id");
			last.remove(key);
			last.put(key, m);
			unread.merge(key, !sent && m.get("read").equals("0") ? 1 : 0, Integer::sum);
		}
		List<Object> data = new ArrayList<>();
		for (Map.Entry<String, Map<String, String>> e : last.entrySet()) {
			Map<String, String> m = e.getValue();
			Map<String, String> product = row("products", "product_id", m.get("product_id"));
			Map<String, String> other = row("users", "user_id", e.getKey().substring(0, e.getKey().indexOf('/')));
			if (product == null || other == null) {
				continue;
			}
			data.add(0, obj("chat_id", m.get("chat_id"), "from_userid", other.get("user_id"), "from_user_name",
					other.get("name"), "from_user_image", other.get("image"), "from_user_phone", other.get("phone"),
					"message", m.get("message"), "date", m.get("date"), "time", m.get("time"), "product_id",
					product.get("product_id"), "title", product.get("title"), "price", product.get("price"), "free_paid",
					product.get("free_paid"), "OfflineOnlineFLAG", "offline", "notificationcount", unread.get(e.getKey()),
					"product_image_data", images(product.get("product_id"))));
		}
		return data.isEmpty() ? fail("No chats yet") : ok("Your chats", "msg_data", data);
	}

	/** The messages between the two users about the product, oldest first; marks those to user_id as read. */
	private Object singleChat(String userId, String otherId, String productId) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> m : rows("chats", "product_id", productId)) {
			boolean sent = m.get("sender_id").equals(userId) && m.get("receiver_id").equals(otherId);
			boolean received = m.get("sender_id").equals(otherId) && m.get("receiver_id").equals(userId);
			if (sent || received) {
				if (received) {
					m.put("read", "1");
				}
				data.add(obj("flag", sent ? "2" : "1", "from_name", value("users", "user_id", m.get("sender_id"), "name"),
						"from_user_id", m.get("sender_id"), "to_user_id", m.get("receiver_id"), "message",
						m.get("message"), "insertime", m.get("insertime")));
			}
		}
		return data.isEmpty() ? fail("No messages yet")
				: ok("Messages", "OfflineOnlineFLAG", "offline", "msg_data", data);
	}

	/** create_chat.php: the app sends its own user as to_user_id and the counterpart as from_user_id. */
	private Object createChat(String senderId, String receiverId, String productId, String message) {
		if (row("users", "user_id", senderId) == null || row("users", "user_id", receiverId) == null
				|| row("products", "product_id", productId) == null) {
			return fail("Chat not found");
		}
		if (message.isEmpty()) {
			return fail("Please type a message");
		}
		LocalDateTime now = LocalDateTime.now();
		table("chats").add(row("chat_id", nextId("chats", "chat_id"), "sender_id", senderId, "receiver_id", receiverId,
				"product_id", productId, "message", message, "date", now.toLocalDate().toString(), "time",
				now.format(DateTimeFormatter.ofPattern("HH:mm")), "insertime", now(), "read", "0"));
		return ok("Message sent");
	}

	private Object profile(String userId) {
		Map<String, String> user = row("users", "user_id", userId);
		return user == null ? fail("User not found") : ok("Profile", "data", obj("name", user.get("name"), "image",
				user.get("image"), "location", user.get("location"), "phone", user.get("phone")));
	}

	private Object updateProfile(Params p) {
		Map<String, String> user = row("users", "user_id", p.get("user_id"));
		if (user == null) {
			return fail("User not found");
		}
		if (p.get("name").isEmpty()) {
			return fail("Please enter your name");
		}
		for (String key : new String[] {"name", "location", "phone"}) {
			user.put(key, p.get(key));
		}
		return ok("Profile updated successfully");
	}

	private Object login(String email, String password) {
		Map<String, String> user = row("users", "email", email);
		return user == null || !user.get("password").equals(password) ? fail("Invalid email or password")
				: ok("Login successful", "user_id", user.get("user_id"), "name", user.get("name"));
	}

	private Object changePassword(String userId, String oldPassword, String password) {
		Map<String, String> user = row("users", "user_id", userId);
		if (user == null || !user.get("password").equals(oldPassword)) {
			return fail("Your current password is incorrect");
		}
		if (password.isEmpty()) {
			return fail("Please enter a new password");
		}
		user.put("password", password);
		return ok("Your password has been changed");
	}

	/** Google's reverse geocode, answered with the nearest city of the data. */
	private Object geocode(String latlng) {
		// Google's service resolves the actual address of the point and can return several
		// results; here any valid point gets one result built from the data's nearest city,
		// compared by squared difference in degrees, and no API key is asked for.
		String[] parts = latlng.split(",");
		Map<String, String> nearest = null;
		double best = Double.MAX_VALUE;
		try {
			double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
			for (Map<String, String> city : table("cities")) {
				double dLat = Double.parseDouble(city.get("latitude")) - lat;
				double dLng = Double.parseDouble(city.get("longitude")) - lng;
				if (dLat * dLat + dLng * dLng < best) {
					best = dLat * dLat + dLng * dLng;
					nearest = city;
				}
			}
		} catch (RuntimeException e) {
			return obj("results", List.of(), "status", "INVALID_REQUEST");
		}
		String city = nearest.get("city_name");
		String state = value("states", "state_id", nearest.get("state_id"), "state_name");
		// The country is fixed here whatever the point, while Google reports the country the point
		// lies in.
		List<Object> components = List.of(component(city, "locality"), component(city, "administrative_area_level_2"),
				component(state, "administrative_area_level_1"), component("India", "country"),
				component(nearest.get("pin"), "postal_code"));
		return obj("results", List.of(obj("address_components", components, "formatted_address",
				city + ", " + state + " " + nearest.get("pin") + ", India")), "status", "OK");
	}

	private static Object component(String name, String type) {
		return obj("long_name", name, "short_name", name, "types", List.of(type, "political"));
	}

	// ---------------------------------------------------------------- data helpers

	/** The one product record every endpoint serves. */
	private Map<String, Object> product(Map<String, String> r, String viewer) {
		Map<String, Object> p = new LinkedHashMap<>(r);
		String id = r.get("product_id");
		p.put("city_name", value("cities", "city_id", r.get("city_id"), "city_name"));
		p.put("state_name", value("states", "state_id", r.get("state_id"), "state_name"));
		p.put("category_name", value("categories", "category_id", r.get("category_id"), "category"));
		p.put("subcategory", value("subcategories", "subcategory_id", r.get("subcategory_id"), "subcategory"));
		p.put("user_name", value("users", "user_id", r.get("user_id"), "name"));
		p.put("user_image", value("users", "user_id", r.get("user_id"), "image"));
		p.put("user_phone", value("users", "user_id", r.get("user_id"), "phone"));
		boolean favourite = table("favourites").stream()
				.anyMatch(f -> f.get("user_id").equals(viewer) && f.get("product_id").equals(id));
		p.put("favorite_flag", favourite ? "favorite" : "unfavorite");
		p.put("favorite", favourite ? "favorite" : "unfavorite");
		p.put("product_image_data", images(id));
		p.put("all_product_image_data", images(id));
		return p;
	}

	private List<Map<String, String>> images(String productId) {
		return rows("images", "product_id", productId);
	}

	/** Newest first: by post_date, then by id. */
	private static List<Map<String, String>> newest(List<Map<String, String>> products) {
		List<Map<String, String>> sorted = new ArrayList<>(products);
		sorted.sort(Comparator.comparing((Map<String, String> r) -> r.get("post_date"))
				.thenComparing(r -> Long.parseLong(r.get("product_id"))).reversed());
		return sorted;
	}

	private List<Map<String, String>> rows(String table, String key, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> r : table(table)) {
			if (value != null && value.equals(r.get(key))) {
				found.add(r);
			}
		}
		return found;
	}

	private Map<String, String> row(String table, String key, String value) {
		List<Map<String, String>> found = rows(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private String value(String table, String key, String value, String field) {
		Map<String, String> r = row(table, key, value);
		return r == null ? "" : r.get(field);
	}

	private String text(String name) {
		return value("texts", "name", name, "value");
	}

	private String nextId(String table, String key) {
		long max = 0;
		for (Map<String, String> r : table(table)) {
			max = Math.max(max, Long.parseLong(r.get(key)));
		}
		return String.valueOf(max + 1);
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	private static String first(String a, String b) {
		return a.isEmpty() ? b : a;
	}

	private static Map<String, String> row(String... keyValues) {
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			r.put(keyValues[i], keyValues[i + 1]);
		}
		return r;
	}

	private static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	private static Map<String, Object> ok(String msg, Object... keyValues) {
		Map<String, Object> o = obj("success", "true", "msg", msg);
		o.putAll(obj(keyValues));
		return o;
	}

	private static Map<String, Object> fail(String msg) {
		return obj("success", "false", "msg", msg);
	}

	// ---------------------------------------------------------------- JSON

	static String json(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		if (value instanceof Map) {
			out.append('{');
			String comma = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.append(comma);
				write(out, String.valueOf(e.getKey()));
				out.append(':');
				write(out, e.getValue());
				comma = ",";
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			String comma = "";
			for (Object item : (List<?>) value) {
				out.append(comma);
				write(out, item);
				comma = ",";
			}
			out.append(']');
		} else if (value instanceof Number) {
			out.append(value);
		} else {
			out.append('"');
			for (char c : (value == null ? "" : value.toString()).toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20 || c > 0x7e) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
	}
}
