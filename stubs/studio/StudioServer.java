// Stand-in for the studio's servers: the score server (/score/table.php), the game server that
// matches online opponents (/checkers/server.php) and the interstitial chance list
// (/ad_android/ad.php). A plain HTTP server on loopback that keeps profiles, records, opponents and
// results in memory and computes every answer from them and from what it is sent.
package studio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

public class StudioServer {

    /** Checker kinds the game has (Consts.GAME_SCREEN_BALLS) and avatars (Consts.AVATARS). */
    private static final int BALLS = 12;
    private static final int AVATARS = 45;
    /** Fields ScoreModule.appendCommonInfo adds to every request; not part of a profile. */
    private static final List<String> COMMON = List.of("device_id", "ver", "module", "full", "appID",
            "phone", "action");

    /** One kept score: who made it, how much and when. */
    public static final class Record {
        public final String deviceId;
        public final int record;
        public final long time;

        Record(String deviceId, int record, long time) {
            this.deviceId = deviceId;
            this.record = record;
            this.time = time;
        }

        @Override
        public String toString() {
            return deviceId + ":" + record;
        }
    }

    private static final class Opponent {
        final int id;
        final String name;
        int wins;
        int games;
        final int ball;
        final int avatar;
        final List<Map<String, String>> results = new ArrayList<>();

        Opponent(int id, String name, int wins, int games, int ball, int avatar) {
            this.id = id;
            this.name = name;
            this.wins = wins;
            this.games = games;
            this.ball = ball;
            this.avatar = avatar;
        }
    }

    private HttpServer server;
    private final int port;
    private boolean reachable = true;
    private final ExecutorService executor;
    private final List<String[]> chances;
    private final List<Record> records = new ArrayList<>();
    private final Map<String, Map<String, String>> profiles = new HashMap<>();
    private final List<Opponent> opponents = new ArrayList<>();
    private int searches;
    private boolean opponentsWaiting = true;

    private StudioServer(List<String[]> chances) throws IOException {
        this.chances = chances == null ? new ArrayList<>() : new ArrayList<>(chances);
        for (String[] pair : this.chances) {
            int chance = Integer.parseInt(pair[1]);
            if (chance < 0 || chance > 100) {
                throw new IllegalArgumentException("chance out of 0..100: " + pair[0] + "=" + pair[1]);
            }
        }
        addOpponent(1001, "Alex", 12, 20, 1, 3);
        addOpponent(1002, "Maria", 30, 41, 5, 7);
        addOpponent(1003, "Ivan", 3, 10, 7, 12);
        addOpponent(1004, "Chen", 55, 70, 9, 20);
        addOpponent(1005, "Sofia", 0, 0, 2, 1);
        // The other players' scores it already keeps: made today, earlier this week and long ago.
        long day = 24 * 60 * 60 * 1000L;
        keep("alex", "Alex", "Canada", 420, 0);
        keep("maria", "Maria", "Spain", 780, 3 * day);
        keep("ivan", "Ivan", "Russia", 150, 0);
        keep("chen", "Chen", "China", 1200, 20 * day);
        keep("sofia", "Sofia", "Italy", 60, 0);
        executor = Executors.newCachedThreadPool();
        server = listen(0);
        port = server.getAddress().getPort();
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        return http;
    }

    private void keep(String device, String name, String country, int record, long age) {
        Map<String, String> profile = new HashMap<>();
        profile.put("name", name);
        profile.put("country", country);
        profiles.put(device, profile);
        records.add(new Record(device, record, System.currentTimeMillis() - age));
    }

