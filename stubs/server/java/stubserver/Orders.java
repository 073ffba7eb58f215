// Stand-in server (test code): flash sales, bargains, coupons, orders and payment requests. Orders are created
// unpaid and stay unpaid: no call here pays one, and the pay requests only answer what the pay SDKs are given.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Catalog.at;
import static stubserver.Catalog.bought;
import static stubserver.Catalog.course;
import static stubserver.Catalog.free;
import static stubserver.Catalog.money;
import static stubserver.StubServer.DAY;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.d;
import static stubserver.StubServer.find;
import static stubserver.StubServer.has;
import static stubserver.StubServer.o;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.page;
import static stubserver.StubServer.s;

final class Orders {
    private Orders() {
    }

    // ---- flash sale ----

    static long slotStart(StubServer s, JsonObject slot) {
        return at(s, d(slot, "start"));
    }

    static long slotEnd(StubServer s, JsonObject slot) {
        return at(s, d(slot, "start") + d(slot, "hours"));
    }

    /** 1 running, 2 starting later today, 3 starting another day. */
    static int slotStatus(StubServer s, JsonObject slot) {
        long now = System.currentTimeMillis();
        return slotStart(s, slot) <= now ? 1 : Study.dayStart(slotStart(s, slot)) == Study.dayStart(now) ? 2 : 3;
    }

    /** {slot, item} of the flash sale of this course that has not ended, or null. */
    static JsonObject[] seckillOf(StubServer s, JsonObject c) {
        for (JsonObject slot : objs(s.seed.getAsJsonArray("seckill"))) {
            JsonObject item = find(slot.getAsJsonArray("courses"), "courseId", s(c, "id"));
            if (item != null && slotEnd(s, slot) > System.currentTimeMillis()) {
                return new JsonObject[]{slot, item};
            }
        }
        return null;
    }

    // ---- coupons and orders ----

    static JsonObject coupon(StubServer s, JsonObject c) {
        long end = s.t0 + (long) (d(c, "days") * DAY);
        return o("id", s(c, "id"), "couponName", s(c, "couponName"), "amount", s(c, "amount"),
                "limitAmount", s(c, "limitAmount"), "useScope", s(c, "useScope"), "useScopeDesc", s(c, "useScope"),
                "useStartTime", String.valueOf(Math.min(end, s.t0) - 30 * DAY), "useEndTime", String.valueOf(end),
                "receiveNum", "1");
    }

