// Stand-in for the network time service that DailyReward asks: a loopback HTTP server that answers
// /time.asp with today's date in Beijing time, from this machine's clock. start() points the JVM's
// http.proxyHost/http.proxyPort at it, so the code's fixed URL reaches it unchanged.
package timeservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.ZoneId;

public class TimeService {
	public static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/time.asp", exchange -> {
			LocalDate today = LocalDate.now(BEIJING);
			byte[] body = ("nyear=" + today.getYear() + "; nmonth=" + today.getMonthValue()
					+ "; nday=" + today.getDayOfMonth() + ";").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
