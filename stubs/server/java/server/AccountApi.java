// Stands in for the clinics' backend: sign-in and registration, the doctor's profile, wallet,
// bills, notices, organisations, areas and image uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class AccountApi extends Api {

    private static final SecureRandom RANDOM = new SecureRandom();

    AccountApi(ClinicServer srv) {
        super(srv);

        // ---- sign-in, registration, SMS codes ----
        on("app/doctor/send_code.jhtml", r -> {
            sendCode(mobile(r));
            return obj();
        });
        on("app/doctor/send_code_forget.jhtml", r -> {
            if (byMobile(mobile(r)) == null)
                throw new Fail(400, "该手机号未注册");
            sendCode(r.s("mobile"));
            return obj();
        });
        on("app/doctor/login.jhtml", r -> {
            JsonObject d = byMobile(mobile(r));
            if (d == null)
                throw new Fail(400, "该手机号未注册");
            if (!s(d, "password").equals(r.s("password")))
                throw new Fail(400, "密码错误");
            return obj("safeKeyValue", session(d));
        });
        on("app/doctor/logout.jhtml", r -> {
            r.doctor();
            srv.sessions.remove(r.s("SafeKey").isEmpty() ? r.s("safeKeyValue") : r.s("SafeKey"));
            return obj();
        });
        on("app/doctor/check.jhtml", r -> {
            String mobile = mobile(r);
            if (byMobile(mobile) != null)
                throw new Fail(400, "该手机号已注册");
            checkCode(mobile, r.s("code"));
            srv.verifiedMobiles.add(mobile);
            return obj();
        });
        on("app/doctor/forgetPassword.jhtml", r -> {
            JsonObject d = byMobile(mobile(r));
            if (d == null)
                throw new Fail(400, "该手机号未注册");
            checkCode(r.s("mobile"), r.s("code"));
            d.addProperty("password", password(r.s("password")));
            return obj();
        });
        on("app/doctor/perfectData.jhtml", r -> {
            String mobile = mobile(r);
            if (byMobile(mobile) != null)
                throw new Fail(400, "该手机号已注册");
            if (!srv.verifiedMobiles.contains(mobile))
                throw new Fail(400, "请先验证手机号");
            JsonObject d = obj("mobile", mobile, "password", password(r.s("password")), "paymentPassword", "", "realName", "",
                    "card", "", "isReal", false, "deviceTokens", r.s("device_tokens"), "workStartTime", "08:00", "workEndTime", "18:00",
                    "schedule", new JsonArray(), "follows", new JsonArray(), "createDate", now());
            profile(d, r);
            d.addProperty("birthplaceId", row("areas", r.i("birthplaceId")) == null ? 0 : r.i("birthplaceId"));
            d.addProperty("birthplaceAddress", r.s("birthplaceAddress"));
            String name = s(d, "name");
            d.addProperty("pinyin", name.matches("[A-Za-z]+") ? name.toLowerCase() : "#");
            insert("doctors", d);
            srv.verifiedMobiles.remove(mobile);
            return obj("safeKeyValue", session(d));
        });

        // ---- profile ----
        // with no doctor categories the list is left out
        on("app/doctor/perfectDoctorData.jhtml", r -> obj(
                "doctorCategoryList", rows("doctorCategories", c -> true).isEmpty() ? null
                        : arr(rows("doctorCategories", c -> true), c -> obj("mechanismId", i(c, "id"), "mechanismName", s(c, "name"))),
                "mechanismList", arr(rows("mechanisms", m -> true), m -> obj("mechanismId", i(m, "id"), "mechanismName", s(m, "name")))));
        on("app/doctor/perfectDoctorDataEcho.jhtml", r -> {
            JsonObject d = r.doctor();
            List<Integer> orgs = joined(d);
            int org = orgs.isEmpty() ? 0 : orgs.get(0);
            return obj("doctor", obj("name", s(d, "name"), "gender", s(d, "gender"), "year", i(d, "year"), "introduce", s(d, "introduce"),
                    "birth", s(d, "birth"), "logo", s(d, "logo"), "areaId", i(d, "areaId"), "area", areaName(i(d, "areaId")),
                    "address", s(d, "address"), "birthplaceId", i(d, "birthplaceId"), "birthplace", areaName(i(d, "birthplaceId")),
                    "birthplaceAddress", s(d, "birthplaceAddress"), "doctorCategoryId", i(d, "doctorCategoryId"),
                    "doctorCategory", s(row("doctorCategories", i(d, "doctorCategoryId")), "name"),
                    "mechanismId", org, "mechanismName", mechanismName(org)));
        });
        on("app/doctor/personagePerfectData.jhtml", r -> {
            JsonObject d = r.doctor();
            int area = i(d, "areaId"), category = i(d, "doctorCategoryId");
            profile(d, r);
            if (i(d, "areaId") == 0)
                d.addProperty("areaId", area);
            if (i(d, "doctorCategoryId") == 0)
                d.addProperty("doctorCategoryId", category);
            return obj();
        });
        on("app/doctor/getDoctorPhone.jhtml", r -> obj("phone", s(r.doctor(), "mobile")));
        on("app/doctor/getMemberPhone.jhtml", r -> obj("phone", s(r.doctor(), "mobile")));
        on("app/doctor/paymentCode.jhtml", r -> {
            JsonObject d = r.doctor();
            if (!r.s("paymentPassWord").matches("\\d{6}"))
                throw new Fail(400, "支付密码为6位数字");
            d.addProperty("paymentPassword", r.s("paymentPassWord"));
            return obj();
        });
        on("app/authentication/doctorRealNameEcho.jhtml", r -> {
            JsonObject d = r.doctor();
            return obj("isReal", b(d, "isReal"), "doctorRealName", s(d, "realName"), "card", s(d, "card"));
        });
        on("app/authentication/doctorRealNameAuthentication.jhtml", r -> {
            JsonObject d = r.doctor();
            if (b(d, "isReal"))
                throw new Fail(400, "已完成实名认证");
            if (r.s("realName").length() < 2)
                throw new Fail(400, "请填写真实姓名");
            if (!r.s("card").matches("\\d{17}[\\dXx]"))
                throw new Fail(400, "身份证号格式不正确");
            d.addProperty("realName", r.s("realName"));
            d.addProperty("card", r.s("card").toUpperCase());
            d.addProperty("isReal", true);
            return obj();
        });
        on("app/doctor/password/reset.jhtml", r -> publicProfile(r.doctor()));

        // ---- home page, wallet, bills ----
        on("app/doctor/homepage.jhtml", r -> {
            JsonObject d = r.doctor();
            String day = today();
            int count = rows("orders", o -> i(o, "doctorId") == i(d, "id") && active(o) && s(o, "serveTime").startsWith(day)).size();
            return obj("name", s(d, "name"), "logo", s(d, "logo"), "count", count,
                    "organizationAccount", (int) balance(d, "organization"), "personageAccount", (int) balance(d, "personage"));
        });
        on("app/doctor/balance.jhtml", r -> {
            JsonObject d = r.doctor();
            return obj("doctor", obj("organizationAccount", balance(d, "organization"), "personageAccount", balance(d, "personage")));
        });
        on("app/deposit/doctorBillListByMonth.jhtml", r -> bills(r.doctor(), r.s("month"), r.i("pag")));
        on("app/deposit/doctorBillList.jhtml", r -> bills(r.doctor(), "", r.has("pag") ? r.i("pag") : r.i("pageNumber")));

        // ---- notices ----
        on("app/information/informationList.jhtml", r -> {
            JsonObject d = r.doctor();
            List<JsonObject> all = rows("notices", n -> i(n, "doctorId") == i(d, "id"));
            all.sort(newestFirst("createDate"));
            List<JsonObject> page = page(all, r.i("pageNumber"), 10);
            if (page.isEmpty() && r.i("pageNumber") > 1)
                throw new Fail(400, "无更多数据");
            return obj("informationList", arr(page, n -> obj("id", i(n, "id"), "headline", s(n, "headline"), "message", s(n, "message"),
                    "state", s(n, "state"), "createDate", s(n, "createDate"), "informationType", n.get("informationType"),
                    "disposeState", s(n, "disposeState"))));
        });
        on("app/information/informationDetails.jhtml", r -> {
            JsonObject n = need("notices", r.i("informationId"), "通知");
            n.addProperty("state", "read");
            JsonObject report = row("reports", i(n, "assessReportId"));
            JsonObject out = obj("id", i(n, "id"), "headline", s(n, "headline"), "message", s(n, "message"),
                    "createDate", s(n, "createDate"), "informationType", s(n, "informationType"));
            if (report != null) {
                JsonObject view = reportView(report);
                List<JsonObject> plans = rows("plans", p -> i(p, "assessReportId") == i(report, "id"));
                view.add("recoveryPlans", arr(plans, this::planView));
                out.add("assessReport", view);
            }
            return out;
        });
        on("app/information/doctorInformationRead.jhtml", r -> {
            JsonObject d = r.doctor();
            return obj("stateType", !rows("notices", n -> i(n, "doctorId") == i(d, "id") && s(n, "state").equals("unread")).isEmpty());
        });
        on("app/information/deleteDoctorInformation.jhtml", r -> {
            delete("notices", need("notices", r.i("informationId"), "通知"));
            return obj();
        });

        // ---- organisations, areas ----
        on("app/doctor/doctorMechanismData.jhtml", r -> {
            JsonObject d = r.doctor();
            List<JsonObject> all = rows("mechanisms", m -> true);
            return obj("mechanismList", arr(page(all, Math.max(1, r.i("page")), 20), m -> obj("mechanismId", i(m, "id"),
                    "mechanismName", s(m, "name"), "mechanismAddress", s(m, "address"), "mechanismPhone", s(m, "phone"),
                    "mechanismLogo", s(m, "logo"), "key", membership(d, i(m, "id")) != null)));
        });
        on("app/doctor/doctorMechanismList.jhtml", r -> {
            JsonObject d = r.doctor();
            return obj("mechanisms", arr(rows("memberships", m -> i(m, "doctorId") == i(d, "id")), m -> {
                JsonObject org = row("mechanisms", i(m, "mechanismId"));
                List<JsonObject> projects = rows("projects", p -> i(p, "doctorId") == i(d, "id") && i(p, "mechanismId") == i(org, "id"));
                return obj("mechanismId", i(org, "id"), "mechanismName", s(org, "name"), "mechanismAddress", s(org, "address"),
                        "phone", s(org, "phone"), "logo", s(org, "logo"), "audit", s(m, "audit"),
                        "projectList", arr(projects, p -> obj("peojectName", s(p, "name"), "price", i(p, "price"), "time", i(p, "time"))));
            }));
        });
        on("app/doctor/joinMechanisma.jhtml", r -> {
            JsonObject d = r.doctor();
            JsonArray ids = idArray(r.s("mechanismIds"));
            if (ids.size() == 0)
                throw new Fail(400, "请选择要加入的机构");
            int added = 0;
            for (JsonElement id : ids) {
                need("mechanisms", id.getAsInt(), "机构");
                if (membership(d, id.getAsInt()) == null) {
                    insert("memberships", obj("doctorId", i(d, "id"), "mechanismId", id.getAsInt(), "audit", "pending", "createDate", now()));
                    added++;
                }
            }
            if (added == 0)
                throw new Fail(400, "已申请过所选机构");
            return obj();
        });
        on("app/doctor/joinMechanismaAgain.jhtml", r -> {
            JsonObject m = membership(r.doctor(), r.i("mechanismId"));
            if (m == null)
                throw new Fail(404, "未申请过该机构");
            if (!s(m, "audit").equals("fail"))
                throw new Fail(400, s(m, "audit").equals("pending") ? "申请正在审核中" : "已加入该机构");
            m.addProperty("audit", "pending");
            m.addProperty("createDate", now());
            return obj();
        });
        on("app/doctor/mechanismList.jhtml", r -> obj("mechanismList", arr(joined(r.doctor()), id -> {
            JsonObject m = row("mechanisms", id);
            return obj("mechanismId", id, "mechanismName", s(m, "name"), "mechanismAddress", s(m, "address"));
        })));
        on("app/area/list.jhtml", r -> obj("areas", arr(rows("areas", a -> i(a, "parentId") == r.i("areaId")),
                a -> obj("id", i(a, "id"), "name", s(a, "name"), "fullName", s(a, "fullName")))));

        // ---- uploads ----
        on("app/upload/uploadImage.jhtml", r -> {
            String type = r.query.get("imageType");
            if (!Arrays.asList("doctor", "project", "projectIntroduce").contains(type))
                throw new Fail(400, "图片类型不正确");
            Part part = part(r, "test");
            if (part == null || part.data.length == 0)
                throw new Fail(400, "请选择要上传的图片");
            String ext = part.filename.matches(".*\\.\\w{1,5}") ? part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
            String path = "upload/" + type + "/" + UUID.randomUUID() + ext;
            srv.files.put(path, part.data);
            return obj("url", path);
        });
    }

    // ---- helpers ----

    private String mobile(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}"))
            throw new Fail(400, "请输入正确的手机号");
        return mobile;
    }

    private static String password(String password) {
        if (password.length() < 6)
            throw new Fail(400, "密码至少6位");
        return password;
    }

    private JsonObject byMobile(String mobile) {
        List<JsonObject> list = rows("doctors", d -> s(d, "mobile").equals(mobile));
        return list.isEmpty() ? null : list.get(0);
    }

    private String session(JsonObject doctor) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes)
            key.append(String.format("%02x", b));
        srv.sessions.put(key.toString(), i(doctor, "id"));
        return key.toString();
    }

    private void sendCode(String mobile) {
        ClinicServer.sendCode(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    private void checkCode(String mobile, String code) {
        String sent = ClinicServer.lastCode(mobile);
        if (sent == null)
            throw new Fail(400, "请先获取验证码");
        if (!sent.equals(code))
            throw new Fail(400, "验证码错误");
    }

    /** Copies the profile fields both profile forms send. */
    private void profile(JsonObject d, Req r) {
        if (r.s("name").isEmpty())
            throw new Fail(400, "请填写姓名");
        d.addProperty("name", r.s("name"));
        d.addProperty("gender", r.s("gender").equals("female") ? "female" : "male");
        d.addProperty("year", r.i("year"));
        d.addProperty("introduce", r.s("introduce"));
        d.addProperty("birth", r.s("birth"));
        d.addProperty("logo", stored(r.s("logo")));
        d.addProperty("areaId", row("areas", r.i("areaId")) == null ? 0 : r.i("areaId"));
        d.addProperty("address", r.s("address"));
        d.addProperty("doctorCategoryId", row("doctorCategories", r.i("doctorCategoryId")) == null ? 0 : r.i("doctorCategoryId"));
    }

    private JsonObject membership(JsonObject doctor, int mechanismId) {
        List<JsonObject> list = rows("memberships", m -> i(m, "doctorId") == i(doctor, "id") && i(m, "mechanismId") == mechanismId);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * One page (10 days) of the doctor's bills, newest day first, for a month ("yyyy-MM") or for all
     * time. key: "200" a page of bills, "500" none at all, "400" past the last page.
     */
    private JsonObject bills(JsonObject d, String month, int pag) {
        List<JsonObject> all = rows("bills", b -> i(b, "doctorId") == i(d, "id"));
        all.sort(newestFirst("createDate"));
        List<String> months = new ArrayList<>();
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        double income = 0, expend = 0;
        for (JsonObject b : all) {
            String created = s(b, "createDate");
            if (!months.contains(created.substring(0, 7)))
                months.add(created.substring(0, 7));
            if (!created.startsWith(month))
                continue;
            days.computeIfAbsent(created.substring(0, 10), k -> new ArrayList<>()).add(b);
            if (s(b, "billType").equals("consumption"))
                expend += d(b, "money");
            else
                income += d(b, "money");
        }
        List<String> page = page(new ArrayList<>(days.keySet()), pag, 10);
        JsonArray list = arr(page, day -> {
            double in = 0, out = 0;
            for (JsonObject b : days.get(day)) {
                if (s(b, "billType").equals("consumption"))
                    out += d(b, "money");
                else
                    in += d(b, "money");
            }
            return obj("billDay", day, "totalAddress", num(in), "totalRecharge", num(out), "memberBillDetails", arr(days.get(day), b -> obj(
                    "billType", s(b, "billType"), "money", num(d(b, "money")), "name", s(b, "name"),
                    "mechanismName", mechanismName(i(b, "mechanismId")), "projectName", s(b, "projectName"),
                    "time", s(b, "createDate").length() > 11 ? s(b, "createDate").substring(11) : "")));
        });
        return obj("balance", num(balance(d, "organization") + balance(d, "personage")), "income", num(income), "expend", num(expend),
                "key", days.isEmpty() ? "500" : page.isEmpty() ? "400" : "200",
                "date", arr(months, m -> new com.google.gson.JsonPrimitive(m)), "memberBillList", list);
    }

    /** The doctor as patients see them: profile, reviews and accepted projects. */
    private JsonObject publicProfile(JsonObject d) {
        List<Integer> orgs = joined(d);
        JsonObject org = orgs.isEmpty() ? null : row("mechanisms", orgs.get(0));
        JsonObject category = row("doctorCategories", i(d, "doctorCategoryId"));
        int served = rows("orders", o -> i(o, "doctorId") == i(d, "id") && s(o, "serveState").equals("accomplish")).size();
        JsonObject doctor = obj("id", i(d, "id"), "name", s(d, "name"), "gender", s(d, "gender"), "mobile", s(d, "mobile"),
                "logo", s(d, "logo"), "introduce", s(d, "introduce"), "advantage", s(d, "advantage"), "address", s(d, "address"),
                "area", areaName(i(d, "areaId")), "birth", ms(s(d, "birth")), "createDate", ms(s(d, "createDate")), "year", i(d, "year"),
                "second", served, "doctorCategory", category == null ? null : obj("id", i(category, "id"), "name", s(category, "name")),
                "mechanism", org == null ? null : obj("id", i(org, "id"), "name", s(org, "name"), "address", s(org, "address"),
                        "phone", s(org, "phone"), "logo", s(org, "logo"), "introduce", s(org, "introduce")));
        return obj("doctor", doctor,
                "evaluates", arr(rows("evaluates", e -> i(e, "doctorId") == i(d, "id")), e -> {
                    JsonObject m = row("members", i(e, "memberId"));
                    return obj("id", i(e, "id"), "content", s(e, "content"), "createDate", ms(s(e, "createDate")),
                            "member", obj("id", i(m, "id"), "name", s(m, "name"), "logo", s(m, "logo")));
                }),
                "projects", arr(rows("projects", p -> i(p, "doctorId") == i(d, "id") && s(p, "audit").equals("succeed")), p -> {
                    JsonObject c = row("categories", i(p, "categoryId"));
                    return obj("id", i(p, "id"), "name", s(p, "name"), "introduce", s(p, "introduce"), "introduceImg", s(p, "introduceImg"),
                            "logo", s(p, "logo"), "mode", s(p, "mode"), "price", num(d(p, "price")), "time", i(p, "time"),
                            "second", i(p, "second"), "createDate", ms(s(p, "createDate")),
                            "serverProjectCategory", obj("id", i(c, "id"), "name", s(c, "name")));
                }));
    }

    /** The page a shared invitation link opens: names the inviting doctor. */
    static String invitation(ClinicServer srv, String file) {
        String phone = "";
        try {
            phone = new JsonParser().parse(file).getAsJsonObject().get("phone").getAsString();
        } catch (RuntimeException e) {
            // no usable phone in the link: the page names no doctor
        }
        String name = "";
        for (JsonElement e : srv.db.getAsJsonArray("doctors"))
            if (s(e.getAsJsonObject(), "mobile").equals(phone))
                name = s(e.getAsJsonObject(), "name");
        return "<html><head><meta charset=\"utf-8\"><title>邀请</title></head><body><h3>"
                + (name.isEmpty() ? "康复医生邀请您加入" : name + "医师邀请您加入")
                + "</h3><p>注册后可在线预约康复评估与训练，查看康复计划与记录。</p></body></html>";
    }

    // ---- multipart ----

    private static class Part {
        String filename = "";
        byte[] data;
    }

    /** The named part of a multipart/form-data body. */
    private static Part part(Req r, String name) {
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0 || r.body == null)
            return null;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (int start = body.indexOf(boundary); start >= 0; ) {
            int next = body.indexOf("\r\n" + boundary, start + boundary.length());
            int headEnd = body.indexOf("\r\n\r\n", start);
            if (next < 0 || headEnd < 0 || headEnd > next)
                return null;
            String head = new String(body.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) {
                Part p = new Part();
                int f = head.indexOf("filename=\"");
                if (f >= 0)
                    p.filename = head.substring(f + 10, head.indexOf('"', f + 10));
                p.data = Arrays.copyOfRange(r.body, headEnd + 4, next);
                return p;
            }
            start = next + 2;
        }
        return null;
    }
}
