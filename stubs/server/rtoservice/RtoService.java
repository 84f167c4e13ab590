// Stand-in for the app's backend, http://app.rto-service.example/API/index.cshtml, which can't be
// had here: a small working server that answers the app's requests from the plain data files
// beside it (celebrities.txt, vehicles.txt, ads.properties, images/). Start it from the project's
// root with `java stubs/server/rtoservice/RtoService.java PORT` and point the app at it with
// -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT: it reads the path and query of absolute-form
// request lines.
package rtoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.imageio.ImageIO;

public class RtoService {

    static final Path DATA = Paths.get("stubs/server/rtoservice");
    static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", RtoService::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = "application/json";
        byte[] body = null;
        if (path.endsWith("/index.cshtml")) {
            String action = String.valueOf(query.get("action"));
            if (action.equals("CelebrityList")) {
                body = celebrityList("http://" + exchange.getRequestHeaders().getFirst("Host") + "/API/images/");
            } else if (action.equals("Captcha")) {
                body = captcha();
                type = "image/png";
            } else if (action.equals("VehicleDetails")) {
                body = vehicleDetails(query.get("first"), query.get("second"));
            } else if (action.equals("Ads")) {
                body = ads();
            }
        } else if (path.startsWith("/API/images/")) {
            Path image = DATA.resolve("images").resolve(Paths.get(path).getFileName());
            if (Files.isRegularFile(image)) {
                body = Files.readAllBytes(image);
                type = "image/png";
            }
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** Each line of celebrities.txt: firstNum|SecondNum|Name|image file. */
    static byte[] celebrityList(String imageBase) throws IOException {
        List<String> entries = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve("celebrities.txt"))) {
            String[] f = line.split("\\|");
            entries.add("{\"firstNum\": " + quote(f[0]) + ", \"SecondNum\": " + quote(f[1])
                    + ", \"Name\": " + quote(f[2]) + ", \"Image\": " + quote(imageBase + f[3]) + "}");
        }
        return ("[" + String.join(", ", entries) + "]").getBytes(StandardCharsets.UTF_8);
    }

    /** Each line of vehicles.txt: first|second|detail|detail...; an unknown registration gives []. */
    static byte[] vehicleDetails(String first, String second) throws IOException {
        List<String> details = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve("vehicles.txt"))) {
            String[] f = line.split("\\|");
            if (f[0].equalsIgnoreCase(first) && f[1].equalsIgnoreCase(second)) {
                for (int i = 2; i < f.length; i++) {
                    details.add(quote(f[i]));
                }
            }
        }
        return ("[" + String.join(", ", details) + "]").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] ads() throws IOException {
        Properties ads = new Properties();
        try (Reader reader = Files.newBufferedReader(DATA.resolve("ads.properties"))) {
            ads.load(reader);
        }
        return ("{\"banner\": " + quote(ads.getProperty("banner", "false")) + ", \"Interstitial\": "
                + quote(ads.getProperty("Interstitial", "false")) + "}").getBytes(StandardCharsets.UTF_8);
    }

    /** A new PNG of six random characters at each call. */
    static byte[] captcha() throws IOException {
        BufferedImage image = new BufferedImage(150, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 150, 50);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(128), RANDOM.nextInt(128), RANDOM.nextInt(128)));
            char c = CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length()));
            g.drawString(String.valueOf(c), 8 + i * 23, 32 + RANDOM.nextInt(10) - 5);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
