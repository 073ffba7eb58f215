// Stand-in server (test code): the course model built from seed.json (categories, courses, chapters, lessons,
// live times relative to the server's start) and the browsing, home, search and course-detail endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Fail;
import static stubserver.StubServer.HOUR;
import stubserver.StubServer.Req;
import static stubserver.StubServer.a;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.d;
import static stubserver.StubServer.find;
import static stubserver.StubServer.has;
import static stubserver.StubServer.o;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.page;
import static stubserver.StubServer.s;

final class Catalog {
    /** Size in bytes of every lesson file served under /polyv/<vid> (the sourceSize the app is told). */
    static final int VIDEO_SIZE = 8192;

    private Catalog() {
    }

    /** A lesson found by id or vid, with its chapter and course. */
    static final class Lesson {
        JsonObject course;
        JsonObject chapter;
        JsonObject lesson;
    }

    // ---- model ----

    static List<JsonObject> courses(StubServer s) {
        return objs(s.seed.getAsJsonArray("courses"));
    }

    static JsonObject course(StubServer s, String id) {
        JsonObject c = find(s.seed.getAsJsonArray("courses"), "id", id);
        if (c == null) {
            throw new Fail("1", "课程不存在");
        }
        return c;
    }

    static String classId(JsonObject c) {
        return String.valueOf(9000 + (int) d(c, "id"));
    }

    static boolean isLive(JsonObject c) {
        return s(c, "method").equals("8010");
    }

    static boolean free(JsonObject c) {
        return d(c, "price") == 0;
    }

    static long at(StubServer s, double hours) {
        return s.t0 + (long) (hours * HOUR);
    }

    static long start(StubServer s, JsonObject ch) {
        return at(s, d(ch, "start"));
    }

    static long end(StubServer s, JsonObject ch) {
        return at(s, d(ch, "start") + d(ch, "hours"));
    }

    /** "6100" not started, "6101" live now, "6102" ended; "" for a video course's chapter. */
    static String chapterStatus(StubServer s, JsonObject c, JsonObject ch) {
        long now = System.currentTimeMillis();
        return !isLive(c) ? "" : now < start(s, ch) ? "6100" : now < end(s, ch) ? "6101" : "6102";
    }

    static String liveStatus(StubServer s, JsonObject c) {
        JsonObject next = nextChapter(s, c);
        return !isLive(c) ? "" : next == null ? "6102" : chapterStatus(s, c, next);
    }

    /** The live chapter now, else the next one to come; null when all have ended. */
    static JsonObject nextChapter(StubServer s, JsonObject c) {
        for (JsonObject ch : chapters(c)) {
            if (isLive(c) && end(s, ch) > System.currentTimeMillis()) {
                return ch;
            }
        }
        return null;
    }

    static List<JsonObject> chapters(JsonObject c) {
        return objs(arr(c, "chapters"));
    }

    static List<Lesson> lessons(StubServer s, JsonObject c) {
        List<Lesson> list = new ArrayList<>();
        for (JsonObject ch : chapters(c)) {
            for (JsonObject l : objs(arr(ch, "lessons"))) {
                Lesson hit = new Lesson();
                hit.course = c;
                hit.chapter = ch;
                hit.lesson = l;
                list.add(hit);
            }
        }
        return list;
    }

    /** A vid shaped like the video service's: 32 characters, "_", a letter (the app matches files by the part before "_"). */
    static String vid(JsonObject lesson) {
        return String.format("pv%-30s", s(lesson, "id")).replace(' ', '0') + "_p";
    }

