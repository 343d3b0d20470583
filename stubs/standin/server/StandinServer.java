// Stands in for every server the app talks to, as one HTTPS server on 127.0.0.1:443:
// - the app's backend, https://app.examplecorp.example/ntyyap/agmbrv/... (envelope {code, message, data});
// - the data API, https://data.examplecorp.example/ astro/fortune, jieqi/query, jieqi/detail (envelope {status, msg, result});
//   it accepts only an appkey that the key service below issued;
// - the account-key service that com.ny.key.KeyInfro calls, https://api.<appName>.example/account/acc/as;
// - the image host of the solar-term pictures, https://img.examplecorp.example/jieqi/<n>.png (and cdn.example, which
//   JieqiActivity names).
// The names resolve to 127.0.0.1 through -Djdk.net.hosts.file=stubs/standin/server/hosts, and the JVM trusts the server
// through -Djavax.net.ssl.trustStore=stubs/standin/server/truststore.p12 (pom.xml surefire argLine). The answers come from
// stubs/standin/server/data.json, or the file that -Dstandin.data names.
//
// Certificate, made once (keytool refuses the underscore of api.your_org_id.example in a SubjectAltName, OpenSSL takes it
// and the JDK and OkHttp's hostname check accept it):
//   openssl req -x509 -newkey ec -pkeyopt ec_paramgen_curve:prime256v1 -nodes -keyout key.pem -out cert.pem -days 36500 \
//     -subj "/CN=standin server" -addext "subjectAltName=DNS:app.examplecorp.example,DNS:data.examplecorp.example,\
//     DNS:img.examplecorp.example,DNS:api.examplecorp.example,DNS:api.your_org_id.example,DNS:cdn.example"
//   openssl pkcs12 -export -inkey key.pem -in cert.pem -name standin -out server.p12 -passout pass:standin
//   keytool -importcert -noprompt -alias standin -file cert.pem -keystore truststore.p12 -storetype PKCS12 -storepass standin
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    private static final String DIR = "stubs/standin/server/";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static JsonObject data;
    private static Path feedbackFile;
    // issued appkeys (type 4), one per key-service host and appSource
    private static final Map<String, String> appKeys = new ConcurrentHashMap<>();

    private StandinServer() {
    }

    /**
     * Starts the server once per JVM (Robolectric may load this class in several class loaders, so the flag is a system
     * property). Later calls return at once.
     */
    public static synchronized void start() throws Exception {
        if (Boolean.getBoolean("standin.server.running")) return;
        data = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("standin.data", DIR + "data.json"))))
                .getAsJsonObject();
        feedbackFile = Files.createTempFile("standin-feedback", ".jsonl");
        feedbackFile.toFile().deleteOnExit();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", StandinServer::handle);
        // the dispatcher thread takes the daemon flag of the thread that starts it, so it does not keep the JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.setProperty("standin.feedback", feedbackFile.toString());
        System.setProperty("standin.server.running", "true");
    }

    /**
     * Every feedback/add request the server received in this JVM, oldest first, as the JSON body the app sent.
     */
    public static List<JsonObject> feedback() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        String file = System.getProperty("standin.feedback");
        if (file == null) return list;
        for (String line : Files.readAllLines(Paths.get(file))) {
            list.add(JsonParser.parseString(line).getAsJsonObject());
        }
        return list;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (host.equals("app.examplecorp.example")) {
                backend(exchange, path, body);
            } else if (host.equals("data.examplecorp.example")) {
                dataApi(exchange, path, body);
            } else if (host.startsWith("api.") && path.equals("/account/acc/as")) {
                keyService(exchange, host, body);
            } else if ((host.equals("img.examplecorp.example") || host.equals("cdn.example")) && path.matches("/jieqi/\\d+\\.png")) {
                image(exchange, Integer.parseInt(path.replaceAll("\\D", "")));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- backend: {code, message, data} ----

    private static void backend(HttpExchange exchange, String path, String body) throws IOException {
        switch (path) {
            case "/ntyyap/agmbrv/weather/getWeather.json": {
                Map<String, String> params = params(exchange, body);
                JsonObject weather = weather(params.get("city"), params.get("area"));
                if (weather == null) {
                    json(exchange, envelope(404, "暂无该城市天气数据", JsonNull.INSTANCE));
                } else {
                    json(exchange, envelope(200, "success", weather));
                }
                break;
            }
            case "/ntyyap/agmbrv/configInfo/list.json": {
                String key = string(JsonParser.parseString(body).getAsJsonObject(), "configKey");
                JsonObject config = key == null ? null : object(data.getAsJsonObject("config"), key);
                if (config == null) {
                    json(exchange, envelope(404, "配置不存在", JsonNull.INSTANCE));
                } else {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("configKey", key);
                    answer.add("status", config.get("status"));
                    JsonElement value = config.get("configValue");
                    // the app reads configValue as a JSON text
                    answer.addProperty("configValue", value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    json(exchange, envelope(200, "success", answer));
                }
                break;
            }
            case "/ntyyap/agmbrv/feedback/add.json": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                synchronized (StandinServer.class) {
                    Files.writeString(feedbackFile, request + "\n", StandardOpenOption.APPEND);
                }
                String content = string(request, "content");
                if (content == null || content.trim().isEmpty()) {
                    json(exchange, envelope(400, "反馈内容不能为空", JsonNull.INSTANCE));
                } else {
                    json(exchange, envelope(200, "success", data.get("feedbackReply")));
                }
                break;
            }
            case "/ntyyap/agmbrv/protocol/config/getConfig.json":
                json(exchange, envelope(200, "success", data.get("protocols")));
                break;
            default:
                JsonObject pages = data.getAsJsonObject("pages");
                String page = path.startsWith("/protocol/") ? string(pages, path.substring("/protocol/".length())) : null;
                if (page == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    /**
     * The weather entry of the district (area) in the city, else the first entry of the city; a 25-hour forecast is
     * made from the current condition when the entry has none.
     */
    private static JsonObject weather(String city, String area) {
        JsonObject found = null;
        for (JsonElement element : data.getAsJsonArray("weather")) {
            JsonObject entry = element.getAsJsonObject();
            boolean cityMatches = city == null || city.isEmpty() || city.equals(string(entry, "city"));
            if (cityMatches && area != null && area.equals(string(entry, "area"))) {
                found = entry;
                break;
            }
            if (cityMatches && found == null && city != null && !city.isEmpty()) found = entry;
        }
        if (found == null) return null;
        JsonObject weather = found.getAsJsonObject("weather").deepCopy();
        JsonObject moji = object(weather, "mojiData");
        if (moji != null && !moji.has("hourly")) moji.add("hourly", hourly(moji.getAsJsonObject("condition")));
        return weather;
    }

    private static JsonArray hourly(JsonObject condition) {
        // degrees above or below the current temperature by hour of day: coolest near 5:00, warmest near 14:00
        int[] shape = {-3, -3, -4, -4, -4, -5, -4, -3, -2, -1, 0, 1, 2, 2, 3, 2, 2, 1, 0, -1, -1, -2, -2, -3};
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int temp = Integer.parseInt(condition.get("temp").getAsString());
        JsonArray hours = new JsonArray();
        for (int i = 0; i < 25; i++) {
            int h = (hour + i) % 24;
            JsonObject item = new JsonObject();
            item.addProperty("tempStamp", String.valueOf(h));
            item.addProperty("temperature", temp + shape[h] - shape[hour]);
            item.addProperty("weather", condition.get("condition").getAsString());
            item.addProperty("windLevel", Integer.parseInt(condition.get("windLevel").getAsString()));
            item.addProperty("icon", Integer.parseInt(condition.get("icon").getAsString()));
            hours.add(item);
        }
        return hours;
    }

    // ---- data API: {status, msg, result}; status 0 and msg "ok" on success ----

    private static void dataApi(HttpExchange exchange, String path, String body) throws IOException {
        Map<String, String> params = params(exchange, body);
        String appkey = params.get("appkey");
        if (appkey == null || !appKeys.containsValue(appkey)) {
            json(exchange, result(101, "APPKEY为空或不存在", JsonNull.INSTANCE));
            return;
        }
        int year = params.containsKey("year") ? Integer.parseInt(params.get("year")) : Calendar.getInstance().get(Calendar.YEAR);
        switch (path) {
            case "/astro/fortune": {
                JsonObject astro = null;
                for (JsonElement element : data.getAsJsonArray("astro")) {
                    if (element.getAsJsonObject().get("astroid").getAsString().equals(params.get("astroid"))) {
                        astro = element.getAsJsonObject().deepCopy();
                    }
                }
                if (astro == null) {
                    json(exchange, result(201, "星座ID错误", JsonNull.INSTANCE));
                    return;
                }
                Calendar day = Calendar.getInstance();
                astro.getAsJsonObject("today").addProperty("date", format("yyyy-MM-dd", day.getTime()));
                day.add(Calendar.DAY_OF_MONTH, 1);
                astro.getAsJsonObject("tomorrow").addProperty("date", format("yyyy-MM-dd", day.getTime()));
                day.add(Calendar.DAY_OF_MONTH, -1);
                day.setFirstDayOfWeek(Calendar.MONDAY);
                day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                String monday = format("yyyy-MM-dd", day.getTime());
                day.add(Calendar.DAY_OF_MONTH, 6);
                astro.getAsJsonObject("week").addProperty("date", monday + "~" + format("yyyy-MM-dd", day.getTime()));
                astro.getAsJsonObject("month").addProperty("date", format("yyyy-MM", new Date()));
                astro.getAsJsonObject("year").addProperty("date", format("yyyy", new Date()));
                json(exchange, result(0, "ok", astro));
                return;
            }
            case "/jieqi/query": {
                JsonObject jieqi = data.getAsJsonObject("jieqi");
                JsonArray list = new JsonArray();
                for (JsonElement element : jieqi.getAsJsonArray("list")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    item.addProperty("time", termTime(year, item.get("name").getAsString()));
                    list.add(item);
                }
                JsonObject result = new JsonObject();
                result.add("list", list);
                // the solar term that is running now, and today's lunar date
                Lunar lunar = Lunar.fromDate(new Date());
                JieQi term = lunar.getPrevJieQi(true);
                JsonObject current = new JsonObject();
                current.addProperty("name", term.getName());
                current.addProperty("time", term.getSolar().toYmdHms());
                current.add("lunar", new Gson().toJsonTree(new String[]{
                        lunar.getYearInGanZhi() + "年", lunar.getMonthInChinese() + "月", lunar.getDayInChinese()}));
                result.add("now", current);
                result.add("song", jieqi.get("song"));
                json(exchange, result(0, "ok", result));
                return;
            }
            case "/jieqi/detail": {
                JsonObject jieqi = data.getAsJsonObject("jieqi");
                for (JsonElement element : jieqi.getAsJsonArray("list")) {
                    JsonObject item = element.getAsJsonObject();
                    String id = item.get("jieqiid").getAsString();
                    if (!id.equals(params.get("jieqiid"))) continue;
                    JsonObject result = new JsonObject();
                    result.addProperty("jieqiid", id);
                    result.add("name", item.get("name"));
                    result.add("pic", item.get("pic"));
                    result.addProperty("date", termTime(year, item.get("name").getAsString()));
                    JsonObject detail = object(jieqi.getAsJsonObject("details"), id);
                    for (String field : new String[]{"jianjie", "youlai", "xisu", "yangsheng"}) {
                        String text = detail == null ? null : string(detail, field);
                        result.addProperty(field, text == null ? "" : text);
                    }
                    json(exchange, result(0, "ok", result));
                    return;
                }
                json(exchange, result(201, "节气ID错误", JsonNull.INSTANCE));
                return;
            }
            default:
                json(exchange, result(404, "接口不存在", JsonNull.INSTANCE));
        }
    }

    /** The moment of the named solar term in the given Gregorian year. */
    private static String termTime(int year, String name) {
        // the table of the lunar year runs from the winter solstice before it (key 冬至) to the one that ends it (DONG_ZHI)
        Solar solar = Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable().get(name.equals("冬至") ? "DONG_ZHI" : name);
        return solar.toYmdHms();
    }

    // ---- account-key service: {code, message, data: Base64 of [{atype, ak, sk, appKey}]} ----

    private static void keyService(HttpExchange exchange, String host, String body) throws IOException {
        String appSource = string(JsonParser.parseString(body).getAsJsonObject(), "appSource");
        if (appSource == null || appSource.isEmpty()) {
            json(exchange, envelope(400, "appSource不能为空", JsonNull.INSTANCE));
            return;
        }
        JsonArray entries = new JsonArray();
        for (int type = 1; type <= 4; type++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("atype", String.valueOf(type));
            if (type <= 2) {
                entry.addProperty("ak", hex(12));
                entry.addProperty("sk", hex(16));
            } else {
                entry.addProperty("appKey", type == 4 ? appKeys.computeIfAbsent(host + " " + appSource, k -> hex(8)) : hex(8));
            }
            entries.add(entry);
        }
        String encoded = Base64.getEncoder().encodeToString(entries.toString().getBytes(StandardCharsets.UTF_8));
        json(exchange, envelope(200, "success", new JsonPrimitive(encoded)));
    }

    // ---- image host: one solid picture per solar term ----

    private static void image(HttpExchange exchange, int number) throws IOException {
        if (number < 1 || number > 24) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage picture = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((number - 1) / 24f, 0.5f, 0.85f);
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) picture.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // ---- helpers ----

    /** Query-string and form-body parameters. */
    private static Map<String, String> params(HttpExchange exchange, String body) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
        for (String part : ((query == null ? "" : query) + "&" + (form ? body : "")).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject envelope(int code, String message, JsonElement value) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", value);
        return envelope;
    }

    private static JsonObject result(int status, String msg, JsonElement value) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("msg", msg);
        envelope.add("result", value);
        return envelope;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject object(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder text = new StringBuilder();
        for (byte b : random) text.append(String.format("%02x", b));
        return text.toString();
    }

    private static void json(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
