// Stands in for the clinics' backend: the table helpers and request reading that every group of
// endpoints (AccountApi, OrderApi, PatientApi) builds on.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

abstract class Api {

    interface Handler {
        JsonElement call(Req r);
    }

    /** An answer with a status other than 200; its message reaches the app's screen. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: the JSON of the file parameter (every value arrives as text), plus the raw parts. */
    static class Req {
        final ClinicServer srv;
        final String host;
        JsonObject p = new JsonObject();
        Map<String, String> query;
        String contentType;
        byte[] body;

        Req(ClinicServer srv, String host) {
            this.srv = srv;
            this.host = host;
        }

        /** The value as trimmed text; missing, JSON null and the text "null" all read as "". */
        String s(String key) {
            JsonElement e = p.get(key);
            String v = e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
            return v.equals("null") ? "" : v;
        }

        int i(String key) {
            return (int) d(key);
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String key) {
            return !s(key).isEmpty();
        }

        String need(String key, String message) {
            String v = s(key);
            if (v.isEmpty())
                throw new Fail(400, message);
            return v;
        }

        /** The doctor the safe key (sent as SafeKey or safeKeyValue) was issued to. */
        JsonObject doctor() {
            String key = s("SafeKey").isEmpty() ? s("safeKeyValue") : s("SafeKey");
            if (key.isEmpty())
                throw new Fail(401, "请先登录");
            Integer id = srv.sessions.get(key);
            JsonObject d = id == null ? null : new Tables(srv).row("doctors", id);
            if (d == null)
                throw new Fail(401, "登录已失效，请重新登录");
            return d;
        }
    }

    /** Plain table access, used by the handlers and by Req. */
    static class Tables {
        final ClinicServer srv;

        Tables(ClinicServer srv) {
            this.srv = srv;
        }

        JsonArray t(String table) {
            if (!srv.db.has(table))
                srv.db.add(table, new JsonArray());
            return srv.db.getAsJsonArray(table);
        }

        JsonObject row(String table, int id) {
            for (JsonElement e : t(table))
                if (i(e.getAsJsonObject(), "id") == id)
                    return e.getAsJsonObject();
            return null;
        }
    }

    final ClinicServer srv;
    final Tables tables;

    Api(ClinicServer srv) {
        this.srv = srv;
        this.tables = new Tables(srv);
    }

    void on(String path, Handler h) {
        srv.routes.put(path, h);
    }

    // ---- tables ----

    JsonObject row(String table, int id) {
        return tables.row(table, id);
    }

    JsonObject need(String table, int id, String what) {
        JsonObject r = row(table, id);
        if (r == null)
            throw new Fail(404, what + "不存在");
        return r;
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : tables.t(table))
            if (filter.test(e.getAsJsonObject()))
                list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject insert(String table, JsonObject r) {
        int max = 0;
        for (JsonElement e : tables.t(table))
            max = Math.max(max, i(e.getAsJsonObject(), "id"));
        r.addProperty("id", max + 1);
        tables.t(table).add(r);
        return r;
    }

    void delete(String table, JsonObject r) {
        tables.t(table).remove(r);
    }

