// Stand-in for the barcode service on 127.0.0.1:8089, from stubs/shops.csv: java stubs/BarStub.java
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BarStub {
	public static void main(String[] args) throws Exception {
		var rows = Files.readAllLines(Path.of("stubs/shops.csv"));
		String[] cols = rows.remove(0).split(",");
		var jobs = Map.of("province", "23", "city", "2345", "bar", "1678", "buy", "012345678");
		var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		server.createContext("/jhbar/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			var result = new LinkedHashSet<String>();
			int status = 400;
			try {
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("normetor-barcode".getBytes(), "AES"));
				String query = "&" + new String(cipher.doFinal(Base64.getUrlDecoder().decode(path[3]))) + "&";
				status = query.matches(".*&appkey=(?!null&)[^&]+&.*") ? 200 : 403;
				for (String row : rows) {
					String[] cells = row.split(",");
					if (status > 200 || IntStream.range(0, 9).anyMatch(i -> query.matches(".*&" + cols[i] + "=(?!" + cells[i] + "&).*"))) {
						continue;
					}
					String item = "";
					for (char i : jobs.get(path[2]).toCharArray()) {
						item += ",\"" + cols[i - '0'] + "\":\"" + cells[i - '0'] + "\"";
					}
					result.add("{" + item.substring(1) + "}");
				}
			} catch (Exception e) {
			}
			exchange.sendResponseHeaders(status, 0);
			exchange.getResponseBody().write(("{\"result\":[" + String.join(",", result) + "]}").getBytes());
			exchange.close();
		});
		server.start();
	}
}
