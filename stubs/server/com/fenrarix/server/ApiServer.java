package com.fenrarix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST API (api/ApiService.java): a JDK HttpServer on 127.0.0.1 at a free
 * port, started in-process by the tests and the start example. start() returns the one server of
 * this class loader (Robolectric reuses its sandbox, so one per test run) and sets the system
 * property api.baseUrl that util.LogConfig reads before Api loads.
 * State lives in memory, seeded from stubs/server/seed/*.json (one file per area; their top-level
 * keys are merged into one object); reset() reseeds it and drops test overrides and uploads. The
 * seeds name pictures by bare paths ("slide/1.png"); reset() makes them addresses on this server,
 * which answers each with the upload under that path or else one placeholder (seed/picture.png).
 * Every answer is the BaseRspBean envelope {Code, Message, Data}: a handler returns Data, throws
 * ApiError for a Code other than 200, or HttpError for an HTTP failure; a Page is sent as it is.
 *
 * To add endpoints: write a class in this package implementing Area whose register() calls
 * server.on("GET", "Policy/{PolicyId}/Detail", req -> ...), add it to AREAS, and put its seed data
 * in seed/<area>.json. Request gives path, query and body values, the logged-in user
 * (token issued by issueToken, sent in Authorization) and Sign checks; page() cuts a list by
 * PageIndex.
 */
public final class ApiServer {

    /** The endpoint areas, one class each. */
    static final Area[] AREAS = {new OtherArea(), new AdArea(), new ExpertArea(), new PayArea(), new UserArea(), new ConcernArea(), new SearchArea(), new PolicyArea(), new HomeArea(), new ReportArea()};

    public static final int SUCCESS = 200;

    public interface Area {
        void register(ApiServer server);
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer with a Code other than success, or without Data (HTTP 200). */
    public static class ApiError extends RuntimeException {
        final int code;
        final Object data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** An answer that is a web page (text/html) or a picture instead of the envelope. */
    public static final class Page {
        final byte[] body;
        final String type;

        public Page(String html) {
            this(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        }

        public Page(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    /** An HTTP failure status, with the envelope's message in the body. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static ApiServer instance;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final List<Route> overrides = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** "METHOD path" of each answered call since reset(), in order; tests read it while calls are answered. */
    public final List<String> served = new CopyOnWriteArrayList<>();
    /** Uploaded pictures by path ("head/13800000000.png"). */
    public final Map<String, byte[]> pictures = new HashMap<>();
    private JSONObject state;

    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.baseUrl", instance.baseUrl());
        return instance;
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        reset();
        for (Area area : AREAS) {
            area.register(this);
        }
        byte[] placeholder = Files.readAllBytes(new File("stubs/server/seed/picture.png").toPath());
        on("GET", "{folder}/{name}\\.png", req -> new Page(pictures.getOrDefault(req.value("folder") + "/" + req.value("name") + ".png", placeholder), "image/png"));
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reseeds the state from the data files and drops tokens and test overrides. */
    public synchronized void reset() {
        JSONObject seed = new JSONObject(new LinkedHashMap<>());
        File[] files = new File("stubs/server/seed").listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                seed.putAll(JSON.parseObject(text.replaceAll("\"([\\w/]+\\.png)\"", "\"" + baseUrl() + "$1\"")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        state = seed;
        tokens.clear();
        overrides.clear();
        served.clear();
        pictures.clear();
    }

    public JSONObject state() {
        return state;
    }

    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** Answers one endpoint differently until reset() (tests). */
    public void override(String method, String path, Handler handler) {
        overrides.add(0, new Route(method, path, handler));
    }

    public String issueToken(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Rows [(PageIndex-1)*size, PageIndex*size) of the list; PageIndex starts at 1. */
    public static <T> List<T> page(List<T> list, int pageIndex, int size) {
        int from = Math.max(0, (pageIndex - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Request request = route(exchange);
            Object data = request.route.handler.handle(request);
            envelope.put("Code", SUCCESS);
            envelope.put("Message", "success");
            envelope.put("Data", data);
        } catch (ApiError e) {
            envelope.put("Code", e.code);
            envelope.put("Message", e.getMessage());
            envelope.put("Data", e.data);
        } catch (HttpError e) {
            status = e.status;
            envelope.put("Code", e.status);
            envelope.put("Message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            envelope.put("Code", 500);
            envelope.put("Message", String.valueOf(e));
        }
        served.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring(1));
        Object page = envelope.get("Data");
        byte[] body = page instanceof Page ? ((Page) page).body : JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page instanceof Page ? ((Page) page).type : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        List<Route> all = new ArrayList<>(overrides);
        all.addAll(routes);
        for (Route route : all) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                return new Request(this, route, m, exchange);
            }
        }
        throw new HttpError(404, "no endpoint " + exchange.getRequestMethod() + " " + path);
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** One call: path values, query values, the JSON body and the caller. */
    public static final class Request {
        final ApiServer server;
        final Route route;
        final Map<String, String> values = new HashMap<>();
        final JSONObject body;
        final byte[] raw;
        final String token;

        Request(ApiServer server, Route route, Matcher m, HttpExchange exchange) throws IOException {
            this.server = server;
            this.route = route;
            for (int i = 0; i < route.names.size(); i++) {
                values.put(route.names.get(i), m.group(i + 1));
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8);
            body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            token = exchange.getRequestHeaders().getFirst("Authorization");
        }

        /** A path or query value, or null. */
        public String value(String name) {
            return values.get(name);
        }

        public int intValue(String name, int orElse) {
            String v = values.get(name);
            return v == null || v.isEmpty() ? orElse : Integer.parseInt(v);
        }

        public JSONObject body() {
            return body;
        }

        /** The content of the first part of a multipart body. */
        public byte[] part() {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            String delimiter = "\r\n" + text.substring(0, text.indexOf("\r\n"));
            int start = text.indexOf("\r\n\r\n") + 4;
            return text.substring(start, text.indexOf(delimiter, start)).getBytes(StandardCharsets.ISO_8859_1);
        }

        /** The logged-in user, or null. */
        public String user() {
            return token == null ? null : server.tokens.get(token);
        }

        public String requireUser() {
            String user = user();
            if (user == null) {
                throw new ApiError(401, "请先登录");
            }
            return user;
        }

        /** Checks a Sign sent as MD5 of the parts followed by the app key (either case). */
        public void checkSign(String sign, String... parts) {
            String expected = md5(String.join("", parts) + server.state.getString("appKey"));
            if (!expected.equalsIgnoreCase(sign)) {
                throw new ApiError(403, "签名错误");
            }
        }
    }
}
