// Part of the backend stand-in (stubs/server): the home tabs' endpoints: CMS news and case examples with their
// pages and pictures, messages, bill and points history, and the customer home (offices near a position, the
// complaint steps waiting for the customer's answer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class HomeTabs {

    /** The app pages its lists by 15. */
    static final int PAGE_SIZE = 15;

    /** CMS articles: category "2" news, "8" case examples. */
    public final List<Article> articles;
    /** Payments between users and offices; a user sees those they paid or received. */
    public final List<Payment> payments;
    /** Points gained (type "1") or used (type "2") by users. */
    public final List<PointRecord> points;
    /** Office id → its position and contacts on the map. */
    public final Map<String, Position> positions;
    /** Complaint steps waiting for a customer's accept or reject. */
    public final List<JsonObject> customerItems;
    /** The customers' answers: the posted process JSON and the answering userId. */
    public final List<JsonObject> answers = new ArrayList<>();

    private final Store store;
    private final Gson gson;

    HomeTabs(StandInServer server) {
        store = server.store();
        gson = server.gson();
        articles = Store.seed(gson, "hometabs-articles.json", new TypeToken<List<Article>>() { }.getType());
        payments = Store.seed(gson, "hometabs-payments.json", new TypeToken<List<Payment>>() { }.getType());
        points = Store.seed(gson, "hometabs-points.json", new TypeToken<List<PointRecord>>() { }.getType());
        positions = Store.seed(gson, "hometabs-positions.json", new TypeToken<Map<String, Position>>() { }.getType());
        customerItems = Store.seed(gson, "hometabs-interactions.json", new TypeToken<List<JsonObject>>() { }.getType());
        List<Store.Message> messages = Store.seed(gson, "hometabs-messages.json",
                new TypeToken<List<Store.Message>>() { }.getType());
        store.messages.addAll(messages);
        for (Article article : articles) {
            article.url = "/f/view-" + article.category + "-" + article.id + ".html";
            article.image = "/userfiles/cms/" + article.category + ".png";
            store.files.put(article.url, html(article).getBytes(StandardCharsets.UTF_8));
        }
        store.files.put("/userfiles/cms/2.png", picture(0x3b7dd8));
        store.files.put("/userfiles/cms/8.png", picture(0xd8893b));

        server.handle("/f/mlist2", call -> StandInServer.ok("", page(newest(articles("2")), call.param("pageNo"))));
        server.handle("/f/mlist8", call -> StandInServer.ok("", page(newest(articles("8")), call.param("pageNo"))));
        server.handle("/a/buz/busMessage/list", this::messages);
        server.handle("/a/buz/busMessage/form", this::readMessage);
        server.handle("/a/buz/busMessage/updateAllToRead", this::readAllMessages);
        server.handle("/a/buz/busReceivedPaid/userList", this::bills);
        server.handle("/a/buz/busUserPoints/userDetail", this::pointRecords);
        server.handle("/a/buz/BusUserClient/static/orgnizationPosition", this::officesNear);
        server.handle("/a/buz/busCaseProcess/customerInteractionList", this::customerItems);
        server.handle("/a/buz/busCaseProcess/todoExecute", this::answer);
    }

    // ---------------------------------------------------------------------------------------------
    // News and case examples

    private List<Article> articles(String category) {
        List<Article> list = new ArrayList<>();
        for (Article article : articles) {
            if (article.category.equals(category)) {
                list.add(article);
            }
        }
        return list;
    }

    private static <T extends Dated> List<T> newest(List<T> list) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return b.date().compareTo(a.date());
            }
        });
        return list;
    }

    /** One page (1-based, 15 rows) of a list: {count, pageSize, pageNo, totalPage, list}. */
    private static Map<String, Object> page(List<?> all, String pageNo) {
        int page = pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", all.size());
        data.put("pageSize", PAGE_SIZE);
        data.put("pageNo", page);
        data.put("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("list", new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
        return data;
    }

    private static String html(Article article) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + article.title + "</title></head><body>"
                + "<h3>" + article.title + "</h3><p>" + article.creator + " " + article.updateDate + "</p>"
                + "<img src=\"" + article.image + "\"><p>" + article.content + "</p></body></html>\n";
    }

    /** A solid-colour 120 x 80 PNG, the articles' thumbnail. */
    private static byte[] picture(int rgb) {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 120, 80);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------
    // Messages

    private List<Store.Message> messagesOf(Store.User user) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message message : store.messages) {
            if (message.userId.equals(user.id)) {
                list.add(message);
            }
        }
        Collections.sort(list, new Comparator<Store.Message>() {
            @Override
            public int compare(Store.Message a, Store.Message b) {
                return b.createDate.compareTo(a.createDate);
            }
        });
        return list;
    }

    private Object messages(StandInServer.Call call) {
        return StandInServer.ok("", page(messagesOf(call.user), call.param("pageNo")));
    }

    /** id → the user's message, now read. */
    private Object readMessage(StandInServer.Call call) {
        for (Store.Message message : messagesOf(call.user)) {
            if (message.id.equals(call.param("id"))) {
                message.state = "1";
                return StandInServer.ok("", message);
            }
        }
        return StandInServer.fail("消息不存在");
    }

    private Object readAllMessages(StandInServer.Call call) {
        for (Store.Message message : messagesOf(call.user)) {
            message.state = "1";
        }
        return StandInServer.ok("全部已读", null);
    }

    // ---------------------------------------------------------------------------------------------
    // Bill and points history

    /** True when date (yyyy-MM-dd...) is within the optional from / to days. */
    private static boolean within(String date, String from, String to) {
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The user's payments, newest first; queryType "1" received, "2" paid; tradeDateFrom / tradeDateTo. */
    private Object bills(StandInServer.Call call) {
        String type = call.param("queryType");
        List<Payment> list = new ArrayList<>();
        for (Payment payment : payments) {
            boolean received = payment.receiver.id.equals(call.user.id);
            boolean paid = payment.payer.id.equals(call.user.id);
            if ((received && !type.equals("2") || paid && !type.equals("1"))
                    && within(payment.tradeDate, call.param("tradeDateFrom"), call.param("tradeDateTo"))) {
                list.add(payment);
            }
        }
        return StandInServer.ok("", newest(list));
    }

    /** The user's points records, newest first; type, beginGenerateDate / endGenerateDate. */
    private Object pointRecords(StandInServer.Call call) {
        String type = call.param("type");
        List<PointRecord> list = new ArrayList<>();
        for (PointRecord record : points) {
            if (record.userId.equals(call.user.id) && (type.isEmpty() || record.type.equals(type))
                    && within(record.generateDate, call.param("beginGenerateDate"), call.param("endGenerateDate"))) {
                list.add(record);
            }
        }
        return StandInServer.ok("", page(newest(list), ""));
    }

    // ---------------------------------------------------------------------------------------------
    // Customer home

    private static final Map<String, String> OFFICE_TYPES = new LinkedHashMap<>();

    static {
        OFFICE_TYPES.put("1", "授权所");
        OFFICE_TYPES.put("2", "协作所");
        OFFICE_TYPES.put("6", "服务所");
    }

    /** Metres between two positions on the earth (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The offices with a position within distance metres of latitude / longitude, nearest first. */
    private Object officesNear(StandInServer.Call call) {
        double latitude = Double.parseDouble(call.param("latitude"));
        double longitude = Double.parseDouble(call.param("longitude"));
        double distance = Double.parseDouble(call.param("distance"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Office office : store.offices) {
            Position position = positions.get(office.id);
            if (position == null) {
                continue;
            }
            double metres = metres(latitude, longitude,
                    Double.parseDouble(position.latitude), Double.parseDouble(position.longitude));
            if (metres <= distance) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("office_id", office.id);
                row.put("office_name", office.name);
                row.put("office_short_name", office.name);
                row.put("type", office.type);
                row.put("type_text", OFFICE_TYPES.get(office.type));
                row.put("address", office.address);
                row.put("phone", office.phone);
                row.put("legel_person", position.legel_person);
                row.put("mobile", position.mobile);
                row.put("latitude", position.latitude);
                row.put("longitude", position.longitude);
                row.put("earth_distance", metres);
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare((Double) a.get("earth_distance"), (Double) b.get("earth_distance"));
            }
        });
        return StandInServer.ok("", rows);
    }

    private Object customerItems(StandInServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : customerItems) {
            if (item.get("userId").getAsString().equals(call.user.id)) {
                list.add(item);
            }
        }
        return StandInServer.ok("", list);
    }

    /** processJsonStr {id = caseProcessId, clickedButton, nextNodeCode, comment}: answers the user's item. */
    private Object answer(StandInServer.Call call) {
        JsonObject process = gson.fromJson(call.param("processJsonStr"), JsonObject.class);
        for (Iterator<JsonObject> it = customerItems.iterator(); it.hasNext(); ) {
            JsonObject item = it.next();
            if (item.get("caseProcessId").getAsString().equals(process.get("id").getAsString())
                    && item.get("userId").getAsString().equals(call.user.id)) {
                it.remove();
                process.addProperty("userId", call.user.id);
                answers.add(process);
                return StandInServer.ok("提交成功", null);
            }
        }
        return StandInServer.fail("该流程已处理");
    }

    // ---------------------------------------------------------------------------------------------
    // Data

    interface Dated {
        String date();
    }

    /** A CMS article as InfoList reads it; url and image are set from category and id. */
    public static class Article implements Dated {
        public String id = "";
        public String category = "";
        public String title = "";
        public String creator = "";
        public int hits;
        public String updateDate = "";
        public String content = "";
        public String url = "";
        public String image = "";

        public String date() {
            return updateDate;
        }
    }

    /** A payment as BillList reads it. */
    public static class Payment implements Dated {
        public String id = "";
        public String tradeDate = "";
        public String itemDesc = "";
        public double amount;
        public Party payer = new Party();
        public Party receiver = new Party();

        public String date() {
            return tradeDate;
        }
    }

    public static class Party {
        public String id = "";
        public String name = "";
    }

    /** A points record of userId as PointList reads it. */
    public static class PointRecord implements Dated {
        public String userId = "";
        public String generateDate = "";
        public String reasonDesc = "";
        public String type = "";
        public String typeText = "";
        public int pointsCount;
        public String expireDate = "";

        public String date() {
            return generateDate;
        }
    }

    /** Where an office is (bd09ll degrees) and its legal person's name and mobile. */
    public static class Position {
        public String latitude = "";
        public String longitude = "";
        public String legel_person = "";
        public String mobile = "";
    }
}
