// Stands in for the app's back-end server (not available): a loopback JDK HTTP server keeping villages, users, the
// family-card register, a routed mailbox per village, news and uploaded files; bodies are B4XSerializator bytes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class Server {
    private record Item(long tik, String kode, Predicate<Map<String, String>> to, String from, String json) {}
    private record News(long tik, String kode, String idx, String json) {}
    private static final class Refused extends RuntimeException {}

    private final HttpServer http;
    private final Path dir;
    private String version = "1.0";
    private long hwm;
    private final Map<String, Map<String, Object>> villages = new LinkedHashMap<>(), kks = new LinkedHashMap<>(),
            pdd = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    private final Map<String, String[]> links = new HashMap<>();
    private final Map<String, String> origin = new HashMap<>();
    private final Map<String, Long> resets = new HashMap<>(), answered = new HashMap<>();
    private final Set<String> seen = new HashSet<>(), known = new HashSet<>();
    private final List<Item> box = new ArrayList<>();
    private final List<News> news = new ArrayList<>();

    private Server(int port, Path dataDir) throws IOException {
        dir = dataDir;
        Files.createDirectories(dir.resolve("image"));
        Files.createDirectories(dir.resolve("thumb"));
        hwm = System.currentTimeMillis();
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Refused e) {
                send(ex, 403, "{\"hasil\":\"no\"}");
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 400, "{\"hasil\":\"error\"}");
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    public static Server start(int port, Path dataDir) throws IOException { return new Server(port, dataDir); }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public Path dataDir() { return dir; }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790,
                Paths.get(args.length > 1 ? args[1] : "target/server-data"));
        System.out.println("Village online services back-end on http://127.0.0.1:" + s.port() + " data in " + s.dir.toAbsolutePath());
        for (Map<String, Object> u : s.users.values())
            System.out.println("  account user=" + u.get("user") + " pwd=" + u.get("pwd") + " nik=" + u.get("nik")
                    + " kredensial=" + u.get("kredensial") + " serv=" + u.get("serv"));
    }

    // ---- seed ----
    @SuppressWarnings("unchecked")
    private void seed() throws IOException {
        String text;
        try (InputStream in = Server.class.getResourceAsStream("seed.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Paths.get("stubs/backend/seed.json"));
        }
        Map<String, Object> sd = (Map<String, Object>) Json.read(text);
        version = s(sd.get("version"));
        for (Object o : (List<Object>) sd.get("villages")) villages.put(kode(s(((Map<?, ?>) o).get("serv"))), (Map<String, Object>) o);
        for (Object o : (List<Object>) sd.get("users")) users.put(s(((Map<?, ?>) o).get("nik")), (Map<String, Object>) o);
        for (Object o : (List<Object>) sd.get("kk")) kks.put(s(((Map<?, ?>) o).get("kk")), (Map<String, Object>) o);
        for (Object o : (List<Object>) sd.get("penduduk")) pdd.put(s(((Map<?, ?>) o).get("nik")), (Map<String, Object>) o);
        for (Object o : (List<Object>) sd.get("news")) publish((Map<String, Object>) o);
        int shade = 0;
        for (Object o : (List<Object>) sd.get("images")) {
            String name = s(o);
            Path f = dir.resolve("image").resolve(name);
            if (Files.exists(f)) continue;
            if (ext(name).equals("mp4")) { Files.write(f, new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'}); continue; }
            BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(40 + 50 * (shade % 4), 120, 180 - 30 * (shade++ % 4)));
            g.fillRect(0, 0, 480, 320);
            g.dispose();
            ImageIO.write(img, ext(name).equals("png") ? "png" : "jpg", f.toFile());
        }
    }

    // ---- B4XSerializator codec (zlib, type codes, little-endian) ----
    public static byte[] encode(Object o) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bo))) { put(out, o); }
            return bo.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void put(DataOutputStream out, Object o) throws IOException {
        if (o == null) out.write(0);
        else if (o instanceof String v) { out.write(1); byte[] b = v.getBytes(StandardCharsets.UTF_8); le(out, 4, b.length); out.write(b); }
        else if (o instanceof Short v) { out.write(2); le(out, 2, v); }
        else if (o instanceof Integer v) { out.write(3); le(out, 4, v); }
        else if (o instanceof Long v) { out.write(4); le(out, 8, v); }
        else if (o instanceof Float v) { out.write(5); le(out, 4, Float.floatToIntBits(v)); }
        else if (o instanceof Double v) { out.write(6); le(out, 8, Double.doubleToLongBits(v)); }
        else if (o instanceof Boolean v) { out.write(7); out.write(v ? 1 : 0); }
        else if (o instanceof Byte v) { out.write(10); out.write(v); }
        else if (o instanceof Character v) { out.write(14); le(out, 2, v); }
        else if (o instanceof byte[] v) { out.write(23); le(out, 4, v.length); out.write(v); }
        else if (o instanceof Map<?, ?> m) {
            out.write(20);
            le(out, 4, m.size());
            for (Map.Entry<?, ?> e : m.entrySet()) { put(out, e.getKey()); put(out, e.getValue()); }
        } else if (o instanceof Collection<?> l) {
            out.write(21);
            le(out, 4, l.size());
            for (Object v : l) put(out, v);
        } else if (o instanceof Object[] a) {
            out.write(22);
            le(out, 4, a.length);
            for (Object v : a) put(out, v);
        } else throw new IllegalArgumentException("cannot encode " + o.getClass());
    }

    private static void le(DataOutputStream out, int n, long v) throws IOException {
        for (int i = 0; i < n; i++) out.write((int) (v >> (8 * i)));
    }

    public static Object decode(byte[] body) {
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(body))) {
            return get(ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object get(ByteBuffer b) {
        int t = b.get();
        switch (t) {
            case 0: return null;
            case 1: { byte[] a = new byte[b.getInt()]; b.get(a); return new String(a, StandardCharsets.UTF_8); }
            case 2: return b.getShort();
            case 3: return b.getInt();
            case 4: return b.getLong();
            case 5: return b.getFloat();
            case 6: return b.getDouble();
            case 7: return b.get() != 0;
            case 10: return b.get();
            case 14: return b.getChar();
            case 20: {
                int n = b.getInt();
                Map<Object, Object> m = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) m.put(get(b), get(b));
                return m;
            }
            case 21: case 22: {
                int n = b.getInt();
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < n; i++) l.add(get(b));
                return l;
            }
            case 23: { byte[] a = new byte[b.getInt()]; b.get(a); return a; }
            case 24: { Map<Object, Object> m = new LinkedHashMap<>(); m.put("type", get(b)); m.put("fields", get(b)); return m; }
            default: throw new IllegalArgumentException("unknown type code " + t);
        }
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        String dev = null, ck = ex.getRequestHeaders().getFirst("Cookie");
        if (ck != null) for (String c : ck.split(";")) if (c.trim().startsWith("dev=")) dev = c.trim().substring(4);
        if (dev == null) ex.getResponseHeaders().add("Set-Cookie", "dev=" + UUID.randomUUID() + "; Path=/");
        if (method.equals("POST")) {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<?, ?> par = (Map<?, ?>) decode(body);
            Object reply;
            synchronized (this) {
                reply = switch (path) {
                    case "/user" -> user(par, dev);
                    case "/data" -> data(par, dev);
                    case "/image" -> image(par);
                    default -> null;
                };
            }
            if (reply == null) send(ex, 404, "{\"hasil\":\"no\"}");
            else send(ex, 200, Json.write(reply));
        } else if (method.equals("GET") || method.equals("HEAD")) {
            // a release published into <dataDir>/appupdate (Simping.inf "ver=x.y", Simping.apk) replaces the seed's version
            if (path.startsWith("/appupdate/") && okName(path.substring(11)) && Files.isRegularFile(dir.resolve("appupdate").resolve(path.substring(11))))
                file(ex, dir.resolve("appupdate").resolve(path.substring(11)));
            else if (path.equals("/appupdate/Simping.inf")) send(ex, 200, "ver=" + version);
            else if (path.startsWith("/image/") && okName(path.substring(7))) file(ex, dir.resolve("image").resolve(path.substring(7)));
            else if (path.startsWith("/thumb/") && okName(path.substring(7))) file(ex, thumb(path.substring(7)));
            else send(ex, 404, "not found");
        } else send(ex, 405, "");
    }

    private static void send(HttpExchange ex, int code, String text) {
        try {
            byte[] b = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
            if (ex.getRequestMethod().equals("HEAD")) { ex.sendResponseHeaders(code, -1); return; }
            ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
        } catch (IOException ignored) {
        }
    }

    private static void file(HttpExchange ex, Path f) throws IOException {
        if (f == null || !Files.isRegularFile(f)) { send(ex, 404, "not found"); return; }
        long len = Files.size(f), a = 0, z = len - 1;
        int code = 200;
        var h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        String e = ext(f.getFileName().toString());
        h.set("Content-Type", switch (e) { case "jpg", "jpeg" -> "image/jpeg"; case "png" -> "image/png"; case "pdf" -> "application/pdf";
            case "mp4" -> "video/mp4"; default -> "application/octet-stream"; });
        String r = ex.getRequestHeaders().getFirst("Range");
        if (r != null && r.startsWith("bytes=") && !r.contains(",")) {
            String[] p = r.substring(6).trim().split("-", -1);
            if (p[0].isEmpty()) a = Math.max(0, len - Long.parseLong(p[1]));
            else { a = Long.parseLong(p[0]); if (!p[1].isEmpty()) z = Math.min(z, Long.parseLong(p[1])); }
            if (a > z) { h.set("Content-Range", "bytes */" + len); ex.sendResponseHeaders(416, -1); return; }
            code = 206;
            h.set("Content-Range", "bytes " + a + "-" + z + "/" + len);
        }
        long n = z - a + 1;
        h.set("Content-Length", Long.toString(n));
        if (ex.getRequestMethod().equals("HEAD")) { ex.sendResponseHeaders(code, -1); return; }
        ex.sendResponseHeaders(code, n == 0 ? -1 : n);
        try (RandomAccessFile in = new RandomAccessFile(f.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(a);
            byte[] buf = new byte[65536];
            while (n > 0) {
                int k = in.read(buf, 0, (int) Math.min(buf.length, n));
                if (k < 0) break;
                out.write(buf, 0, k);
                n -= k;
            }
        }
    }

    private synchronized Path thumb(String name) {
        Path src = dir.resolve("image").resolve(name), t = dir.resolve("thumb").resolve(name);
        if (!Files.isRegularFile(src)) return null;
        try {
            if (Files.exists(t) && Files.getLastModifiedTime(t).compareTo(Files.getLastModifiedTime(src)) >= 0) return t;
            BufferedImage img = ImageIO.read(src.toFile());
            String fmt = ext(name).equals("png") ? "png" : "jpg";
            if (img == null || !ImageIO.getImageWritersByFormatName(fmt).hasNext()) return src;
            double k = Math.min(1.0, 320.0 / Math.max(img.getWidth(), img.getHeight()));
            int w = Math.max(1, (int) (img.getWidth() * k)), h = Math.max(1, (int) (img.getHeight() * k));
            BufferedImage out = new BufferedImage(w, h, fmt.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(img.getScaledInstance(w, h, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
            g.dispose();
            Path tmp = Files.createTempFile(dir.resolve("thumb"), "t", ".tmp");
            ImageIO.write(out, fmt, tmp.toFile());
            Files.move(tmp, t, StandardCopyOption.REPLACE_EXISTING);
            return t;
        } catch (Exception e) {
            return src;
        }
    }

    private Map<String, Object> image(Map<?, ?> par) throws IOException {
        for (int i = 0; i < 4; i++) {
            String name = s(par.get("nama" + i));
            if (name.isEmpty()) continue;
            if (!okName(name) || !(par.get("img" + i) instanceof byte[] b)) throw new Refused();
            Path tmp = Files.createTempFile(dir.resolve("image"), "u", ".tmp");
            Files.write(tmp, b);
            Files.move(tmp, dir.resolve("image").resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        return ok();
    }

    // ---- /user ----
    private Object user(Map<?, ?> par, String dev) {
        switch (s(par.get("parameter"))) {
            case "CekServ":
                return map("isi", villages.containsKey(kode(s(par.get("isi")))) ? "OK" : "NO");
            case "cekkk": {
                String nik = s(par.get("nik"));
                String[] k = kkOf(nik);
                if (k == null) return map("parameter", "wait", "tik", "0");
                Map<String, Object> u = users.get(nik), p = pdd.get(nik);
                String nama = p != null ? s(p.get("nama")) : u != null ? s(u.get("nama")) : "";
                if (u != null) { u.put("kk", k[0]); u.put("rt", k[1]); u.put("rw", k[2]); u.put("nama", nama); }
                return map("parameter", "ok", "tik", "0", "isi", map("kk", k[0], "rw", k[2], "rt", k[1], "nama", nama));
            }
            case "login": {
                Map<String, Object> u = find(s(par.get("user")));
                if (u == null || !s(u.get("pwd")).equals(s(par.get("pwd")))) return map("parameter", "0");
                Map<String, Object> isi = new LinkedHashMap<>();
                for (String k : new String[]{"kk", "serv", "rw", "rt", "user", "nik", "nama", "desa", "kredensial"}) isi.put(k, s(u.get(k)));
                return map("parameter", "1", "isi", isi);
            }
            case "Reset": {
                Map<String, Object> u = find(s(par.get("isi")));
                return u == null ? map("parameter", "0") : map("parameter", "1", "isi", s(u.get("tanya")));
            }
            case "ResetJawab": {
                Map<String, Object> u = find(s(par.get("kunci")));
                if (u == null || !s(u.get("kunci")).trim().equalsIgnoreCase(s(par.get("jawab")).trim())) return map("parameter", "0");
                resets.put(s(u.get("nik")), System.currentTimeMillis() + 600_000);
                return map("parameter", "1");
            }
            case "ResetSandi": {
                Map<String, Object> u = find(s(par.get("kunci")));
                Long until = u == null ? null : resets.remove(s(u.get("nik")));
                if (until == null || until < System.currentTimeMillis() || s(par.get("sandi")).isEmpty()) throw new Refused();
                u.put("pwd", s(par.get("sandi")));
                return ok();
            }
            case "HapusAkun": {
                Map<String, Object> u = users.get(s(par.get("nik")));
                if (u == null || !s(u.get("pwd")).equals(s(par.get("pwd")))) return map("parameter", "salah");
                users.remove(s(par.get("nik")));
                return map("parameter", "ok");
            }
            case "UnduhFitur": case "UnduhGForm": {
                boolean f = s(par.get("parameter")).equals("UnduhFitur");
                Map<String, Object> v = villages.get(kode(s(par.get("kode"))));
                if (v == null) return map("hasil", "no");
                return map("hasil", "ok", f ? "fitur" : "gform", Json.write(v.get(f ? "fitur" : "gform")));
            }
            case "InsertKK": {
                Map<?, ?> m = (Map<?, ?>) par.get("isi");
                links.put(s(m.get("nik")), new String[]{s(m.get("kk")), s(m.get("rt")), s(m.get("rw"))});
                return ok();
            }
            case "DeleteUser": {
                Map<?, ?> m = par.get("isi") instanceof Map<?, ?> x ? x : Map.of();
                Map<String, Object> u = users.get(s(m.get("nik")));
                if (u == null) u = find(s(m.get("user")));
                if (u != null) {
                    users.remove(s(u.get("nik")));
                    String kk = s(u.get("kk")), kr = s(u.get("kredensial"));
                    long t = tik();
                    add(t, s(u.get("serv")), a -> kk.equals(a.get("kk")) && kr.equals(a.get("kredensial")), null,
                            map("jenis", "user", "tugas", "UpadateUser", "isi", "0", "idx", "uu" + t));
                }
                return ok();
            }
            default:
                return null;
        }
    }

    // ---- /data ----
    @SuppressWarnings("unchecked")
    private Object data(Map<?, ?> par, String dev) {
        switch (s(par.get("parameter"))) {
            case "registrasi": {
                String nik = s(par.get("nik"));
                Map<String, Object> u = new LinkedHashMap<>(), had = users.get(nik);
                if (par.get("isi") instanceof Map<?, ?> m) m.forEach((k, v) -> u.put(s(k), s(v)));
                if (had != null && s(had.get("user")).equals(s(u.get("user"))) && s(had.get("pwd")).equals(s(u.get("pwd")))) return map("isi", "konek2");
                if (nik.length() != 16 || had != null) return map("isi", "hapus");
                u.put("nik", nik);
                u.put("serv", s(par.get("serv")));
                u.put("kredensial", "4");
                users.put(nik, u);
                if (kkOf(nik) == null) {
                    long t = tik();
                    add(t, s(par.get("serv")), Server::official, null, map("jenis", "user", "tugas", "getkk", "nik", nik, "idx", "gk" + t));
                }
                return map("isi", "konek2");
            }
            case "GetData": {
                Map<String, String> a = new HashMap<>();
                ((Map<?, ?>) par.get("isi")).forEach((k, v) -> a.put(s(k), s(v)));
                long last = num(a.get("last"));
                String kode = kode(a.get("serv"));
                Map<String, Object> v = villages.get(kode);
                if (v != null && known.add(kode + "|" + a.get("kredensial") + "|" + a.get("rt") + "|" + a.get("rw") + "|" + a.get("kk") + "|" + dev)) {
                    Predicate<Map<String, String>> me = b -> Objects.equals(b.get("kredensial"), a.get("kredensial"))
                            && Objects.equals(b.get("kk"), a.get("kk")) && Objects.equals(b.get("rt"), a.get("rt")) && Objects.equals(b.get("rw"), a.get("rw"));
                    hwm = Math.max(hwm, last);
                    long t = tik();
                    add(t, kode, me, null, map("jenis", "fituruser", "idx", "fu" + t));
                    add(tik(), kode, me, null, map("jenis", "gformadmin", "idx", "gf" + t));
                    add(tik(), kode, me, null, map("jenis", "infodesa", "idx", "id" + t, "info", v.get("info")));
                }
                List<String> out = new ArrayList<>();
                long top = last;
                for (Item i : box)
                    if (i.tik > last && i.kode.equals(kode) && (i.from == null || !i.from.equals(dev)) && i.to.test(a)) { out.add(i.json); top = i.tik; }
                return out.isEmpty() ? map("parameter", "noupdate", "tik", String.valueOf(hwm)) : map("parameter", "update", "tik", String.valueOf(top), "isi", out);
            }
            case "GetNews": {
                long last = num(s(par.get("TimeNews")));
                String kode = kode(s(par.get("serv")));
                List<String> out = new ArrayList<>();
                long top = last;
                for (News n : news) if (n.tik > last && n.kode.equals(kode)) { out.add(n.json); top = n.tik; }
                // a device with no (or an unknown) village keeps its own cursor, so it gets the village's news once it joins
                return out.isEmpty() ? map("parameter", "noupdate", "tik", String.valueOf(villages.containsKey(kode) ? hwm : last)) : map("parameter", "update", "tik", String.valueOf(top), "isi", out);
            }
            case "PutData": {
                Object isi = par.get("isi");
                for (Object r : isi instanceof List<?> l ? l : List.of(isi)) if (r instanceof Map<?, ?> m) route((Map<String, Object>) m, dev);
                return ok();
            }
            case "publish":
                if (par.get("isi") instanceof Map<?, ?> m) publish((Map<String, Object>) m);
                return ok();
            default:
                return null;
        }
    }

    private void publish(Map<String, Object> row) {
        Object in = row.get("isi");
        Map<?, ?> m = in instanceof Map<?, ?> x ? x : (Map<?, ?>) Json.read(s(in));
        Map<String, Object> r = new LinkedHashMap<>(row);
        r.put("isi", in instanceof String ? in : Json.write(in));
        String idx = m.get("idx") != null ? s(m.get("idx")) : s(row.get("idx")), json = Json.write(r);
        if (news.stream().anyMatch(n -> n.idx.equals(idx) && n.json.equals(json))) return;
        news.removeIf(n -> n.idx.equals(idx));
        news.add(new News(tik(), kode(s(row.get("serv"))), idx, json));
    }

    // Routes one uploaded queue row {serv, idx, kk, rw, rt, kredensial, isi:"<json>"} to the devices that must get it.
    @SuppressWarnings("unchecked")
    private void route(Map<String, Object> row, String dev) {
        String serv = s(row.get("serv")), kr = s(row.get("kredensial")), ert = s(row.get("rt")), erw = s(row.get("rw")), ekk = s(row.get("kk"));
        Object raw = row.get("isi");
        String text = raw instanceof String x ? x : Json.write(raw);
        if (!seen.add(serv + "|" + row.get("idx") + "|" + text)) return;
        Map<String, Object> m = raw instanceof Map<?, ?> x ? (Map<String, Object>) x : (Map<String, Object>) Json.read(text);
        String jenis = s(m.get("jenis")), tugas = s(m.get("tugas")), idx = s(m.get("idx"));
        Predicate<Map<String, String>> sameRt = a -> ert.equals(a.get("rt")) && erw.equals(a.get("rw"));
        long t = tik();
        if (jenis.equals("mx2") || jenis.equals("Penduduk")) {
            index(tugas, m);
            if (tugas.equals("AllHapusBerita")) { news.removeIf(n -> n.idx.equals(idx)); add(t, serv, a -> true, dev, m); }
            else add(t, serv, a -> official(a) || "3".equals(a.get("kredensial")) && sameRt.test(a), dev, m);
        } else if (jenis.equals("user")) {
            switch (tugas) {
                case "AdminMintaDaftarKK" -> {
                    String rq = s(m.get("kredensial")), rt = s(m.get("rt")), rw = s(m.get("rw"));
                    List<Object> dk = new ArrayList<>(), pd = new ArrayList<>();
                    for (Map<String, Object> k : kks.values())
                        if (kode(s(k.get("serv"))).equals(kode(serv)) && (!rq.equals("3") || rt.equals(s(k.get("rt"))) && rw.equals(s(k.get("rw"))))) {
                            dk.add(k);
                            for (Map<String, Object> p : pdd.values()) if (s(p.get("kk")).equals(s(k.get("kk")))) pd.add(p);
                        }
                    if (!dk.isEmpty())
                        add(t, serv, a -> rq.equals(a.get("kredensial")) && (!rq.equals("3") || rt.equals(a.get("rt")) && rw.equals(a.get("rw"))), null,
                                map("jenis", "user", "tugas", "putkkdanpdd", "kredensial", rq, "isi", map("datakk", dk, "pdd", pd), "idx", ""));
                    else if (num(rq) >= 3) add(t, serv, a -> num(a.get("kredensial")) > 0 && num(a.get("kredensial")) < num(rq), dev, m);
                }
                case "putkkdanpdd", "Info Baru" -> {
                    if (m.get("isi") instanceof Map<?, ?> b) { index("putkkdanpdd", (Map<String, Object>) b); }
                    m.put("kredensial", kr);
                    add(t, serv, a -> kr.equals(a.get("kredensial")) && sameRt.test(a), dev, m);
                }
                case "DaftarKK" -> {
                    String kk = s(m.get("kk"));
                    List<Object> pd = new ArrayList<>();
                    for (Map<String, Object> p : pdd.values()) if (s(p.get("kk")).equals(kk)) pd.add(p);
                    if (!pd.isEmpty()) {
                        answered.put(kk, System.currentTimeMillis());
                        add(t, serv, a -> kk.equals(a.get("kk")), null, map("jenis", "user", "tugas", "putdaftarkk", "idx", "us" + t, "isi", pd));
                    } else add(t, serv, a -> official(a) || "3".equals(a.get("kredensial")) && s(m.get("rt")).equals(a.get("rt")) && s(m.get("rw")).equals(a.get("rw")), dev, m);
                }
                case "putdaftarkk" -> {
                    if (m.get("isi") instanceof List<?> l) for (Object p : l) if (p instanceof Map<?, ?> pm) pdd.put(s(pm.get("nik")), (Map<String, Object>) pm);
                    Long prev = answered.get(ekk);
                    if (prev == null || System.currentTimeMillis() - prev > 300_000) {
                        answered.put(ekk, System.currentTimeMillis());
                        add(t, serv, a -> ekk.equals(a.get("kk")), dev, m);
                    }
                }
                case "UpadateUser" -> { // an official (level 1/2) sets a user's level; it reaches that user's address
                    Map<String, Object> u = users.get(s(m.get("nik")));
                    if (u == null || num(kr) < 1 || num(kr) > 2) return;
                    String kk = s(u.get("kk")), old = s(u.get("kredensial"));
                    u.put("kredensial", s(m.get("isi")));
                    add(t, serv, a -> kk.equals(a.get("kk")) && old.equals(a.get("kredensial")), dev, m);
                }
                default -> add(t, serv, Server::official, dev, m);
            }
        } else {
            Object inner = m.get("isi");
            String ikk = inner instanceof Map<?, ?> im ? s(im.get("kk")) : "";
            String cand = real(s(m.get("kk"))) ? s(m.get("kk")) : real(ikk) ? ikk : real(ekk) ? ekk : "";
            String okk = cand.isEmpty() ? origin.getOrDefault(idx, "") : origin.computeIfAbsent(idx, k -> cand);
            add(t, serv, a -> official(a) || real(okk) && okk.equals(a.get("kk")), dev, m);
        }
    }

    // Keeps the server's own family-card register in step with relayed items.
    @SuppressWarnings("unchecked")
    private void index(String tugas, Map<String, Object> m) {
        Object isi = m.get("isi");
        switch (tugas) {
            case "putkk" -> { if (isi instanceof Map<?, ?> k) kks.put(s(k.get("kk")), (Map<String, Object>) k); }
            case "putpenduduk" -> { if (isi instanceof Map<?, ?> p) pdd.put(s(p.get("nik")), (Map<String, Object>) p); }
            case "Edit KK" -> {
                Map<?, ?> e = isi instanceof Map<?, ?> x ? x : (Map<?, ?>) Json.read(s(isi));
                String asli = s(e.get("asli")), kk = s(e.get("kk"));
                Map<String, Object> k = kks.remove(asli);
                if (k == null) k = new LinkedHashMap<>();
                for (String f : new String[]{"kk", "nama", "alamat", "rw", "rt"}) k.put(f, s(e.get(f)));
                kks.put(kk, k);
                for (Map<String, Object> p : pdd.values()) if (s(p.get("kk")).equals(asli)) p.put("kk", kk);
            }
            case "Hapus Penduduk" -> pdd.remove(s(m.get("nik")));
            case "Hapus KK" -> kks.remove(s(m.get("kk")));
            case "putkkdanpdd" -> {
                if (m.get("datakk") instanceof List<?> l) for (Object o : l) if (o instanceof Map<?, ?> k) kks.put(s(k.get("kk")), (Map<String, Object>) k);
                if (m.get("pdd") instanceof List<?> l) for (Object o : l) if (o instanceof Map<?, ?> p) pdd.put(s(p.get("nik")), (Map<String, Object>) p);
            }
            default -> { }
        }
    }

    // ---- helpers ----
    private void add(long t, String serv, Predicate<Map<String, String>> to, String from, Map<String, Object> item) {
        box.add(new Item(t, kode(serv), to, from, Json.write(item)));
    }

    private long tik() { return hwm = Math.max(System.currentTimeMillis(), hwm + 1); }

    private String[] kkOf(String nik) {
        Map<String, Object> p = pdd.get(nik);
        if (p != null && real(s(p.get("kk")))) {
            Map<String, Object> k = kks.get(s(p.get("kk")));
            String[] l = links.get(nik);
            return new String[]{s(p.get("kk")), k != null ? s(k.get("rt")) : l != null ? l[1] : "", k != null ? s(k.get("rw")) : l != null ? l[2] : ""};
        }
        return links.get(nik);
    }

    private Map<String, Object> find(String id) {
        if (users.containsKey(id)) return users.get(id);
        for (Map<String, Object> u : users.values()) if (s(u.get("user")).equals(id)) return u;
        return null;
    }

    private static boolean official(Map<String, String> a) { return "1".equals(a.get("kredensial")) || "2".equals(a.get("kredensial")); }

    private static boolean real(String kk) { return kk.length() > 4 && !kk.equals("null"); }

    private static boolean okName(String n) { return !n.isEmpty() && !n.contains("/") && !n.contains("\\") && !n.contains(".."); }

    private static String ext(String n) { return n.substring(n.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT); }

    private static String kode(String serv) { return serv == null ? "" : serv.replace(".", "").trim(); }

    private static long num(String v) {
        try { return (long) Double.parseDouble(v); } catch (Exception e) { return 0; }
    }

    private static String s(Object o) { return o == null ? "" : String.valueOf(o); }

    private static Map<String, Object> ok() { return map("hasil", "ok"); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
