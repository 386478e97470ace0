// Stands in for the clinics' backend: orders, refunds, placing orders for patients, and the
// doctor's schedule (work days, organisation hours, locked times).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

class OrderApi extends Api {

    private static final int DAYS_AHEAD = 14;

    OrderApi(ClinicServer srv) {
        super(srv);

        // ---- orders ----
        on("app/order/getDoctorOrderList.jhtml", r -> {
            JsonObject d = r.doctor();
            List<JsonObject> list = orders(d, o -> (r.s("paymentStatus").isEmpty() || s(o, "paymentStatus").equals(r.s("paymentStatus")))
                    && (r.s("serveState").isEmpty() || s(o, "serveState").equals(r.s("serveState")))
                    && (r.s("orderStatus").isEmpty() || s(o, "orderStatus").equals(r.s("orderStatus"))));
            List<JsonObject> page = page(list, r.i("pageNumber"), 10);
            if (page.isEmpty())
                throw r.i("pageNumber") > 1 ? new Fail(500, "没有更多数据") : new Fail(400, "暂无订单数据");
            return obj("orderList", arr(page, this::orderRow));
        });
        on("app/order/orderFiltrate.jhtml", r -> {
            JsonObject d = r.doctor();
            String name = r.s("name"), from = r.s("dateStart"), to = r.s("dateEnd");
            List<JsonObject> list = orders(d, o -> {
                String day = s(o, "createDate").substring(0, 10);
                return (name.isEmpty() || s(patient(i(o, "patientId")), "name").contains(name) || s(project(o), "name").contains(name))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
            });
            List<JsonObject> page = page(list, r.i("pageNumber"), 10);
            if (page.isEmpty() && r.i("pageNumber") > 1)
                throw new Fail(500, "没有更多数据");
            return obj("orderList", arr(page, this::orderRow));
        });
        on("app/order/getOrderDate.jhtml", r -> {
            String first = today();
            for (JsonObject o : rows("orders", o -> true))
                if (s(o, "createDate").substring(0, 10).compareTo(first) < 0)
                    first = s(o, "createDate").substring(0, 10);
            return obj("date", first);
        });
        on("app/order/orderDetails.jhtml", r -> {
            JsonObject o = order(r);
            JsonObject p = project(o), pt = patient(i(o, "patientId")), g = guardian(pt), m = row("mechanisms", i(p, "mechanismId"));
            double refunded = refunded(o), price = orderPrice(o);
            return obj("id", i(o, "id"), "sn", s(o, "sn"), "createDate", ms(s(o, "createDate")), "serveTime", s(o, "serveTime"),
                    "name", s(p, "name"), "introduce", s(p, "introduce"), "projectLogo", s(p, "logo"), "mode", s(p, "mode"),
                    "serveType", s(p, "serveType"), "onePrice", d(p, "price"), "times", i(p, "time"), "count", i(o, "count"),
                    "price", price, "countAmount", refunded, "amountPaid", paid(o) || refunded > 0 ? price - refunded : 0,
                    "mechanismName", s(m, "name"), "mechanismAddress", s(m, "address"), "mechanismLogo", s(m, "logo"),
                    "patientId", i(pt, "id"), "patientMemberName", s(pt, "name"), "memberName", s(g, "name"), "memberMobile", s(g, "mobile"),
                    "nowExplain", s(o, "memo"), "paymentStatus", s(o, "paymentStatus"), "serveState", s(o, "serveState"),
                    "orderStatus", s(o, "orderStatus"), "isObsolete", refundable(o), "assessReports", !reportsOf(i(pt, "id")).isEmpty());
        });
        on("app/order/doctorCancelled.jhtml", r -> {
            JsonObject o = order(r);
            if (s(o, "orderStatus").equals("cancelled"))
                throw new Fail(400, "订单已取消");
            if (!s(o, "paymentStatus").equals("unpaid"))
                throw new Fail(400, "只能取消待付款的订单");
            o.addProperty("orderStatus", "cancelled");
            return obj();
        });
        on("app/refunds/save.jhtml", r -> {
            JsonObject o = order(r);
            double amount = r.d("amount"), left = orderPrice(o) - refunded(o);
            if (!refundable(o))
                throw new Fail(400, "该订单不能退款");
            if (amount <= 0 || amount > left + 1e-9)
                throw new Fail(400, String.format("退款金额须大于0且不超过%.2f元", left));
            if (r.s("memo").isEmpty())
                throw new Fail(400, "请填写退款说明");
            // an application waits for a decision, which nothing here makes: the order stays as it is
            insert("refunds", obj("orderId", i(o, "id"), "amount", num(amount), "memo", r.s("memo"), "status", "applying", "createDate", now()));
            return obj();
        });
        on("app/refunds/list.jhtml", r -> {
            JsonObject o = order(r);
            List<JsonObject> list = rows("refunds", f -> i(f, "orderId") == i(o, "id"));
            list.sort(newestFirst("createDate"));
            return obj("order_map", obj("projectName", s(project(o), "name"), "orderSn", s(o, "sn"), "orderCountPrice", orderPrice(o)),
                    "data_list", arr(list, f -> obj("refundsAmount", d(f, "amount"), "refundsMemo", s(f, "memo"),
                            "refundsCreateDate", ms(s(f, "createDate")), "refundsStatus", s(f, "status"))));
        });
        on("app/recovery/verifyTime.jhtml", r -> {
            JsonObject o = need("orders", r.i("orderId"), "订单");
            if (!paid(o))
                throw new Fail(400, "订单未支付或已退款");
            if (s(o, "orderStatus").equals("completed"))
                throw new Fail(400, "订单已完成");
            if (!s(o, "serveTime").isEmpty() && s(o, "serveTime").substring(0, 10).compareTo(today()) > 0)
                throw new Fail(400, "未到服务时间");
            return obj();
        });

        // ---- placing an order for a patient ----
        on("app/order/verifyTime.jhtml", r -> {
            JsonObject d = r.doctor();
            JsonObject p = ownProject(d, r.i("projectId"));
            JsonObject day = day(d, r.i("workDayId"));
            int start = time(r.s("startTime")), count = Math.max(1, r.i("count"));
            JsonObject lock = new JsonObject();
            JsonObject item = slot(d, day, p, start, lock);
            JsonObject out = obj("workDayId", i(day, "id"), "startTime", hhmm(start), "endTime", hhmm(start + i(p, "time")),
                    "count", count, "countPrice", d(p, "price") * count, "discountPrice", d(p, "price") * count, "isOwnOrder", true);
            if (lock.has("id"))
                return obj("key", false, "workDayId", i(day, "id"), "workDayItemId", i(lock, "id"),
                        "lockStartTime", s(lock, "startTime"), "lockEndTime", s(lock, "endTime"));
            out.addProperty("key", true);
            out.addProperty("workDayItemId", i(item, "id"));
            return out;
        });
        on("app/order/confirmOrder.jhtml", r -> {
            JsonObject p = need("projects", r.i("projectId"), "服务项目"), doc = row("doctors", i(p, "doctorId"));
            JsonObject m = row("mechanisms", i(p, "mechanismId"));
            return obj("data", obj("projectName", s(p, "name"), "logo", s(p, "logo"), "price", d(p, "price"), "time", i(p, "time"),
                    "serverProjectCategoryName", s(row("categories", i(p, "categoryId")), "name"), "doctorName", s(doc, "name"),
                    "doctorMobile", s(doc, "mobile"), "mechanismAddress", s(m, "address")));
        });
        on("app/order/submitDoctorOrder.jhtml", r -> {
            JsonObject d = r.doctor();
            JsonObject p = ownProject(d, r.has("porjectId") ? r.i("porjectId") : r.i("projectId"));
            JsonObject pt = need("patients", r.i("patientMemberId"), "患者");
            int count = r.i("count");
            if (count < 1 || count > 10)
                throw new Fail(400, "诊次须为1到10次");
            String serveTime = "";
            JsonObject day = null;
            int start = 0;
            if (r.i("workDayId") != 0) {
                day = day(d, r.i("workDayId"));
                start = time(r.s("startTime"));
                JsonObject lock = new JsonObject();
                slot(d, day, p, start, lock);
                if (lock.has("id"))
                    throw new Fail(400, "该时段已锁定(" + s(lock, "startTime") + "-" + s(lock, "endTime") + ")，请先解除锁定");
                serveTime = s(day, "workDayDate") + " " + hhmm(start);
            }
            JsonObject o = insert("orders", obj("doctorId", i(d, "id"), "patientId", i(pt, "id"), "projectId", i(p, "id"), "count", count,
                    "serveTime", serveTime, "workDayId", day == null ? 0 : i(day, "id"), "paymentStatus", "unpaid", "serveState", "await",
                    "orderStatus", "unconfirmed", "memo", r.s("memo"), "createDate", now()));
            o.addProperty("sn", "DD" + (10000000 + i(o, "id")));
            JsonArray follows = d.getAsJsonArray("follows");
            if (!follows.contains(new JsonPrimitive(i(pt, "id"))))
                follows.add(i(pt, "id"));
            JsonObject m = row("mechanisms", i(p, "mechanismId")), area = row("areas", i(m, "areaId"));
            String range = day == null ? "" : hhmm(start) + "-" + hhmm(start + i(p, "time"));
            return obj("orderId", i(o, "id"), "sn", s(o, "sn"), "doctorName", s(d, "name"), "patientName", s(pt, "name"),
                    "projectName", s(p, "name"), "amountPayable", orderPrice(o), "balance", 0, "serverAddress", s(m, "address"),
                    "area", area == null ? null : obj("id", i(area, "id"), "name", s(area, "name"), "fullName", s(area, "fullName")),
                    "workDayId", day == null ? 0 : i(day, "id"), "reserveWork", day == null ? "" : s(day, "workDayDate"),
                    "reserveWorktTime", range, "lock", day != null,
                    "lockTime", day == null ? "" : "已为" + s(pt, "name") + "预留 " + s(day, "workDayDate") + " " + range + "，请提醒监护人尽快完成支付");
        });
        on("app/doctor/doctorProjectList.jhtml", r -> {
            JsonObject d = r.doctor();
            int org = r.i("mechanismId");
            return obj("project_list", arr(rows("projects", p -> i(p, "doctorId") == i(d, "id") && s(p, "audit").equals("succeed")
                    && (org == 0 || i(p, "mechanismId") == org)), p -> obj("id", i(p, "id"), "name", s(p, "name"),
                    "introduce", s(p, "introduce"), "price", i(p, "price"), "time", i(p, "time"), "second", i(p, "second"), "logo", s(p, "logo"))));
        });
        on("app/mechanism/patientList.jhtml", r -> {
            JsonObject d = r.doctor();
            int org = r.i("mechanismId");
            List<Integer> orgs = joined(d);
            if (org != 0 && !orgs.contains(org))
                throw new Fail(400, "您尚未加入该机构");
            return arr(rows("patients", p -> org == 0 ? orgs.contains(i(p, "mechanismId")) : i(p, "mechanismId") == org), this::patientRow);
        });
        on("app/doctor/patientsList.jhtml", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : ints(r.doctor(), "follows"))
                if (patient(id) != null)
                    list.add(patient(id));
            return obj("members", arr(list, this::patientRow));
        });
        on("app/doctor/deletePatient.jhtml", r -> {
            JsonArray follows = r.doctor().getAsJsonArray("follows");
            if (!follows.remove(new JsonPrimitive(r.i("patientId"))))
                throw new Fail(404, "该患者不在您的患者列表中");
            return obj();
        });

        // ---- work days ----
        on("app/doctor/date.jhtml", r -> obj("workDays", arr(upcoming(r.doctor()),
                w -> obj("id", i(w, "id"), "workDayDate", s(w, "workDayDate"), "workType", s(w, "workType")))));
        on("app/doctor/setWorkDayEcho.jhtml", r -> {
            JsonObject d = r.doctor();
            return obj("startTime", s(d, "workStartTime"), "endTime", s(d, "workEndTime"), "workDays", arr(upcoming(d), w -> obj(
                    "workDayId", i(w, "id"), "workDayDate", s(w, "workDayDate"), "workType", s(w, "workType"),
                    "startTime", s(w, "startTime"), "endTime", s(w, "endTime"), "isArrange", !items(w, "mechanism").isEmpty(),
                    "createDate", ms(s(w, "createDate")), "modifyDate", ms(s(w, "modifyDate")))));
        });
        on("app/doctor/setWorkDay.jhtml", r -> {
            JsonObject d = r.doctor();
            JsonArray ids = idArray(r.s("workDaysIds"));
            List<JsonObject> days = upcoming(d);
            for (JsonElement id : ids)
                if (days.stream().noneMatch(w -> i(w, "id") == id.getAsInt()))
                    throw new Fail(400, "所选日期不可设置");
            for (JsonObject w : days)
                if (!ids.contains(new JsonPrimitive(i(w, "id"))))
                    checkRest(d, w);
            for (JsonObject w : days)
                setType(w, ids.contains(new JsonPrimitive(i(w, "id"))) ? "work" : "rest");
            return obj();
        });
        on("app/doctor/setRestWork.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            String type = r.s("workType");
            if (!type.equals("work") && !type.equals("rest"))
                throw new Fail(400, "工作类型不正确");
            if (type.equals("rest"))
                checkRest(d, w);
            setType(w, type);
            return obj();
        });
        on("app/doctor/workDay.jhtml", r -> {
            JsonObject w = need("workDays", r.i("workDayId"), "排班日期");
            JsonObject d = row("doctors", i(w, "doctorId"));
            boolean rest = !s(w, "workType").equals("work");
            JsonArray booked = new JsonArray();
            if (rest)
                booked.add(item("rest", s(w, "startTime"), s(w, "endTime"), "", ""));
            for (JsonObject o : dayOrders(d, w)) {
                int[] sp = span(o);
                booked.add(item("reserve", hhmm(sp[0]), hhmm(sp[1]), mechanismName(i(project(o), "mechanismId")), s(patient(i(o, "patientId")), "name")));
            }
            for (JsonObject l : items(w, "locking"))
                booked.add(item("locking", s(l, "startTime"), s(l, "endTime"), mechanismName(i(l, "mechanismId")), ""));
            return obj("meschanism_workDate", obj("startTime", s(w, "startTime"), "endTime", s(w, "endTime")),
                    "mechanism_itemList", arr(rest ? new ArrayList<JsonObject>() : items(w, "mechanism"),
                            m -> item("mechanism", s(m, "startTime"), s(m, "endTime"), mechanismName(i(m, "mechanismId")), "")),
                    "order_itemList", booked);
        });
        on("app/doctor/doctorLockTime.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            int start = time(r.s("startTime")), end = time(r.s("endTime"));
            if (end <= start)
                throw new Fail(400, "结束时间须晚于开始时间");
            for (JsonObject l : items(w, "locking"))
                if (overlaps(start, end, minutes(s(l, "startTime")), minutes(s(l, "endTime"))))
                    throw new Fail(400, "与已锁定时段重叠");
            for (JsonObject o : dayOrders(d, w))
                if (overlaps(start, end, span(o)[0], span(o)[1]))
                    throw new Fail(400, "该时段已有预约，不能锁定");
            JsonObject m = covering(w, start);
            insert("workItems", obj("workDayId", i(w, "id"), "workDayType", "locking", "mechanismId", m == null ? 0 : i(m, "mechanismId"),
                    "startTime", hhmm(start), "endTime", hhmm(end)));
            return obj();
        });
        on("app/doctor/doctorLockTimeList.jhtml", r -> arr(items(day(r.doctor(), r.i("workDayId")), "locking"),
                l -> obj("workDayItemId", i(l, "id"), "startTime", s(l, "startTime"), "endTime", s(l, "endTime"))));
        on("app/doctor/doctorUnlockTime.jhtml", r -> {
            JsonObject d = r.doctor(), l = need("workItems", r.i("workDayItemId"), "锁定时段");
            day(d, i(l, "workDayId"));
            if (!s(l, "workDayType").equals("locking"))
                throw new Fail(400, "该时段未锁定");
            delete("workItems", l);
            return obj();
        });
        on("app/doctor/chooseStartTime.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            if (!s(w, "workType").equals("work"))
                throw new Fail(400, "当天休息，不能下单");
            int t = time(r.s("startTime"));
            JsonObject m = covering(w, t);
            if (m == null)
                throw new Fail(400, "该时间不在机构排班时间内");
            for (JsonObject o : dayOrders(d, w))
                if (t >= span(o)[0] && t < span(o)[1])
                    throw new Fail(400, "该时间已有预约");
            for (JsonObject l : items(w, "locking"))
                if (t >= minutes(s(l, "startTime")) && t < minutes(s(l, "endTime")))
                    throw new Fail(400, "该时间已锁定");
            return obj("mechanismId", i(m, "mechanismId"), "workDayItemId", i(m, "id"));
        });
        on("app/workDay/getMechanismByTime.jhtml", r -> {
            JsonObject m = covering(day(r.doctor(), r.i("workDayId")), time(r.s("time")));
            if (m == null)
                throw new Fail(400, "该时间不在机构排班时间内");
            return obj("mechanismId", i(m, "mechanismId"), "workDayItemId", i(m, "id"));
        });
        on("app/workDay/copyYesterday.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            String before = LocalDate.parse(s(w, "workDayDate")).minusDays(1).toString();
            List<JsonObject> prev = rows("workDays", x -> i(x, "doctorId") == i(d, "id") && s(x, "workDayDate").equals(before));
            if (prev.isEmpty() || items(prev.get(0), "mechanism").isEmpty())
                throw new Fail(400, "前一天没有排班");
            for (JsonObject m : items(w, "mechanism"))
                removeMechanismTime(d, w, m);
            for (JsonObject m : items(prev.get(0), "mechanism"))
                insert("workItems", obj("workDayId", i(w, "id"), "workDayType", "mechanism", "mechanismId", i(m, "mechanismId"),
                        "startTime", s(m, "startTime"), "endTime", s(m, "endTime")));
            return obj();
        });
        on("app/workDay/cancelMechanismTime.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            JsonObject m = need("workItems", r.i("workDayItemId"), "排班时段");
            if (i(m, "workDayId") != i(w, "id") || !s(m, "workDayType").equals("mechanism"))
                throw new Fail(400, "该时段不属于当天的机构排班");
            removeMechanismTime(d, w, m);
            return obj();
        });
        on("app/workDay/cancelMechanismDay.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            for (JsonObject m : items(w, "mechanism"))
                removeMechanismTime(d, w, m);
            return obj();
        });
        on("app/workDay/doctorMechanismWorkTime.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            if (!joined(d).contains(r.i("mechanismId")))
                throw new Fail(400, "您尚未加入该机构");
            int start = time(r.s("startTime")), end = time(r.s("endTime"));
            if (end <= start)
                throw new Fail(400, "结束时间须晚于开始时间");
            for (JsonObject m : items(w, "mechanism"))
                if (overlaps(start, end, minutes(s(m, "startTime")), minutes(s(m, "endTime"))))
                    throw new Fail(400, "与" + mechanismName(i(m, "mechanismId")) + "的排班时间重叠");
            insert("workItems", obj("workDayId", i(w, "id"), "workDayType", "mechanism", "mechanismId", r.i("mechanismId"),
                    "startTime", hhmm(start), "endTime", hhmm(end)));
            return obj();
        });
        on("app/workDay/doctorMechanismWorkTimeEcho.jhtml", r -> {
            JsonObject d = r.doctor(), w = day(d, r.i("workDayId"));
            return obj("workDayId", i(w, "id"), "startTime", s(w, "startTime"), "endTime", s(w, "endTime"),
                    "workDayItem_list", arr(items(w, "mechanism"), m -> obj("workDayItemId", i(m, "id"), "mechanismId", i(m, "mechanismId"),
                            "mechanismName", mechanismName(i(m, "mechanismId")), "workDayItemStartTime", s(m, "startTime"),
                            "workDayItemEndTime", s(m, "endTime"))),
                    "mechanism_list", arr(joined(d), id -> obj("mechanismId", id, "mechanismName", mechanismName(id))));
        });
        on("app/workDay/setDoctorWorkTime.jhtml", r -> {
            JsonObject d = r.doctor();
            int start = time(r.s("startTime")), end = time(r.s("endTime"));
            if (end <= start)
                throw new Fail(400, "结束时间须晚于开始时间");
            d.addProperty("workStartTime", hhmm(start));
            d.addProperty("workEndTime", hhmm(end));
            for (JsonObject w : upcoming(d)) {
                w.addProperty("startTime", hhmm(start));
                w.addProperty("endTime", hhmm(end));
            }
            return obj();
        });
        on("app/doctor/send_date.jhtml", r -> {
            JsonObject d = r.doctor();
            try {
                dayOn(d, LocalDate.parse(r.s("date")));
            } catch (java.time.format.DateTimeParseException e) {
                throw new Fail(400, "日期格式不正确");
            }
            return obj();
        });
        on("app/member/patientSchedule.jhtml", r -> {
            String date = r.s("date");
            List<JsonObject> list = rows("orders", o -> i(o, "patientId") == r.i("patientId") && active(o) && s(o, "serveTime").startsWith(date)
                    && !date.isEmpty());
            list.sort((a, b) -> s(a, "serveTime").compareTo(s(b, "serveTime")));
            return obj("workDayItem_data_list", arr(list, o -> obj("workDayItemId", i(o, "id"), "workDayType", "reserve",
                    "doctorName", doctorName(i(o, "doctorId")), "startTime", hhmm(span(o)[0]), "endTime", hhmm(span(o)[1]))));
        });
        on("app/mechanism/mechanismWorkMenu.jhtml", r -> {
            JsonObject m = need("mechanisms", r.i("mechanismId"), "机构");
            List<String> dates = new ArrayList<>();
            for (int k = 0; k < 7; k++)
                dates.add(LocalDate.now().plusDays(k).toString());
            return obj("doctorList", arr(rows("memberships", x -> i(x, "mechanismId") == i(m, "id") && s(x, "audit").equals("succeed")),
                    x -> obj("doctorId", i(x, "doctorId"), "doctorName", doctorName(i(x, "doctorId")))),
                    "dateList", arr(dates, JsonPrimitive::new));
        });
        on("app/mechanism/mechanismWorkDetail.jhtml", r -> {
            r.doctor();
            JsonObject doctor = need("doctors", r.i("doctorId"), "医生");
            List<JsonObject> list = orders(doctor, o -> active(o) && i(project(o), "mechanismId") == r.i("mechanismId")
                    && !r.s("date").isEmpty() && s(o, "serveTime").startsWith(r.s("date")));
            list.sort((a, b) -> s(a, "serveTime").compareTo(s(b, "serveTime")));
            JsonArray am = new JsonArray(), pm = new JsonArray();
            for (JsonObject o : list)
                (span(o)[0] < 12 * 60 ? am : pm).add(obj("startTime", hhmm(span(o)[0]), "endTime", hhmm(span(o)[1]),
                        "patientName", s(patient(i(o, "patientId")), "name"), "projectName", s(project(o), "name")));
            return obj("amWorkDayItemList", am, "pmWorkDayItemList", pm);
        });
    }

    // ---- orders ----

    /** The doctor's orders (cancelled ones left out), newest first. */
    private List<JsonObject> orders(JsonObject d, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> list = rows("orders", o -> i(o, "doctorId") == i(d, "id") && !s(o, "orderStatus").equals("cancelled") && filter.test(o));
        list.sort(newestFirst("createDate"));
        return list;
    }

    /** The order named by orderId, which must be the signed-in doctor's. */
    private JsonObject order(Req r) {
        JsonObject d = r.doctor(), o = need("orders", r.i("orderId"), "订单");
        if (i(o, "doctorId") != i(d, "id"))
            throw new Fail(404, "订单不存在");
        return o;
    }

    private boolean refundable(JsonObject o) {
        return paid(o) && orderPrice(o) - refunded(o) > 1e-9;
    }

    private JsonObject orderRow(JsonObject o) {
        JsonObject p = project(o), pt = patient(i(o, "patientId")), m = row("mechanisms", i(p, "mechanismId"));
        return obj("id", i(o, "id"), "sn", s(o, "sn"), "name", s(p, "name"), "logo", s(p, "logo"), "serveType", s(p, "serveType"),
                "onePrice", i(p, "price"), "times", i(p, "time"), "count", i(o, "count"), "price", orderPrice(o),
                "mechanismName", s(m, "name"), "mechanismAddress", s(m, "address"), "patientMemberName", s(pt, "name"),
                "serveTime", s(o, "serveTime"), "paymentStatus", s(o, "paymentStatus"), "serveState", s(o, "serveState"),
                "orderStatus", s(o, "orderStatus"), "isObsolete", refundable(o), "assessReports", !reportsOf(i(pt, "id")).isEmpty());
    }

    private JsonObject patientRow(JsonObject p) {
        JsonObject g = guardian(p);
        return obj("patientMemberId", i(p, "id"), "patientMemberName", s(p, "name"), "gender", s(p, "gender"), "year", age(s(p, "birth")),
                "logo", s(p, "logo"), "memberId", i(g, "id"), "memberName", s(g, "name"), "memberMobile", s(g, "mobile"));
    }

    private JsonObject ownProject(JsonObject d, int id) {
        JsonObject p = need("projects", id, "服务项目");
        if (i(p, "doctorId") != i(d, "id"))
            throw new Fail(404, "服务项目不存在");
        if (!s(p, "audit").equals("succeed"))
            throw new Fail(400, "该服务项目尚未通过审核");
        return p;
    }

    // ---- schedule ----

    private static int time(String text) {
        int t = minutes(text);
        if (t < 0)
            throw new Fail(400, "时间格式不正确");
        return t;
    }

    private static boolean overlaps(int s1, int e1, int s2, int e2) {
        return s1 < e2 && s2 < e1;
    }

    private static JsonObject item(String type, String start, String end, String mechanism, String patient) {
        return obj("workDayType", type, "startTime", start, "endTime", end, "meschanismName", mechanism, "patientName", patient);
    }

    /** One of the doctor's work days. */
    private JsonObject day(JsonObject d, int id) {
        JsonObject w = need("workDays", id, "排班日期");
        if (i(w, "doctorId") != i(d, "id"))
            throw new Fail(404, "排班日期不存在");
        return w;
    }

    /** The doctor's work day on a date, made from the doctor's weekly template when missing. */
    private JsonObject dayOn(JsonObject d, LocalDate date) {
        List<JsonObject> found = rows("workDays", w -> i(w, "doctorId") == i(d, "id") && s(w, "workDayDate").equals(date.toString()));
        if (!found.isEmpty())
            return found.get(0);
        boolean weekend = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
        JsonObject w = insert("workDays", obj("doctorId", i(d, "id"), "workDayDate", date.toString(), "workType", weekend ? "rest" : "work",
                "startTime", s(d, "workStartTime"), "endTime", s(d, "workEndTime"), "createDate", now(), "modifyDate", now()));
        for (JsonElement e : d.getAsJsonArray("schedule")) {
            JsonObject t = e.getAsJsonObject();
            if (joined(d).contains(i(t, "mechanismId")))
                insert("workItems", obj("workDayId", i(w, "id"), "workDayType", "mechanism", "mechanismId", i(t, "mechanismId"),
                        "startTime", s(t, "startTime"), "endTime", s(t, "endTime")));
        }
        return w;
    }

    /** Today and the following days the app can schedule, oldest first. */
    private List<JsonObject> upcoming(JsonObject d) {
        List<JsonObject> days = new ArrayList<>();
        for (int k = 0; k < DAYS_AHEAD; k++)
            days.add(dayOn(d, LocalDate.now().plusDays(k)));
        return days;
    }

    private List<JsonObject> items(JsonObject w, String type) {
        List<JsonObject> list = rows("workItems", x -> i(x, "workDayId") == i(w, "id") && s(x, "workDayType").equals(type));
        list.sort((a, b) -> minutes(s(a, "startTime")) - minutes(s(b, "startTime")));
        return list;
    }

    /** The organisation hours of the day that include minute t. */
    private JsonObject covering(JsonObject w, int t) {
        for (JsonObject m : items(w, "mechanism"))
            if (t >= minutes(s(m, "startTime")) && t < minutes(s(m, "endTime")))
                return m;
        return null;
    }

    /** The doctor's orders that hold a time on this work day. */
    private List<JsonObject> dayOrders(JsonObject d, JsonObject w) {
        return rows("orders", o -> i(o, "doctorId") == i(d, "id") && active(o) && span(o) != null
                && s(o, "serveTime").startsWith(s(w, "workDayDate")));
    }

    /**
     * Checks a booking of project p at minute start: it must fall inside that organisation's hours
     * on a working day, in the future and clear of other bookings. A lock in the way is copied into
     * lock rather than refused. Returns the organisation hours it falls in.
     */
    private JsonObject slot(JsonObject d, JsonObject w, JsonObject p, int start, JsonObject lock) {
        if (!s(w, "workType").equals("work"))
            throw new Fail(400, "当天医生休息，不可预约");
        int end = start + i(p, "time");
        if (s(w, "workDayDate").equals(today()) && start <= LocalTime.now().getHour() * 60 + LocalTime.now().getMinute())
            throw new Fail(400, "该时间已过");
        JsonObject m = covering(w, start);
        if (m == null || i(m, "mechanismId") != i(p, "mechanismId") || end > minutes(s(m, "endTime")))
            throw new Fail(400, "不在" + mechanismName(i(p, "mechanismId")) + "的排班时间内");
        for (JsonObject o : dayOrders(d, w))
            if (overlaps(start, end, span(o)[0], span(o)[1]))
                throw new Fail(400, "该时段已有预约");
        for (JsonObject l : items(w, "locking"))
            if (overlaps(start, end, minutes(s(l, "startTime")), minutes(s(l, "endTime"))))
                for (java.util.Map.Entry<String, JsonElement> e : l.entrySet())
                    lock.add(e.getKey(), e.getValue());
        return m;
    }

    private void checkRest(JsonObject d, JsonObject w) {
        if (s(w, "workType").equals("work") && !dayOrders(d, w).isEmpty())
            throw new Fail(400, s(w, "workDayDate") + "已有预约，不能设为休息");
    }

    private void setType(JsonObject w, String type) {
        if (!s(w, "workType").equals(type)) {
            w.addProperty("workType", type);
            w.addProperty("modifyDate", now());
        }
    }

    private void removeMechanismTime(JsonObject d, JsonObject w, JsonObject m) {
        for (JsonObject o : dayOrders(d, w))
            if (overlaps(span(o)[0], span(o)[1], minutes(s(m, "startTime")), minutes(s(m, "endTime"))))
                throw new Fail(400, "该时段已有预约，不能取消");
        delete("workItems", m);
    }
}