    /** The lesson with this id or vid, or null. */
    static Lesson lesson(StubServer s, String idOrVid) {
        for (JsonObject c : courses(s)) {
            Lesson l = lesson(s, c, idOrVid);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** The lesson of course c with this id or vid, or null. */
    static Lesson lesson(StubServer s, JsonObject c, String idOrVid) {
        for (Lesson l : lessons(s, c)) {
            if (s(l.lesson, "id").equals(idOrVid) || vid(l.lesson).equals(idOrVid)) {
                return l;
            }
        }
        return null;
    }

    static List<JsonObject> enrolled(StubServer s, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : courses(s)) {
            if (bought(u, c)) {
                list.add(c);
            }
        }
        return list;
    }

    static boolean bought(JsonObject u, JsonObject c) {
        return u != null && has(arr(u, "courses"), c.get("id"));
    }

    /** The discount running now, or null. */
    static JsonObject discount(StubServer s, JsonObject c) {
        JsonObject dc = c.getAsJsonObject("discount");
        long now = System.currentTimeMillis();
        return dc != null && at(s, d(dc, "from")) <= now && now < at(s, d(dc, "to")) ? dc : null;
    }

    static double price(StubServer s, JsonObject c) {
        JsonObject dc = discount(s, c);
        return dc == null ? d(c, "price") : d(dc, "price");
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static JsonObject teacher(StubServer s, JsonObject c) {
        return find(s.seed.getAsJsonArray("teachers"), "userId", arr(c, "teachers").get(0).getAsString());
    }

    /** Every category node with its parent chain: id -> [node, parent, grandparent]. */
    static List<JsonObject> catPath(StubServer s, String id) {
        List<JsonObject> path = new ArrayList<>();
        walk(s.seed.getAsJsonArray("categories"), id, path);
        return path;
    }

    private static boolean walk(JsonArray nodes, String id, List<JsonObject> path) {
        for (JsonObject n : objs(nodes)) {
            if (s(n, "id").equals(id) || n.has("categorys") && walk(n.getAsJsonArray("categorys"), id, path)) {
                path.add(n);
                return true;
            }
        }
        return false;
    }

    /** True when the course's category is one of ids or below one of them; an empty id list matches all. */
    static boolean inCates(StubServer s, JsonObject c, String ids) {
        if (ids.trim().isEmpty() || ids.equals("0")) {
            return true;
        }
        Set<String> want = new HashSet<>(Arrays.asList(ids.replace(" ", "").split(",")));
        for (JsonObject n : catPath(s, s(c, "cate"))) {
            if (want.contains(s(n, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** Courses matching a title keyword, categories, teaching method and course type ("" or "0" = any). */
    static List<JsonObject> search(StubServer s, String title, String cates, String method, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : courses(s)) {
            String names = s(c, "title");
            for (JsonObject n : catPath(s, s(c, "cate"))) {
                names += " " + s(n, "name");
            }
            if (names.toLowerCase().contains(title.toLowerCase()) && inCates(s, c, cates)
                    && (method.isEmpty() || method.equals("0") || s(c, "method").equals(method))
                    && (type.isEmpty() || type.equals("0") || s(c, "type").equals(type))) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- views ----

    static JsonObject catNode(StubServer s, JsonObject n, String pid) {
        JsonArray children = new JsonArray();
        for (JsonObject child : objs(arr(n, "categorys"))) {
            children.add(catNode(s, child, s(n, "id")));
        }
        return o("id", n.get("id"), "name", s(n, "name"), "cateName", s(n, "name"), "pid", pid,
                "icon", s.url("files/cate" + s(n, "id") + ".png"), "categorys", children, "subCates", children);
    }

    static JsonArray catTree(StubServer s) {
        JsonArray tree = new JsonArray();
        for (JsonObject n : objs(s.seed.getAsJsonArray("categories"))) {
            tree.add(catNode(s, n, "0"));
        }
        return tree;
    }

    /** A course in a list, with the fields of every list bean; auditions is "1"/"0" (boolean when bool). */
    static JsonObject card(StubServer s, JsonObject c, boolean bool) {
        JsonObject t = teacher(s, c);
        List<Lesson> lessons = lessons(s, c);
        boolean trial = false;
        for (Lesson l : lessons) {
            trial |= b(l.lesson, "trial");
        }
        List<JsonObject> cats = catPath(s, s(c, "cate"));
        JsonObject next = nextChapter(s, c);
        JsonObject dc = discount(s, c);
        int ended = 0;
        for (JsonObject ch : chapters(c)) {
            ended += !isLive(c) || end(s, ch) < System.currentTimeMillis() ? 1 : 0;
        }
        JsonObject card = o("id", c.get("id"), "courseId", s(c, "id"), "title", s(c, "title"), "courseName", s(c, "title"),
                "cover", s.url("files/course" + s(c, "id") + ".png"), "price", c.get("price"),
                "applyNum", c.get("applyNum"), "type", c.get("type"), "courseType", c.get("type"),
                "teachingMethod", s(c, "method"), "liveStatus", liveStatus(s, c),
                "nextStartTime", next == null ? null : String.valueOf(start(s, next)),
                "nextLiveTime", next == null ? null : String.valueOf(start(s, next)),
                "videoDuration", String.valueOf(lessons.size()), "auditions", bool ? (Object) trial : trial ? "1" : "0",
                "newCourse", b(c, "isNew"), "quality", b(c, "quality") || s(c, "quality").equals("1") ? "1" : "0",
                "categoryId", s(c, "cate"), "categoryName", cats.isEmpty() ? "" : s(cats.get(0), "name"),
                "cateName", cats.isEmpty() ? "" : s(cats.get(0), "name"), "period", "1", "classId", classId(c),
                "chapterNum", String.valueOf(chapters(c).size()), "newChapterNum", String.valueOf(ended),
                "endChapterNum", String.valueOf(ended), "teacherName", s(t, "nick"),
                "teacherIcon", s.url("files/teacher" + s(t, "userId") + ".png"),
                "activityType", Orders.seckillOf(s, c) != null ? "3" : "0", "discount", dc != null ? "true" : "false");
        if (dc != null) {
            card.addProperty("discountPrice", money(d(dc, "price")));
            card.addProperty("discountsPrice", money(d(dc, "price")));
            card.add("discountInfo", o("discount", money(d(dc, "price")), "discountTitle", s(dc, "title"),
                    "discountStartTime", String.valueOf(at(s, d(dc, "from"))),
                    "discountEndTime", String.valueOf(at(s, d(dc, "to")))));
        }
        return card;
    }

    static List<JsonObject> cards(StubServer s, List<JsonObject> list, boolean bool) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : list) {
            cards.add(card(s, c, bool));
        }
        return cards;
    }

    /** A lesson as the app's VideosBean / VodItemBean; watchPosition is the user's last heartbeat. */
    static JsonObject video(StubServer s, Lesson l, JsonObject u, int index) {
        JsonObject watch = u == null ? new JsonObject() : obj(u, "watch");
        return o("videoId", s(l.lesson, "id"), "videoName", s(l.lesson, "name"), "polyvVid", vid(l.lesson),
                "seconds", s(l.lesson, "sec"), "sourceSize", VIDEO_SIZE, "auditions", b(l.lesson, "trial") ? "1" : "0",
                "videoDf", "1", "chapterId", s(l.chapter, "id"),
                "titleNum", String.valueOf(index), "sorts", String.valueOf(index),
                "watchPosition", (int) d(watch, s(l.lesson, "id")));
    }

    static JsonObject chapter(StubServer s, JsonObject c, JsonObject ch, JsonObject u, int index) {
        JsonArray videos = new JsonArray();
        for (Lesson l : lessons(s, c)) {
            if (l.chapter == ch) {
                videos.add(video(s, l, u, videos.size() + 1));
            }
        }
        boolean live = isLive(c);
        return o("id", s(ch, "id"), "title", s(ch, "title"), "index", index, "liveStatus", chapterStatus(s, c, ch),
                "startDate", live ? String.valueOf(start(s, ch)) : null, "startTime", live ? String.valueOf(start(s, ch)) : null,
                "endTime", live ? String.valueOf(end(s, ch)) : null, "completeFlag", "0", "videos", videos,
                "homework", videos.size() == 0 ? null : o("title", s(ch, "title") + "课后作业", "completeFlag", "0",
                        "remarkFlag", "0", "submitDeadline", String.valueOf(s.t0 + 7 * StubServer.DAY)));
    }

    /** A live chapter as the home / category "live" strip item. */
    static JsonObject liveItem(StubServer s, JsonObject c, JsonObject ch) {
        boolean now = chapterStatus(s, c, ch).equals("6101");
        return o("courseId", s(c, "id"), "courseName", s(c, "title"), "title", s(c, "title"), "classId", classId(c),
                "chapterId", s(ch, "id"), "chapterName", s(ch, "title"), "liveStartTime", String.valueOf(start(s, ch)),
                "isLive", now ? "true" : "false", "lineNumber", now ? "36" : "0", "reportNumber", s(c, "applyNum"),
                "applyNum", s(c, "applyNum"), "cover", s.url("files/course" + s(c, "id") + ".png"));
    }

    static List<JsonObject> liveItems(StubServer s, String cates) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : search(s, "", cates, "8010", "")) {
            JsonObject next = nextChapter(s, c);
            if (next != null) {
                items.add(liveItem(s, c, next));
            }
        }
        items.sort((x, y) -> s(x, "liveStartTime").compareTo(s(y, "liveStartTime")));
        return items;
    }

    static JsonObject classBean(StubServer s, JsonObject c) {
        List<JsonObject> chs = chapters(c);
        long from = isLive(c) ? start(s, chs.get(0)) : at(s, -720);
        long to = isLive(c) ? end(s, chs.get(chs.size() - 1)) : at(s, 8040);
        return o("id", classId(c), "period", "1", "startDate", String.valueOf(from), "endDate", String.valueOf(to),
                "status", "1", "teacherName", s(teacher(s, c), "nick"));
    }

    /** The course page bean (CourseBean). */
    static JsonObject courseBean(StubServer s, JsonObject c, JsonObject u) {
        JsonObject bean = card(s, c, false);
        JsonObject t = teacher(s, c);
        JsonObject next = nextChapter(s, c);
        JsonArray trials = new JsonArray();
        JsonArray nexts = new JsonArray();
        for (Lesson l : lessons(s, c)) {
            if (b(l.lesson, "trial")) {
                trials.add(o("vedioId", l.lesson.get("id"), "vedioName", s(l.lesson, "name"), "time", l.lesson.get("sec"),
                        "auditions", "1", "videoDf", "1", "chapterId", s(l.chapter, "id")));
            }
        }
        for (JsonObject ch : chapters(c)) {
            if (isLive(c) && end(s, ch) > System.currentTimeMillis()) {
                nexts.add(o("nextChapterName", s(ch, "title"), "nextStartTime", String.valueOf(start(s, ch)),
                        "liveIng", chapterStatus(s, c, ch).equals("6101")));
            }
        }
        List<JsonObject> related = related(s, c);
        Lesson last = u == null ? null : lesson(s, s(u, "lastVideo"));
        JsonObject cls = classBean(s, c);
        bean.add("auditionsVideoList", trials);
        bean.add("nextLiveChapterList", nexts);
        JsonObject more = o("phone", "400-000-0000", "qq", "800000001", "weChat", "stub-service",
                "qqGroups", a(Arrays.asList(o("groupNum", "123456789", "groupName", s(c, "title") + "交流群"))),
                "startTime", s(cls, "startDate"), "endTime", s(cls, "endDate"), "teacherName", s(t, "nick"),
                "icon", s(bean, "teacherIcon"), "desc", s(t, "desc"), "teacherDesc", s(t, "desc"),
                "teacherUid", "t" + s(t, "userId"), "teacherCount", String.valueOf(arr(c, "teachers").size()),
                "nextChapterName", next == null ? "" : s(next, "title"),
                "liveChapterName", next != null && chapterStatus(s, c, next).equals("6101") ? s(next, "title") : "",
                "courseStatus", "1", "classStatus", "1", "existRelated", !related.isEmpty(), "oldChapter", false,
                "auditionsNum", String.valueOf(trials.size()), "courseDetail", s(c, "desc"),
                "learningGoal", "掌握" + s(c, "title") + "的核心内容", "suitableCrowds", "零基础及进阶学员",
                "backVideo", isLive(c) && !lessons(s, c).isEmpty() ? "1" : "0", "position", "0",
                "mainTeacherInfo", o("teacherName", s(t, "nick"), "teacherUid", "t" + s(t, "userId"), "icon", s(bean, "teacherIcon"), "desc", s(t, "desc")),
                "lastestHomeworkList", new JsonArray(), "score", score(s, c),
                "playBackHistory", last == null || last.course != c ? null : o("chapterId", s(last.chapter, "id"),
                        "videoId", s(last.lesson, "id"), "videoName", s(last.lesson, "name"), "polyvVid", vid(last.lesson),
                        "progress", String.valueOf((int) d(obj(u, "watch"), s(last.lesson, "id"))),
                        "buy", bought(u, c), "vodPlay", true));
        for (String key : more.keySet()) {
            bean.add(key, more.get(key));
        }
        return bean;
    }

    static List<JsonObject> related(StubServer s, JsonObject c) {
        List<JsonObject> cats = catPath(s, s(c, "cate"));
        List<JsonObject> list = search(s, "", cats.size() > 1 ? s(cats.get(1), "id") : s(c, "cate"), "", "");
        list.remove(c);
        return list;
    }

    static double score(StubServer s, JsonObject c) {
        double sum = 0;
        int n = 0;
        for (JsonObject u : objs(s.users)) {
            for (JsonObject ch : chapters(c)) {
                JsonObject rating = obj(u, "ratings").getAsJsonObject(s(ch, "id"));
                if (rating != null) {
                    sum += d(rating, "average");
                    n++;
                }
            }
        }
        return n == 0 ? 4.8 : Math.round(sum / n * 10) / 10.0;
    }

    /** userSignStatus: sign "1" enrolled; status "0" fine, "1" (video) / "6" (live) not bought; placed in class. */
    static JsonObject signStatus(StubServer s, JsonObject c, JsonObject u) {
        boolean in = bought(u, c);
        String status = in || free(c) ? "0" : isLive(c) ? "6" : "1";
        return o("sign", in ? "1" : "0", "status", in ? "0" : status, "placementStatus", "0",
                "backVideo", isLive(c) && !lessons(s, c).isEmpty(), "classId", classId(c));
    }

    static void register(StubServer s) {
        // ---- home ----
        s.on("queryHomeHeadInfo", r -> {
            JsonArray topics = new JsonArray();
            for (JsonObject t : objs(s.seed.getAsJsonArray("topicList"))) {
                JsonObject topic = t.deepCopy();
                topic.addProperty("tableIcon", s.url("files/topic" + s(t, "tableId") + ".png"));
                topics.add(topic);
            }
            return o("bannerList", jumps(s, "banners"), "topicList", topics, "activityList", jumps(s, "activityList"));
        });
        s.on("queryHomePageLittleCourse", r -> {
            List<JsonObject> small = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (s(c, "list").equals("small")) {
                    small.add(card(s, c, false));
                }
            }
            return o("results", small);
        });
        s.on("queryHomeCenterInfo", r -> {
            List<JsonObject> items = liveItems(s, r.param("localCateId"));
            return items.isEmpty() ? liveItems(s, "") : items;
        });
        s.on("queryHomeBottomInfo", r -> {
            List<JsonObject> list = search(s, "", r.param("localCateId"), "", "");
            for (JsonObject c : courses(s)) {
                if (!list.contains(c)) {
                    list.add(c);
                }
            }
            int size = r.intParam("pageSize", 10);
            return o("pageIndex", r.intParam("pageIndex", 1), "totalPage", (list.size() + size - 1) / size,
                    "totalCount", list.size(), "results", cards(s, page(list, r.intParam("pageIndex", 1), size, 1), true));
        });
        s.on("queryHomeCategory", r -> {
            JsonObject u = r.userOpt();
            List<JsonObject> list = new ArrayList<>();
            boolean own = u != null && arr(u, "cates").size() > 0;
            for (JsonObject n : objs(catTree(s))) {
                for (JsonObject child : objs(n.getAsJsonArray("categorys"))) {
                    if (!own || has(arr(u, "cates"), child.get("id"))) {
                        list.add(o("id", s(child, "id"), "name", s(child, "name")));
                    }
                }
            }
            return o("isDefault", own ? "false" : "true", "categoryList", list);
        });
        s.on("getRecommendCourseList", r -> recommend(s, r, find(s.seed.getAsJsonArray("templates"), "id", r.param("templateId"))));
        s.on("getZhuanTiCourseList", r -> recommend(s, r, find(s.seed.getAsJsonArray("topics"), "id", r.param("topicId"))));
        s.on("joinEarthDay", r -> o("list", jumps(s, "popups")));
        s.on("getActiveSysNotices", r -> o("sysNotices", s.seed.get("notice")));
        s.on("globalConfiGuration", r -> o("md5Start", StubServer.md5b64("files/splash.png")));
        s.on("startConfig", r -> o("cover", s.url("files/splash.png"), "jumpUrl", "", "duration", "3"));
        s.on("advertiseImg", r -> {
            JsonObject ad = s.seed.getAsJsonObject("ad");
            return o("cover", s.url(s(ad, "cover")), "jumpUrl", s.url(s(ad, "jumpUrl")), "duration", s(ad, "duration"));
        });
        s.on("getVersion", r -> {
            JsonObject v = s.seed.getAsJsonObject("version").deepCopy();
            v.addProperty("url", s.url(s(v, "url")));
            return o("version", v);
        });

        // ---- categories, interests, search ----
        s.on("queryCate", r -> r.method.equals("POST") ? o("list", catTree(s)) : catTree(s));
        s.on("queryInterent", r -> o("categorys", catTree(s)));
        s.on("setUserCates", r -> saveCates(r.user(), r.json.get("twoLevelCateList")));
        s.on("setInterestCate", r -> {
            saveCates(r.user(), a(Arrays.asList(r.param("cateIds").split(","))));
            return o("result", "1");
        });
        s.on("queryIntrestCate", r -> o("list", userCates(s, r.user())));
        s.on("queryUserInterestCate", r -> o("categorys", userCates(s, r.user())));
        s.on("qryAllInterestCate", r -> o("categorys", catTree(s)));
        s.on("qryCourseClass", r -> {
            if (r.params.containsKey("categoryIds")) {
                return saveCates(r.user(), a(Arrays.asList(r.param("categoryIds").split(","))));
            }
            return a(Arrays.asList(classBean(s, course(s, r.param("courseId")))));
        });
        s.on("catePageTopLive", r -> liveItems(s, r.param("cateId")));
        s.on("catePageRecommend", r -> {
            List<JsonObject> groups = new ArrayList<>();
            List<JsonObject> path = catPath(s, r.param("cateId"));
            List<JsonObject> leaves = path.isEmpty() ? objs(catTree(s)) : Arrays.asList(path.get(0));
            for (JsonObject n : leaves) {
                List<JsonObject> subs = objs(arr(n, "categorys"));
                for (JsonObject sub : subs.isEmpty() ? Arrays.asList(n) : subs) {
                    List<JsonObject> list = search(s, "", s(sub, "id"), "", "");
                    if (!list.isEmpty()) {
                        groups.add(o("cateId", s(sub, "id"), "cateName", s(sub, "name"), "courses", cards(s, list, true)));
                    }
                }
            }
            return groups;
        });
        s.on("queryCourseFilter", r -> {
            List<JsonObject> list = search(s, r.param("title"), r.param("categoryId"), r.param("teachingMethod"), r.param("courseType"));
            return o("count", list.size(), "courses", cards(s, page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1), false));
        });
        s.on("getCourseFilterSearchList", r -> {
            List<JsonObject> list = search(s, r.param("courseName"), r.param("cateId"), r.param("teacherMethod"), r.param("courseType"));
            return o("total", list.size(), "data", cards(s, page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 10), 1), false));
        });
        for (String name : new String[]{"getSmallCourseList", "getOneCourseList", "getStudyCourseList"}) {
            s.on(name, r -> {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : search(s, "", r.param("filterCateId"), "", "")) {
                    // study list: paid courses with a trial lesson ("试学付费课"); filter 1: new courses only
                    boolean kind = name.equals("getStudyCourseList") ? !free(c) && s(card(s, c, false), "auditions").equals("1")
                            : s(c, "list").equals(name.equals("getSmallCourseList") ? "small" : "one");
                    if (kind && (!r.param("filter").equals("1") || b(c, "isNew"))) {
                        list.add(c);
                    }
                }
                return o("totalCount", list.size(), "courseList",
                        cards(s, page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1), true));
            });
        }
        s.on("queryAllKey", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement k : s.seed.getAsJsonArray("keywords")) {
                list.add(o("name", k.getAsString(), "keyword", k.getAsString()));
            }
            return o("keyWordList", page(list, 1, r.intParam("limit", 10), 1));
        });
        s.on("getKeywords", r -> o("keywords", page(objs(((JsonObject) s.apis.get("queryAllKey").call(r))
                .getAsJsonArray("keyWordList")), 1, r.intParam("limit", 10), 1)));

        // ---- course page ----
        s.on("getCourseInfo", r -> courseBean(s, course(s, r.param("courseId")), r.userOpt()));
        s.on("getCourseInfoNew", r -> courseBean(s, course(s, r.param("courseId")), r.userOpt()));
        s.on("getCourseEvalution", r -> o("score", score(s, course(s, r.param("courseId")))));
        s.on("userSignStatus", r -> signStatus(s, course(s, r.param("courseId")), r.userOpt()));
        StubServer.Api apply = r -> {
            JsonObject u = r.user();
            JsonObject c = course(s, r.param("courseId"));
            JsonArray mine = arr(u, "courses");
            if (r.param("status").equals("1")) {
                if (!free(c)) {
                    throw new Fail("1", "付费课程不能取消报名");
                }
                mine.remove(c.get("id"));
            } else if (!bought(u, c)) {
                if (!free(c)) {
                    throw new Fail("1", "该课程需购买后学习");
                }
                mine.add(c.get("id"));
            }
            return null;
        };
        s.on("applyCourse", apply);
        s.on("signupCourse2", apply);
        s.on("getCourseChapterList", r -> {
            JsonObject c = course(s, r.param("courseId"));
            JsonObject u = r.userOpt();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ch : chapters(c)) {
                if (!r.param("hasVideo").equals("1") || arr(ch, "lessons").size() > 0) {
                    list.add(chapter(s, c, ch, u, list.size() + 1));
                }
            }
            return o("total", list.size(), "totalCount", list.size(),
                    "data", page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 20), 1));
        });
        s.on("courseChapterList", r -> {
            JsonObject c = course(s, r.param("courseId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ch : chapters(c)) {
                list.add(chapter(s, c, ch, r.userOpt(), list.size() + 1));
            }
            return list;
        });
        s.on("checkDownload", r -> {
            JsonObject c = course(s, r.param("courseId"));
            JsonObject u = r.userOpt();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ch : chapters(c)) {
                JsonArray videos = new JsonArray();
                for (Lesson l : lessons(s, c)) {
                    if (l.chapter == ch && (bought(u, c) || free(c) || b(l.lesson, "trial"))) {
                        videos.add(video(s, l, u, videos.size() + 1));
                    }
                }
                if (videos.size() > 0) {
                    list.add(o("chapterId", s(ch, "id"), "chapterName", s(ch, "title"), "videos", videos));
                }
            }
            return o("totalCount", list.size(), "chapters", page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 100), 1));
        });
        s.on("qryTeachers", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : arr(course(s, r.param("courseId")), "teachers")) {
                JsonObject t = find(s.seed.getAsJsonArray("teachers"), "userId", id.getAsString()).deepCopy();
                t.addProperty("icon", s.url("files/teacher" + s(t, "userId") + ".png"));
                list.add(t);
            }
            return o("teachers", list);
        });
        s.on("getRelatedList", r -> {
            List<JsonObject> list = related(s, course(s, r.param("courseId")));
            return o("totalCount", list.size(), "results", cards(s, list, false));
        });
        s.on("getPacksByCourseId", r -> {
            List<JsonObject> packs = new ArrayList<>();
            for (JsonObject p : objs(s.seed.getAsJsonArray("packs"))) {
                if (has(arr(p, "courses"), course(s, r.param("courseId")).get("id"))) {
                    packs.add(pack(s, p));
                }
            }
            return o("packs", packs);
        });
    }

    static JsonObject pack(StubServer s, JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : arr(p, "courses")) {
            list.add(course(s, id.getAsString()));
        }
        return o("id", s(p, "id"), "title", s(p, "title"), "price", s(p, "price"), "courses", cards(s, list, false));
    }

    static Object saveCates(JsonObject u, JsonElement ids) {
        JsonArray cates = new JsonArray();
        for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
            if (!id.getAsString().trim().isEmpty()) {
                cates.add(id.getAsString().trim());
            }
        }
        u.add("cates", cates);
        return null;
    }

    static List<JsonObject> userCates(StubServer s, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : arr(u, "cates")) {
            List<JsonObject> path = catPath(s, id.getAsString());
            if (!path.isEmpty()) {
                list.add(catNode(s, path.get(0), path.size() > 1 ? s(path.get(1), "id") : "0"));
            }
        }
        return list;
    }

    /** Banners, activities and pop-ups: images and web links made absolute. */
    static JsonArray jumps(StubServer s, String key) {
        JsonArray list = new JsonArray();
        for (JsonObject j : objs(s.seed.getAsJsonArray(key))) {
            JsonObject item = j.deepCopy();
            item.addProperty("cover", s.url(s(j, "cover")));
            if (s(j, "jumpType").equals("1") || s(j, "jumpType").equals("4")) {
                item.addProperty("jumpUrl", s.url(s(j, "jumpUrl")));
            }
            list.add(item);
        }
        return list;
    }

    static Object recommend(StubServer s, Req r, JsonObject group) {
        if (group == null) {
            throw new Fail("1", "专题不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : arr(group, "courses")) {
            list.add(course(s, id.getAsString()));
        }
        String name = s(group, "title") + s(group, "name");
        return o("templateName", name, "topicTitle", name, "poster", s.url("files/poster" + s(group, "id") + ".png"),
                "totalItem", list.size(), "courseList", cards(s, page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1), false));
    }
}
