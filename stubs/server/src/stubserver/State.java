// Stand-in for the app's REST back end (not available): the state the stub server answers from.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

/**
 * What the stub server holds: loaded from its data file, changed by the requests it gets. Tests
 * read and change it directly. Served objects (configuration, lists, clients, tracks, plans) are
 * kept as the JSON the data file gives, so their field names are the app's entity names.
 */
public final class State {

    /** A login. */
    public static final class Account {
        public String email;
        public String password;
        public String clientId;
        /** Login answers status 1 (change password) while true; a password change clears it. */
        public boolean forcePasswordChange;
        /** Profile: "imperial" or "metric"; set by the data file and by profile updates. */
        public String unitSystem;
        public String bloodSugarUnits;
        /** Hours from UTC, as the last profile update sent it (null before any). */
        public Integer timezoneOffset;
        /** The last uploaded profile photo's id. */
        public String photoId;
    }

    /** A track of a client, as served, with its plan. */
    public static final class Track {
        public String id;
        public String clientId;
        public JsonObject track;
        public JsonObject plan;
        /** The plan was deleted on the server: its plan request answers 495. */
        public boolean planDeleted;
    }

    /** A reset code issued by "forgot password". */
    public static final class ResetCode {
        public String code;
        public String email;
        public long expiresAt;
    }

    /** One entry received by an upload endpoint, with the server id it was given. */
    public static final class Upload {
        public String kind;
        public String trackId;
        public JsonObject entry;
        public String serverId;
    }

    /** A downloadable document (type PLAN_FILE or CLIENT_DOCUMENT). */
    public static final class Document {
        public String id;
        public String type;
        public String content;
    }

    /** A day's activity of a person, as their wearables (Fitbit, Google Fit) report it. */
    public static final class Activity {
        public String email;
        /** yyyy-MM-dd */
        public String date;
        /** The exercise's class tag: WALKING or RUNNING. */
        public String activity;
        public int minutes;
    }

