/*
 * Stand-in for the app's backend server (the digixtalk/v1/..., barrage/v1/... and statservice/v1/...
 * endpoints that the app's API interfaces name). A small HTTP server on 127.0.0.1 that answers from
 * one data file, backend-data.json, in the envelope the app reads (resultCode, resultDesc, data;
 * 200 is success), and keeps in memory what the app sends: comments, replies, likes, favourites,
 * play records, bullet comments, reports, signed agreements, quiz answers, and messages read or
 * deleted, so that later lists show it; deregistering the account drops what the user left there.
 * Media URLs (/media/...) answer the small placeholder file of their type from media/; a talk's or
 * clip's HLS, video and audio URLs answer as long as its duration: a playlist of MP3 segments, or an
 * MP3, made of the placeholder MP3's frames over and over. A talk's HLS URL answers a master
 * playlist of three levels (1920x1080, 1280x720, 854x480), each such a playlist.
 */
package digixtalk.backend;

import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInBackend {
    /** The port the app's default base URL names (UrlConfig, res/xml/remote_config.xml). */
    public static final int DEFAULT_PORT = 18080;

    /** Overrides DEFAULT_PORT; 0 picks a free port. */
    public static final String PORT_PROPERTY = "digixtalk.backend.port";

    /** Reads the data file from this path instead of the class path or the repository. */
    public static final String DATA_PROPERTY = "digixtalk.backend.data";

    private static final String DATA_RESOURCE = "backend/backend-data.json";

    private static final String DATA_FILE = "stubs/backend/backend-data.json";

    /** The placeholder files that media URLs answer with, one a type, by file extension. */
    private static final String MEDIA_DIR = "backend/media/";

    private static final Map<String, String> MEDIA_TYPES = Map.of("png", "image/png", "mp3", "audio/mpeg",
            "m3u8", "application/vnd.apple.mpegurl", "lrc", "text/plain; charset=utf-8");

    private static final Pattern REFERENCE = Pattern.compile("@(\\w+):(\\d+)");

    private static final int SUCCESS = 200;

    private static final int BAD_REQUEST = 400;

    private static final int NOT_FOUND = 404;

    private static final int SERVER_ERROR = 500;

    private static final long BARRAGE_RANGE_MS = 30000;

    private final Gson gson = new Gson();

    private final JsonObject data;

    private final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();

    private final HttpServer server;

    private int nextId = 900000;

    private StandInBackend(String dataText, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = JsonParser.parseString(dataText.replace("{{base}}/", getBaseUrl())).getAsJsonObject();
        addRoutes();
        server.createContext("/", this::handle);
        // A thread a request: a player reading a long MP3 slowly holds up no other answer.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts on the port of PORT_PROPERTY, or DEFAULT_PORT. */
    public static StandInBackend start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT));
    }

    /**
     * Starts on the given port (0: a free one) with a fresh copy of the data file. A port that
     * another process holds (a test run beside this one) is waited for, up to a minute.
     */
    public static StandInBackend start(int port) throws IOException {
        for (long end = System.currentTimeMillis() + 60000; ; ) {
            try {
                return new StandInBackend(loadData(), port);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL of the API, ending in a slash: http://127.0.0.1:port/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    private static String loadData() throws IOException {
        String path = System.getProperty(DATA_PROPERTY);
        if (path == null) {
            InputStream in = StandInBackend.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
            if (in != null) {
                try (InputStream stream = in) {
                    return Request.read(stream);
                }
            }
            // Not on the class path: look for it in the repository, from the working directory up.
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                if (new File(dir, DATA_FILE).isFile()) {
                    path = new File(dir, DATA_FILE).getPath();
                    break;
                }
            }
            if (path == null) {
                throw new IOException("data file not found: " + DATA_RESOURCE + " or " + DATA_FILE);
            }
        }
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/media/")) {
            serveMedia(exchange);
            return;
        }
        JsonObject envelope = new JsonObject();
        JsonElement reply = envelope;
        try {
            Request request = new Request(exchange);
            JsonElement answer;
            synchronized (this) {
                answer = answer(request);
            }
            envelope.addProperty("resultCode", SUCCESS);
            envelope.addProperty("resultDesc", "success");
            envelope.add("data", answer);
            // The data file's "raw" paths answer their data without the envelope.
            if (data.getAsJsonArray("raw").contains(new JsonPrimitive(request.path))) {
                reply = answer;
            }
        } catch (Failure failure) {
            envelope.addProperty("resultCode", failure.code);
            envelope.addProperty("resultDesc", failure.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("resultCode", SERVER_ERROR);
            envelope.addProperty("resultDesc", String.valueOf(e));
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("serverTime", Long.toString(System.currentTimeMillis()));
        exchange.sendResponseHeaders(SUCCESS, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A media URL (/media/name.ext) answers the placeholder file of its type, with its length and
     * content type; a type without a placeholder answers 404. The HLS, video and audio URLs of a
     * talk or clip answer a playlist or an MP3 as long as its duration, and a playlist's segment
     * (placeholder.mp3?seconds=n&start=s) an MP3 as long as its #EXTINF, after an ID3 tag with its
     * start. A talk's HLS URL answers a master playlist whose levels (the same URL with ?height=h)
     * answer such a playlist. A live's playback URL answers a playlist as long as the live, from its
     * start time to its end time.
     */
    private void serveMedia(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String extension = path.substring(path.lastIndexOf('.') + 1);
        byte[] body = MEDIA_TYPES.containsKey(extension) ? readShipped(MEDIA_DIR + "placeholder." + extension) : null;
        String query = exchange.getRequestURI().getQuery();
        Matcher segment = Pattern.compile("seconds=(\\d+)(?:&start=(\\d+))?").matcher(query != null ? query : "");
        Integer seconds = segment.matches() ? Integer.valueOf(segment.group(1)) : null;
        boolean master = false;
        synchronized (this) {
            for (String store : new String[] {"talks", "clips"}) {
                for (JsonElement element : store(store)) {
                    JsonObject item = element.getAsJsonObject();
                    List<JsonElement> urls = new ArrayList<>();
                    urls.add(item.get("hls"));
                    if (item.has("audio")) {
                        urls.add(item.getAsJsonObject("audio").get("url"));
                    }
                    for (JsonElement video : item.has("videos") ? item.getAsJsonArray("videos") : new JsonArray()) {
                        urls.add(video.getAsJsonObject().get("url"));
                    }
                    if (urls.contains(new JsonPrimitive(getBaseUrl() + path.substring(1)))) {
                        seconds = item.get("duration").getAsInt();
                        master = "talks".equals(store) && query == null && path.endsWith(".m3u8");
                    }
                }
            }
            // A live's replay lasts from the live's start to its end.
            for (Map.Entry<String, JsonElement> response : data.getAsJsonObject("responses").entrySet()) {
                JsonElement live = response.getValue();
                if (response.getKey().startsWith("digixtalk/v1/live/detail") && live.isJsonObject()
                        && live.getAsJsonObject().get("playbackUrl").equals(new JsonPrimitive(getBaseUrl() + path.substring(1)))) {
                    seconds = (int) ((live.getAsJsonObject().get("endTime").getAsLong()
                            - live.getAsJsonObject().get("startTime").getAsLong()) / 1000);
                }
            }
        }
        if (body != null && seconds != null) {
            body = master ? masterPlaylist(path.substring(path.lastIndexOf('/') + 1))
                    : "m3u8".equals(extension) ? playlist(seconds) : "mp3".equals(extension) ? mp3(body, seconds) : body;
            if (segment.matches() && segment.group(2) != null) {
                body = timestamped(body, Integer.parseInt(segment.group(2)));
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(NOT_FOUND, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", MEDIA_TYPES.get(extension));
        exchange.sendResponseHeaders(SUCCESS, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * An HLS playlist of 10 s segments (the last one shorter) that add up to the given seconds, each
     * an MP3 of its length that starts with its start time (placeholder.mp3?seconds=n&start=s).
     */
    private static byte[] playlist(int seconds) {
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int start = 0; start < seconds; start += 10) {
            int length = Math.min(10, seconds - start);
            text.append("#EXTINF:").append(length).append(",\nplaceholder.mp3?seconds=").append(length)
                    .append("&start=").append(start).append('\n');
        }
        return text.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An HLS master playlist of three levels, 1920x1080, 1280x720 and 854x480, each the named playlist with ?height=h. */
    private static byte[] masterPlaylist(String name) {
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (int[] level : new int[][] {{1920, 1080, 2000000}, {1280, 720, 1000000}, {854, 480, 500000}}) {
            text.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(level[2]).append(",RESOLUTION=").append(level[0])
                    .append('x').append(level[1]).append('\n').append(name).append("?height=").append(level[1]).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The MP3 after an ID3 tag with the start time in seconds, as HLS asks of an MP3 segment (a PRIV
     * frame owned by com.apple.streaming.transportStreamTimestamp holding the 90 kHz timestamp);
     * ExoPlayer's HLS player times its segments by it.
     */
    private static byte[] timestamped(byte[] mp3, int start) {
        byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.US_ASCII);
        ByteBuffer tag = ByteBuffer.allocate(28 + owner.length + mp3.length);
        tag.put("ID3".getBytes(StandardCharsets.US_ASCII)).put(new byte[] {4, 0, 0}).putInt(18 + owner.length);
        tag.put("PRIV".getBytes(StandardCharsets.US_ASCII)).putInt(8 + owner.length).putShort((short) 0);
        return tag.put(owner).putLong(start * 90000L).put(mp3).array();
    }

    /**
     * An MP3 of the given seconds: the placeholder's frames over and over. They are MPEG audio
     * frames of one size (MPEG-2.5 Layer III, 8 kHz, 32 kbit/s, 576 samples, 72 ms); the first
     * header tells their size, samples and rate.
     */
    private static byte[] mp3(byte[] placeholder, int seconds) {
        MpegAudioUtil.Header frame = new MpegAudioUtil.Header();
        frame.setForHeaderData(ByteBuffer.wrap(placeholder).getInt());
        byte[] body = new byte[Math.round((float) seconds * frame.sampleRate / frame.samplesPerFrame) * frame.frameSize];
        for (int i = 0; i < body.length; i++) {
            body[i] = placeholder[i % placeholder.length];
        }
        return body;
    }

    /** A file shipped under stubs/: from the class path, else from the repository; null if neither has it. */
    private static byte[] readShipped(String resource) throws IOException {
        try (InputStream in = StandInBackend.class.getClassLoader().getResourceAsStream(resource)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/" + resource);
            if (file.isFile()) {
                return Files.readAllBytes(file.toPath());
            }
        }
        return null;
    }

    /**
     * A route of its own answers first; else the data file's "responses" entry for the path, taken
     * from "path#name=value" when a request value names one, else from "path".
     */
    private JsonElement answer(Request request) {
        Function<Request, JsonElement> route = routes.get(request.path);
        if (route != null) {
            return route.apply(request);
        }
        JsonObject responses = data.getAsJsonObject("responses");
        for (Map.Entry<String, String> value : request.values.entrySet()) {
            String key = request.path + "#" + value.getKey() + "=" + value.getValue();
            if (responses.has(key)) {
                return resolve(responses.get(key));
            }
        }
        if (responses.has(request.path)) {
            return resolve(responses.get(request.path));
        }
        throw new Failure(NOT_FOUND, "no such endpoint: " + request.path);
    }

    /** A copy in which each "@store:id" string is the current entry of that id in that store. */
    private JsonElement resolve(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher reference = REFERENCE.matcher(element.getAsString());
            return reference.matches()
                    ? resolve(find(reference.group(1), "id", Integer.parseInt(reference.group(2)))) : element;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(resolve(item));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), resolve(entry.getValue()));
            }
            return copy;
        }
        return element;
    }

    private void addRoutes() {
        routes.put("digixtalk/v1/comment/list", this::commentList);
        routes.put("digixtalk/v1/comment/reply/list", this::replyList);
        routes.put("digixtalk/v1/comment/add", this::addComment);
        routes.put("digixtalk/v1/comment/reply/add", this::addReply);
        routes.put("digixtalk/v1/comment/like", this::likeComment);
        routes.put("digixtalk/v1/comment/del", r -> removeWhere("comments", "id", r.intValue("commentId")));
        routes.put("digixtalk/v1/comment/reply/del", r -> removeWhere("replies", "id", r.intValue("replyId")));
        routes.put("digixtalk/v1/comment/report", r -> keep("reports", r.body));
        routes.put("digixtalk/v1/user/favorite", this::favorite);
        routes.put("digixtalk/v1/user/favorite/update", this::updateFavorites);
        routes.put("digixtalk/v1/user/favorite/list/new", this::favoriteList);
        routes.put("digixtalk/v1/user/like", this::like);
        routes.put("digixtalk/v1/speech/share/info", this::shareInfo);
        routes.put("digixtalk/v1/user/play/update", r -> playRecord(r.intValue("objId"), r.intValue("mediaType"),
                r.intValue("percent"), r.intValue("resType")));
        routes.put("digixtalk/v1/user/play/batch", this::playRecords);
        routes.put("digixtalk/v1/user/play/list/new", this::playRecordList);
        routes.put("digixtalk/v1/user/play/del", this::deletePlayRecords);
        routes.put("barrage/v1/barrage/getList", this::barrageList);
        routes.put("barrage/v1/barrage/send", this::sendBarrage);
        routes.put("barrage/v1/barrage/accusation", r -> keep("reports", r.body));
        routes.put("digixtalk/v1/msgcenter/list", r -> page("list", store("messages")));
        routes.put("digixtalk/v1/msgcenter/delete", this::deleteMessages);
        routes.put("digixtalk/v1/msgcenter/unread/list", this::unreadMessages);
        routes.put("digixtalk/v1/msgcenter/interactive/list", this::interactiveList);
        routes.put("digixtalk/v1/msgcenter/interactive/unread", this::interactiveUnread);
        routes.put("digixtalk/v1/msgcenter/interactive/read", this::interactiveRead);
        routes.put("digixtalk/v1/privacy/sign", this::sign);
        routes.put("digixtalk/v1/privacy/sign/result", this::signResult);
        routes.put("digixtalk/v1/user/login", this::login);
        routes.put("digixtalk/v1/feedback/add", this::addFeedback);
        routes.put("digixtalk/v1/feedback/list", r -> feedbackResult(page("datas", store("feedbacks")).getAsJsonObject()));
        routes.put("digixtalk/v1/feedback/delete", this::deleteFeedbacks);
        routes.put("digixtalk/v1/feedback/message/list", this::feedbackMessages);
        routes.put("digixtalk/v1/feedback/message/send", r -> feedbackResult(feedbackMessage(
                r.intValue("suggestionId"), requireText(r, "content"))));
        routes.put("digixtalk/v1/media/url/sign", r -> signUrls(r.body.getAsJsonObject().getAsJsonArray("urlList")));
        routes.put("digixtalk/v1/media/encryptUrls", r -> signUrls(r.body.getAsJsonArray()));
        routes.put("digixtalk/v1/media/encryptUrl", r -> signUrls(gson.toJsonTree(new String[] {r.value("url")}).getAsJsonArray()));
        routes.put("digixtalk/v1/user/deregister", r -> forget("favorites", "playRecords", "signs", "feedbacks", "feedbackMessages", "answers"));
        routes.put("digixtalk/v1/user/setThemeType", this::setThemeType);
        routes.put("digixtalk/v1/clip/classics/search", this::searchClassics);
        routes.put("digixtalk/v1/search", this::search);
        routes.put("digixtalk/v1/speech/type/speechList", this::typeSpeechList);
        routes.put("digixtalk/v1/speech/detail", this::speechDetail);
        routes.put("digixtalk/v1/activity/examination/answer", this::reportAnswer);
    }

    private JsonElement commentList(Request request) {
        int speechId = request.intValue("speechId");
        int type = request.intValue("type");
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : store("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("speechId").getAsInt() == speechId && comment.get("type").getAsInt() == type) {
                JsonObject copy = comment.deepCopy();
                JsonArray replies = repliesOf(comment.get("id").getAsInt());
                copy.addProperty("replyCount", replies.size());
                copy.add("replyList", replies);
                comments.add(copy);
            }
        }
        // Sort type 1 lists the newest first, 2 (top picks) the most liked first.
        String order = request.intValue("sortType") == 2 ? "upvoteCount" : "commentTime";
        comments.sort(Comparator.comparingLong((JsonObject c) -> c.get(order).getAsLong()).reversed());
        JsonObject page = new JsonObject();
        page.addProperty("commentCount", comments.size());
        page.add("commentList", gson.toJsonTree(comments));
        page.addProperty("hasNextPage", false);
        return page;
    }

    private JsonElement replyList(Request request) {
        int commentId = request.intValue("commentId");
        // A deleted comment answers with no comment, which the app shows as gone.
        JsonObject comment = findOrNull("comments", "id", commentId);
        JsonArray replies = repliesOf(commentId);
        JsonObject page = new JsonObject();
        page.add("comment", comment);
        page.add("replayList", replies);
        page.addProperty("replyCount", replies.size());
        page.addProperty("hasNextPage", false);
        return page;
    }

    private JsonArray repliesOf(int commentId) {
        JsonArray replies = new JsonArray();
        for (JsonElement reply : store("replies")) {
            if (reply.getAsJsonObject().get("commentId").getAsInt() == commentId) {
                replies.add(reply.deepCopy());
            }
        }
        return replies;
    }

    /** The talks whose quotation (recommendType), title or speaker name holds the keyword, in any case. */
    private JsonElement searchClassics(Request request) {
        String keyword = requireText(request, "keyword").toLowerCase(java.util.Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : store("talks")) {
            JsonObject talk = element.getAsJsonObject();
            JsonObject speaker = talk.getAsJsonObject("speecher");
            for (JsonElement text : new JsonElement[] {talk.get("recommendType"), talk.get("title"),
                    speaker == null ? null : speaker.get("name")}) {
                if (text instanceof JsonPrimitive && text.getAsString().toLowerCase(java.util.Locale.ROOT).contains(keyword)) {
                    found.add(talk.deepCopy());
                    break;
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasNextPage", false);
        page.add("recommendList", found);
        page.add("suggests", new JsonArray());
        return page;
    }

    /** The data file's detail of the talk, with its stored comment count, favourite and like. */
    private JsonElement speechDetail(Request request) {
        int speechId = request.intValue("speechId");
        JsonElement stored = data.getAsJsonObject("responses").get(request.path + "#speechId=" + speechId);
        if (stored == null) {
            throw new Failure(NOT_FOUND, "no talk " + speechId);
        }
        JsonObject detail = resolve(stored).getAsJsonObject();
        int comments = 0;
        for (JsonElement comment : store("comments")) {
            if (comment.getAsJsonObject().get("speechId").getAsInt() == speechId) {
                comments++;
            }
        }
        detail.addProperty("commentCount", comments);
        JsonObject talk = find("talks", "id", speechId);
        detail.add("favorite", talk.get("favorite"));
        detail.add("upvote", talk.get("upvote"));
        return detail;
    }

    /**
     * The talks of one type (typeId 0 or less: of all types), by play count ("play") or publish time,
     * in the asked order; all of them fit on page 0.
     */
    private JsonElement typeSpeechList(Request request) {
        long typeId = request.intValue("typeId");
        String typeName = null;
        for (JsonElement type : data.getAsJsonObject("responses").getAsJsonArray("digixtalk/v1/speech/type/list")) {
            if (type.getAsJsonObject().get("id").getAsLong() == typeId) {
                typeName = type.getAsJsonObject().get("name").getAsString();
            }
        }
        List<JsonObject> talks = new ArrayList<>();
        for (JsonElement element : store("talks")) {
            JsonObject talk = element.getAsJsonObject();
            if (request.intValue("page") == 0
                    && (typeId <= 0 || talk.get("speechType").getAsString().equals(typeName))) {
                talks.add(resolve(talk).getAsJsonObject());
            }
        }
        String field = "play".equals(request.value("sort")) ? "playCount" : "publishTime";
        Comparator<JsonObject> byField = Comparator.comparingLong(talk -> talk.get(field).getAsLong());
        talks.sort("asc".equals(request.value("order")) ? byField : byField.reversed());
        JsonObject page = new JsonObject();
        page.add("speechList", gson.toJsonTree(talks));
        page.addProperty("total", talks.size());
        page.addProperty("hasNextPage", false);
        return page;
    }

    /** The data file's search lists, each cut to the entries whose title or author holds the content, in any case. */
    private JsonElement search(Request request) {
        String content = requireText(request, "content").toLowerCase(java.util.Locale.ROOT);
        JsonObject all = resolve(data.getAsJsonObject("responses").get(request.path)).getAsJsonObject();
        JsonObject found = new JsonObject();
        for (Map.Entry<String, JsonElement> list : all.entrySet()) {
            JsonArray kept = new JsonArray();
            for (JsonElement item : list.getValue().getAsJsonArray()) {
                for (String field : new String[] {"title", "authorName"}) {
                    JsonElement text = item.getAsJsonObject().get(field);
                    if (text != null && text.getAsString().toLowerCase(java.util.Locale.ROOT).contains(content)) {
                        kept.add(item);
                        break;
                    }
                }
            }
            found.add(list.getKey(), kept);
        }
        return found;
    }

    /**
     * Keeps a quiz answer as sent; the first answer of a paper (answerId 0) opens an answer sheet,
     * whose id later answers name.
     */
    private JsonElement reportAnswer(Request request) {
        JsonObject answer = request.body.getAsJsonObject().deepCopy();
        if (request.intValue("answerId") == 0) {
            answer.addProperty("answerId", nextId++);
        }
        store("answers").add(answer);
        JsonObject result = new JsonObject();
        result.add("answerId", answer.get("answerId"));
        return result;
    }

    /** Answers "1": published. Blank content is refused with 400. */
    private JsonElement addComment(Request request) {
        String content = requireText(request, "content");
        JsonObject comment = newPost(content);
        comment.addProperty("speechId", request.intValue("speechId"));
        comment.addProperty("type", request.intValue("type"));
        comment.addProperty("commentTime", System.currentTimeMillis());
        store("comments").add(comment);
        return new JsonPrimitive("1");
    }

    private JsonElement addReply(Request request) {
        String content = requireText(request, "content");
        int commentId = request.intValue("commentId");
        JsonObject parent = request.intValue("replyId") > 0
                ? find("replies", "id", request.intValue("replyId")) : find("comments", "id", commentId);
        JsonObject reply = newPost(content);
        reply.addProperty("commentId", commentId);
        reply.addProperty("replyTime", System.currentTimeMillis());
        reply.addProperty("replyNickName", parent.get("nickName").getAsString());
        reply.addProperty("replyContent", parent.get("content").getAsString());
        store("replies").add(reply);
        return new JsonPrimitive("1");
    }

    private JsonObject newPost(String content) {
        JsonObject user = data.getAsJsonObject("user");
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId++);
        post.addProperty("content", content);
        post.addProperty("userId", user.get("userId").getAsInt());
        post.addProperty("nickName", user.get("nickName").getAsString());
        post.addProperty("avatar", user.get("avatar").getAsString());
        post.addProperty("upvote", false);
        post.addProperty("upvoteCount", 0);
        post.addProperty("timeStamp", System.currentTimeMillis());
        return post;
    }

    private JsonElement likeComment(Request request) {
        int replyId = request.intValue("replyId");
        JsonObject target = replyId > 0 ? find("replies", "id", replyId)
                : find("comments", "id", request.intValue("commentId"));
        boolean add = "add".equals(request.value("operationType"));
        if (target.get("upvote").getAsBoolean() != add) {
            target.addProperty("upvote", add);
            target.addProperty("upvoteCount", target.get("upvoteCount").getAsInt() + (add ? 1 : -1));
        }
        return JsonNull.INSTANCE;
    }

    /** Adds ("add") or removes the favourite of one talk or clip. */
    private JsonElement favorite(Request request) {
        int speechId = request.intValue("speechId");
        JsonObject talk = media(speechId);
        removeWhere("favorites", "objId", speechId);
        boolean add = "add".equals(request.value("operationType"));
        if (talk.get("favorite").getAsBoolean() != add) {
            talk.addProperty("favoriteCount", talk.get("favoriteCount").getAsInt() + (add ? 1 : -1));
        }
        talk.addProperty("favorite", add);
        if (add) {
            JsonObject favorite = mediaOf(talk, request.intValue("mediaType"));
            store("favorites").add(favorite);
        }
        return JsonNull.INSTANCE;
    }

    /** Removes the favourites of the given ids (the my-favourites list deletes this way). */
    private JsonElement updateFavorites(Request request) {
        for (JsonElement id : request.body.getAsJsonObject().getAsJsonArray("favoriteIds")) {
            JsonObject favorite = findOrNull("favorites", "id", id.getAsInt());
            if (favorite != null) {
                media(favorite.get("objId").getAsInt()).addProperty("favorite", false);
                removeWhere("favorites", "id", id.getAsInt());
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The favourites of the asked tab's type (1 talks, 2 clips, 3 albums, 4 ideas), by the media type each was stored with. */
    private JsonElement favoriteList(Request request) {
        int mediaType = new int[] {0, 1, 12, 2, 4}[request.intValue("type")];
        JsonArray favorites = new JsonArray();
        for (JsonElement favorite : store("favorites")) {
            if (favorite.getAsJsonObject().get("mediaType").getAsInt() == mediaType) {
                favorites.add(favorite);
            }
        }
        return page("mediaList", favorites);
    }

    private JsonElement like(Request request) {
        JsonObject talk = media(request.intValue("objId"));
        boolean add = "add".equals(request.value("operationType"));
        if (talk.get("upvote").getAsBoolean() != add) {
            talk.addProperty("upvote", add);
            talk.addProperty("upvoteCount", talk.get("upvoteCount").getAsInt() + (add ? 1 : -1));
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement shareInfo(Request request) {
        JsonObject talk = find("talks", "id", request.intValue("speechId"));
        JsonObject info = new JsonObject();
        info.addProperty("favorite", talk.get("favorite").getAsBoolean());
        info.addProperty("favoriteCount", talk.get("favoriteCount").getAsInt());
        info.addProperty("shareCount", 0);
        return info;
    }

    /**
     * Keeps one record per talk or clip and resource type (1 video, the default; 2 audio): the
     * latest progress goes to the head of the list.
     */
    private JsonElement playRecord(int objId, int mediaType, int progress, int resType) {
        JsonObject talk = media(objId);
        int type = resType > 0 ? resType : 1;
        JsonArray records = store("playRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject old = records.get(i).getAsJsonObject();
            if (old.get("objId").getAsInt() == objId && old.get("resType").getAsInt() == type) {
                records.remove(i);
            }
        }
        JsonObject record = mediaOf(talk, mediaType);
        record.addProperty("progress", progress);
        record.addProperty("resType", type);
        records.add(record);
        return JsonNull.INSTANCE;
    }

    /** The play records of the asked resource type (all of them when none is asked). */
    private JsonElement playRecordList(Request request) {
        int resType = request.intValue("resType");
        JsonArray records = new JsonArray();
        for (JsonElement record : store("playRecords")) {
            if (resType <= 0 || record.getAsJsonObject().get("resType").getAsInt() == resType) {
                records.add(record);
            }
        }
        return page("mediaList", records);
    }

    private JsonElement playRecords(Request request) {
        for (JsonElement element : request.body.getAsJsonObject().getAsJsonArray("list")) {
            JsonObject entry = element.getAsJsonObject();
            long duration = Math.max(1, entry.get("durationMs").getAsLong());
            playRecord(entry.get("mediaId").getAsInt(), entry.get("mediaType").getAsInt(),
                    (int) (entry.get("positionMs").getAsLong() * 100 / duration), 1);
        }
        return JsonNull.INSTANCE;
    }

    /** "part" removes the given record ids, any other operation all records. */
    private JsonElement deletePlayRecords(Request request) {
        JsonObject body = request.body.getAsJsonObject();
        if (!"part".equals(request.value("operationType"))) {
            data.add("playRecords", new JsonArray());
            return JsonNull.INSTANCE;
        }
        for (JsonElement id : body.getAsJsonArray("ids")) {
            removeWhere("playRecords", "id", id.getAsInt());
        }
        return JsonNull.INSTANCE;
    }

    private JsonObject mediaOf(JsonObject talk, int mediaType) {
        JsonObject media = new JsonObject();
        media.addProperty("id", nextId++);
        media.addProperty("objId", talk.get("id").getAsInt());
        media.addProperty("mediaType", mediaType);
        for (String name : new String[] {"title", "cover", "location", "publishTime", "speechType", "duration"}) {
            media.add(name, talk.get(name));
        }
        media.add("author", talk.getAsJsonObject(talk.has("speecher") ? "speecher" : "author").get("name"));
        media.add("speech", talk.deepCopy());
        return media;
    }

    /**
     * The bullet comments of a video in the 30 s from the asked offset; end is where that range
     * ends, so the next ask goes on from there.
     */
    private JsonElement barrageList(Request request) {
        String contentId = request.value("contentId");
        long offset = request.intValue("offset");
        long end = offset + BARRAGE_RANGE_MS;
        JsonArray list = new JsonArray();
        for (JsonElement element : store("barrages")) {
            JsonObject danmu = element.getAsJsonObject();
            long at = danmu.get("offset").getAsLong();
            if (contentId.equals(danmu.get("contentId").getAsString()) && at >= offset && at < end) {
                list.add(danmu.deepCopy());
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("end", end);
        page.add("vidoBarrageList", list);
        return page;
    }

    private JsonElement sendBarrage(Request request) {
        String text = requireText(request, "danmu");
        JsonObject danmu = new JsonObject();
        danmu.addProperty("id", Integer.toString(nextId++));
        danmu.addProperty("contentId", request.value("contentId"));
        danmu.addProperty("offset", request.intValue("offset"));
        danmu.addProperty("danmu", text);
        danmu.addProperty("barrageColor", request.value("barrageColor"));
        danmu.addProperty("type", request.value("danmuType"));
        danmu.addProperty("tag", "no");
        danmu.addProperty("upvote", false);
        danmu.addProperty("upvote_count", 0);
        danmu.addProperty("gmtCreate", Long.toString(System.currentTimeMillis()));
        // "1": passed the content review, so the player shows it at once.
        danmu.addProperty("sacsStatus", "1");
        store("barrages").add(danmu);
        return danmu.deepCopy();
    }

    private JsonElement deleteMessages(Request request) {
        for (String id : request.form.getOrDefault("msgIds", new ArrayList<>())) {
            removeWhere("messages", "id", Integer.parseInt(id));
        }
        return JsonNull.INSTANCE;
    }

    /** The ids of unread messages, by message type ("1", "2", "3"). */
    private JsonElement unreadMessages(Request request) {
        JsonObject unread = new JsonObject();
        for (String type : new String[] {"1", "2", "3"}) {
            unread.add(type, new JsonArray());
        }
        for (JsonElement element : store("messages")) {
            JsonObject message = element.getAsJsonObject();
            String type = message.get("type").getAsString();
            if (!message.get("read").getAsBoolean() && unread.has(type)) {
                unread.getAsJsonArray(type).add(message.get("id"));
            }
        }
        return unread;
    }

    private JsonElement interactiveList(Request request) {
        int type = request.intValue("type");
        JsonArray list = new JsonArray();
        for (JsonElement element : store("interactive")) {
            if (element.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(element.deepCopy());
            }
        }
        JsonObject page = new JsonObject();
        page.add("commentMsgList", list);
        page.addProperty("hasNextPage", false);
        return page;
    }

    private JsonElement interactiveUnread(Request request) {
        int type = request.intValue("type");
        int count = 0;
        for (JsonElement element : store("interactive")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("type").getAsInt() == type && !message.get("read").getAsBoolean()) {
                count++;
            }
        }
        return new JsonPrimitive(count);
    }

    private JsonElement interactiveRead(Request request) {
        int type = request.intValue("type");
        for (JsonElement element : store("interactive")) {
            if (element.getAsJsonObject().get("type").getAsInt() == type) {
                element.getAsJsonObject().addProperty("read", true);
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Stores a feedback (text, contact, names of the attached files) and its text as its first message. */
    private JsonElement addFeedback(Request request) {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", nextId++);
        feedback.addProperty("content", requireText(request, "content"));
        feedback.addProperty("contact", request.value("contact"));
        JsonArray files = new JsonArray();
        request.form.getOrDefault("files", new ArrayList<>()).forEach(files::add);
        feedback.add("files", files);
        feedback.addProperty("gmtCreate", now());
        store("feedbacks").add(feedback);
        return feedbackResult(feedbackMessage(feedback.get("id").getAsInt(), feedback.get("content").getAsString()));
    }

    private JsonElement deleteFeedbacks(Request request) {
        for (String id : request.form.getOrDefault("ids", new ArrayList<>())) {
            removeWhere("feedbacks", "id", Integer.parseInt(id));
            removeWhere("feedbackMessages", "suggestionId", Integer.parseInt(id));
        }
        return feedbackResult(new JsonObject());
    }

    private JsonElement feedbackMessages(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store("feedbackMessages")) {
            if (element.getAsJsonObject().get("suggestionId").getAsInt() == request.intValue("suggestionId")) {
                list.add(element.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("datas", list);
        return feedbackResult(result);
    }

    /** A message of the user (role 0) in the conversation of a feedback. */
    private JsonObject feedbackMessage(int suggestionId, String content) {
        find("feedbacks", "id", suggestionId);
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        message.addProperty("suggestionId", suggestionId);
        message.addProperty("role", 0);
        message.addProperty("msgType", 0);
        message.addProperty("content", content);
        message.addProperty("gmtCreate", now());
        store("feedbackMessages").add(message);
        return new JsonObject();
    }

    /** The feedback paths answer in their own envelope: resultCode and resultDesc beside the data. */
    private static JsonObject feedbackResult(JsonObject result) {
        result.addProperty("resultCode", SUCCESS);
        result.addProperty("resultDesc", "success");
        return result;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** Stores the signed agreements; a later sign result answers them as signed. */
    private JsonElement sign(Request request) {
        for (JsonElement element : request.body.getAsJsonObject().getAsJsonArray("signInfo")) {
            JsonObject signed = element.getAsJsonObject();
            removeWhere("signs", "agrType", signed.get("agrType").getAsInt());
            store("signs").add(signed.deepCopy());
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement signResult(Request request) {
        JsonObject result = data.getAsJsonObject("responses").getAsJsonObject("digixtalk/v1/privacy/sign/result")
                .deepCopy();
        for (JsonElement element : result.getAsJsonArray("signInfo")) {
            JsonObject info = element.getAsJsonObject();
            JsonObject signed = findOrNull("signs", "agrType", info.get("agrType").getAsInt());
            if (signed != null) {
                info.add("isAgree", signed.get("isAgree"));
                info.addProperty("needSign", false);
            }
        }
        return result;
    }

    /** The one local account, with a fresh access token for each sign-in. */
    private JsonElement login(Request request) {
        JsonObject user = data.getAsJsonObject("responses").getAsJsonObject("digixtalk/v1/user/login").deepCopy();
        user.addProperty("hmsAt", UUID.randomUUID().toString());
        return user;
    }

    /** The chosen skin, kept on the account so that later sign-ins and user info answer with it. */
    private JsonElement setThemeType(Request request) {
        JsonObject responses = data.getAsJsonObject("responses");
        for (String path : new String[] {"digixtalk/v1/user/login", "digixtalk/v1/user/info"}) {
            responses.getAsJsonObject(path).addProperty("themeType", request.intValue("themeType"));
        }
        return JsonNull.INSTANCE;
    }

    /** Each URL, with the query that opens it for an hour. */
    private JsonElement signUrls(JsonArray urls) {
        JsonObject signed = new JsonObject();
        long expiry = System.currentTimeMillis() / 1000 + 3600;
        for (JsonElement url : urls) {
            signed.addProperty(url.getAsString(), "auth_key=" + expiry);
        }
        return signed;
    }

    /** A deregistered account leaves nothing of the user's behind: these stores and the user's comments and replies. */
    private JsonElement forget(String... stores) {
        for (String name : stores) {
            data.add(name, new JsonArray());
        }
        removeWhere("comments", "userId", data.getAsJsonObject("user").get("userId").getAsInt());
        return removeWhere("replies", "userId", data.getAsJsonObject("user").get("userId").getAsInt());
    }

    private JsonElement keep(String name, JsonElement body) {
        store(name).add(body == null ? JsonNull.INSTANCE : body.deepCopy());
        return JsonNull.INSTANCE;
    }

    private static String requireText(Request request, String name) {
        String text = request.value(name);
        if (text == null || text.trim().isEmpty()) {
            throw new Failure(BAD_REQUEST, name + " is empty");
        }
        return text;
    }

    /** One page holding the whole list, newest first. */
    private JsonElement page(String listName, JsonArray list) {
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.add(listName, newestFirst);
        page.addProperty("hasNextPage", false);
        return page;
    }

    private JsonArray store(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The talk or the clip of that id: likes, favourites and play records name either. */
    private JsonObject media(int id) {
        JsonObject talk = findOrNull("talks", "id", id);
        return talk != null ? talk : find("clips", "id", id);
    }

    private JsonObject find(String store, String field, int value) {
        JsonObject found = findOrNull(store, field, value);
        if (found == null) {
            throw new Failure(NOT_FOUND, store + " has no " + field + " " + value);
        }
        return found;
    }

    private JsonObject findOrNull(String store, String field, int value) {
        for (JsonElement element : store(store)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsInt() == value) {
                return object;
            }
        }
        return null;
    }

    private JsonElement removeWhere(String store, String field, int value) {
        JsonArray list = store(store);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject object = list.get(i).getAsJsonObject();
            if (object.has(field) && object.get(field).getAsInt() == value) {
                list.remove(i);
            }
        }
        return JsonNull.INSTANCE;
    }

    /** A request's path (without the leading slash), its values (query, form, top-level JSON body). */
    private static final class Request {
        final String path;

        final Map<String, String> values = new LinkedHashMap<>();

        final Map<String, List<String>> form = new HashMap<>();

        final JsonElement body;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            parseForm(exchange.getRequestURI().getRawQuery());
            String text = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
                body = null;
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseParts(text, type.substring(type.indexOf("boundary=") + "boundary=".length()));
                body = null;
            } else {
                body = text.isEmpty() ? null : JsonParser.parseString(text);
            }
            for (Map.Entry<String, List<String>> entry : form.entrySet()) {
                values.put(entry.getKey(), entry.getValue().get(0));
            }
            if (body != null && body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonPrimitive()) {
                        values.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }

        String value(String name) {
            return values.get(name);
        }

        int intValue(String name) {
            String value = values.get(name);
            try {
                return value == null ? 0 : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Failure(BAD_REQUEST, name + " is not a number");
            }
        }

        /** Text parts become values; a file part adds its file name to "files". */
        private void parseParts(String text, String boundary) {
            Pattern header = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher matcher = header.matcher(split < 0 ? "" : part.substring(0, split));
                if (!matcher.find()) {
                    continue;
                }
                String value = matcher.group(2) != null ? matcher.group(2)
                        : part.substring(split + 4).replaceFirst("\r\n$", "");
                form.computeIfAbsent(matcher.group(2) != null ? "files" : matcher.group(1), k -> new ArrayList<>())
                        .add(value);
            }
        }

        private void parseForm(String text) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** A request the backend refuses: answered with this result code and description. */
    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
