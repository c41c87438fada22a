// Stands in for the app's server: every POST is one request whose action is the form field
// "model" (form or multipart body), and every reply is {"returnCode", "message", "data"}. It also
// serves, under the same base URL, the files whose URLs it hands out. The catalogue is read from
// stubs/catalogue.json (or the system property backendstub.catalogue); users, profiles, pictures,
// doctor records, requests and view counts live in memory while it runs.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub implements HttpHandler {
    /** http://127.0.0.1:port/ ; every URL handed out starts with it. */
    public final String base;
    /** The text fields of every POST, in arrival order (file parts appear as their file name). */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    /** Users by userId, with the fields of dto.LoginData / dto.EditData. */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** The OTP last sent to each unregistered user, by userId; it goes out by SMS, never in a reply. */
    public final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Saved doctor records (dto.DoctorData fields) by userId. */
    public final Map<String, Map<String, String>> doctors = new ConcurrentHashMap<>();
    public final List<Map<String, String>> emails = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> bookRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> articleRequests = Collections.synchronizedList(new ArrayList<>());
    /** Video views by articleId. */
    public final Map<String, Integer> views = new ConcurrentHashMap<>();
    /** Served files by path below the base, e.g. "files/posters/1.png". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private static final String[] DOCTOR_FIELDS = {"moduleOption", "shirtsize", "moduleName", "courseId",
            "courseName", "instituteId", "instituteName", "placeId", "placeName", "stateId", "stateName",
            "instituteStateId", "instituteStateName", "studyYear", "intakeMonth", "examMonth", "practicePlace"};
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject cat;
    private int nextId = 1;
    private int nextFile = 1;

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + stub.base);
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    private BackendStub(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (FileReader r = new FileReader(System.getProperty("backendstub.catalogue", "stubs/catalogue.json"), UTF_8)) {
            cat = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> type : cat.getAsJsonObject("articles").entrySet()) {
            for (JsonElement e : type.getValue().getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("file")) {
                    files.put("files/" + s(a, "file"), pdf(s(a, "articleName")));
                }
                // Every icon and poster here is a generated coloured image showing only the title,
                // and each article PDF is one page holding only its name, so screens that show
                // them prove layout and loading, not real content.
                files.put("files/icons/" + s(a, "article_id") + ".png", png(placeholder(200, 200, s(a, "articleName"))));
            }
        }
        for (Map.Entry<String, JsonElement> language : cat.getAsJsonObject("posters").entrySet()) {
            for (JsonElement e : language.getValue().getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                files.put("files/posters/" + s(p, "posterId") + ".png", png(placeholder(600, 800, s(p, "title"))));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this);
        server.start();
    }

    /** The user with this mobile number, or null. */
    public Map<String, String> user(String mobileNo) {
        for (Map<String, String> u : users.values()) {
            if (mobileNo.equals(u.get("userMobileNo"))) {
                return u;
            }
        }
        return null;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            parse(ex, form, uploads);
            received.add(form);
            out = gson.toJson(answer(form, uploads)).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if ((out = files.get(path)) != null) {
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".pdf") ? "application/pdf"
                    : path.endsWith(".png") ? "image/png" : "image/jpeg");
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object answer(Map<String, String> f, Map<String, byte[]> uploads) throws IOException {
        String model = f.getOrDefault("model", "");
        String userId = f.getOrDefault("userId", "");
        Map<String, String> me = users.get(userId);
        switch (model) {
            case "sendMobileNo": {
                if (!f.getOrDefault("userMobileNo", "").matches("[0-9]{10}")) {
                    return reply(0, "Please enter a valid 10-digit mobile number", new JsonObject());
                }
                Map<String, String> u = user(f.getOrDefault("userMobileNo", ""));
                if (u == null) {
                    u = new LinkedHashMap<>();
                    for (String k : new String[]{"userTitle", "userFullName", "userEmailId", "userSpeciality",
                            "userHospitalName", "userState", "userStateId", "userCity", "userProfilePicture",
                            "userWebsite", "userPlan"}) {
                        u.put(k, "");
                    }
                    u.put("userId", String.valueOf(nextId++));
                    u.put("userMobileNo", f.getOrDefault("userMobileNo", ""));
                    u.put("userAccessToken", UUID.randomUUID().toString().replace("-", ""));
                    u.put("isPremiumUser", "0");
                    u.put("userStatus", "0");
                    users.put(u.get("userId"), u);
                }
                if ("1".equals(u.get("userStatus"))) {
                    return reply(3, "Welcome back", u);
                }
                // The OTP is four digits from java.util.Random and is only printed to standard
                // output and kept in otps; nothing is delivered to any phone, so a test must read
                // it from otps.
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(u.get("userId"), otp);
                System.out.println("SMS to " + u.get("userMobileNo") + ": your OTP is " + otp);
                return reply(1, "OTP sent to " + u.get("userMobileNo"), u);
            }
            case "verifyOTP":
                if (me != null && f.getOrDefault("userOTP", "").equals(otps.get(userId))) {
                    return reply(1, "OTP verified", me);
                }
                return reply(0, "Invalid OTP, please try again", new JsonObject());
            case "stateList":
                return reply(1, "State list", cat.get("states"));
            case "registration":
                if (me == null) {
                    return reply(0, "Unknown user, please log in again", new JsonObject());
                }
                for (String k : new String[]{"userTitle", "userFullName", "userEmailId", "userSpeciality", "userCity",
                        "userMobileNo"}) {
                    me.put(k, f.getOrDefault(k, ""));
                }
                me.put("userStateId", f.getOrDefault("userState", ""));
                me.put("userState", name(cat.getAsJsonArray("states"), "stateId", me.get("userStateId"), "stateName"));
                me.put("userStatus", "1");
                return reply(1, "Registration successful", me);
            default:
                break;
        }
        if (me == null || !me.get("userAccessToken").equals(f.get("userAccessToken"))) {
            return reply(2, "Your session has expired, please log in again", new JsonObject());
        }
        switch (model) {
            case "articleList": {
                JsonArray list = cat.getAsJsonObject("articles").getAsJsonArray(f.getOrDefault("articleType", ""));
                if (list == null) {
                    return reply(0, "No articles found", new JsonObject());
                }
                List<Map<String, String>> out = new ArrayList<>();
                for (JsonElement e : list) {
                    JsonObject a = e.getAsJsonObject();
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("article_id", s(a, "article_id"));
                    m.put("articleName", s(a, "articleName"));
                    m.put("articleDetails", s(a, "articleDetails"));
                    m.put("articleFile", a.has("youtubeId") ? s(a, "youtubeId") : base + "files/" + s(a, "file"));
                    m.put("articleIcon", base + "files/icons/" + s(a, "article_id") + ".png");
                    m.put("articleUpdatedAt", s(a, "articleUpdatedAt"));
                    out.add(m);
                }
                return reply(1, "Article list", out);
            }
            case "articleCategoryList": {
                JsonElement list = cat.getAsJsonObject("categories").get(f.getOrDefault("articleType", ""));
                return list == null ? reply(0, "No categories found", new JsonObject()) : reply(1, "Category list", list);
            }
            case "emailDataStore": {
                String email = f.getOrDefault("userEmailId", "");
                JsonObject a = find(cat.getAsJsonObject("articles"), "article_id", f.getOrDefault("articleId", ""));
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return reply(0, "Please enter a valid email address", new JsonObject());
                }
                if (a == null) {
                    return reply(0, "Article not found", new JsonObject());
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("userId", userId);
                m.put("userEmailId", email);
                m.put("articleId", s(a, "article_id"));
                m.put("articleName", s(a, "articleName"));
                emails.add(m);
                return reply(1, "\"" + s(a, "articleName") + "\" will be emailed to " + email, m);
            }
            case "viewVideo": {
                String id = f.getOrDefault("articleId", "");
                int n = views.merge(id, 1, Integer::sum);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("articleId", id);
                m.put("viewCount", String.valueOf(n));
                return reply(1, "View counted", m);
            }
            case "languageList":
                return reply(1, "Language list", cat.get("languages"));
            case "patientEducationList": {
                JsonArray list = cat.getAsJsonObject("posters").getAsJsonArray(f.getOrDefault("languageId", ""));
                if (list == null) {
                    return reply(0, "No material in this language", new JsonObject());
                }
                List<Map<String, String>> out = new ArrayList<>();
                for (JsonElement e : list) {
                    JsonObject p = e.getAsJsonObject();
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("posterId", s(p, "posterId"));
                    m.put("posterURL", base + "files/posters/" + s(p, "posterId") + ".png");
                    m.put("activityId", s(p, "activityId"));
                    out.add(m);
                }
                return reply(1, "Patient education material", out);
            }
            case "generateEducationMaterial": {
                String posterId = f.getOrDefault("posterId", "");
                byte[] poster = files.get("files/posters/" + posterId + ".png");
                if (poster == null) {
                    return reply(0, "Poster not found", new JsonObject());
                }
                if (me.get("userFullName").isEmpty() || me.get("userSpeciality").isEmpty()
                        || me.get("userCity").isEmpty() || me.get("userProfilePicture").isEmpty()) {
                    return reply(0, "Please complete your profile (name, speciality, city and picture) first", new JsonObject());
                }
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(poster));
                Graphics2D g = img.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, img.getHeight() - 190, img.getWidth(), 190);
                g.setColor(new Color(0x1A237E));
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
                int y = text(g, (me.get("userTitle") + " " + me.get("userFullName")).trim(), img.getWidth(), img.getHeight() - 140);
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
                y = text(g, me.get("userSpeciality"), img.getWidth(), y);
                text(g, me.get("userCity"), img.getWidth(), y);
                g.dispose();
                String path = "files/made/" + userId + "-" + posterId + ".png";
                files.put(path, png(img));
                Map<String, String> m = new LinkedHashMap<>();
                m.put("posterURL", base + path);
                return reply(1, "Your poster is ready", Collections.singletonList(m));
            }
            case "updateProfile": {
                for (String k : new String[]{"userFullName", "userMobileNo", "userHospitalName", "userSpeciality",
                        "userWebsite", "userCity"}) {
                    me.put(k, f.getOrDefault(k, ""));
                }
                String picture = save(uploads, f, "userProfilePicture", "files/pictures/" + userId + "-");
                if (!picture.isEmpty()) {
                    me.put("userProfilePicture", picture);
                }
                return reply(1, "Profile updated", me);
            }
            case "medicalBookList":
                return reply(1, "Medical book list", cat.get("books"));
            case "requestMedicalBook": {
                if (f.getOrDefault("userEmailId", "").trim().isEmpty()) {
                    return reply(0, "Please enter your email address", new JsonObject());
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("userId", userId);
                for (String k : new String[]{"userEmailId", "bookId", "bookTitle", "bookEdition", "bookAuthorName"}) {
                    m.put(k, f.getOrDefault(k, ""));
                }
                bookRequests.add(m);
                return reply(1, "Your request for \"" + m.get("bookTitle") + "\" has been received", m);
            }
            case "addFulltextArticle": {
                if (f.getOrDefault("abstractUrl", "").trim().isEmpty() && !uploads.containsKey("articleImage")) {
                    return reply(0, "Please enter the title of the abstract or add a photo of it", new JsonObject());
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("userId", userId);
                for (String k : new String[]{"abstractUrl", "userEmailId", "articleDOI"}) {
                    m.put(k, f.getOrDefault(k, ""));
                }
                m.put("articleImage", save(uploads, f, "articleImage", "files/articles/" + userId + "-"));
                articleRequests.add(m);
                return reply(1, "Your full-text article request has been received", m);
            }
            case "shirtInfoData": {
                Map<String, String> doctor = doctors.get(userId);
                if (doctor == null) {
                    doctor = new LinkedHashMap<>();
                    for (String k : DOCTOR_FIELDS) {
                        doctor.put(k, "");
                    }
                    doctor.put("moduleName", s(cat, "moduleName"));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("shirtSizeList", cat.get("shirtSizes"));
                data.put("courseList", cat.get("courses"));
                data.put("stateList", cat.get("states"));
                data.put("instituteStateList", cat.get("instituteStates"));
                data.put("yearList", cat.get("studyYears"));
                data.put("monthList", cat.get("months"));
                data.put("doctorData", doctor);
                data.put("dataSizeTitle", s(cat, "dataSizeTitle"));
                return reply(1, "Doctor information", data);
            }
            case "getInstituteList": {
                String stateId = f.getOrDefault("stateId", "");
                JsonArray institutes = new JsonArray();
                JsonArray places = new JsonArray();
                if (cat.getAsJsonObject("institutes").has(stateId)) {
                    institutes.addAll(cat.getAsJsonObject("institutes").getAsJsonArray(stateId));
                }
                if (cat.getAsJsonObject("places").has(stateId)) {
                    places.addAll(cat.getAsJsonObject("places").getAsJsonArray(stateId));
                }
                institutes.add(JsonParser.parseString(
                        "{\"instituteId\":\"-1\",\"instituteName\":\"Other\",\"placeId\":\"-1\",\"placeName\":\"Other\"}"));
                places.add(JsonParser.parseString("{\"placeId\":\"-1\",\"placeName\":\"Other\"}"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("InstituteListData", institutes);
                data.put("PlaceListData", places);
                return reply(1, "Institute list", data);
            }
            case "addDoctorShirtData": {
                String instituteStateId = f.getOrDefault("instituteStateId", "");
                Map<String, String> d = new LinkedHashMap<>();
                d.put("moduleOption", f.getOrDefault("moduleOption", ""));
                d.put("shirtsize", f.getOrDefault("shirtSize", ""));
                d.put("moduleName", s(cat, "moduleName"));
                d.put("courseId", f.getOrDefault("courseId", ""));
                d.put("courseName", name(cat.getAsJsonArray("courses"), "courseId", d.get("courseId"), "courseName"));
                d.put("instituteId", f.getOrDefault("instituteId", ""));
                d.put("instituteName", "-1".equals(d.get("instituteId")) ? f.getOrDefault("instituteName", "")
                        : name(cat.getAsJsonObject("institutes").getAsJsonArray(instituteStateId), "instituteId",
                        d.get("instituteId"), "instituteName"));
                d.put("placeId", f.getOrDefault("placeId", ""));
                d.put("placeName", "-1".equals(d.get("placeId")) ? f.getOrDefault("placeName", "")
                        : name(cat.getAsJsonObject("places").getAsJsonArray(instituteStateId), "placeId",
                        d.get("placeId"), "placeName"));
                d.put("stateId", f.getOrDefault("stateId", ""));
                d.put("stateName", name(cat.getAsJsonArray("states"), "stateId", d.get("stateId"), "stateName"));
                d.put("instituteStateId", instituteStateId);
                d.put("instituteStateName", name(cat.getAsJsonArray("instituteStates"), "stateId", instituteStateId,
                        "stateName"));
                for (String k : new String[]{"studyYear", "intakeMonth", "examMonth", "practicePlace"}) {
                    d.put(k, f.getOrDefault(k, ""));
                }
                doctors.put(userId, d);
                return reply(1, "Thank you, your details have been saved.", d);
            }
            default:
                return reply(0, "Unknown request", new JsonObject());
        }
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("returnCode", code);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    /** Stores an uploaded file part under prefix + a running number + its extension; its URL, or "". */
    private String save(Map<String, byte[]> uploads, Map<String, String> f, String part, String prefix) {
        if (!uploads.containsKey(part)) {
            return "";
        }
        String fileName = f.get(part);
        String path = prefix + (nextFile++) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
        files.put(path, uploads.get(part));
        return base + path;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String name(JsonArray list, String idKey, String id, String nameKey) {
        if (list != null) {
            for (JsonElement e : list) {
                if (s(e.getAsJsonObject(), idKey).equals(id)) {
                    return s(e.getAsJsonObject(), nameKey);
                }
            }
        }
        return "";
    }

    /** The entry with key == value in any list of the map of lists, or null. */
    private static JsonObject find(JsonObject lists, String key, String value) {
        for (Map.Entry<String, JsonElement> type : lists.entrySet()) {
            for (JsonElement e : type.getValue().getAsJsonArray()) {
                if (s(e.getAsJsonObject(), key).equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static void parse(HttpExchange ex, Map<String, String> form, Map<String, byte[]> uploads) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            // This parser splits the raw body on the boundary text and ignores each part's own
            // Content-Type and transfer encoding; ISO-8859-1 maps every byte to one char, so file
            // bytes survive the round trip while text fields are decoded again as UTF-8.
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (file.find()) {
                    // A file part with no content is dropped entirely, so the action sees neither
                    // a field nor an upload for it; updateProfile then keeps the old picture.
                    if (!value.isEmpty()) {
                        form.put(name.group(1), file.group(1));
                        uploads.put(name.group(1), value.getBytes(ISO_8859_1));
                    }
                } else {
                    form.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
                }
            }
        }
    }

    private static BufferedImage placeholder(int w, int h, String title) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((title.hashCode() & 0xff) / 255f, 0.45f, 0.8f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, w / 15));
        text(g, title, w, h / 4);
        g.dispose();
        return img;
    }

    /** Draws s centred, wrapped at word breaks to the width; returns the y below the last line. */
    private static int text(Graphics2D g, String s, int w, int y) {
        FontMetrics fm = g.getFontMetrics();
        String line = "";
        for (String word : (s + " \n").split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (word.equals("\n") || fm.stringWidth(next) > w - 40) {
                g.drawString(line, (w - fm.stringWidth(line)) / 2, y);
                y += fm.getHeight();
                line = word.equals("\n") ? "" : word;
            } else {
                line = next;
            }
        }
        return y;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF showing the title. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 50 780 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return b.toString().getBytes(ISO_8859_1);
    }
}
