/*
 * Stand-in for the KDS order server (the app's /KdsV2/... calls: access token, pairing, orders)
 * and for the POS platform's REST API (/v3/merchants/{mId}/order_types, tags, categories, items),
 * with the pairing link page (/link) a person opens on a phone. One small HTTP server.
 *
 * It keeps merchants (id, token, employee), their catalogue, orders and the pairings in memory,
 * loaded from a JSON data file (server-data.json beside this file), and every request reads or
 * changes that state. In the data file, the orders' and line items' createdTime and updated_at are
 * minutes relative to the server's start (-45 = 45 minutes before); they become epoch millis at
 * load. A line item without times takes its order's. A line item's item names an inventory item by
 * id; the server copies that item's name, tags and categories in.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StandInServer {
    private static final int PAIRING_SECONDS = 600;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final List<String> CATALOGUE = Arrays.asList("order_types", "tags", "categories", "items");

    private final HttpServer server;
    private final JsonArray merchants;
    private final String clientId;
    private final Map<String, JsonObject> pairings = new HashMap<>();
    private final Random random = new Random();

    private StandInServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.merchants = data.getAsJsonArray("merchants");
        this.clientId = data.get("client_id").getAsString();
        long start = System.currentTimeMillis();
        for (JsonElement m : merchants) {
            JsonObject merchant = m.getAsJsonObject();
            for (JsonElement o : merchant.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                toMillis(order, "createdTime", start, null);
                toMillis(order, "updated_at", start, null);
                for (JsonElement l : lineItems(order)) {
                    JsonObject lineItem = l.getAsJsonObject();
                    toMillis(lineItem, "createdTime", start, order);
                    toMillis(lineItem, "updated_at", start, order);
                    JsonObject item = find(merchant.getAsJsonArray("items"), lineItem.getAsJsonObject("item").get("id").getAsString());
                    lineItem.add("item", item.deepCopy());
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println(s.getAddress());
    }

    /** Starts on 127.0.0.1 and the given port (0 picks a free one) with the given data file. */
    public static StandInServer start(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StandInServer s = new StandInServer(httpServer, data);
        httpServer.createContext("/", exchange -> s.handle(exchange));
        httpServer.start();
        return s;
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject json = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()) : "";
        long now = System.currentTimeMillis();

        String[] parts = path.split("/");
        // Catalogue requests here ignore the query string and return every element in one
        // response. The platform's REST API pages these lists with limit and offset parameters.
        if (parts.length == 5 && path.startsWith("/v3/merchants/") && CATALOGUE.contains(parts[4])) {
            JsonObject merchant = find(merchants, parts[3]);
            if (merchant == null || !merchant.get("token").getAsString().equals(token)) {
                send(exchange, 401, message("401 Unauthorized"));
                return;
            }
            JsonObject result = new JsonObject();
            result.add("elements", merchant.get(parts[4]));
            send(exchange, 200, result);
            return;
        }
        switch (path) {
            case "/KdsV2/GetAccessToken": {
                JsonObject merchant = find(merchants, query.get("merchantId"));
                if (merchant == null) {
                    send(exchange, 404, message("Merchant not found"));
                    return;
                }
                JsonObject result = new JsonObject();
                result.addProperty("access_token", merchant.get("token").getAsString());
                send(exchange, 200, result);
                return;
            }
            case "/KdsV2/StartPairing": {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                }
                JsonObject pairing = new JsonObject();
                pairing.addProperty("status", "pending");
                pairing.addProperty("deviceInfo", query.get("deviceInfo"));
                pairing.addProperty("expires_at", now + PAIRING_SECONDS * 1000L);
                pairings.put(code.toString(), pairing);
                JsonObject result = new JsonObject();
                result.addProperty("code", code.toString());
                result.addProperty("expires_in", PAIRING_SECONDS);
                send(exchange, 200, result);
                return;
            }
            case "/KdsV2/PairingStatus": {
                JsonObject pairing = pairings.get(query.get("code"));
                JsonObject result = new JsonObject();
                if (pairing == null) {
                    result.addProperty("status", "not_found");
                } else if (pairing.get("status").getAsString().equals("pending") && now > pairing.get("expires_at").getAsLong()) {
                    result.addProperty("status", "expired");
                } else {
                    result = pairing.deepCopy();
                    result.remove("deviceInfo");
                    result.remove("expires_at");
                }
                send(exchange, 200, result);
                return;
            }
            case "/link": {
                JsonObject pairing = pairings.get(query.get("code"));
                JsonObject merchant = find(merchants, query.get("merchant_id"));
                if (pairing == null || now > pairing.get("expires_at").getAsLong() || merchant == null) {
                    sendText(exchange, 404, "Unknown or expired code, or unknown merchant");
                    return;
                }
                String employeeId = query.containsKey("employee_id") ? query.get("employee_id")
                        : merchant.getAsJsonObject("employee").get("id").getAsString();
                pairing.addProperty("status", "complete");
                pairing.addProperty("merchant_id", merchant.get("id").getAsString());
                pairing.addProperty("employee_id", employeeId);
                pairing.addProperty("client_id", clientId);
                sendText(exchange, 200, "Device paired with merchant " + merchant.get("id").getAsString());
                return;
            }
            case "/KdsV2/SaveAccessToken": {
                JsonObject merchant = find(merchants, json.get("MerchantId").getAsString());
                if (merchant == null) {
                    send(exchange, 404, message("Merchant not found"));
                    return;
                }
                merchant.addProperty("token", json.get("AccessToken").getAsString());
                send(exchange, 200, status());
                return;
            }
        }

        JsonObject merchant = null;
        for (JsonElement m : merchants) {
            if (m.getAsJsonObject().get("token").getAsString().equals(token)) {
                merchant = m.getAsJsonObject();
            }
        }
        if (merchant == null || (path.equals("/KdsV2/GetOrdersV2") && !merchant.get("id").getAsString().equals(json.get("merchantId").getAsString()))) {
            send(exchange, 401, message("401 Unauthorized"));
            return;
        }
        JsonArray orders = merchant.getAsJsonArray("orders");
        switch (path) {
            case "/KdsV2/GetOrdersV2": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement o : orders) {
                    JsonObject order = o.getAsJsonObject();
                    if (!order.get("is_deleted").getAsBoolean()
                            && matches(json.getAsJsonArray("orderTypeId"), order.getAsJsonObject("orderType"))
                            && hasTag(json.getAsJsonArray("tagId"), order)) {
                        found.add(order);
                    }
                }
                // newest first, at most limit
                found.sort((a, b) -> Long.compare(b.get("createdTime").getAsLong(), a.get("createdTime").getAsLong()));
                int limit = json.has("limit") ? json.get("limit").getAsInt() : found.size();
                JsonArray elements = new JsonArray();
                for (int i = 0; i < found.size() && i < limit; i++) {
                    elements.add(found.get(i));
                }
                JsonObject result = new JsonObject();
                result.add("elements", elements);
                send(exchange, 200, result);
                return;
            }
            case "/KdsV2/CompleteOrderV2":
            case "/KdsV2/UpdateOrderV2":
                for (JsonElement d : json.getAsJsonArray("datalist")) {
                    JsonObject change = d.getAsJsonObject();
                    JsonObject order = find(orders, change.get("id").getAsString());
                    if (order != null) {
                        for (String key : new String[]{"is_completed", "is_delevered"}) {
                            if (change.has(key)) {
                                order.addProperty(key, change.get(key).getAsBoolean());
                            }
                        }
                        order.addProperty("updated_at", now);
                    }
                }
                send(exchange, 200, status());
                return;
            case "/KdsV2/UpdateLineItemsV2":
                for (JsonElement d : json.getAsJsonArray("datalist")) {
                    JsonObject change = d.getAsJsonObject();
                    for (JsonElement o : orders) {
                        JsonObject lineItem = find(lineItems(o.getAsJsonObject()), change.get("id").getAsString());
                        if (lineItem != null) {
                            lineItem.addProperty("is_completed", change.get("is_completed").getAsBoolean());
                            lineItem.addProperty("updated_at", now);
                            o.getAsJsonObject().addProperty("updated_at", now);
                        }
                    }
                }
                send(exchange, 200, status());
                return;
            case "/KdsV2/DeleteOrder":
                for (JsonElement id : json.getAsJsonArray("id")) {
                    JsonObject order = find(orders, id.getAsString());
                    if (order != null) {
                        order.addProperty("is_deleted", true);
                        order.addProperty("updated_at", now);
                    }
                }
                send(exchange, 200, status());
                return;
        }
        send(exchange, 404, message("Not found"));
    }

    /** True when no ids were asked for, "-1" was, or the order type is one of them. */
    private static boolean matches(JsonArray ids, JsonObject orderType) {
        return ids == null || ids.contains(new JsonPrimitive("-1")) || ids.contains(orderType.get("id"));
    }

    /** True when no tags were asked for, "-1" was, or a line item's item carries one of them. */
    private static boolean hasTag(JsonArray tagIds, JsonObject order) {
        if (tagIds == null || tagIds.contains(new JsonPrimitive("-1"))) {
            return true;
        }
        for (JsonElement l : lineItems(order)) {
            for (JsonElement tag : l.getAsJsonObject().getAsJsonObject("item").getAsJsonObject("tags").getAsJsonArray("elements")) {
                if (tagIds.contains(tag.getAsJsonObject().get("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonArray lineItems(JsonObject order) {
        return order.getAsJsonObject("lineItems").getAsJsonArray("elements");
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Turns minutes relative to start into epoch millis; a missing value takes the order's. */
    private static void toMillis(JsonObject o, String key, long start, JsonObject order) {
        if (o.has(key)) {
            o.addProperty(key, start + o.get(key).getAsLong() * 60000L);
        } else {
            o.add(key, order.get(key));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static JsonObject status() {
        JsonObject result = new JsonObject();
        result.addProperty("status", true);
        return result;
    }

    private static JsonObject message(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("message", text);
        return result;
    }

    private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(exchange, code, json.toString());
    }

    private static void sendText(HttpExchange exchange, int code, String text) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        write(exchange, code, text);
    }

    private static void write(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
