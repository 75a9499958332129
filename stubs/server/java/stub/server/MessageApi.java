/*
 * Records and serves per-user notifications kept in two Db tables. "messages" holds one row per
 * event, with its kind, target and isRead flag. In "sysMessages", a row either names a userId and
 * carries its own isRead, or has no userId and lists its readers in a readBy array. add skips a
 * missing recipient and any event users cause themselves. The handlers registered in the
 * constructor filter rows by r.uid(), sort them newest first and page them. Listing likes marks
 * them read, and newListAnswer and newReply mark what they show read. isRead marks one message by
 * id or targetId, or a whole kind, with "praise" meaning "applaud", and answers the unread count
 * left as a string. listAnswer groups answer messages by question and questionType, and several
 * answers become one isMulti row keyed by the question id. A conversation gathers a comment and
 * its replies between two users, oldest first.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Req;

import static stub.server.Db.arr;
import static stub.server.Db.eq;
import static stub.server.Db.has;
import static stub.server.Db.i;
import static stub.server.Db.obj;
import static stub.server.Db.s;

/**
 * Messages: what other users' actions leave for a user ("messages" rows of kind answer, reply,
 * applaud or attention, written by the other areas through add()) and system notices (per user,
 * or for everyone with userId null and a readBy list). Unread counts, read marks, the reply,
 * like and answer lists, one reply and the conversation under a comment.
 */
final class MessageApi {

    private final Db db;

    MessageApi(StubServer srv) {
        this.db = srv.db;
        srv.on("message/message/getMessageNum", this::counts);
        srv.on("message/message/isRead", this::markRead);
        srv.on("message/message/listAnswer", r -> answers(r, false));
        srv.on("message/message/newListAnswer", r -> answers(r, true));
        srv.on("message/message/listReply", r -> kindList(r, "reply"));
        srv.on("message/applaud/getApplaudList", r -> kindList(r, "applaud"));
        srv.on("message/message/newReply", this::newReply);
        srv.on("message/message/replyConversations", this::conversation);
        srv.on("message/system/getSysMessageList", this::systemList);
    }

    /** Leaves a message for userId about what fromUserId did. */
    static void add(Db db, String userId, String fromUserId, String kind, String type, String replyType,
                    String targetId, String remark, JsonObject extra) {
        if (userId == null || userId.equals(fromUserId)) return;
        JsonObject m = obj("userId", userId, "fromUserId", fromUserId, "kind", kind, "type", type, "replyType", replyType,
                "targetId", targetId, "remark", remark, "isRead", 0);
        if (extra != null) for (java.util.Map.Entry<String, JsonElement> e : extra.entrySet()) m.add(e.getKey(), e.getValue());
        db.insert("messages", m);
    }

    /** A system notice for one user. */
    static void system(Db db, String userId, String title, String content) {
        db.insert("sysMessages", obj("userId", userId, "title", title, "content", content, "name", "系统通知", "isRead", 0));
    }

    private static boolean sysFor(JsonObject m, String uid) {
        return !has(m, "userId") || eq(m, "userId", uid);
    }

    private static boolean sysRead(JsonObject m, String uid) {
        if (has(m, "userId")) return i(m, "isRead") == 1;
        for (JsonElement e : arr(m, "readBy")) if (e.getAsString().equals(uid)) return true;
        return false;
    }

    private static void sysMarkRead(JsonObject m, String uid) {
        if (has(m, "userId")) {
            m.addProperty("isRead", 1);
        } else if (!sysRead(m, uid)) {
            if (!m.has("readBy")) m.add("readBy", new JsonArray());
            m.getAsJsonArray("readBy").add(uid);
        }
    }

    private static int unread(Db db, String uid, String kind) {
        return db.count("messages", m -> eq(m, "userId", uid) && eq(m, "kind", kind) && i(m, "isRead") == 0);
    }

    static int unreadSystem(Db db, String uid) {
        return db.count("sysMessages", m -> sysFor(m, uid) && !sysRead(m, uid));
    }

