// Stand-in server (test code): watching lessons (entitlement, heartbeats, study records, ratings, the user's key/value
// config), the live classroom (push status, room authorisation, hands, flowers, attendance) and "my learning".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.Catalog.Lesson;
import static stubserver.Catalog.bought;
import static stubserver.Catalog.card;
import static stubserver.Catalog.chapterStatus;
import static stubserver.Catalog.chapters;
import static stubserver.Catalog.course;
import static stubserver.Catalog.end;
import static stubserver.Catalog.enrolled;
import static stubserver.Catalog.free;
import static stubserver.Catalog.isLive;
import static stubserver.Catalog.lessons;
import static stubserver.Catalog.start;
import static stubserver.StubServer.DAY;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import static stubserver.StubServer.a;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.d;
import static stubserver.StubServer.has;
import static stubserver.StubServer.o;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.page;
import static stubserver.StubServer.s;

final class Study {
    private Study() {
    }

    static void register(StubServer s) {
        // ---- lessons ----
        s.on("checkUserVideo", r -> {
            Lesson l = lesson(s, r.param("courseId").isEmpty() ? null : course(s, r.param("courseId")), r.param("videoId"));
            JsonObject u = r.userOpt();
            if (!b(l.lesson, "trial") && !free(l.course) && !bought(u, l.course)) {
                throw new Fail("4", "购买课程后才能观看该视频");
            }
            return o("polyvVid", Catalog.vid(l.lesson), "playDuration",
                    u == null ? 0 : (int) d(obj(u, "watch"), s(l.lesson, "id")));
        });
        s.on("checkVideo", r -> {
            JsonObject c = course(s, r.param("courseId"));
            JsonObject u = r.userOpt();
            List<Lesson> list = lessons(s, c);
            if (list.isEmpty()) {
                throw new Fail("1", "暂无视频");
            }
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                index = u != null && s(list.get(i).lesson, "id").equals(s(u, "lastVideo")) ? i : index;
            }
            return Catalog.video(s, list.get(index), u, index + 1);
        });
        s.on("qryVodList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Lesson l : lessons(s, course(s, r.param("courseId")))) {
                list.add(Catalog.video(s, l, r.userOpt(), list.size() + 1));
            }
            return list;
        });
        s.on("uploadWatchHeart", r -> {
            JsonObject u = r.user();
            lesson(s, null, r.param("videoId"));
            obj(u, "watch").addProperty(r.param("videoId"), r.intParam("playDuration", 0));
            u.addProperty("lastVideo", r.param("videoId"));
            return null;
        });
        s.on("addStudyRecord", r -> {
            JsonObject u = r.user();
            arr(u, "records").add(o("courseId", s(course(s, r.param("courseId")), "id"), "classId", r.param("classId"),
                    "time", System.currentTimeMillis()));
            return null;
        });
        s.on("getUserVideoEvalution", r -> {
            JsonObject u = r.userOpt();
            JsonObject rating = u == null ? null : obj(u, "ratings").getAsJsonObject(r.param("courseChapterId"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject rule : objs(s.seed.getAsJsonArray("rules"))) {
                int score = rating == null ? 0 : scoreOf(rating, s(rule, "id"));
                items.add(o("id", rule.get("id"), "ruleItemName", s(rule, "ruleItemName"), "selecteScore", score));
            }
            return o("id", "1", "canEvalute", u != null && rating == null, "scoringRuleItem", items);
        });
        s.on("saveUserVideoEvalution", r -> {
            JsonObject ratings = obj(r.user(), "ratings");
            if (ratings.has(r.param("courseChapterId"))) {
                throw new Fail("1", "您已评价过该课节");
            }
            String[] scores = r.param("scores").split(",");
            double sum = 0;
            for (String score : scores) {
                sum += score.trim().isEmpty() ? 0 : Double.parseDouble(score.trim());
            }
            ratings.add(r.param("courseChapterId"), o("comment", r.param("comment"), "ruleId", r.param("ruleId"),
                    "ruleItemIds", r.param("ruleItemIds"), "scores", r.param("scores"), "average", sum / scores.length));
            return null;
        });
        s.on("eventVideoEvalution", r -> {
            JsonObject u = r.userOpt();
            if (u != null) {
                arr(u, "events").add(o("courseId", r.param("courseId"), "courseEvent", r.param("courseEvent")));
            }
            return null;
        });
        s.on("configRead", r -> {
            JsonObject config = obj(r.user(), "config");
            return o(r.param("node"), config.has(r.param("node")) ? s(config, r.param("node")) : "");
        });
        s.on("configWrite", r -> {
            JsonObject config = obj(r.user(), "config");
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                config.add(e.getKey(), e.getValue());
            }
            return null;
        });

        // ---- live classroom ----
        s.on("getStreamPushStatus", r -> {
            r.user();
            JsonObject c = course(s, r.param("courseId"));
            JsonObject next = Catalog.nextChapter(s, c);
            if (next != null && !chapterStatus(s, c, next).equals("6101")) {
                throw new Fail("16", "直播尚未开始");
            }
            List<JsonObject> chs = chapters(c);
            return o("pushStatus", next != null, "chapterId", s(next != null ? next : chs.get(chs.size() - 1), "id"));
        });
        s.on("liveAuth", r -> {
            JsonObject u = r.user();
            JsonObject c = course(s, r.param("courseId"));
            if (!bought(u, c) && !free(c)) {
                throw new Fail("1", "您还没有购买该课程");
            }
            return o("liveRoomId", s(c, "id"), "permission", has(arr(u, "watchOnly"), c.get("id")) ? "P007" : "P001");
        });
        s.on("chatroomGetProperties", r -> {
            r.user();
            JsonObject c = course(s, r.param("courseId"));
            JsonObject room = room(s, r);
            List<JsonObject> managers = new ArrayList<>();
            for (JsonElement t : arr(c, "teachers")) {
                managers.add(o("accid", "t" + t.getAsString(), "role", managers.isEmpty() ? "5701" : "5702"));
            }
            return o("roomId", s(c, "id"), "roomid", s(c, "id"), "courseId", s(c, "id"),
                    "classId", Catalog.classId(c), "managers", managers, "onlineUserCount", 30 + arr(room, "present").size(),
                    "mute", false, "functionStatus", "9", "teachQualityList", new JsonArray());
        });
        s.on("getMsgFilterConfig", r -> o("openLocalFilter", false, "msgFrequency", "0", "minMsgLength", "0",
                "isWhitelist", false, "openGlobalFilter", false, "openVipFilter", false, "accids", new JsonArray()));
        s.on("chatroomRevokeMessage", r -> {
            r.user();
            arr(room(s, r), "revoked").add(o("revokeMsgId", r.param("revokeMsgId"), "targetUserId", r.param("targetUserId")));
            return null;
        });
        s.on("inToLiveRoom", r -> mark(s, r, "present", true));
        s.on("outOfLiveRoom", r -> mark(s, r, "present", false));
        s.on("raiseHand", r -> mark(s, r, "hands", true));
        s.on("rejectInvite", r -> mark(s, r, "hands", false));
        s.on("inChannel", r -> mark(s, r, "channel", true));
        s.on("outChannel", r -> mark(s, r, "channel", false));
        s.on("acceptInvite", r -> {
            mark(s, r, "hands", false);
            return mark(s, r, "channel", true);
        });
        s.on("sendFlower", r -> {
            JsonObject u = r.user();
            JsonObject room = room(s, r);
            JsonObject c = course(s, s(room, "courseId"));
            JsonObject next = Catalog.nextChapter(s, c);
            if (next == null || !chapterStatus(s, c, next).equals("6101")) {
                throw new Fail("1", "老师不在教室内");
            }
            JsonObject flowers = obj(room, "flowers");
            flowers.addProperty(s(u, "uid"), (int) d(flowers, s(u, "uid")) + 1);
            return o("flowerCount", flowers.get(s(u, "uid")));
        });
        s.on("reportKaoQin", r -> {
            JsonObject u = r.user();
            JsonObject kaoqin = obj(room(s, r), "kaoqin");
            kaoqin.addProperty(s(u, "uid"), (int) d(kaoqin, s(u, "uid")) + 1);
            return o("delay", 300, "count", kaoqin.get(s(u, "uid")));
        });

        // ---- my learning ----
        s.on("getAllUserCourseList", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : mine(s, u, r.param("teachingMethod"), r.param("courseType"), "")) {
                JsonObject item = card(s, c, false);
                List<Lesson> ls = lessons(s, c);
                int seen = 0;
                for (Lesson l : ls) {
                    seen += d(obj(u, "watch"), s(l.lesson, "id")) > 0 ? 1 : 0;
                }
                if (!isLive(c)) {
                    item.addProperty("chapterNum", String.valueOf(ls.size()));
                    item.addProperty("endChapterNum", String.valueOf(seen));
                }
                item.addProperty("schedule", String.valueOf(ls.isEmpty() ? 0 : (double) seen / ls.size()));
                item.addProperty("status", "6510");
                item.addProperty("classStatus", isLive(c) && Catalog.liveStatus(s, c).equals("6102") ? "1" : "0");
                item.addProperty("classAccessStatus", "6510");
                item.addProperty("unShelve", "1410");
                list.add(item);
            }
            return o("totalCount", list.size(), "results", page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1));
        });
        s.on("queryUserCourse", r -> {
            // type, as the app's course tabs send it: 1 open classes, 2 video courses, 3 VIP
            String type = r.param("type");
            String method = type.equals("2") ? "8011" : r.param("teachingMethod");
            List<JsonObject> list = Catalog.cards(s, mine(s, r.user(), method, type.equals("1") ? "5311" : type.equals("3") ? "5310" : "", ""), false);
            return o("count", list.size(), "courses", page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1));
        });
        s.on("mySchedule", r -> o("courses", Catalog.cards(s, mine(s, r.user(), "", "", r.param("courseName")), false)));
        s.on("qryLiveCourseChapter", r -> {
            long now = r.param("timestamp").isEmpty() ? System.currentTimeMillis() : Long.parseLong(r.param("timestamp"));
            long from = dayStart(now) - r.intParam("offSet", 3) * DAY;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : liveChapters(s, r.user())) {
                if (item.get("liveTime").getAsLong() >= from) {
                    items.add(item);
                }
            }
            return o("startDate", System.currentTimeMillis(), "items", items);
        });
        s.on("qryLiveHisCourseChapter", r -> {
            List<JsonObject> items = new ArrayList<>();
            // Older than the timetable's window (the app asks for it with offSet 3 days).
            long before = dayStart(System.currentTimeMillis()) - 3 * DAY;
            for (JsonObject item : liveChapters(s, r.user())) {
                if (s(item, "liveStatus").equals("6102") && item.get("liveTime").getAsLong() < before) {
                    items.add(0, item);
                }
            }
            return o("startDate", System.currentTimeMillis(), "items", page(items, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1));
        });
        s.on("qryLiveSchedule", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : liveChapters(s, r.user())) {
                long day = item.get("liveDate").getAsLong();
                long time = item.get("liveTime").getAsLong();
                if (time > System.currentTimeMillis() && s(item, "courseType").equals("5310")) {
                    list.add(o("liveDate", String.valueOf(day), "liveTime", String.valueOf(time - day),
                            "liveEndTime", String.valueOf(item.get("liveEnd").getAsLong() - day), "title", s(item, "title")));
                }
            }
            return list;
        });
        s.on("getExamList", r -> {
            List<JsonObject> list = exams(s, r.user(), r.param("submitStatus").equals("1"));
            return o("totalItem", list.size(), "studentPaperList", page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1));
        });
        s.on("uncompleted", r -> String.valueOf(exams(s, r.user(), false).size()));
    }

    /** The lesson with this id or vid, within course c when c isn't null. */
    static Lesson lesson(StubServer s, JsonObject c, String id) {
        Lesson l = c == null ? Catalog.lesson(s, id) : Catalog.lesson(s, c, id);
        if (l == null) {
            throw new Fail("1", "视频不存在");
        }
        return l;
    }

    static int scoreOf(JsonObject rating, String ruleId) {
        String[] ids = s(rating, "ruleItemIds").split(",");
        String[] scores = s(rating, "scores").split(",");
        for (int i = 0; i < ids.length && i < scores.length; i++) {
            if (ids[i].trim().equals(ruleId) && !scores[i].trim().isEmpty()) {
                return (int) Double.parseDouble(scores[i].trim());
            }
        }
        return 0;
    }

    /** The room of the request's courseId, or of its roomid ("room<courseId>"). */
    static JsonObject room(StubServer s, Req r) {
        String id = r.param("courseId").isEmpty() ? r.param("roomid") : r.param("courseId");
        JsonObject room = obj(obj(s.seed, "rooms"), s(course(s, id), "id"));
        room.addProperty("courseId", id);
        return room;
    }

    /** Adds the user to, or removes them from, one of the room's lists (present, hands, channel). */
    static Object mark(StubServer s, Req r, String list, boolean in) {
        JsonObject u = r.user();
        JsonArray a = arr(room(s, r), list);
        a.remove(u.get("uid"));
        if (in) {
            a.add(u.get("uid"));
        }
        return null;
    }

    static List<JsonObject> mine(StubServer s, JsonObject u, String method, String type, String title) {
        return Catalog.search(s, title, "", method, type).stream().filter(c -> bought(u, c))
                .collect(java.util.stream.Collectors.toList());
    }

    static long dayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Every chapter of the user's live courses as a timetable item (CourseItem), by start time. */
    static List<JsonObject> liveChapters(StubServer s, JsonObject u) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : enrolled(s, u)) {
            for (JsonObject ch : isLive(c) ? chapters(c) : new ArrayList<JsonObject>()) {
                JsonObject item = card(s, c, false);
                item.addProperty("chapterId", s(ch, "id"));
                item.addProperty("chapterName", s(ch, "title"));
                item.addProperty("liveStatus", chapterStatus(s, c, ch));
                item.addProperty("liveDate", dayStart(start(s, ch)));
                item.addProperty("liveTime", start(s, ch));
                item.addProperty("liveEnd", end(s, ch));
                item.addProperty("hasVideo", arr(ch, "lessons").size() > 0 ? "1" : "0");
                items.add(item);
            }
        }
        items.sort((x, y) -> Long.compare(x.get("liveTime").getAsLong(), y.get("liveTime").getAsLong()));
        return items;
    }

    static List<JsonObject> exams(StubServer s, JsonObject u, boolean done) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : objs(s.seed.getAsJsonArray("exams"))) {
            JsonObject c = course(s, s(e, "courseId"));
            if (bought(u, c) && b(e, "done") == done) {
                list.add(o("id", s(e, "id"), "paperName", s(e, "paperName"), "courseName", s(c, "title"),
                        "startTime", String.valueOf(s.t0 - DAY), "endTime", String.valueOf(s.t0 + 7 * DAY),
                        "checkStatus", done ? "1" : "0", "isNew", done ? "0" : "1"));
            }
        }
        return list;
    }
}
