// Stand-in for the app's backend and its ad service: one HTTP server on 127.0.0.1 that serves the
// endpoints of Services/VideoStatusService, the ad service's api/adddetail, Api/addinstall and
// Api/applistdata (the app grid, never filled), and the files their JSON names (made with Debian's
// ffmpeg from stubs/backend/data when it starts).
package stubbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubBackend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern CREATED = Pattern.compile("videos/([^/]+)/created");
    static final String[] IMAGE_COLORS = {"0xe07a5f", "0x3d405b", "0x81b29a"};
    static final String[] IMAGE_SIZES = {"360x480", "480x480", "600x300"};

    HttpServer server;
    ExecutorService executor;
    File media;
    JsonArray categories = new JsonArray();
    Map<String, JsonObject> effects = new LinkedHashMap<>();
    JsonObject ads;
    List<String> creations = new ArrayList<>();
    List<String> installs = new ArrayList<>();
    List<String> adDetailRequests = new ArrayList<>();

    /** Data from the folder in -Dstub.backend.data (default stubs/backend/data); port 0 picks a free port. */
    public static StubBackend start(int port) throws IOException {
        StubBackend backend = new StubBackend();
        backend.load(new File(System.getProperty("stub.backend.data", "stubs/backend/data")));
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.executor = Executors.newCachedThreadPool();
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws Exception {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend on " + backend.baseUrl() + ", files in " + backend.media);
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized int views(String id) {
        return number(effects.get(id), "view");
    }

    public synchronized int downloads(String id) {
        return number(effects.get(id), "download");
    }

    /** How often videos/{id}/created was posted for this effect id. */
    public synchronized int createdCount(String id) {
        int count = 0;
        for (String creation : creations) {
            if (creation.startsWith(id + " ")) count++;
        }
        return count;
    }

    /** Every videos/{id}/created call as "id device_id", oldest first. */
    public synchronized List<String> creations() {
        return new ArrayList<>(creations);
    }

    /** The packagename of every Api/addinstall call. */
    public synchronized List<String> installs() {
        return new ArrayList<>(installs);
    }

    /** The packagename of every api/adddetail call. */
    public synchronized List<String> adDetailRequests() {
        return new ArrayList<>(adDetailRequests);
    }

    /** The effect api/video_of_day puts first: one per day of the year, in data order. */
    public synchronized String effectOfDayId() {
        List<String> ids = new ArrayList<>(effects.keySet());
        return ids.get(LocalDate.now().getDayOfYear() % ids.size());
    }

    void load(File data) throws IOException {
        JsonObject catalog = read(new File(data, "catalog.json"));
        ads = read(new File(data, "ads.json"));
        media = generate(data, catalog);
        for (JsonElement category : catalog.getAsJsonArray("categories")) {
            JsonObject served = category.getAsJsonObject().deepCopy();
            served.remove("color");
            categories.add(served);
        }
        for (JsonElement effect : catalog.getAsJsonArray("effects")) {
            JsonObject served = effect.getAsJsonObject().deepCopy();
            served.remove("kind");
            served.remove("color");
            effects.put(served.get("id").getAsString(), served);
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            sendFile(exchange, new File(media, path));
            return;
        }
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject reply = answer(path, form);
        byte[] body = GSON.toJson(reply != null ? reply : status("false")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized JsonObject answer(String path, Map<String, String> form) {
        switch (path) {
            case "api/category_list":
                return data(categories);
            case "api/get_category_filter":
                return data(list(form.get("filter_type"), form.get("category_id"), form.get("offset")));
            case "api/video_of_day":
                return data(list(Collections.singletonList(effects.get(effectOfDayId()))));
            case "api/view_video":
                return count(form.get("file_id"), "view");
            case "api/download_video":
                return count(form.get("file_id"), "download");
            case "api/adddetail":
                adDetailRequests.add(form.get("packagename"));
                JsonObject reply = status("true");
                reply.add("data", ads);
                return reply;
            case "Api/addinstall":
                installs.add(form.get("packagename"));
                return status("true");
            case "Api/applistdata":
                // The promoted-app grid: no fill, like every ad here.
                JsonObject grid = new JsonObject();
                grid.addProperty("supereffect", "false");
                return grid;
        }
        Matcher created = CREATED.matcher(path);
        if (created.matches()) {
            creations.add(created.group(1) + " " + form.get("device_id"));
            JsonObject reply = status("true");
            reply.addProperty("created", createdCount(created.group(1)));
            return reply;
        }
        return null;
    }

    /**
     * latest: newest first, oldest: oldest first, popular: most views first, random: shuffled.
     * offset (the rows the app already shows) skips that many; the rest come in one answer.
     */
    JsonArray list(String filterType, String categoryId, String offset) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject effect : effects.values()) {
            if (categoryId == null || categoryId.isEmpty() || categoryId.equals("0")
                    || categoryId.equals(effect.get("category_id").getAsString())) {
                list.add(effect);
            }
        }
        if ("random".equals(filterType)) {
            Collections.shuffle(list);
        } else if ("popular".equals(filterType)) {
            list.sort(Comparator.comparingInt((JsonObject e) -> number(e, "view")).reversed());
        } else {
            list.sort(Comparator.comparing((JsonObject e) -> e.get("created").getAsString()));
            if (!"oldest".equals(filterType)) Collections.reverse(list);
        }
        return list(list.subList(offset == null ? 0 : Math.min(Integer.parseInt(offset), list.size()), list.size()));
    }

    JsonObject count(String id, String key) {
        JsonObject effect = effects.get(id);
        if (effect == null) return status("false");
        effect.addProperty(key, String.valueOf(number(effect, key) + 1));
        JsonObject reply = status("true");
        reply.addProperty(key, effect.get(key).getAsString());
        return reply;
    }

    static JsonArray list(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item);
        return array;
    }

    static JsonObject data(JsonArray array) {
        JsonObject reply = new JsonObject();
        reply.add("data", array);
        return reply;
    }

    static JsonObject status(String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    static int number(JsonObject effect, String key) {
        return Integer.parseInt(effect.get(key).getAsString());
    }

    static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type",
                name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/zip");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    static JsonObject read(File file) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    // ---- media: made once per content of the data folder, in -Dstub.media.dir (default: temp folder) ----

    static File generate(File data, JsonObject catalog) throws IOException {
        File root = new File(System.getProperty("stub.media.dir", System.getProperty("java.io.tmpdir") + "/stub-backend-media"));
        File dir = new File(root, hash(data));
        if (dir.isDirectory()) return dir;
        File work = new File(root, dir.getName() + ".tmp" + System.nanoTime());
        new File(work, "files").mkdirs();

        // one rendered template per kind, size and duration; effects of the same kind share it
        Map<String, JsonObject> templates = new LinkedHashMap<>();
        for (JsonElement element : catalog.getAsJsonArray("effects")) {
            templates.putIfAbsent(templateName(element.getAsJsonObject()), element.getAsJsonObject());
        }
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<?>> jobs = new ArrayList<>();
        jobs.add(pool.submit(() -> {
            makePictures(work, catalog);
            return null;
        }));
        for (Map.Entry<String, JsonObject> template : templates.entrySet()) {
            JsonObject effect = template.getValue();
            jobs.add(pool.submit(() -> {
                makeTemplate(data, new File(work, template.getKey()), effect.get("kind").getAsString(),
                        effect.get("width").getAsInt(), effect.get("height").getAsInt(), effect.get("duration").getAsInt());
                return null;
            }));
        }
        try {
            for (Future<?> job : jobs) job.get();
        } catch (Exception e) {
            throw new IOException("making the stub media failed", e);
        } finally {
            pool.shutdown();
        }
        for (JsonElement element : catalog.getAsJsonArray("effects")) {
            JsonObject effect = element.getAsJsonObject();
            File template = new File(work, templateName(effect));
            Files.copy(new File(template, "output.mp4").toPath(), new File(work, effect.get("video_url").getAsString()).toPath());
            Files.copy(new File(work, template.getName() + ".zip").toPath(), new File(work, effect.get("asset_url").getAsString()).toPath());
        }
        // another process may have made the same folder meanwhile: then use that one
        if (!work.renameTo(dir)) delete(work);
        return dir;
    }

    static String templateName(JsonObject effect) {
        return effect.get("kind").getAsString() + "_" + effect.get("width").getAsInt() + "x"
                + effect.get("height").getAsInt() + "_" + effect.get("duration").getAsInt();
    }

    /** Category pictures and effect thumbnails, in one ffmpeg run. */
    static void makePictures(File work, JsonObject catalog) throws IOException {
        List<String> inputs = new ArrayList<>();
        List<String> outputs = new ArrayList<>();
        for (JsonElement element : catalog.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            picture(inputs, outputs, category.get("color").getAsString(), "96x96", category.get("category_image").getAsString());
        }
        for (JsonElement element : catalog.getAsJsonArray("effects")) {
            JsonObject effect = element.getAsJsonObject();
            String size = effect.get("width").getAsInt() / 3 + "x" + effect.get("height").getAsInt() / 3;
            picture(inputs, outputs, effect.get("color").getAsString(), size, effect.get("image_url").getAsString());
        }
        inputs.addAll(outputs);
        ffmpeg(work, inputs);
    }

    static void picture(List<String> inputs, List<String> outputs, String color, String size, String path) {
        outputs.addAll(Arrays.asList("-map", String.valueOf(inputs.size() / 4), "-frames:v", "1", "-update", "1", path));
        inputs.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=" + color + ":s=" + size
                + ":d=0.1,drawbox=x=iw/8:y=ih/8:w=iw*3/4:h=ih*3/4:color=white@0.4:t=fill"));
    }

    /**
     * An unpacked asset zip: system_log (from data/system_log_KIND.json), the template video,
     * image1.png.., the newfile marker for other kinds than plain, and output.mp4 (the preview: the
     * template video). Then zipped flat into DIR.zip.
     * In system_log: $W $H the media size, $BW $BH the image box (4/5 of it), $D the duration,
     * $T the seconds per image; each image entry gets the effect's aspect.
     */
    static void makeTemplate(File data, File dir, String kind, int width, int height, int duration) throws IOException {
        dir.mkdirs();
        boolean plain = kind.equals("plain");
        JsonObject log = read(new File(data, "system_log_" + kind + ".json"));
        JsonArray images = log.getAsJsonArray("images");
        int gcd = BigInteger.valueOf(width).gcd(BigInteger.valueOf(height)).intValue();
        JsonObject aspect = new JsonObject();
        aspect.addProperty("x", width / gcd);
        aspect.addProperty("y", height / gcd);
        for (JsonElement image : images) image.getAsJsonObject().add("aspect", aspect);
        // the media are half the effect's size, to stay small and quick to make
        int w = width / 2 / 2 * 2, h = height / 2 / 2 * 2;
        String text = GSON.toJson(log)
                .replace("$BW", String.valueOf(w * 4 / 5 / 2 * 2)).replace("$BH", String.valueOf(h * 4 / 5 / 2 * 2))
                .replace("$W", String.valueOf(w)).replace("$H", String.valueOf(h))
                .replace("$D", String.valueOf(duration)).replace("$T", String.valueOf((double) duration / images.size()));
        Files.write(new File(dir, "system_log").toPath(), text.getBytes(StandardCharsets.UTF_8));
        if (!plain) new File(dir, "newfile").createNewFile();

        String size = w + "x" + h;
        List<String> args = new ArrayList<>(Arrays.asList(
                "-f", "lavfi", "-i", plain
                        ? "gradients=s=" + size + ":d=" + duration + ":r=10:speed=0.03:c0=0x3a1c71:c1=0xd76d77:c2=0xffaf7b:nb_colors=3"
                        : "gradients=s=" + size + ":d=" + duration + ":r=10:speed=0.05:c0=0x000000:c1=0x804020:nb_colors=2:type=radial",
                "-f", "lavfi", "-i", "sine=f=" + (plain ? 330 : 440) + ":d=" + duration + ",volume=0.3"));
        List<String> outputs = new ArrayList<>(Arrays.asList("-map", "0:v", "-map", "1:a", "-c:v", "libx264",
                "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-b:a", "48k", plain ? "bg.mp4" : "effect.mp4"));
        for (int i = 0; i < images.size(); i++) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=" + IMAGE_COLORS[i % 3] + ":s=" + IMAGE_SIZES[i % 3]
                    + ":d=0.1,drawbox=x=iw/8:y=ih/8:w=iw*3/4:h=ih*3/4:color=white@0.5:t=fill"));
            outputs.addAll(Arrays.asList("-map", String.valueOf(i + 2), "-frames:v", "1", "-update", "1", "image" + (i + 1) + ".png"));
        }
        args.addAll(outputs);
        ffmpeg(dir, args);

        Files.copy(new File(dir, plain ? "bg.mp4" : "effect.mp4").toPath(), new File(dir, "output.mp4").toPath());

        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir.getParentFile(), dir.getName() + ".zip")))) {
            File[] files = dir.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    static void ffmpeg(File dir, List<String> args) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-nostdin"));
        command.addAll(args);
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) throw new IOException("ffmpeg failed: " + command + "\n" + output);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    static String hash(File data) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            File[] files = data.listFiles();
            Arrays.sort(files);
            for (File file : files) digest.update(Files.readAllBytes(file.toPath()));
            return String.format("%040x", new BigInteger(1, digest.digest())).substring(0, 12);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
