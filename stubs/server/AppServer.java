// Stand-in for the app's server (regserver.example and registration.example), which can't be had
// here. Started from the repository's root with `java stubs/server/AppServer.java`, it serves http
// on 127.0.0.1:80 and https on 127.0.0.1:443, with a self-signed certificate for
// registration.example that the JDK's keytool makes at the first start. Each POST stores and
// prints the form fields that its script reads; a GET of the same path lists what it stored.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
	static final char[] PASSWORD = "changeit".toCharArray();
	static final Map<String, List<Map<String, String>>> stored = new HashMap<>();

	public static void main(String[] args) throws Exception {
		File keystore = new File("stubs/server/appserver.p12");
		if (!keystore.exists()) {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
					"-genkeypair", "-alias", "registration.example", "-keyalg", "RSA",
					"-dname", "CN=registration.example", "-ext", "SAN=dns:registration.example",
					"-validity", "3650", "-storetype", "PKCS12", "-keystore", keystore.getPath(),
					"-storepass", "changeit").inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https)) {
			server.createContext("/dev1/gujmap/gcm.php", AppServer::shareRegId);
			server.createContext("/dev1/gujmap/register.php", AppServer::register);
			server.start();
		}
		System.out.println("AppServer listening on 127.0.0.1:80 and 127.0.0.1:443");
	}

	// gcm.php?shareRegId=true keeps the device's registration id.
	static void shareRegId(HttpExchange exchange) throws IOException {
		if (!listed(exchange)) {
			store(exchange, "regId");
			answer(exchange, "");
		}
	}

	// register.php keeps the user and answers with the stored user's login data.
	static void register(HttpExchange exchange) throws IOException {
		if (!listed(exchange)) {
			Map<String, String> user = store(exchange, "first", "mobile", "emailid", "gcmRegID", "password");
			answer(exchange, "{\"logindata\":[{\"mobile\":" + quote(user.get("mobile"))
					+ ",\"fname\":" + quote(user.get("first")) + "}]}");
		}
	}

	static synchronized Map<String, String> store(HttpExchange exchange, String... fields) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2) {
				form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
		}
		Map<String, String> record = new LinkedHashMap<>();
		for (String field : fields) {
			record.put(field, form.get(field));
		}
		String path = exchange.getRequestURI().getPath();
		stored.computeIfAbsent(path, p -> new ArrayList<>()).add(record);
		System.out.println(path + " stored " + record);
		return record;
	}

	static synchronized boolean listed(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestMethod().equals("GET")) {
			return false;
		}
		StringBuilder list = new StringBuilder();
		for (Map<String, String> record : stored.getOrDefault(exchange.getRequestURI().getPath(), List.of())) {
			list.append(record).append('\n');
		}
		answer(exchange, list.toString());
		return true;
	}

	static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String quote(String text) {
		return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