    public JsonObject configuration = new JsonObject();
    /** Configuration lists by wire name (meals, genders, ...). */
    public final Map<String, JsonElement> lists = new ConcurrentHashMap<>();
    /** By email. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Client JSON (ClientModel without "tracks") by client id. */
    public final Map<String, JsonObject> clients = new ConcurrentHashMap<>();
    /** By track id. */
    public final Map<String, Track> tracks = new ConcurrentHashMap<>();
    public final Map<String, Document> documents = new ConcurrentHashMap<>();
    /** HTML pages (terms, privacy) by name. */
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    /** Session token to email. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** By code. */
    public final Map<String, ResetCode> resetCodes = new ConcurrentHashMap<>();
    public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    /** Uploaded photos by photo id. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** Push device token to the email of the account that registered it. */
    public final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    /** Chat messages of all clients, each with client_id, server_id and timestamp. */
    public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());

    /** Fitbit logins: email to password. */
    public final Map<String, String> wearableAccounts = new ConcurrentHashMap<>();
    /** Fitbit and Google access tokens to the email of their person. */
    public final Map<String, String> wearableTokens = new ConcurrentHashMap<>();
    public final List<Activity> activities = Collections.synchronizedList(new ArrayList<>());

    private final AtomicLong ids = new AtomicLong(1000);

    /** A new server id with the given prefix. */
    public String nextId(String prefix) {
        return prefix + "-" + ids.incrementAndGet();
    }

    /** Logs the account in without a request and returns its session token. */
    public String issueToken(String email) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        return token;
    }

    /** A Fitbit or Google access token for the person with this email. */
    public String issueWearableToken(String email) {
        String token = UUID.randomUUID().toString();
        wearableTokens.put(token, email);
        return token;
    }

    /** Minutes of each activity of the person on the date (yyyy-MM-dd). */
    public Map<String, Integer> activityMinutes(String email, String date) {
        Map<String, Integer> minutes = new java.util.TreeMap<>();
        synchronized (activities) {
            for (Activity a : activities) {
                if (a.email.equals(email) && a.date.equals(date)) {
                    minutes.merge(a.activity, a.minutes, Integer::sum);
                }
            }
        }
        return minutes;
    }

    /** The account a session token belongs to, or null. */
    public Account accountOf(String token) {
        String email = token == null ? null : tokens.get(token);
        return email == null ? null : accounts.get(email);
    }

    /**
     * The client as ClientModel's JSON: the data file's client with "tracks" (the track objects of
     * its tracks).
     */
    public JsonObject clientJson(String clientId) {
        JsonObject client = clients.get(clientId).deepCopy();
        JsonArray clientTracks = new JsonArray();
        for (Track track : tracks.values()) {
            if (track.clientId.equals(clientId)) {
                clientTracks.add(track.track);
            }
        }
        client.add("tracks", clientTracks);
        return client;
    }

    /** Uploads received of one kind (the kind part of the upload path). */
    public List<Upload> uploadsOf(String kind) {
        List<Upload> result = new ArrayList<>();
        synchronized (uploads) {
            for (Upload upload : uploads) {
                if (upload.kind.equals(kind)) {
                    result.add(upload);
                }
            }
        }
        return result;
    }

    /**
     * Loads the data file: the system property stubserver.data or the given path if set, else
     * stubs/server/data.json under the working directory, else the class-path resource
     * /stubserver/data.json.
     */
    public static State load(Path dataFile) throws IOException {
        Path path = dataFile;
        if (path == null && System.getProperty("stubserver.data") != null) {
            path = Paths.get(System.getProperty("stubserver.data"));
        }
        if (path == null && Files.exists(Paths.get("stubs/server/data.json"))) {
            path = Paths.get("stubs/server/data.json");
        }
        if (path != null) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return from(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        InputStream in = State.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            throw new IOException("stub server data file not found");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return from(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    static State from(JsonObject data) {
        Gson gson = new Gson();
        State state = new State();
        state.configuration = data.getAsJsonObject("configuration");
        for (Map.Entry<String, JsonElement> list : data.getAsJsonObject("lists").entrySet()) {
            state.lists.put(list.getKey(), list.getValue());
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account account = new Account();
            account.email = o.get("email").getAsString();
            account.password = o.get("password").getAsString();
            account.clientId = o.get("client_id").getAsString();
            account.forcePasswordChange = o.has("force_password_change") && o.get("force_password_change").getAsBoolean();
            account.unitSystem = o.has("unit_system") ? o.get("unit_system").getAsString() : "imperial";
            account.bloodSugarUnits = o.has("blood_sugar_units") ? o.get("blood_sugar_units").getAsString() : "imperial";
            state.accounts.put(account.email, account);
        }
        for (Map.Entry<String, JsonElement> client : data.getAsJsonObject("clients").entrySet()) {
            state.clients.put(client.getKey(), client.getValue().getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("tracks")) {
            JsonObject o = e.getAsJsonObject();
            Track track = new Track();
            track.id = o.get("id").getAsString();
            track.clientId = o.get("client_id").getAsString();
            track.track = o.getAsJsonObject("track");
            track.plan = o.getAsJsonObject("plan");
            track.planDeleted = o.has("plan_deleted") && o.get("plan_deleted").getAsBoolean();
            state.tracks.put(track.id, track);
        }
        JsonArray documents = data.has("documents") ? data.getAsJsonArray("documents") : new JsonArray();
        for (JsonElement e : documents) {
            Document document = gson.fromJson(e, Document.class);
            state.documents.put(document.id, document);
        }
        if (data.has("wearables")) {
            JsonObject wearables = data.getAsJsonObject("wearables");
            for (Map.Entry<String, JsonElement> login : wearables.getAsJsonObject("accounts").entrySet()) {
                state.wearableAccounts.put(login.getKey(), login.getValue().getAsString());
            }
            for (JsonElement e : wearables.getAsJsonArray("activities")) {
                state.activities.add(gson.fromJson(e, Activity.class));
            }
        }
        if (data.has("pages")) {
            for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("pages").entrySet()) {
                state.pages.put(page.getKey(), page.getValue().getAsString());
            }
        }
        placeholderImages(data, state);
        return state;
    }

    /** A plain placeholder image for each file the data names (thumbnails, images, photos). */
    private static void placeholderImages(JsonElement e, State state) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                placeholderImages(item, state);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                String key = field.getKey();
                if ((key.equals("thumbnail") || key.equals("image") || key.equals("photo_id")) && field.getValue().isJsonPrimitive()) {
                    String name = field.getValue().getAsString().replaceAll(".*files/", "");
                    if (!name.isEmpty()) {
                        state.photos.computeIfAbsent(name, State::placeholder);
                    }
                } else {
                    placeholderImages(field.getValue(), state);
                }
            }
        }
    }

    /** A 64 x 64 PNG of one solid colour, a hue of its own for each name. */
    private static byte[] placeholder(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
