/*
 * Stand-in for the app's asset hosts (page images and recitations), which cannot be had here.
 * A small HTTP server on 127.0.0.1: GET .../PagesAndroid/pageNNN.png (pages 001..604) answers a
 * plain placeholder PNG of the page-image size (1024x1656), and
 * GET .../Sounds/<reciter>/<SSS>/<SSSAAA>.mp3 (the three reciters, existing ayahs only) answers a
 * short silent MP3. Anything else is 404. Run it with `new AssetServer(0).start()` and point
 * AudioStorage.pagesUrl / audioUrl at url().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AssetServer {

    private static final int[] AYAH_COUNTS = {7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123,
            111, 43, 52, 99, 128, 111, 110, 98, 135, 112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34,
            30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62,
            55, 78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40,
            31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8,
            8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6};
    private static final Pattern PAGE = Pattern.compile(".*/PagesAndroid/page(\\d{3})\\.png");
    private static final Pattern SOUND =
            Pattern.compile(".*/Sounds/(hosary|menshawy|afasy)/(\\d{3})/(\\d{3})(\\d{3})\\.mp3");

    private final HttpServer http;
    private byte[] page;
    public volatile int requests;

    public AssetServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::answer);
    }

    public AssetServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/assets";
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests++;
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        Matcher m = PAGE.matcher(path);
        // Every page number from 1 to 604 gets the same cached image from pagePng, whereas the
        // real host serves each page's own image.
        if (m.matches() && inRange(m.group(1), 604)) {
            body = pagePng();
        }
        m = SOUND.matcher(path);
        if (m.matches() && m.group(2).equals(m.group(3)) && inRange(m.group(2), 114)
                && inRange(m.group(4), AYAH_COUNTS[Integer.parseInt(m.group(2)) - 1])) {
            body = silentMp3();
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static boolean inRange(String number, int max) {
        int n = Integer.parseInt(number);
        return n >= 1 && n <= max;
    }

    private synchronized byte[] pagePng() throws IOException {
        if (page == null) {
            // Transparent, as the real pages are where there is no text, with a dark bar on each
            // of the 15 text lines (top 40, 105 high, x 60..964), so the boxes drawn under it show.
            BufferedImage image = new BufferedImage(1024, 1656, BufferedImage.TYPE_INT_ARGB);
            Graphics2D bars = image.createGraphics();
            bars.setColor(new Color(0x303030));
            for (int line = 0; line < 15; line++) {
                bars.fillRect(60, 40 + line * 105 + 35, 904, 35);
            }
            bars.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            page = out.toByteArray();
        }
        return page;
    }

    /** Eight silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each). */
    private static byte[] silentMp3() {
        byte[] data = new byte[8 * 417];
        for (int i = 0; i < data.length; i += 417) {
            data[i] = (byte) 0xFF;
            data[i + 1] = (byte) 0xFB;
            data[i + 2] = (byte) 0x90;
            data[i + 3] = (byte) 0x00;
        }
        return data;
    }

    public static void main(String[] args) throws Exception {
        AssetServer server = new AssetServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.url());
    }
}
