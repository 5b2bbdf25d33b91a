/* Stand-in for the shops' SOAP service (Service.asmx, namespace http://tempuri.org/), which can't be had here. It
 * listens on 127.0.0.1 under both of the app's paths; the JVM's HTTP proxy setting sends the app's fixed addresses
 * to it. Fun_GetBabyCondom_ByPaging answers the shops of shops.txt within distance km of lngi/lati, nearest first,
 * page by page; Fun_PostAdvises keeps each advice and answers 1; /pic/ serves the shops' pictures. */
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class ShopService {
	static final String DIR = "stubs/service/";
	/** Each advice that Fun_PostAdvises received, its fields by name. */
	public static final List<Map<String, String>> advices = new ArrayList<>();
	private static HttpServer server;

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Service.asmx", ShopService::call);
		server.createContext("/SwayService/Service.asmx", ShopService::call);
		server.createContext("/pic/", exchange -> reply(exchange, 200, "image/png",
				Files.readAllBytes(Paths.get(DIR, "pic", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString()))));
		server.start();
	}

	private static void call(HttpExchange exchange) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			Node call = body.getFirstChild();
			while (call.getNodeType() != Node.ELEMENT_NODE) {
				call = call.getNextSibling();
			}
			Map<String, String> args = new HashMap<>();
			for (Node arg = call.getFirstChild(); arg != null; arg = arg.getNextSibling()) {
				args.put(arg.getLocalName(), arg.getTextContent());
			}
			String method = call.getLocalName(), result;
			if (method.equals("Fun_PostAdvises")) {
				synchronized (advices) {
					advices.add(args);
				}
				result = "1";
			} else if (method.equals("Fun_GetBabyCondom_ByPaging")) {
				result = shops(args, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
			} else {
				throw new IllegalArgumentException("no method " + method);
			}
			reply(exchange, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
					+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + method + "Response"
					+ " xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result + "</" + method + "Result></"
					+ method + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			// Any failure, including an unknown method, is answered as plain text with status 500.
			// ASP.NET web services (.asmx) instead answer a failed call with a SOAP Fault
			// envelope.
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	// One page of the shops within the distance, each with its distance in whole metres and the count of matches
	private static String shops(Map<String, String> args, String base) throws IOException {
		double lng = Double.parseDouble(args.get("lngi")), lat = Double.parseDouble(args.get("lati"));
		int pageIndex = Integer.parseInt(args.get("PageIndex")), pageSize = Integer.parseInt(args.get("PageSize"));
		List<String> lines = Files.readAllLines(Paths.get(DIR, "shops.txt"), StandardCharsets.UTF_8);
		String[] fields = lines.get(0).split("\t");
		List<String[]> found = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] shop = line.split("\t", -1);
			long metres = Math.round(metres(lat, lng, Double.parseDouble(shop[3]), Double.parseDouble(shop[2])));
			if (metres <= Double.parseDouble(args.get("distance")) * 1000) {
				String[] row = Arrays.copyOf(shop, fields.length + 1);
				row[fields.length] = String.valueOf(metres);
				found.add(row);
			}
		}
		found.sort(Comparator.comparingLong(row -> Long.parseLong(row[fields.length])));
		StringBuilder xml = new StringBuilder();
		for (String[] row : found.subList(Math.min(found.size(), (pageIndex - 1) * pageSize), Math.min(found.size(), pageIndex * pageSize))) {
			xml.append("<Shop>");
			for (int i = 0; i < fields.length; i++) {
				String value = fields[i].equals("cityPicture") && !row[i].isEmpty() ? base + row[i] : row[i];
				xml.append(element(fields[i], value));
			}
			xml.append(element("distance", row[fields.length])).append(element("Count", String.valueOf(found.size())));
			xml.append("</Shop>");
		}
		return xml.toString();
	}

	private static String element(String name, String value) {
		return value.isEmpty() ? "<" + name + " />"
				: "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	// Great-circle distance on a sphere of the earth's mean radius
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