    // ---- values ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        return s(o, key).equals("true");
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o.has(key))
            for (JsonElement e : o.getAsJsonArray(key))
                list.add(e.getAsInt());
        return list;
    }

    /** Comma separated ids ("12,7,") as a JSON array. */
    static JsonArray idArray(String text) {
        JsonArray a = new JsonArray();
        for (String part : text.split(","))
            if (part.trim().matches("\\d+"))
                a.add(Integer.parseInt(part.trim()));
        return a;
    }

    /** Builds an object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v instanceof JsonElement)
                o.add(key, (JsonElement) v);
            else if (v instanceof Number)
                o.addProperty(key, (Number) v);
            else if (v instanceof Boolean)
                o.addProperty(key, (Boolean) v);
            else if (v != null)
                o.addProperty(key, v.toString());
        }
        return o;
    }

    static <T> JsonArray arr(Collection<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items)
            a.add(f.apply(t));
        return a;
    }

    static JsonPrimitive num(double v) {
        return v == Math.rint(v) ? new JsonPrimitive((long) v) : new JsonPrimitive(v);
    }

    /** Page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Comparator<JsonObject> newestFirst(String key) {
        return (a, b) -> s(b, key).compareTo(s(a, key));
    }

    // ---- dates: stored as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" text ----

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** Epoch millis of a stored date text (0 if empty), as the app's long fields want it. */
    static long ms(String date) {
        if (date == null || date.length() < 10)
            return 0;
        LocalDateTime t = LocalDate.parse(date.substring(0, 10)).atStartOfDay();
        if (date.length() >= 16)
            t = t.with(LocalTime.parse(date.substring(11, 16)));
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** "H:m" or "HH:mm" as minutes of the day, or -1. */
    static int minutes(String time) {
        String[] hm = time.trim().split(":");
        try {
            int h = Integer.parseInt(hm[0].trim()), m = Integer.parseInt(hm[1].trim());
            return h >= 0 && h < 24 && m >= 0 && m < 60 ? h * 60 + m : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    static int age(String birth) {
        return birth.length() < 10 ? 0 : (int) java.time.temporal.ChronoUnit.YEARS.between(LocalDate.parse(birth.substring(0, 10)), LocalDate.now());
    }

    // ---- records the groups share ----

    String areaName(int areaId) {
        return s(row("areas", areaId), "fullName");
    }

    String mechanismName(int id) {
        return s(row("mechanisms", id), "name");
    }

    String doctorName(int id) {
        return s(row("doctors", id), "name");
    }

    /** Ids of the organisations the doctor has been accepted into. */
    List<Integer> joined(JsonObject doctor) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject m : rows("memberships", m -> i(m, "doctorId") == i(doctor, "id") && s(m, "audit").equals("succeed")))
            ids.add(i(m, "mechanismId"));
        return ids;
    }

    JsonObject project(JsonObject order) {
        return row("projects", i(order, "projectId"));
    }

    JsonObject patient(int id) {
        return row("patients", id);
    }

    JsonObject guardian(JsonObject patient) {
        return row("members", i(patient, "memberId"));
    }

    double orderPrice(JsonObject order) {
        return d(project(order), "price") * Math.max(1, i(order, "count"));
    }

    double refunded(JsonObject order) {
        double sum = 0;
        for (JsonObject r : rows("refunds", r -> i(r, "orderId") == i(order, "id") && s(r, "status").equals("complete")))
            sum += d(r, "amount");
        return sum;
    }

    boolean paid(JsonObject order) {
        String st = s(order, "paymentStatus");
        return st.equals("paid") || st.equals("partialRefunds");
    }

    /** Orders that still hold their time: not cancelled and not wholly refunded. */
    boolean active(JsonObject order) {
        return !s(order, "orderStatus").equals("cancelled") && !s(order, "paymentStatus").equals("refunded");
    }

    /** Start and end minute of an order's service, or null when it has no time. */
    int[] span(JsonObject order) {
        String t = s(order, "serveTime");
        if (t.length() < 16)
            return null;
        int start = minutes(t.substring(11, 16));
        return new int[]{start, Math.min(24 * 60 - 1, start + Math.max(1, i(project(order), "time")))};
    }

    List<JsonObject> reportsOf(int patientId) {
        List<JsonObject> list = rows("reports", r -> i(r, "patientId") == patientId);
        list.sort(newestFirst("createDate"));
        return list;
    }

    /** One line naming the drills of a plan, e.g. "运动疗法16次、作业疗法8次". */
    String drillText(JsonObject plan) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : plan.getAsJsonArray("drills")) {
            JsonObject c = row("categories", i(e.getAsJsonObject(), "categoryId"));
            b.append(b.length() > 0 ? "、" : "").append(s(c, "name")).append(i(e.getAsJsonObject(), "time")).append("次");
        }
        return b.toString();
    }

    /** Adds a notice for a doctor. */
    void notify(int doctorId, String type, String headline, String message, int reportId) {
        insert("notices", obj("doctorId", doctorId, "informationType", type, "headline", headline, "message", message,
                "state", "unread", "disposeState", type.equals("system") ? "" : "untreated", "assessReportId", reportId, "createDate", now()));
    }

    /** Records money moving in or out of one of the doctor's two accounts. */
    void bill(int doctorId, String account, String type, double money, String name, int mechanismId, String projectName) {
        insert("bills", obj("doctorId", doctorId, "account", account, "billType", type, "money", num(money), "name", name,
                "mechanismId", mechanismId, "projectName", projectName, "createDate", now()));
    }

    /** Balance of one account ("organization" or "personage"), from the doctor's bills. */
    double balance(JsonObject doctor, String account) {
        double sum = 0;
        for (JsonObject b : rows("bills", b -> i(b, "doctorId") == i(doctor, "id") && s(b, "account").equals(account)))
            sum += s(b, "billType").equals("consumption") ? -d(b, "money") : d(b, "money");
        return Math.round(sum * 100) / 100.0;
    }
    /** A URL the app sends back for a stored file, kept as the stored path ("upload/..."). */
    static String stored(String url) {
        return url.replaceFirst("^https?://[^/]+/(upload/)", "$1");
    }

    /** An assessment report as the report screens read it. */
    JsonObject reportView(JsonObject r) {
        return obj("id", i(r, "id"), "createDate", ms(s(r, "createDate")), "mechanismName", mechanismName(i(r, "mechanismId")),
                "diseaseName", s(r, "diseaseName"), "doctorName", doctorName(i(r, "doctorId")), "nowExplain", s(r, "nowExplain"),
                "assessResult", s(r, "assessResult"), "assessResultImages", new JsonArray());
    }

    /** A recovery plan as the report and notice screens read it. */
    JsonObject planView(JsonObject plan) {
        JsonArray drills = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("drills"))
            drills.add(obj("serverProjectCategory", s(row("categories", i(e.getAsJsonObject(), "categoryId")), "name"),
                    "time", String.valueOf(i(e.getAsJsonObject(), "time"))));
        return obj("id", i(plan, "id"), "startTime", s(plan, "startTime"), "endTime", s(plan, "endTime"),
                "shortTarget", s(plan, "shortTarget"), "longTarget", s(plan, "longTarget"),
                "recoveryDoctoyDoctorName", doctorName(i(plan, "doctorId")), "recoveryProject", drillText(plan),
                "summary", s(plan, "summary"), "drillContents", drills);
    }
}
