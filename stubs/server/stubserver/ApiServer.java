// Stand-in for the InternetGratis API and the other hosts the app reaches (not to be had here): a
// small HTTP server on 127.0.0.1 (a port it's given, else 8080) that answers from api-data.json
// beside it. The app reaches it through the JVM's proxy setting (http.proxyHost / http.proxyPort),
// so no host name in the app changes. Alone:
// mvn test-compile exec:java -Dexec.mainClass=stubserver.ApiServer -Dexec.classpathScope=test
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer extends Dispatcher {

    public static final String DATA = "stubs/server/api-data.json";

    private final JSONObject data;
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean maintenance;

    public ApiServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on 127.0.0.1:" + server.server.getPort());
    }

    /** Starts a server on the port this JVM's HTTP proxy setting (http.proxyPort) names. */
    public static ApiServer startAsProxy() throws IOException, JSONException {
        return new ApiServer(Integer.getInteger("http.proxyPort"));
    }

    /** While on, the Controller answers 503 as a server under maintenance would. */
    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    /** Each request seen, as "host path body". */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String host = request.getHeader("Host");
        // Through a proxy the request line carries the whole URL.
        URI uri = URI.create(request.getRequestLine().split(" ")[1]);
        String path = uri.getPath();
        String body = request.getBody().readUtf8();
        requests.add(host + " " + path + " " + body);
        try {
            if ("www.google.com".equals(host)) {
                return new MockResponse().setBody("<html>ok</html>");
            } else if (path.equals("/InternetGratis/Controller")) {
                return maintenance ? new MockResponse().setResponseCode(503)
                        : new MockResponse().setBody(controller(form(body)).toString());
            } else if (path.equals("/InternetGratis/api.jsp")) {
                return new MockResponse().setBody("<html><body><p>" + uri.getQuery() + "</p></body></html>");
            } else if (path.contains("/imagenes/")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(png(path));
            } else if (path.equals("/sybefen/apps.json")) {
                return new MockResponse().setBody(data.getJSONArray("apps").toString());
            }
            return new MockResponse().setResponseCode(404);
        } catch (JSONException | IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    private JSONObject controller(Map<String, String> form) throws JSONException {
        JSONArray countries = data.getJSONArray("countries");
        String action = String.valueOf(form.get("Action"));
        if (action.equals("listadoPaises")) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                list.put(new JSONObject()
                        .put("idpais", country.getString("idpais"))
                        .put("nombrepais", country.getString("nombrepais"))
                        .put("imagen", country.getString("imagen")));
            }
            return new JSONObject().put("status", "OK").put("sample_app", list);
        }
        if (action.equals("listadoTutorialsXPais")) {
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                if (country.getString("idpais").equals(form.get("idPais"))) {
                    return new JSONObject().put("status", "OK").put("sample_app", country.getJSONArray("tutorials"));
                }
            }
        }
        return new JSONObject().put("status", "Error");
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A small solid square, its colour taken from the path so that images differ. */
    private static Buffer png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Buffer().write(out.toByteArray());
    }
}