    /** The user's coupons: 100 usable, 101 expired, 102 used (none is ever used here). */
    static List<JsonObject> coupons(StubServer s, JsonObject u, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objs(s.seed.getAsJsonArray("coupons"))) {
            if (has(arr(u, "coupons"), c.get("id")) && (status.equals("100") ? d(c, "days") > 0
                    : status.equals("101") && d(c, "days") <= 0)) {
                list.add(coupon(s, c));
            }
        }
        return list;
    }

    static JsonObject order(StubServer s, Req r) {
        JsonObject u = r.user();
        String id = r.param("orderId").isEmpty() ? r.param("orderNo") : r.param("orderId");
        for (JsonObject order : objs(s.orders)) {
            if ((s(order, "id").equals(id) || s(order, "orderNo").equals(id)) && s(order, "uid").equals(s(u, "uid"))
                    && !b(order, "deleted")) {
                return order;
            }
        }
        throw new Fail("1", "订单不存在");
    }

    static JsonObject unpaid(StubServer s, Req r) {
        JsonObject order = order(s, r);
        if (!s(order, "status").equals("1110")) {
            throw new Fail("1", "订单状态已变更,无法支付");
        }
        return order;
    }

    static JsonObject orderView(StubServer s, JsonObject order) {
        JsonObject c = course(s, s(order, "courseId"));
        JsonObject card = Catalog.card(s, c, false);
        return o("id", s(order, "id"), "ordersNo", s(order, "orderNo"), "orderNo", s(order, "orderNo"),
                "status", s(order, "status"), "orderType", s(order, "orderType"), "teacherMethod", s(c, "method"),
                "title", s(c, "title"), "cateName", s(card, "cateName"), "icon", s(card, "cover"),
                "dueMoney", s(order, "payable"), "paidMoney", "0.00", "qqs", "800000001", "createTime", s(order, "time"),
                "orderDetails", Arrays.asList(o("courseIdFk", s(c, "id"), "courseTitle", s(c, "title"),
                        "courseCover", s(card, "cover"), "price", s(order, "price"))));
    }

    /** The user's orders whose status is in statuses ("" = all), newest first. */
    static List<JsonObject> orders(StubServer s, JsonObject u, String statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : objs(s.orders)) {
            if (s(order, "uid").equals(s(u, "uid")) && !b(order, "deleted")
                    && (statuses.isEmpty() || Arrays.asList(statuses.split(",")).contains(s(order, "status")))) {
                list.add(0, orderView(s, order));
            }
        }
        return list;
    }

    /** The course to buy; a bought or free course is refused. */
    static JsonObject toBuy(StubServer s, JsonObject u, Req r) {
        JsonObject c = course(s, r.param("courseId"));
        if (bought(u, c)) {
            throw new Fail("1", "您已购买过该课程");
        }
        if (free(c)) {
            throw new Fail("1", "免费课程无需购买,请直接报名");
        }
        return c;
    }

    /** The flash-sale item for an orderType "3" request: 1511 when its slot is not running, 1510 when sold out. */
    static JsonObject seckillItem(StubServer s, JsonObject c, Req r) {
        JsonObject[] hit = seckillOf(s, c);
        if (hit == null || !s(hit[0], "activityRulesId").equals(r.param("activityRulesId")) && !r.param("activityRulesId").isEmpty()
                || slotStatus(s, hit[0]) != 1) {
            throw new Fail("1511", "活动不在进行中");
        }
        return hit[1];
    }

    static void register(StubServer s) {
        s.on("home_miaosha_time_cate", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject slot : objs(s.seed.getAsJsonArray("seckill"))) {
                if (slotEnd(s, slot) > System.currentTimeMillis()) {
                    list.add(o("activityRulesId", slot.get("activityRulesId"), "startTime", slotStart(s, slot),
                            "status", slotStatus(s, slot)));
                }
            }
            return o("list", list);
        });
        s.on("home_miaosha_course_list", r -> {
            JsonObject slot = find(s.seed.getAsJsonArray("seckill"), "activityRulesId", r.param("activityRulesId"));
            if (slot == null) {
                throw new Fail("1", "活动不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : objs(slot.getAsJsonArray("courses"))) {
                JsonObject card = Catalog.card(s, course(s, s(item, "courseId")), false);
                list.add(o("courseId", s(card, "courseId"), "courseName", s(card, "title"), "coursePrice", s(card, "price"),
                        "courseLowPrice", s(item, "lowPrice"), "activityRulesId", s(slot, "activityRulesId"),
                        "isNewCourse", b(card, "newCourse") ? "1" : "0", "courseCoverImage", s(card, "cover"),
                        "tryStudyFlag", s(card, "auditions").equals("1"), "stockNum", item.get("stock"),
                        "quality", s(card, "quality"), "teachingMethod", s(card, "teachingMethod")));
            }
            return o("activityStartTime", slotStart(s, slot), "activityEndTime", slotEnd(s, slot),
                    "localDateTime", System.currentTimeMillis(), "courseList", list);
        });
        s.on("seckillDetails", r -> {
            JsonObject c = course(s, r.param("courseId"));
            JsonObject[] hit = seckillOf(s, c);
            if (hit == null) {
                return o("activityFlag", "0", "activityState", false);
            }
            return o("activityFlag", "1", "activityId", s(hit[0], "activityId"), "activityRulesId", s(hit[0], "activityRulesId"),
                    "activityStartTime", String.valueOf(slotStart(s, hit[0])), "activityEndTime", String.valueOf(slotEnd(s, hit[0])),
                    "localDateTime", String.valueOf(System.currentTimeMillis()), "activityState", slotStatus(s, hit[0]) == 1,
                    "courseActivityInfo", o("coursePrice", s(c, "price"), "courseLowPrice", s(hit[1], "lowPrice"),
                            "stockNum", s(hit[1], "stock")));
        });
        s.on("getBargainActivityCourse", r -> {
            JsonObject c = course(s, r.param("courseId"));
            JsonObject bargain = find(s.seed.getAsJsonArray("bargain"), "courseId", s(c, "id"));
            return bargain == null ? o("activityFlag", "0") : o("activityFlag", "1", "courses", o("activityCourseId",
                    s(bargain, "activityCourseId"), "courseId", s(c, "id"), "courseLowPrice", s(bargain, "lowPrice"),
                    "coursePrice", s(c, "price"), "totalNum", s(bargain, "totalNum")));
        });
        s.on("receiveCoupon", r -> {
            JsonObject u = r.user();
            JsonObject c = find(s.seed.getAsJsonArray("coupons"), "id", r.param("couponId"));
            if (c == null) {
                throw new Fail("1", "优惠券不存在");
            }
            if (has(arr(u, "coupons"), c.get("id"))) {
                throw new Fail("1", "您已领取过该优惠券");
            }
            arr(u, "coupons").add(c.get("id"));
            return null;
        });
        s.on("queryMyCoupons", r -> {
            List<JsonObject> list = coupons(s, r.user(), r.param("userUseStatus"));
            return o("count", list.size(), "result", page(list, r.intParam("pageIndex", 0), r.intParam("pageSize", 10), 0));
        });
        s.on("getConfirmationOrder", r -> {
            JsonObject u = r.user();
            if (r.param("goodsType").equals("6811")) {
                JsonObject pack = find(s.seed.getAsJsonArray("packs"), "id", r.param("id"));
                if (pack == null) {
                    throw new Fail("1", "套餐不存在");
                }
                return o("packageCourseVO", Catalog.pack(s, pack));
            }
            JsonObject c = course(s, r.param("id"));
            double price = Catalog.price(s, c);
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject coupon : coupons(s, u, "100")) {
                if (d(coupon, "limitAmount") <= price) {
                    usable.add(coupon);
                }
            }
            return o("course", o("courseId", s(c, "id"), "id", s(c, "id"), "title", s(c, "title"),
                    "applyNum", s(c, "applyNum"), "price", money(price), "cover", s.url("files/course" + s(c, "id") + ".png")),
                    "canNotUseCoupon", usable.isEmpty(), "canUseCoupons", usable);
        });
        s.on("orderConfirm", r -> {
            JsonObject c = toBuy(s, r.user(), r);
            JsonObject item = r.param("orderType").equals("3") ? seckillItem(s, c, r) : null;
            double pay = item != null ? d(item, "lowPrice") : Catalog.price(s, c);
            return o("order", o("payableMoney", money(pay), "courseName", s(c, "title"),
                    "cover", s.url("files/course" + s(c, "id") + ".png"), "price", money(d(c, "price")),
                    "discountPrice", money(d(c, "price") - pay)));
        });
        s.on("subOrder", r -> {
            JsonObject u = r.user();
            JsonObject c = toBuy(s, u, r);
            boolean seckill = r.param("orderType").equals("3");
            JsonObject item = seckill ? seckillItem(s, c, r) : null;
            for (JsonObject old : objs(s.orders)) {
                if (seckill && s(old, "uid").equals(s(u, "uid")) && s(old, "courseId").equals(s(c, "id"))
                        && s(old, "orderType").equals("3") && s(old, "status").equals("1110") && !b(old, "deleted")) {
                    return o("order", o("id", s(old, "id"), "orderNo", s(old, "orderNo"), "oldOrder", "true",
                            "payableMoney", s(old, "payable"), "title", s(c, "title")));
                }
            }
            if (item != null) {
                if (d(item, "stock") <= 0) {
                    throw new Fail("1510", "秒杀名额已售罄");
                }
                item.addProperty("stock", (int) d(item, "stock") - 1);
            }
            int id = 70001 + s.orders.size();
            JsonObject order = o("id", String.valueOf(id), "orderNo", "SO" + (100000000L + id), "uid", s(u, "uid"),
                    "courseId", s(c, "id"), "status", "1110", "orderType", seckill ? "3" : "1",
                    "price", money(d(c, "price")), "payable", money(item != null ? d(item, "lowPrice") : Catalog.price(s, c)),
                    "time", String.valueOf(System.currentTimeMillis()));
            s.orders.add(order);
            return o("order", o("id", s(order, "id"), "orderNo", s(order, "orderNo"), "oldOrder", "false",
                    "payableMoney", s(order, "payable"), "title", s(c, "title")));
        });
        s.on("getUnpaidOrderDetail", r -> {
            JsonObject order = order(s, r);
            JsonObject c = course(s, s(order, "courseId"));
            return o("result", o("orderNo", s(order, "orderNo"), "status", s(order, "status"), "courseType", "6810",
                    "courseDetails", Arrays.asList(o("courseId", s(c, "id"), "title", s(c, "title"), "price", s(order, "price"))),
                    "cover", s.url("files/course" + s(c, "id") + ".png"), "title", s(c, "title"),
                    "payableMoney", s(order, "payable"), "oldMoney", s(order, "price")));
        });
        s.on("getPayTypes", r -> {
            order(s, r);
            return o("result", Arrays.asList("1707", "1709", "1714", "1716", "1704"));
        });
        s.on("huabeiPeriodInfo", r -> {
            double pay = d(order(s, r), "payable");
            List<JsonObject> list = new ArrayList<>();
            for (int n : new int[]{3, 6, 12}) {
                double fee = pay * 0.005 * n;
                list.add(o("id", String.valueOf(n), "priodNum", String.valueOf(n), "fenQiPrice", money((pay + fee) / n),
                        "serviceCharge", money(fee / n), "totalMoeny", money(pay + fee)));
            }
            return o("choicePreiodId", "", "list", list);
        });
        StubServer.Api aliSign = r -> o("sign", "app_id=stub&biz_content=" + s(unpaid(s, r), "orderNo") + "&sign=unpaid");
        s.on("appAlipay", aliSign);
        s.on("huabeiPay", aliSign);
        s.on("appWXPay", r -> o("result", o("appId", "wxstub", "mchId", "1900000000", "prepayId",
                "wx" + s(unpaid(s, r), "orderNo"), "attr", "Sign=WXPay", "nonceStr", "stubnonce",
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unpaid")));
        s.on("appJDPay", r -> o("result", o("orderId", s(unpaid(s, r), "orderNo"), "merchant", "stubmerchant",
                "appId", "jdstub", "signData", "unpaid")));
        s.on("fillUserInfo", r -> {
            unpaid(s, r);
            return null;
        });
        s.on("checkUserInfo", r -> {
            JsonObject info = r.user().getAsJsonObject("loanInfo");
            order(s, r);
            return o("result", info == null ? "false" : "true", "phone", info == null ? "" : s(info, "phone"),
                    "name", info == null ? "" : s(info, "name"));
        });
        s.on("saveInfo", r -> {
            JsonObject u = r.user();
            if (r.param("name").isEmpty() || r.param("idCard").isEmpty() || r.param("phone").isEmpty()) {
                throw new Fail("1", "请填写完整信息");
            }
            JsonObject info = new JsonObject();
            for (String key : r.params.keySet()) {
                if (!key.equals("token")) {
                    info.addProperty(key, r.param(key));
                }
            }
            u.add("loanInfo", info);
            return o("result", "1");
        });
        s.on("qryOrder", r -> {
            List<JsonObject> list = orders(s, r.user(), r.param("status"));
            return o("count", list.size(), "orders", page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1));
        });
        s.on("queryByStudent", r -> {
            List<JsonObject> list = orders(s, r.user(), r.param("statusDicFk"));
            return o("count", list.size(), "orders", page(list, r.intParam("page", 1), r.intParam("limit", 10), 1));
        });
        StubServer.Api cancel = r -> {
            unpaid(s, r).addProperty("status", "1112");
            return null;
        };
        s.on("cancelOrder", cancel);
        s.on("cancelByStudent", cancel);
        StubServer.Api delete = r -> {
            JsonObject order = order(s, r);
            if (s(order, "status").equals("1110")) {
                throw new Fail("1", "请先取消订单再删除");
            }
            order.addProperty("deleted", true);
            return null;
        };
        s.on("deleteOrder", delete);
        s.on("deleteByStudent", delete);
    }
}