    /** All unread messages of a user. */
    static int unread(Db db, String uid) {
        return db.count("messages", m -> eq(m, "userId", uid) && i(m, "isRead") == 0) + unreadSystem(db, uid);
    }

    private Object counts(Req r) {
        String uid = r.uid();
        return obj("allNum", unread(db, uid), "replyNum", unread(db, uid, "reply"), "appluadNum", unread(db, uid, "applaud"),
                "attentionNum", unread(db, uid, "attention"), "systemNum", unreadSystem(db, uid), "answerNum", unread(db, uid, "answer"));
    }

    /** type reply / praise (applaud) / answer / attention / system; typeId one message, else all. Answers the unread left. */
    private Object markRead(Req r) {
        String uid = r.uid();
        String type = r.need("type");
        String typeId = r.s("typeId");
        if (type.equals("system")) {
            for (JsonObject m : db.where("sysMessages", m -> sysFor(m, uid) && (typeId == null || eq(m, "id", typeId)))) sysMarkRead(m, uid);
        } else {
            String kind = type.equals("praise") ? "applaud" : type;
            for (JsonObject m : db.where("messages", m -> eq(m, "userId", uid) && eq(m, "kind", kind)
                    && (typeId == null || eq(m, "id", typeId) || eq(m, "targetId", typeId)))) {
                m.addProperty("isRead", 1);
            }
        }
        return String.valueOf(unread(db, uid));
    }

    private List<JsonObject> mine(String uid, String kind) {
        List<JsonObject> rows = db.where("messages", m -> eq(m, "userId", uid) && eq(m, "kind", kind));
        Db.newestFirst(rows);
        return rows;
    }

