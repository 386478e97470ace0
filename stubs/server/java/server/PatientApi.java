// Stands in for the clinics' backend: patients, assessment reports, recovery plans and records,
// case requests, and the doctor's service projects.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class PatientApi extends Api {

    PatientApi(ClinicServer srv) {
        super(srv);

        // ---- patients ----
        on("app/recovery/patientList.jhtml", r -> {
            JsonObject d = r.doctor();
            List<JsonObject> mine = rows("patients", p -> !rows("orders", o -> i(o, "doctorId") == i(d, "id") && i(o, "patientId") == i(p, "id")).isEmpty()
                    && (r.i("mechanismId") == 0 || i(p, "mechanismId") == r.i("mechanismId")));
            return obj("memberList", arr(mine, p -> {
                JsonObject g = guardian(p), last = lastOrder(p);
                List<JsonObject> reports = reportsOf(i(p, "id"));
                return obj("id", i(p, "id"), "name", s(p, "name"), "sex", s(p, "gender"), "age", age(s(p, "birth")), "logo", s(p, "logo"),
                        "mechanismId", i(p, "mechanismId"), "mechanism", mechanismName(i(p, "mechanismId")),
                        "parentName", s(g, "name"), "parentMobile", s(g, "mobile"), "firstTime", firstTime(p) == null ? "" : firstTime(p).substring(0, 10),
                        "projectName", last == null ? "" : s(project(last), "name"), "recoveryCount", records(p).size(),
                        "assessResult", reports.isEmpty() ? "" : s(reports.get(0), "assessResult"));
            }));
        });
        on("app/recovery/patientMemberData.jhtml", r -> {
            JsonObject p = need("patients", r.i("patientMemberId"), "患者"), g = guardian(p);
            return obj("member", obj("memberName", s(g, "name"), "memberGender", s(g, "gender"), "memberNation", s(g, "nation"),
                    "memberBirth", ms(s(g, "birth")), "memberMobile", s(g, "mobile"), "memberAddress", s(g, "address"),
                    "memberHouseholdAddress", s(g, "householdAddress"), "memberAreaAddress", areaName(i(g, "areaId")) + s(g, "householdAddress"),
                    "memberCreateDate", ms(s(g, "createDate"))),
                    "patientMember", obj("patientMemberName", s(p, "name"), "gender", s(p, "gender"), "nation", s(p, "nation"),
                            "birth", ms(s(p, "birth")), "mobile", s(g, "mobile"), "relationship", s(p, "relationship"),
                            "createDate", ms(s(p, "createDate"))));
        });
        on("app/recovery/patientMember.jhtml", r -> {
            JsonObject p = need("patients", r.i("patientMemberId"), "患者"), g = guardian(p), last = lastOrder(p);
            List<JsonObject> reports = reportsOf(i(p, "id"));
            return obj("data", obj("id", i(p, "id"), "name", s(p, "name"), "sex", s(p, "gender"), "age", age(s(p, "birth")),
                    "logo", s(p, "logo"), "parentName", s(g, "name"), "parentMobile", s(g, "mobile"),
                    "mechanism", mechanismName(i(p, "mechanismId")), "firstTime", ms(firstTime(p)), "recoveryCount", records(p).size(),
                    "projectName", last == null ? "" : s(project(last), "name"),
                    "assessResult", reports.isEmpty() ? "" : s(reports.get(0), "assessResult")));
        });
        on("app/mechanism/mechanismPatientList.jhtml", r -> {
            JsonObject d = r.doctor();
            if (!joined(d).contains(r.i("mechanismId")))
                throw new Fail(400, "您尚未加入该机构");
            return arr(rows("patients", p -> i(p, "mechanismId") == r.i("mechanismId")), p -> {
                JsonObject g = guardian(p), last = lastOrder(p);
                List<JsonObject> reports = reportsOf(i(p, "id"));
                return obj("patientMemberId", i(p, "id"), "patientMemberName", s(p, "name"), "gender", s(p, "gender"),
                        "year", age(s(p, "birth")), "logo", s(p, "logo"), "memberId", i(g, "id"), "memberName", s(g, "name"),
                        "memberMobile", s(g, "mobile"), "firstTime", ms(firstTime(p)), "projectName", last == null ? "" : s(project(last), "name"),
                        "assessResult", reports.isEmpty() ? "" : s(reports.get(0), "assessResult"));
            });
        });
        on("app/recovery/findPatient.jhtml", r -> {
            String mobile = r.s("mobile");
            List<JsonObject> found = mobile.isEmpty() ? new ArrayList<>() : rows("patients", p -> s(guardian(p), "mobile").equals(mobile));
            return obj("patientMemberList", arr(found, p -> obj("id", i(p, "id"), "name", s(p, "name"), "gender", s(p, "gender"),
                    "year", age(s(p, "birth")))));
        });
        on("app/recovery/caseHistory.jhtml", r -> {
            JsonObject d = r.doctor(), p = need("patients", r.i("id"), "患者");
            boolean has = !reportsOf(i(p, "id")).isEmpty();
            if (has && rows("caseApplies", c -> i(c, "doctorId") == i(d, "id") && i(c, "patientId") == i(p, "id") && s(c, "state").equals("pending")).isEmpty())
                insert("caseApplies", obj("doctorId", i(d, "id"), "patientId", i(p, "id"), "state", "pending", "createDate", now()));
            return obj("type", has);
        });

        // ---- reports, plans, records ----
        on("app/recovery/accreditData.jhtml", r -> {
            JsonObject d = r.doctor();
            List<Integer> orgs = joined(d);
            List<JsonObject> colleagues = rows("doctors", x -> i(x, "id") != i(d, "id") && joined(x).stream().anyMatch(orgs::contains));
            return obj("doctors", arr(colleagues, x -> obj("doctorId", i(x, "id"), "name", s(x, "name"), "pinyin", s(x, "pinyin"),
                    "gender", s(x, "gender"), "logo", s(x, "logo"), "advantage", s(x, "advantage"),
                    "doctorCategory", s(row("doctorCategories", i(x, "doctorCategoryId")), "name"))));
        });
        on("app/recovery/recoveryAccredit.jhtml", r -> {
            JsonObject report = need("reports", r.i("assessReport"), "评估报告");
            JsonArray doctors = idArray(r.s("doctors"));
            if (doctors.size() == 0)
                throw new Fail(400, "请选择制定计划的医师");
            JsonObject audit = need("doctors", r.i("auditDoctor"), "审核医师");
            for (JsonElement id : doctors)
                need("doctors", id.getAsInt(), "医师");
            report.add("accreditDoctors", doctors);
            report.addProperty("auditDoctorId", i(audit, "id"));
            String patient = s(patient(i(report, "patientId")), "name"), from = doctorName(i(report, "doctorId"));
            for (JsonElement id : doctors)
                notify(id.getAsInt(), "recovery", "康复计划邀请", from + "医师邀请您为" + patient + "制定康复计划。", i(report, "id"));
            return obj();
        });
        on("app/assessReport/assessReportList.jhtml", r -> {
            JsonObject d = r.doctor(), p = need("patients", r.i("patientMemberId"), "患者");
            return obj("patientMember", obj("name", s(p, "name"), "gender", s(p, "gender"), "logo", s(p, "logo"),
                    "birth", ms(s(p, "birth")), "createDate", ms(s(p, "createDate"))),
                    "assessReport_list", arr(reportsOf(i(p, "id")), rep -> {
                        JsonObject v = reportView(rep);
                        v.addProperty("key", i(rep, "doctorId") == i(d, "id") || ints(rep, "accreditDoctors").contains(i(d, "id")));
                        v.add("recoveryPlans", arr(plans(rep), this::planView));
                        return v;
                    }));
        });
        on("app/assessReport/recoveryPlanList.jhtml", r -> {
            r.doctor();
            String from = minute(r.s("createDate")), to = minute(r.s("endDate"));
            // an end that is not after the start (the last report has none) leaves the window open
            boolean open = to.isEmpty() || to.compareTo(from) <= 0;
            List<JsonObject> list = rows("plans", p -> i(p, "patientId") == r.i("patientMemberId")
                    && s(p, "createDate").compareTo(from) >= 0 && (open || s(p, "createDate").compareTo(to) < 0));
            list.sort(newestFirst("createDate"));
            return obj("assessReportlist", arr(list, p -> {
                JsonArray drills = new JsonArray();
                for (JsonElement e : planView(p).getAsJsonArray("drillContents"))
                    drills.add(obj("drillContentServerProjectCategoryName", s(e.getAsJsonObject(), "serverProjectCategory"),
                            "drillContentTime", s(e.getAsJsonObject(), "time")));
                return obj("recoveryPlanId", i(p, "id"), "recoveryPlanStartTime", s(p, "startTime"), "recoveryPlanEndTime", s(p, "endTime"),
                        "recoveryPlanShortTarget", s(p, "shortTarget"), "recoveryPlanLongTarget", s(p, "longTarget"),
                        "recoveryPlanSummary", s(p, "summary"), "recoveryPlanCheckState", s(p, "checkState"),
                        "recoveryPlanCreateDate", ms(s(p, "createDate")), "recoveryPlanMechanismName", mechanismName(i(p, "mechanismId")),
                        "recoveryPlanPatientName", s(patient(i(p, "patientId")), "name"), "recoveryPlanRecoveryDoctorName", doctorName(i(p, "doctorId")),
                        "recoveryPlanRecoveryProject", drillText(p), "recoveryPlanDrillContent_List", drills);
            }));
        });
        on("app/assessReport/recoveryRecordList.jhtml", r -> {
            r.doctor();
            String from = r.s("createDate"), to = r.s("endDate");
            List<JsonObject> list = rows("records", x -> i(x, "patientId") == r.i("patientMemberId")
                    && s(x, "createDate").compareTo(from) >= 0 && (to.isEmpty() || s(x, "createDate").substring(0, 10).compareTo(to) <= 0));
            list.sort(newestFirst("createDate"));
            return obj("recoveryRecordlist", arr(list, x -> obj("recoveryRecordId", i(x, "id"), "recoveryRecordContent", s(x, "content"),
                    "recoveryRecordEffect", s(x, "effect"), "recoveryRecordDate", s(x, "createDate"),
                    "recoveryRecordCreateDate", ms(s(x, "createDate")), "recoveryRecordMechanismName", mechanismName(i(x, "mechanismId")),
                    "recoveryRecordPatientName", s(patient(i(x, "patientId")), "name"))));
        });
        on("app/recovery/view.jhtml", r -> {
            r.doctor();
            JsonObject rep = need("reports", r.i("assessReportId"), "评估报告"), p = patient(i(rep, "patientId"));
            return obj("assessReport", reportView(rep),
                    "patientMember", obj("name", s(p, "name"), "gender", s(p, "gender"), "logo", s(p, "logo"),
                            "birth", String.valueOf(ms(s(p, "birth"))), "createDate", ms(s(p, "createDate"))),
                    "recoveryPlans", arr(plans(rep), plan -> {
                        JsonObject v = planView(plan);
                        v.add("recoveryRecords", arr(rows("records", x -> i(x, "planId") == i(plan, "id")), x -> obj("id", i(x, "id"),
                                "recoveryContent", s(x, "content"), "recoveryData", s(x, "createDate"))));
                        return v;
                    }));
        });
        on("app/recovery/assessReportExist.jhtml", r -> {
            List<JsonObject> found = rows("reports", x -> i(x, "orderId") == r.i("orderId") && r.i("orderId") != 0);
            return found.isEmpty() ? obj() : obj("assessReport", reportView(found.get(0)));
        });
        on("app/recovery/assessReport.jhtml", r -> {
            JsonObject d = r.doctor(), rep = need("reports", r.i("assessReportId"), "评估报告");
            if (i(rep, "doctorId") != i(d, "id"))
                throw new Fail(400, "只能修改自己的评估报告");
            reportText(rep, r);
            return obj();
        });
        on("app/recovery/addAassessReport.jhtml", r -> {
            JsonObject d = r.doctor(), order = null, p;
            if (r.i("orderId") != 0) {
                order = need("orders", r.i("orderId"), "订单");
                if (i(order, "doctorId") != i(d, "id"))
                    throw new Fail(404, "订单不存在");
                if (!paid(order))
                    throw new Fail(400, "订单未支付");
                int orderId = i(order, "id");
                if (!rows("reports", x -> i(x, "orderId") == orderId).isEmpty())
                    throw new Fail(400, "该订单已有评估报告");
                p = patient(i(order, "patientId"));
            } else {
                p = need("patients", r.i("patientMemberId"), "患者");
            }
            JsonObject rep = obj("patientId", i(p, "id"), "doctorId", i(d, "id"),
                    "mechanismId", order == null ? i(p, "mechanismId") : i(project(order), "mechanismId"),
                    "orderId", order == null ? 0 : i(order, "id"), "accreditDoctors", new JsonArray(), "auditDoctorId", 0, "createDate", now());
            reportText(rep, r);
            insert("reports", rep);
            if (order != null && s(project(order), "serveType").equals("assess"))
                serve(order, true);
            return obj();
        });
        on("app/recovery/examine.jhtml", r -> {
            JsonObject d = r.doctor(), order = need("orders", r.i("orderId"), "订单");
            if (i(order, "doctorId") != i(d, "id"))
                throw new Fail(404, "订单不存在");
            if (!paid(order) || s(order, "orderStatus").equals("completed"))
                throw new Fail(400, "该订单不能添加诊治记录");
            String content = r.s("recoveryContent").isEmpty() ? r.s("content") : r.s("recoveryContent");
            if (content.isEmpty())
                throw new Fail(400, "请填写诊治记录");
            JsonObject p = patient(i(order, "patientId")), plan = currentPlan(i(p, "id"));
            insert("records", obj("planId", plan == null ? 0 : i(plan, "id"), "patientId", i(p, "id"), "orderId", i(order, "id"),
                    "doctorId", i(d, "id"), "mechanismId", i(project(order), "mechanismId"), "content", content,
                    "effect", r.s("effect"), "createDate", now()));
            int done = rows("records", x -> i(x, "orderId") == i(order, "id")).size();
            serve(order, done >= i(order, "count"));
            return obj();
        });
        on("app/assessReport/addSummary.jhtml", r -> {
            JsonObject plan = need("plans", r.i("recoveryPlanId"), "康复计划");
            if (r.s("summary").isEmpty())
                throw new Fail(400, "请填写疗效总结");
            plan.addProperty("summary", r.s("summary"));
            return obj();
        });
        on("app/recovery/planData.jhtml", r -> categories(i(need("reports", r.i("assessReportId"), "评估报告"), "mechanismId")));
        on("app/recovery/planDatas.jhtml", r -> categories(i(need("mechanisms", r.i("mechanismId"), "机构"), "id")));
        on("app/recovery/submitRecoveryPlan.jhtml", r -> {
            JsonObject d = r.doctor(), rep = need("reports", r.i("assessReportId"), "评估报告");
            if (i(rep, "doctorId") != i(d, "id") && !ints(rep, "accreditDoctors").contains(i(d, "id")))
                throw new Fail(400, "您未获授权为该报告制定康复计划");
            boolean audited = i(rep, "auditDoctorId") != 0 && i(rep, "auditDoctorId") != i(d, "id");
            JsonObject plan = newPlan(d, r, rep, i(rep, "patientId"), i(rep, "mechanismId"), audited ? "pending" : "pass");
            for (JsonObject n : rows("notices", n -> i(n, "doctorId") == i(d, "id") && s(n, "informationType").equals("recovery")
                    && i(n, "assessReportId") == i(rep, "id")))
                n.addProperty("disposeState", "dispose");
            if (audited) {
                String patient = s(patient(i(plan, "patientId")), "name");
                List<JsonObject> open = rows("notices", n -> i(n, "doctorId") == i(rep, "auditDoctorId") && s(n, "informationType").equals("audit")
                        && i(n, "assessReportId") == i(rep, "id") && !s(n, "disposeState").equals("dispose"));
                if (open.isEmpty())
                    notify(i(rep, "auditDoctorId"), "audit", "康复计划审核", s(d, "name") + "医师为" + patient + "提交了康复计划，请审核。", i(rep, "id"));
                else
                    open.get(0).addProperty("state", "unread");
            }
            return obj();
        });
        on("app/recovery/addRecoveryPlan.jhtml", r -> {
            JsonObject d = r.doctor(), p = need("patients", r.i("patientMemberId"), "患者");
            need("mechanisms", r.i("mechanismId"), "机构");
            List<JsonObject> reports = reportsOf(i(p, "id"));
            newPlan(d, r, reports.isEmpty() ? null : reports.get(0), i(p, "id"), r.i("mechanismId"), "pass");
            return obj();
        });
        on("app/recovery/checkPlan.jhtml", r -> {
            JsonObject rep = need("reports", r.i("assessReportId"), "评估报告"), plan = need("plans", r.i("recoveryPlanId"), "康复计划");
            if (i(plan, "assessReportId") != i(rep, "id"))
                throw new Fail(400, "该计划不属于此评估报告");
            for (JsonObject other : plans(rep))
                if (s(other, "checkState").equals("pending"))
                    other.addProperty("checkState", "reject");
            plan.addProperty("checkState", "pass");
            for (JsonObject n : rows("notices", n -> s(n, "informationType").equals("audit") && i(n, "assessReportId") == i(rep, "id")))
                n.addProperty("disposeState", "dispose");
            if (i(plan, "doctorId") != i(rep, "auditDoctorId"))
                notify(i(plan, "doctorId"), "system", "康复计划已通过", "您为" + s(patient(i(plan, "patientId")), "name") + "制定的康复计划已通过审核。", 0);
            return obj();
        });

        // ---- service projects ----
        on("app/doctor/projectList.jhtml", r -> {
            JsonObject d = r.doctor();
            return obj("project_list", arr(rows("projects", p -> i(p, "doctorId") == i(d, "id") && (r.i("mechanismId") == 0 || i(p, "mechanismId") == r.i("mechanismId"))),
                    p -> obj("id", i(p, "id"), "name", s(p, "name"), "price", i(p, "price"), "time", i(p, "time"), "introduce", s(p, "introduce"),
                            "logo", s(p, "logo"), "audit", s(p, "audit"), "serverProjectCategoryName", s(row("categories", i(p, "categoryId")), "name"))));
        });
        on("app/doctor/projectDetails.jhtml", r -> {
            JsonObject p = need("projects", r.i("id"), "服务项目");
            return obj("project", obj("name", s(p, "name"), "price", i(p, "price"), "time", i(p, "time"), "audit", s(p, "audit"),
                    "createDate", s(p, "createDate"), "introduce", s(p, "introduce"), "introduceImg", s(p, "introduceImg")));
        });
        on("app/doctor/projectDetailsEcho.jhtml", r -> {
            JsonObject p = need("projects", r.i("id"), "服务项目"), m = row("mechanisms", i(p, "mechanismId"));
            return obj("project", obj("id", i(p, "id"), "name", s(p, "name"), "price", i(p, "price"), "time", i(p, "time"), "audit", s(p, "audit"),
                    "introduce", s(p, "introduce"), "introduceImg", s(p, "introduceImg"), "logo", s(p, "logo"), "serveType", s(p, "serveType"),
                    "serviceGroup", s(p, "serviceGroup"), "Mode", s(p, "mode"), "mechanismName", s(m, "name"), "mechanismAddress", s(m, "address"),
                    "serverProjectCategoryName", s(row("categories", i(p, "categoryId")), "name")));
        });
        on("app/doctor/issueProjectData.jhtml", r -> obj("mechanisms", arr(joined(r.doctor()), id -> {
            JsonObject m = row("mechanisms", id);
            return obj("id", id, "name", s(m, "name"), "address", s(m, "address"));
        })));
        on("app/doctor/serverProjectCategoryData.jhtml", r -> categories(r.i("mechanismId")).getAsJsonArray("serverProjectCategoryList"));
        on("app/doctor/issueProject.jhtml", r -> {
            JsonObject d = r.doctor();
            if (!joined(d).contains(r.i("mechanismId")))
                throw new Fail(400, "您尚未加入该机构");
            JsonObject c = need("categories", r.i("serverProjectCategory"), "项目类别");
            if (i(c, "mechanismId") != r.i("mechanismId"))
                throw new Fail(400, "项目类别不属于该机构");
            if (!r.s("serveType").equals("examine") && !r.s("serveType").equals("assess"))
                throw new Fail(400, "请选择服务类型");
            JsonObject p = obj("doctorId", i(d, "id"), "mechanismId", i(c, "mechanismId"), "categoryId", i(c, "id"), "serveType", r.s("serveType"),
                    "second", r.s("serveType").equals("assess") ? 1 : 10, "createDate", now());
            projectText(p, r);
            insert("projects", p);
            return obj("message", "添加成功，等待审核");
        });
        on("app/doctor/perfectProject.jhtml", r -> {
            JsonObject p = ownProject(r);
            projectText(p, r);
            return obj("message", "修改成功，等待审核");
        });
        on("app/doctor/deleteProject.jhtml", r -> {
            JsonObject d = r.doctor(), p = need("projects", r.i("projectId"), "服务项目");
            if (i(p, "doctorId") != i(d, "id"))
                throw new Fail(404, "服务项目不存在");
            if (!rows("orders", o -> i(o, "projectId") == i(p, "id") && active(o) && !s(o, "orderStatus").equals("completed")).isEmpty())
                throw new Fail(400, "该项目还有未完成的订单，不能删除");
            delete("projects", p);
            return obj();
        });
    }

    // ---- patients ----

    /** A "yyyy-MM-dd HH:mm:ss" bound cut to the stored "yyyy-MM-dd HH:mm" form. */
    private static String minute(String date) {
        return date.length() > 16 ? date.substring(0, 16) : date;
    }

    private JsonObject lastOrder(JsonObject p) {
        List<JsonObject> list = rows("orders", o -> i(o, "patientId") == i(p, "id") && active(o));
        list.sort(newestFirst("createDate"));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Date of the patient's first service (order served or report written), or null. */
    private String firstTime(JsonObject p) {
        String first = null;
        for (JsonObject o : rows("orders", o -> i(o, "patientId") == i(p, "id") && s(o, "serveState").equals("accomplish")))
            if (first == null || s(o, "serveTime").compareTo(first) < 0)
                first = s(o, "serveTime");
        for (JsonObject rep : reportsOf(i(p, "id")))
            if (first == null || s(rep, "createDate").compareTo(first) < 0)
                first = s(rep, "createDate");
        return first;
    }

    private List<JsonObject> records(JsonObject p) {
        return rows("records", x -> i(x, "patientId") == i(p, "id"));
    }

    // ---- reports, plans ----

    private List<JsonObject> plans(JsonObject report) {
        List<JsonObject> list = rows("plans", p -> i(p, "assessReportId") == i(report, "id"));
        list.sort(newestFirst("createDate"));
        return list;
    }

    /** The accepted plan running today for the patient, else the patient's latest accepted plan. */
    private JsonObject currentPlan(int patientId) {
        List<JsonObject> list = rows("plans", p -> i(p, "patientId") == patientId && s(p, "checkState").equals("pass"));
        list.sort(newestFirst("createDate"));
        for (JsonObject p : list)
            if (s(p, "startTime").compareTo(today()) <= 0 && s(p, "endTime").compareTo(today()) >= 0)
                return p;
        return list.isEmpty() ? null : list.get(0);
    }

    private void reportText(JsonObject rep, Req r) {
        for (String key : new String[]{"diseaseName", "nowExplain", "assessResult"}) {
            if (r.s(key).isEmpty())
                throw new Fail(400, "请填写完整的评估内容");
            rep.addProperty(key, r.s(key));
        }
    }

    private JsonObject newPlan(JsonObject d, Req r, JsonObject report, int patientId, int mechanismId, String state) {
        String start = r.s("startTime"), end = r.s("endTime");
        if (!start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}"))
            throw new Fail(400, "计划周期请按 yyyy-MM-dd 填写");
        if (end.compareTo(start) < 0)
            throw new Fail(400, "结束日期不能早于开始日期");
        if (r.s("shortTarget").isEmpty() || r.s("longTarget").isEmpty())
            throw new Fail(400, "请填写短期目标和长期目标");
        JsonArray ids = idArray(r.s("recoveryProject"));
        if (ids.size() == 0)
            throw new Fail(400, "请选择康复项目");
        long weeks = Math.max(1, java.time.temporal.ChronoUnit.WEEKS.between(java.time.LocalDate.parse(start), java.time.LocalDate.parse(end)));
        JsonArray drills = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = need("categories", id.getAsInt(), "康复项目");
            if (i(c, "mechanismId") != mechanismId)
                throw new Fail(400, s(c, "name") + "不属于该机构");
            drills.add(obj("categoryId", i(c, "id"), "time", weeks * 2));
        }
        return insert("plans", obj("assessReportId", report == null ? 0 : i(report, "id"), "patientId", patientId, "doctorId", i(d, "id"),
                "mechanismId", mechanismId, "startTime", start, "endTime", end, "shortTarget", r.s("shortTarget"),
                "longTarget", r.s("longTarget"), "drills", drills, "summary", "", "checkState", state, "createDate", now()));
    }

    /** Marks an order served; once complete, its paid amount goes to the doctor's account. */
    private void serve(JsonObject order, boolean complete) {
        order.addProperty("serveState", "accomplish");
        if (complete && !s(order, "orderStatus").equals("completed")) {
            order.addProperty("orderStatus", "completed");
            double amount = orderPrice(order) - refunded(order);
            if (amount > 0)
                bill(i(order, "doctorId"), "personage", "income", amount, s(patient(i(order, "patientId")), "name"),
                        i(project(order), "mechanismId"), s(project(order), "name"));
        }
    }

    private JsonObject categories(int mechanismId) {
        return obj("serverProjectCategoryList", arr(rows("categories", c -> i(c, "mechanismId") == mechanismId), c -> obj(
                "serverProjectCategoryId", i(c, "id"), "serverProjectCategoryName", s(c, "name"), "seoTitle", s(c, "seoTitle"),
                "seoDescription", s(c, "seoDescription"), "price", num(d(c, "price")), "time", i(c, "time"))));
    }

    // ---- projects ----

    private JsonObject ownProject(Req r) {
        JsonObject d = r.doctor(), p = need("projects", r.i("id"), "服务项目");
        if (i(p, "doctorId") != i(d, "id"))
            throw new Fail(404, "服务项目不存在");
        return p;
    }

    /** Copies the editable fields of a project form; a changed project is reviewed again. */
    private void projectText(JsonObject p, Req r) {
        if (r.s("name").isEmpty())
            throw new Fail(400, "请填写标题");
        if (r.d("price") <= 0)
            throw new Fail(400, "请填写正确的价格");
        if (r.i("time") <= 0)
            throw new Fail(400, "请填写正确的服务时长");
        p.addProperty("name", r.s("name"));
        p.addProperty("price", (int) Math.round(r.d("price")));
        p.addProperty("time", r.i("time"));
        p.addProperty("introduce", r.s("introduce"));
        p.addProperty("introduceImg", stored(r.s("introduceImg")));
        p.addProperty("logo", stored(r.s("logo")));
        p.addProperty("serviceGroup", r.s("serviceGroup").isEmpty() ? "children" : r.s("serviceGroup"));
        p.addProperty("mode", r.s("mode").isEmpty() ? "store" : r.s("mode"));
        p.addProperty("audit", "pending");
    }
}
