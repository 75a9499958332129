package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stub.server.Db.obj;

/**
 * Files: common/sysFile/upload (multipart, alternating "file" and "type" parts as BaseClient
 * sends them) keeps the files in memory and answers [{id, name, url}] with URLs on this server,
 * served by GET /files/ID/NAME; records store such media as paths relative to this server
 * ("files/..."), since the app prefixes most of them with its CDN host. GET /files/seed/NAME serves the seed data's pictures (a generated
 * PNG) and media. /cos/BUCKET/KEY is the Tencent-COS stand-in's object store (PUT stores, GET
 * serves, DELETE removes) and GET common/sysKey/tempkey hands out its temporary key.
 */
final class FileApi {

    private static final class Blob {
        final String name;
        final byte[] bytes;

        Blob(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private final StubServer srv;
    /** upload id -> file */
    private final Map<String, Blob> uploads = new HashMap<>();
    /** "bucket/key" -> object */
    private final Map<String, byte[]> cos = new HashMap<>();

    FileApi(StubServer srv) {
        this.srv = srv;
        srv.on("common/sysFile/upload", this::upload);
        srv.on("company/uploadImg", this::upload);
    }

    boolean serves(String path) {
        return path.startsWith("files/") || path.startsWith("cos/") || path.equals("common/sysKey/tempkey");
    }

    /**
     * The stored path ("files/ID/NAME", relative to this server like every media path in the data:
     * the app puts its CDN host in front) of an uploaded file id; anything else comes back as is.
     */
    String resolve(String idOrPath) {
        Blob b = idOrPath == null ? null : uploads.get(idOrPath);
        return b == null ? idOrPath : "files/" + idOrPath + "/" + b.name;
    }

    private Object upload(StubServer.Req r) {
        String ct = r.header("Content-Type");
        if (ct == null || !ct.startsWith("multipart/")) throw new StubServer.Fail(400, "请选择要上传的文件");
        List<String[]> heads = new ArrayList<>();
        List<byte[]> bodies = new ArrayList<>();
        parseMultipart(r.raw, boundary(ct), heads, bodies);
        List<Blob> fileParts = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (int n = 0; n < heads.size(); n++) {
            String name = heads.get(n)[0], fileName = heads.get(n)[1];
            if ("file".equals(name)) fileParts.add(new Blob(fileName == null ? "file" : fileName, bodies.get(n)));
            else if ("type".equals(name)) types.add(new String(bodies.get(n), StandardCharsets.UTF_8));
        }
        if (fileParts.isEmpty()) throw new StubServer.Fail(400, "请选择要上传的文件");
        JsonArray out = new JsonArray();
        for (int n = 0; n < fileParts.size(); n++) {
            Blob f = fileParts.get(n);
            String id = srv.db.newId();
            String safe = f.name.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(id, new Blob(safe, f.bytes));
            out.add(obj("id", id, "name", f.name, "type", n < types.size() ? types.get(n) : "", "url", srv.url(resolve(id)), "path", resolve(id)));
        }
        return new StubServer.Ok(out, "上传成功");
    }

    /** Copies of the COS objects, "bucket/key" -> bytes. */
    Map<String, byte[]> cosObjects() {
        Map<String, byte[]> out = new java.util.TreeMap<>();
        for (Map.Entry<String, byte[]> e : cos.entrySet()) out.put(e.getKey(), e.getValue().clone());
        return out;
    }

    void http(HttpExchange ex, String method, String path) throws IOException {
        if (path.equals("common/sysKey/tempkey")) {
            tempKey(ex);
        } else if (path.startsWith("files/seed/")) {
            if (!"GET".equals(method)) StubServer.send(ex, 405, "text/plain", new byte[0]);
            else seedFile(ex, path.substring("files/seed/".length()));
        } else if (path.startsWith("files/")) {
            String[] p = path.split("/");
            Blob b = p.length >= 2 ? uploads.get(p[1]) : null;
            if (b == null || !"GET".equals(method)) StubServer.send(ex, 404, "text/plain", "not found".getBytes());
            else StubServer.send(ex, 200, mime(b.name), b.bytes);
        } else {
            String key = path.substring("cos/".length());
            switch (method) {
                case "PUT":
                    cos.put(key, StubServer.readAll(ex.getRequestBody()));
                    ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(cos.get(key))) + "\"");
                    StubServer.send(ex, 200, "text/plain", new byte[0]);
                    break;
                case "GET":
                case "HEAD":
                    byte[] b = cos.get(key);
                    if (b == null) StubServer.send(ex, 404, "text/plain", "NoSuchKey".getBytes());
                    else StubServer.send(ex, 200, mime(key), "HEAD".equals(method) ? new byte[0] : b);
                    break;
                case "DELETE":
                    cos.remove(key);
                    StubServer.send(ex, 204, "text/plain", new byte[0]);
                    break;
                default:
                    StubServer.send(ex, 405, "text/plain", new byte[0]);
            }
        }
    }

    /** Temporary COS credentials in the shape the COS SDK's SessionCredentialProvider reads. */
    private void tempKey(HttpExchange ex) throws IOException {
        String sid = ex.getRequestHeaders().getFirst("shiro_redis_session");
        if (sid == null) sid = ex.getRequestHeaders().getFirst("session_id");
        JsonObject reply;
        if (sid == null || !srv.sessions.containsKey(sid)) {
            reply = obj("code", StubServer.NOT_LOGGED_IN, "msg", "请先登录");
        } else {
            long now = System.currentTimeMillis() / 1000;
            reply = obj("code", 0, "msg", "成功",
                    "credentials", obj("tmpSecretId", "stub-id-" + sid.substring(0, 8), "tmpSecretKey", "stub-key",
                            "sessionToken", "stub-token-" + sid.substring(0, 8)),
                    "startTime", now, "expiredTime", now + 1800);
        }
        StubServer.send(ex, 200, "application/json; charset=utf-8",
                StubServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Seed pictures are drawn on the fly (one colour per name); other seed media are a few bytes. */
    private void seedFile(HttpExchange ex, String name) throws IOException {
        String m = mime(name);
        if (m.startsWith("image/")) {
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
            g.fillRect(0, 0, 120, 90);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            StubServer.send(ex, 200, "image/png", out.toByteArray());
        } else if (m.startsWith("text/html")) {
            StubServer.send(ex, 200, m, ("<html><body><p>" + name + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(ex, 200, m, ("stub media " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m4a")) return "audio/mp4";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) return p.substring(9).replace("\"", "");
        }
        throw new StubServer.Fail(400, "上传格式有误");
    }

    /** Splits a multipart body; heads get {field name, file name or null} per part. */
    private static void parseMultipart(byte[] raw, String boundary, List<String[]> heads, List<byte[]> bodies) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(raw, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            String name = null, fileName = null;
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                name = param(line, "name");
                fileName = param(line, "filename");
            }
            int end = next - 2; // CRLF before the next boundary
            byte[] body = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(raw, headEnd + 4, body, 0, body.length);
            heads.add(new String[]{name, fileName});
            bodies.add(body);
            pos = next;
        }
    }

    /** A Content-Disposition parameter, quoted or not (okhttp sends name=type bare). */
    private static String param(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int n = from; n <= a.length - b.length; n++) {
            for (int k = 0; k < b.length; k++) if (a[n + k] != b[k]) continue outer;
            return n;
        }
        return -1;
    }
}