    /** ReplyMessageEntity rows; id is what the message is about (the new comment, or the liked thing). */
    private Object kindList(Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject m : r.page(mine(r.uid(), kind))) {
            JsonObject v = obj("id", s(m, "targetId"), "messageId", s(m, "id"), "type", s(m, "type"), "replyType", s(m, "replyType"),
                    "remark", s(m, "remark"), "isRead", i(m, "isRead"), "displayTime", Db.displayTime(s(m, "createDate")),
                    "answerId", s(m, "answerId"), "shareId", s(m, "shareId"));
            JsonObject from = db.get("users", s(m, "fromUserId"));
            v.addProperty("userId", s(m, "fromUserId"));
            v.addProperty("replyNames", from == null ? "" : s(from, "name"));
            v.addProperty("headImg", from == null ? null : s(from, "headImg"));
            v.add("sharePicList", arr(m, "sharePicList"));
            out.add(v);
            if (kind.equals("applaud")) m.addProperty("isRead", 1); // likes are read once listed: their list has no "all read"
        }
        return out;
    }

    /**
     * MsgQuestionEntity rows: new answers to the user's questions (questionType 0) and followed
     * questions (1). listAnswer gives one row a question: several answers make one row with
     * isMulti 1, whose id is the question's; newListAnswer with that id and questionType lists
     * them one by one, and reads them.
     */
    private Object answers(Req r, boolean ofQuestion) {
        List<JsonObject> rows = mine(r.uid(), "answer");
        if (ofQuestion) {
            String qid = r.need("id");
            Integer qt = r.i("questionType");
            rows.removeIf(m -> !eq(m, "questionId", qid) || (qt != null && i(m, "questionType") != qt));
        }
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject m : rows) {
            JsonObject a = db.get("answers", s(m, "answerId"));
            JsonObject q = db.get("questions", s(m, "questionId"));
            if (a == null || q == null) continue;
            String key = ofQuestion ? s(m, "id") : s(q, "id") + "/" + i(m, "questionType");
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(m);
        }
        JsonArray out = new JsonArray();
        for (List<JsonObject> g : r.page(new ArrayList<>(groups.values()))) {
            JsonObject m = g.get(0);
            JsonObject a = db.get("answers", s(m, "answerId"));
            JsonObject q = db.get("questions", s(m, "questionId"));
            JsonObject from = db.get("users", s(m, "fromUserId"));
            StringBuilder names = new StringBuilder();
            boolean read = true;
            for (JsonObject x : g) {
                String n = s(db.get("users", s(x, "fromUserId")), "name");
                if (names.indexOf(n) < 0) names.append(names.length() > 0 ? "、" : "").append(n);
                read &= i(x, "isRead") == 1;
            }
            out.add(obj("id", g.size() > 1 ? s(q, "id") : s(m, "id"), "answerId", s(a, "id"), "questionId", s(q, "id"), "title", s(q, "title"),
                    "text", s(a, "text"), "userId", s(a, "userId"), "name", s(from, "name"), "headImg", s(from, "headImg"),
                    "replyNames", names.toString(), "replyDate", s(m, "createDate"), "displayTime", Db.displayTime(s(m, "createDate")),
                    "applaudCount", QaApi.likeCount(db, s(a, "id")),
                    "commentCount", QaApi.commentCount(db, s(a, "id")), "isMulti", g.size() > 1 ? 1 : 0, "isRead", read ? 1 : 0,
                    "questionType", i(m, "questionType")));
            if (ofQuestion) m.addProperty("isRead", 1);
        }
        return out;
    }

    /** NewCommentEntity: the comment or reply a reply message is about; opening it reads the message. */
    private Object newReply(Req r) {
        String uid = r.uid();
        JsonObject c = db.get("comments", r.need("id"));
        if (c == null) throw new Fail(1004, "该评论已删除");
        for (JsonObject m : db.where("messages", m -> eq(m, "userId", uid) && eq(m, "targetId", s(c, "id")))) m.addProperty("isRead", 1);
        return newComment(c, uid, r.s("replyType"));
    }

    private JsonObject newComment(JsonObject c, String viewer, String replyType) {
        JsonObject v = QaApi.commentView(db, c, viewer, false);
        v.remove("commentList");
        v.addProperty("headImg", s(v, "url"));
        if (!v.has("toUserName")) v.addProperty("toUserName", ""); // shown before the remark
        String root = s(c, "root");
        v.addProperty("replyType", replyType != null ? replyType : root + "_" + (has(c, "parentId") ? "reply" : "comment"));
        v.addProperty(root + "Id", s(c, "rootId"));
        String top = has(c, "parentId") ? s(c, "parentId") : s(c, "id");
        String other = s(c, "userId");
        boolean talk = db.first("comments", x -> eq(x, "parentId", top) && !eq(x, "id", s(c, "id"))
                && (eq(x, "userId", other) || eq(x, "toUserId", other))) != null;
        v.addProperty("conversations", talk ? 1 : 0);
        v.addProperty("parentId", top);
        return v;
    }

    /** The replies under a comment between the user and toUserId, oldest first. */
    private Object conversation(Req r) {
        String uid = r.uid();
        String parentId = r.need("parentId");
        String other = r.s("toUserId");
        JsonObject top = db.get("comments", parentId);
        if (top == null) throw new Fail(1004, "该评论已删除");
        List<JsonObject> rows = db.where("comments", c -> (eq(c, "id", parentId) || eq(c, "parentId", parentId))
                && (other == null || ((eq(c, "userId", uid) || eq(c, "userId", other)) && (!has(c, "toUserId") || eq(c, "toUserId", uid) || eq(c, "toUserId", other)))));
        rows.sort((a, b) -> Long.compare(Db.millis(s(a, "createDate")), Db.millis(s(b, "createDate"))));
        JsonArray out = new JsonArray();
        for (JsonObject c : r.page(rows)) out.add(newComment(c, uid, r.s("replyType")));
        return out;
    }

    private Object systemList(Req r) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("sysMessages", m -> sysFor(m, uid));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject m : r.page(rows)) {
            out.add(obj("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "name", has(m, "name") ? s(m, "name") : "系统通知",
                    "headImage", s(m, "headImage"), "pushPic", s(m, "pushPic"), "isRead", sysRead(m, uid) ? 1 : 0,
                    "displayTime", Db.displayTime(s(m, "createDate")), "createDate", s(m, "createDate")));
        }
        return out;
    }
}