    /**
     * Starts on 127.0.0.1 at a free port. chances: pairs of interstitial place id and chance
     * 0..100 (as text), answered by the chance list.
     */
    public static StudioServer start(List<String[]> chances) {
        try {
            StudioServer studio = new StudioServer(chances);
            studio.server.start();
            return studio;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * Stops answering, as when the device has no connection, or answers again on the same port;
     * what it keeps stays.
     */
    public synchronized void setReachable(boolean reachable) {
        if (reachable == this.reachable) {
            return;
        }
        this.reachable = reachable;
        server.stop(0);
        if (reachable) {
            try {
                server = listen(port);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // What a test may seed or read.

    /** Adds an opponent searches can be matched with, or replaces the one with that id. */
    public synchronized void addOpponent(int id, String name, int wins, int games, int ball, int avatar) {
        opponents.removeIf(o -> o.id == id);
        opponents.add(new Opponent(id, name, wins, games, ball, avatar));
    }

    /** While false, no opponent is waiting and every search finds none. */
    public synchronized void setOpponentsWaiting(boolean waiting) {
        opponentsWaiting = waiting;
    }

    /** {wins, games} of the opponent, or null when there is none with that id. */
    public synchronized int[] opponentRecord(int id) {
        Opponent o = findOpponent(id);
        return o == null ? null : new int[] {o.wins, o.games};
    }

    /** The fields of each result posted for the opponent, oldest first. */
    public synchronized List<Map<String, String>> results(int id) {
        Opponent o = findOpponent(id);
        List<Map<String, String>> list = new ArrayList<>();
        if (o != null) {
            for (Map<String, String> result : o.results) {
                list.add(new LinkedHashMap<>(result));
            }
        }
        return list;
    }

    /** Every record the score server accepted, oldest first. */
    public synchronized List<Record> records() {
        return new ArrayList<>(records);
    }

    /** The profile fields kept for the device (name, country, email, and any others sent). */
    public synchronized Map<String, String> profile(String deviceId) {
        Map<String, String> profile = profiles.get(deviceId);
        return profile == null ? new HashMap<>() : new HashMap<>(profile);
    }

    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            String body;
            if (path.equals("/score/table.php")) {
                body = score(form).toJSONString();
            } else if (path.equals("/checkers/server.php")) {
                body = game(form).toJSONString();
            } else if (path.equals("/ad_android/ad.php")) {
                body = chanceList();
            } else {
                send(exchange, 404, "not found");
                return;
            }
            send(exchange, 200, body);
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 && body.startsWith("{")
                ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        in.close();
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    // Score server

    private synchronized JSONObject score(Map<String, String> form) {
        String action = form.get("action");
        String device = form.get("device_id");
        boolean hasDevice = device != null && !device.isEmpty();
        if (action == null) {
            return refusal("No action given.");
        }
        switch (action) {
            case "init":
                return init(device);
            case "today":
            case "week":
            case "all_time":
            case "top":
                return table(best(since(action)), 0, count(form));
            case "around_me":
                return hasDevice ? aroundMe(device, count(form)) : refusal("No device id given.");
            case "add_record":
                return hasDevice ? addRecord(device, form) : refusal("No device id given.");
            case "update_profile":
                return hasDevice ? updateProfile(device, form) : refusal("No device id given.");
            default:
                return refusal("Unknown action: " + action);
        }
    }

    private JSONObject init(String device) {
        JSONObject answer = success(1);
        if (device != null && profiles.containsKey(device)) {
            answer.put("profile", profileJson(device));
        }
        return answer;
    }

    private JSONObject addRecord(String device, Map<String, String> form) {
        String sent = form.get("record");
        int record;
        try {
            record = Integer.parseInt(sent);
        } catch (NumberFormatException e) {
            return refusal("The record is not a number.");
        }
        String expected = Base64.getEncoder().encodeToString(("fucking_cheaters" + sent).getBytes(StandardCharsets.UTF_8));
        String check = form.get("fucking_cheaters");
        if (check == null || !check.replaceAll("\\s", "").equals(expected)) {
            return refusal("The record was refused: its check does not match.");
        }
        records.add(new Record(device, record, System.currentTimeMillis()));
        List<Record> today = best(since("today"));
        JSONObject answer = table(today, 0, count(form));
        JSONArray info = new JSONArray();
        info.add("Your place today: " + (rankOf(today, device) + 1) + " of " + today.size());
        info.add("Your best today: " + today.get(rankOf(today, device)).record);
        answer.put("info_area", info);
        return answer;
    }

    private JSONObject aroundMe(String device, int count) {
        List<Record> all = best(0);
        int rank = rankOf(all, device);
        if (rank < 0) {
            return refusal("You have no records yet.");
        }
        int start = Math.max(0, Math.min(rank - count / 2, all.size() - count));
        return table(all, start, count);
    }

    private JSONObject updateProfile(String device, Map<String, String> form) {
        Map<String, String> profile = profiles.computeIfAbsent(device, d -> new HashMap<>());
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!COMMON.contains(field.getKey())) {
                profile.put(field.getKey(), field.getValue().trim());
            }
        }
        JSONObject answer = success(1);
        answer.put("profile", profileJson(device));
        return answer;
    }

    /** Start of the period in milliseconds: today from midnight, a week from midnight six days ago. */
    private static long since(String action) {
        ZoneId zone = ZoneId.systemDefault();
        switch (action) {
            case "today":
                return LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli();
            case "week":
                return LocalDate.now(zone).minusDays(6).atStartOfDay(zone).toInstant().toEpochMilli();
            default:
                return 0;
        }
    }

    /** Each device's best record made since the time, highest first (the earlier one on a tie). */
    private List<Record> best(long since) {
        Map<String, Record> best = new LinkedHashMap<>();
        for (Record r : records) {
            Record kept = best.get(r.deviceId);
            if (r.time >= since && (kept == null || r.record > kept.record)) {
                best.put(r.deviceId, r);
            }
        }
        List<Record> list = new ArrayList<>(best.values());
        list.sort((a, b) -> a.record != b.record ? Integer.compare(b.record, a.record) : Long.compare(a.time, b.time));
        return list;
    }

    private static int rankOf(List<Record> ranked, String device) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).deviceId.equals(device)) {
                return i;
            }
        }
        return -1;
    }

    /** Up to count rows of the ranked list from start, each with its 1-based rank as id. */
    private JSONObject table(List<Record> ranked, int start, int count) {
        JSONArray rows = new JSONArray();
        for (int i = start; i < ranked.size() && i < start + count; i++) {
            Record r = ranked.get(i);
            Map<String, String> profile = profiles.getOrDefault(r.deviceId, Map.of());
            String name = profile.getOrDefault("name", "");
            JSONObject row = new JSONObject();
            row.put("id", i + 1);
            row.put("device_id", r.deviceId);
            row.put("name", name.isEmpty() ? "Player" : name);
            row.put("record", r.record);
            row.put("country", profile.getOrDefault("country", ""));
            rows.add(row);
        }
        JSONObject answer = success(1);
        answer.put("table", rows);
        return answer;
    }

    private JSONObject profileJson(String device) {
        Map<String, String> profile = profiles.get(device);
        JSONObject json = new JSONObject();
        for (String field : new String[] {"name", "country", "email"}) {
            json.put(field, profile.getOrDefault(field, ""));
        }
        return json;
    }

    /** count_records as sent, 10 when missing or not a number, at most 100. */
    private static int count(Map<String, String> form) {
        try {
            return Math.max(1, Math.min(100, Integer.parseInt(form.get("count_records"))));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    private static JSONObject success(int value) {
        JSONObject answer = new JSONObject();
        answer.put("success", value);
        return answer;
    }

    /** success 0 with a dialog the way ScoreModule reads one: shown, with one closing button. */
    private static JSONObject refusal(String message) {
        JSONObject button = new JSONObject();
        button.put("name", "OK");
        button.put("type", "close");
        button.put("link", "");
        JSONArray buttons = new JSONArray();
        buttons.add(button);
        JSONObject dialog = new JSONObject();
        dialog.put("message", message);
        dialog.put("show", 1);
        dialog.put("buttons", buttons);
        JSONObject answer = success(0);
        answer.put("dialog", dialog);
        return answer;
    }

    // Game server

    private synchronized JSONObject game(Map<String, String> form) {
        String action = form.getOrDefault("action", "");
        switch (action) {
            case "game":
                return success(1);
            case "search":
                return search(form);
            case "result":
                return result(form);
            default:
                JSONObject answer = success(0);
                answer.put("message", "Unknown action: " + action);
                return answer;
        }
    }

    /**
     * Matches the opponents in turn. The opponent never plays the ball the player sent, its level
     * (0..5) follows its share of wins, and the player moves first on every other search.
     */
    private JSONObject search(Map<String, String> form) {
        if (opponents.isEmpty() || !opponentsWaiting) {
            JSONObject answer = success(0);
            answer.put("message", "No opponent found.");
            return answer;
        }
        Opponent o = opponents.get(searches % opponents.size());
        searches++;
        int ball = Math.floorMod(o.ball, BALLS);
        if (String.valueOf(ball).equals(form.get("ball"))) {
            ball = (ball + 1) % BALLS;
        }
        JSONObject answer = success(1);
        answer.put("name", o.name);
        answer.put("id", o.id);
        answer.put("wins", o.wins);
        answer.put("games", o.games);
        answer.put("ball", ball);
        answer.put("avatar", Math.floorMod(o.avatar, AVATARS));
        answer.put("is_first", searches % 2);
        answer.put("level", o.games == 0 ? 2 : Math.min(5, o.wins * 6 / o.games));
        return answer;
    }

    /** Records a game against the opponent: win "0" means the player won, "1" that the opponent did. */
    private JSONObject result(Map<String, String> form) {
        Opponent o = null;
        try {
            o = findOpponent(Integer.parseInt(form.get("id")));
        } catch (NumberFormatException e) {
            // answered below
        }
        String win = form.get("win");
        if (o == null || !("0".equals(win) || "1".equals(win))) {
            JSONObject answer = success(0);
            answer.put("message", o == null ? "Unknown opponent." : "win must be 0 or 1.");
            return answer;
        }
        o.games++;
        if (win.equals("1")) {
            o.wins++;
        }
        o.results.add(new LinkedHashMap<>(form));
        JSONObject answer = success(1);
        answer.put("id", o.id);
        answer.put("wins", o.wins);
        answer.put("games", o.games);
        return answer;
    }

    private Opponent findOpponent(int id) {
        for (Opponent o : opponents) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    // Interstitial chance list

    /** {"fullscreen_showing_config":[{"id","chance"}]} as Base64, reversed, then Base64 again. */
    private String chanceList() {
        JSONArray config = new JSONArray();
        for (String[] pair : chances) {
            JSONObject place = new JSONObject();
            place.put("id", pair[0]);
            place.put("chance", pair[1]);
            config.add(place);
        }
        JSONObject json = new JSONObject();
        json.put("fullscreen_showing_config", config);
        Base64.Encoder base64 = Base64.getEncoder();
        String inner = base64.encodeToString(json.toJSONString().getBytes(StandardCharsets.UTF_8));
        String reversed = new StringBuilder(inner).reverse().toString();
        return base64.encodeToString(reversed.getBytes(StandardCharsets.UTF_8));
    }
}
