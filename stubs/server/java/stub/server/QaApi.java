package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Ok;
import stub.server.StubServer.Req;

import static stub.server.Db.arr;
import static stub.server.Db.eq;
import static stub.server.Db.has;
import static stub.server.Db.obj;
import static stub.server.Db.s;

/**
 * Questions and answers, plus what Q&A and posts share: comments and replies ("comments" rows
 * with root answer/share), likes ("applauds"), following users and following questions, and the
 * user pages built from them. Each of these actions leaves a message for the user it concerns.
 */
final class QaApi {

    private final StubServer srv;
    private final Db db;

    QaApi(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
        srv.on("questions/list", this::questionList);
        srv.on("questions/listByUserId", r -> questionSize(r, db.where("questions", o -> eq(o, "userId", r.userIdOrSelf()))));
        srv.on("questions/listByUserAttetion", r -> questionSize(r, db.where("questions",
                o -> db.first("questionFollows", f -> eq(f, "userId", r.userIdOrSelf()) && eq(f, "questionId", s(o, "id"))) != null)));
        srv.on("questions/search", this::search);
        srv.on("questions/getQuestionInfo", r -> questionView(question(r.need("id")), r.viewer()));
        srv.on("questions/question", this::saveQuestion);
        srv.on("questions/delete", this::deleteQuestion);
        srv.on("answer/judgeAnswer", this::judgeAnswer);
        srv.on("answer/list", this::answerList);
        srv.on("answer/getAnswerInfo", r -> answerView(answer(r.need("id")), r.viewer()));
        srv.on("answer/answer", this::saveAnswer);
        srv.on("answer/remove", this::removeAnswer);
        srv.on("answer/listByUserId", this::answersOfUser);
        srv.on("answer/listByApplaud", this::answersLiked);
        srv.on("attention/question", r -> followQuestion(r, true));
        srv.on("attention/questionEsc", r -> followQuestion(r, false));
        srv.on("applaud/save", r -> applaud(srv, r, r.need("type"), r.need("typeId"), true));
        srv.on("applaud/remove", r -> applaud(srv, r, r.need("type"), r.need("typeId"), false));
        srv.on("applaud/judgeIsApplaud", r -> liked(db, r.viewer(), r.need("typeId")) ? "Y" : "N");
        srv.on("comment/comment", r -> new Ok(comment(srv, r, "answer"), "评论成功"));
        srv.on("comment/list", r -> commentList(srv, r, "answer"));
        srv.on("comment/remove", r -> removeComment(srv, r));
        srv.on("attention/user", this::followUser);
        srv.on("attention/listUserAttention", this::fansOrFollows);
        srv.on("user/dynamicHome", this::dynamicHome);
    }

    // ---- questions ----

    private JsonObject question(String id) {
        JsonObject q = db.get("questions", id);
        if (q == null) throw new Fail(1004, "该问题已删除");
        return q;
    }

    private List<JsonObject> answersOf(String questionId) {
        return db.where("answers", a -> eq(a, "questionId", questionId) && eq(a, "status", "Y"));
    }

    JsonObject questionView(JsonObject q, String viewer) {
        JsonObject v = q.deepCopy();
        AccountApi.author(db, v, s(q, "userId"));
        v.addProperty("displayTime", Db.displayTime(s(q, "createDate")));
        v.addProperty("answerNum", answersOf(s(q, "id")).size());
        v.addProperty("attentionNum", db.count("questionFollows", f -> eq(f, "questionId", s(q, "id"))));
        JsonArray imgs = arr(q, "list");
        v.addProperty("showPicPath", imgs.size() > 0 ? s(imgs.get(0).getAsJsonObject(), "filePath") : null);
        JsonObject mine = viewer == null ? null : db.first("answers", a -> eq(a, "questionId", s(q, "id")) && eq(a, "userId", viewer));
        v.addProperty("isAnswer", mine != null ? "Y" : "N");
        v.addProperty("isAnswerId", mine == null ? null : s(mine, "id"));
        v.addProperty("isAttention", viewer != null && db.first("questionFollows",
                f -> eq(f, "userId", viewer) && eq(f, "questionId", s(q, "id"))) != null ? "Y" : "N");
        v.addProperty("isSelf", eq(q, "userId", viewer) ? "Y" : "N");
        if (!v.has("topics")) v.add("topics", new JsonArray());
        return v;
    }

    /** type "hot" (most answers and followers) or "new"; title filters by keyword. */
    private Object questionList(Req r) {
        List<JsonObject> rows = db.where("questions", q -> OrganApi.contains(s(q, "title"), r.s("title")));
        Db.newestFirst(rows);
        if ("hot".equals(r.s("type"))) {
            rows.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject q : r.page(rows)) out.add(questionView(q, r.viewer()));
        return out;
    }

    private int heat(JsonObject q) {
        return 2 * answersOf(s(q, "id")).size() + db.count("questionFollows", f -> eq(f, "questionId", s(q, "id")));
    }

    private Object questionSize(Req r, List<JsonObject> rows) {
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject q : r.page(rows)) out.add(questionView(q, r.viewer()));
        return obj("size", rows.size(), "resultList", out);
    }

    /** Questions whose title holds the keyword, each with its best answer (QuestionSearchEntity). */
    private Object search(Req r) {
        if (!r.has("title")) throw new Fail(1002, "请输入搜索内容");
        List<JsonObject> rows = db.where("questions", q -> OrganApi.contains(s(q, "title"), r.s("title")));
        Db.newestFirst(rows);
        JsonArray search = new JsonArray(), result = new JsonArray();
        for (JsonObject q : r.page(rows)) {
            result.add(questionView(q, r.viewer()));
            JsonObject best = null;
            for (JsonObject a : answersOf(s(q, "id"))) if (best == null || likes(a) > likes(best)) best = a;
            JsonObject v = obj("questionId", s(q, "id"), "title", s(q, "title"),
                    "text", best == null ? "暂无回答" : s(best, "text"), "displayTime", Db.displayTime(s(best == null ? q : best, "createDate")),
                    "applaudCount", best == null ? 0 : likes(best), "commentCount", best == null ? 0 : commentCount(db, s(best, "id")),
                    "answerId", best == null ? null : s(best, "id"));
            v.addProperty("name", best == null ? "" : s(db.get("users", s(best, "userId")), "name"));
            search.add(v);
        }
        return obj("size", rows.size(), "searchList", search, "resultList", result);
    }

    /** Create, or edit one's own question; images must already be uploaded (1001 otherwise). */
    private Object saveQuestion(Req r) {
        JsonObject u = r.user();
        String title = r.has("title") ? r.s("title").trim() : "";
        if (title.isEmpty()) throw new Fail(1002, "请填写问题标题");
        for (JsonElement img : arr(r.body, "list")) {
            String url = s(img.getAsJsonObject(), "fileUrl");
            if (url == null || !url.startsWith("http")) throw new Fail(1001, "图片上传失败，请重试");
        }
        JsonObject q;
        if (r.has("id")) {
            q = question(r.s("id"));
            if (!eq(q, "userId", s(u, "id"))) throw new Fail(403, "只能编辑自己的问题");
        } else {
            q = obj("userId", s(u, "id"));
        }
        q.addProperty("title", title);
        q.addProperty("text", r.s("text"));
        q.addProperty("remark", r.s("remark"));
        q.add("topics", r.body.has("topics") && r.body.get("topics").isJsonArray() ? r.body.get("topics") : new JsonArray());
        q.add("list", arr(r.body, "list"));
        if (!r.has("id")) {
            db.insert("questions", q);
            AccountApi.award(db, u, "question");
        }
        return new Ok(questionView(q, s(u, "id")), r.has("id") ? "修改成功" : "提问成功");
    }

    private Object deleteQuestion(Req r) {
        JsonObject q = question(r.need("id"));
        if (!eq(q, "userId", r.uid())) throw new Fail(403, "只能删除自己的问题");
        for (JsonObject a : db.where("answers", a -> eq(a, "questionId", s(q, "id")))) deleteAnswer(s(a, "id"));
        db.remove("questions", s(q, "id"));
        db.removeWhere("questionFollows", f -> eq(f, "questionId", s(q, "id")));
        return new Ok(true, "删除成功");
    }

    private Object followQuestion(Req r, boolean follow) {
        String uid = r.uid();
        JsonObject q = question(r.need("questionId"));
        boolean now = db.first("questionFollows", f -> eq(f, "userId", uid) && eq(f, "questionId", s(q, "id"))) != null;
        if (follow == now) throw new Fail(1003, follow ? "您已关注该问题" : "您尚未关注该问题");
        if (follow) db.insert("questionFollows", obj("userId", uid, "questionId", s(q, "id")));
        else db.removeWhere("questionFollows", f -> eq(f, "userId", uid) && eq(f, "questionId", s(q, "id")));
        return new Ok(true, follow ? "关注成功" : "已取消关注");
    }

    // ---- answers ----

    private JsonObject answer(String id) {
        JsonObject a = db.get("answers", id);
        if (a == null) throw new Fail(1004, "该回答已删除");
        return a;
    }

    private int likes(JsonObject target) {
        return likeCount(db, s(target, "id"));
    }

    JsonObject answerView(JsonObject a, String viewer) {
        JsonObject v = a.deepCopy();
        AccountApi.author(db, v, s(a, "userId"));
        v.addProperty("url", s(v, "headImg"));
        JsonObject q = db.get("questions", s(a, "questionId"));
        v.addProperty("title", s(q, "title"));
        v.addProperty("displayTime", Db.displayTime(s(a, "createDate")));
        v.addProperty("replyDate", s(a, "createDate"));
        v.addProperty("applaudCount", likes(a));
        v.addProperty("commentCount", commentCount(db, s(a, "id")));
        v.addProperty("isApplaud", liked(db, viewer, s(a, "id")) ? "Y" : "N");
        v.addProperty("isSelf", eq(a, "userId", viewer) ? "Y" : "N");
        v.addProperty("isAttentionUser", follows(db, viewer, s(a, "userId")) ? "Y" : "N");
        if (!v.has("list")) v.add("list", new JsonArray());
        return v;
    }

    private Object judgeAnswer(Req r) {
        String viewer = r.viewer();
        JsonObject q = question(r.need("questionId"));
        JsonObject mine = viewer == null ? null : db.first("answers", a -> eq(a, "questionId", s(q, "id")) && eq(a, "userId", viewer));
        return obj("isAttentionQuestion", viewer != null && db.first("questionFollows",
                        f -> eq(f, "userId", viewer) && eq(f, "questionId", s(q, "id"))) != null ? "Y" : "N",
                "isAnswer", mine != null ? "Y" : "N", "answerId", mine == null ? null : s(mine, "id"),
                "answerNum", answersOf(s(q, "id")).size());
    }

    /** type "hot" (most liked) or "new"; with id, that answer comes first. */
    private Object answerList(Req r) {
        JsonObject q = question(r.need("questionId"));
        List<JsonObject> rows = answersOf(s(q, "id"));
        Db.newestFirst(rows);
        if (!"new".equals(r.s("type"))) rows.sort((a, b) -> Integer.compare(likes(b), likes(a)));
        if (r.has("id")) {
            JsonObject first = answer(r.s("id"));
            rows.remove(first);
            rows.add(0, first);
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : r.page(rows)) out.add(answerView(a, r.viewer()));
        return out;
    }

    /** Publish (status Y) or keep as a draft (status N); one answer per user and question. */
    private Object saveAnswer(Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id");
        JsonObject q = question(r.need("questionId"));
        String status = "N".equals(r.s("status")) ? "N" : "Y";
        if (!r.has("content") && !r.has("text")) throw new Fail(1002, "请填写回答内容");
        JsonObject a;
        boolean wasPublished = false;
        if (r.has("id")) {
            a = answer(r.s("id"));
            if (!eq(a, "userId", uid)) throw new Fail(403, "只能编辑自己的回答");
            wasPublished = eq(a, "status", "Y");
        } else {
            if (db.first("answers", x -> eq(x, "questionId", s(q, "id")) && eq(x, "userId", uid)) != null) {
                throw new Fail(1003, "您已回答过该问题");
            }
            a = obj("userId", uid, "questionId", s(q, "id"));
        }
        a.addProperty("content", r.s("content"));
        a.addProperty("text", r.has("text") ? r.s("text") : r.s("content"));
        a.addProperty("status", status);
        a.add("list", arr(r.body, "list"));
        if (!r.has("id")) db.insert("answers", a);
        if (status.equals("Y") && !wasPublished) {
            a.addProperty("createDate", Db.now());
            AccountApi.award(db, u, "answer");
            JsonObject asker = db.get("users", s(q, "userId"));
            if (asker != null && asker != u) AccountApi.award(db, asker, "getAnswer");
            List<String> to = new ArrayList<>();
            to.add(s(q, "userId"));
            for (JsonObject f : db.where("questionFollows", f -> eq(f, "questionId", s(q, "id")))) to.add(s(f, "userId"));
            for (String t : to) {
                if (t.equals(uid)) continue;
                MessageApi.add(db, t, uid, "answer", "answer", "answer_answer", s(a, "id"), s(a, "text"),
                        obj("questionId", s(q, "id"), "answerId", s(a, "id"), "questionType", t.equals(s(q, "userId")) ? 0 : 1));
            }
        }
        return new Ok(answerView(a, uid), status.equals("Y") ? "回答成功" : "已保存草稿");
    }

    private void deleteAnswer(String id) {
        db.remove("answers", id);
        removeThread(db, id);
        db.removeWhere("messages", m -> eq(m, "answerId", id));
    }

    private Object removeAnswer(Req r) {
        JsonObject a = answer(r.need("id"));
        if (!eq(a, "userId", r.uid())) throw new Fail(403, "只能删除自己的回答");
        deleteAnswer(s(a, "id"));
        return new Ok(true, "删除成功");
    }

    /** The user's answers: status Y published, N drafts (only the author sees drafts). */
    private Object answersOfUser(Req r) {
        String uid = r.userIdOrSelf();
        String status = "N".equals(r.s("status")) ? "N" : "Y";
        if (status.equals("N") && !uid.equals(r.uid())) throw new Fail(403, "无权查看");
        List<JsonObject> rows = db.where("answers", a -> eq(a, "userId", uid) && eq(a, "status", status));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject a : r.page(rows)) out.add(answerView(a, r.viewer()));
        return obj("size", rows.size(), "resultList", out);
    }

    /** What the user liked, newest like first: answers and shares, each with its type. */
    private Object answersLiked(Req r) {
        String uid = r.userIdOrSelf();
        List<JsonObject> likes = db.where("applauds", l -> eq(l, "userId", uid)
                && (eq(l, "type", "answer") && db.get("answers", s(l, "typeId")) != null
                || eq(l, "type", "share") && db.get("shares", s(l, "typeId")) != null));
        Db.newestFirst(likes);
        JsonArray out = new JsonArray();
        for (JsonObject l : r.page(likes)) {
            JsonObject v;
            if (eq(l, "type", "answer")) {
                v = answerView(db.get("answers", s(l, "typeId")), r.viewer());
            } else {
                JsonObject sh = db.get("shares", s(l, "typeId"));
                v = obj("id", s(sh, "id"), "content", s(sh, "content"), "sharePicList", arr(sh, "sharePicList"),
                        "displayTime", Db.displayTime(s(sh, "createDate")), "applaudCount", likes(sh),
                        "commentCount", commentCount(db, s(sh, "id")));
                AccountApi.author(db, v, s(sh, "userId"));
                v.addProperty("url", s(v, "headImg"));
            }
            v.addProperty("type", s(l, "type"));
            out.add(v);
        }
        return obj("size", likes.size(), "resultList", out);
    }

    // ---- likes (answers, shares, comments, replies) ----

    static boolean liked(Db db, String userId, String typeId) {
        return userId != null && db.first("applauds", l -> eq(l, "userId", userId) && eq(l, "typeId", typeId)) != null;
    }

    /** The liked thing: {owner, root (answer/share), kind, text, pics} or a 1004 failure. */
    static JsonObject target(Db db, String type, String id) {
        JsonObject t;
        switch (type) {
            case "answer":
                t = db.get("answers", id);
                if (t == null) break;
                return obj("owner", s(t, "userId"), "root", "answer", "kind", "answer", "text", s(t, "text"), "answerId", id);
            case "share":
                t = db.get("shares", id);
                if (t == null) break;
                return obj("owner", s(t, "userId"), "root", "share", "kind", "share", "text", s(t, "content"), "shareId", id,
                        "pics", arr(t, "sharePicList"));
            case "comment":
            case "reply":
                t = db.get("comments", id);
                if (t == null) break;
                return obj("owner", s(t, "userId"), "root", s(t, "root"), "kind", has(t, "parentId") ? "reply" : "comment",
                        "text", s(t, "remark"), s(t, "root") + "Id", s(t, "rootId"));
            default:
                throw new Fail(1002, "点赞类型有误");
        }
        throw new Fail(1004, "内容已删除");
    }

    static Object applaud(StubServer srv, Req r, String type, String typeId, boolean on) {
        Db db = srv.db;
        JsonObject u = r.user();
        String uid = s(u, "id");
        JsonObject t = target(db, type, typeId);
        boolean now = liked(db, uid, typeId);
        if (on == now) throw new Fail(1003, on ? "您已点过赞" : "您尚未点赞");
        if (on) {
            db.insert("applauds", obj("userId", uid, "type", type, "typeId", typeId));
            if (!eq(t, "owner", uid)) {
                JsonObject owner = db.get("users", s(t, "owner"));
                if (owner != null) AccountApi.award(db, owner, "applaud");
                JsonObject extra = obj("answerId", s(t, "answerId"), "shareId", s(t, "shareId"));
                if (t.has("pics")) extra.add("sharePicList", t.get("pics"));
                MessageApi.add(db, s(t, "owner"), uid, "applaud", "share".equals(s(t, "kind")) ? "share"
                                : "answer".equals(s(t, "kind")) ? "answer" : "comment",
                        s(t, "root") + "_" + s(t, "kind"), typeId, s(t, "text"), extra);
            }
        } else {
            db.removeWhere("applauds", l -> eq(l, "userId", uid) && eq(l, "typeId", typeId));
            db.removeWhere("messages", m -> eq(m, "fromUserId", uid) && eq(m, "kind", "applaud") && eq(m, "targetId", typeId));
        }
        return new Ok(true, on ? "点赞成功" : "已取消点赞");
    }

    // ---- comments and replies (answers and shares) ----

    static int likeCount(Db db, String typeId) {
        return db.count("applauds", l -> eq(l, "typeId", typeId));
    }

    /** Removes a commented thing's comments with their likes, and its own likes. */
    static void removeThread(Db db, String rootId) {
        for (JsonObject c : db.where("comments", c -> eq(c, "rootId", rootId))) db.removeWhere("applauds", l -> eq(l, "typeId", s(c, "id")));
        db.removeWhere("comments", c -> eq(c, "rootId", rootId));
        db.removeWhere("applauds", l -> eq(l, "typeId", rootId));
    }

    static int commentCount(Db db, String rootId) {
        return db.count("comments", c -> eq(c, "rootId", rootId));
    }

    /** CommentEntity; top-level comments carry their first replies. */
    static JsonObject commentView(Db db, JsonObject c, String viewer, boolean withReplies) {
        JsonObject v = c.deepCopy();
        AccountApi.author(db, v, s(c, "userId"));
        v.addProperty("url", s(v, "headImg"));
        v.addProperty("parentId", has(c, "parentId") ? s(c, "parentId") : s(c, "rootId"));
        v.addProperty("displayTime", Db.displayTime(s(c, "createDate")));
        v.addProperty("commentDate", s(c, "createDate"));
        v.addProperty("applaudCount", likeCount(db, s(c, "id")));
        v.addProperty("isApplaud", liked(db, viewer, s(c, "id")) ? "Y" : "N");
        v.addProperty("isSelf", eq(c, "userId", viewer) ? "Y" : "N");
        if (eq(c, "root", "answer")) v.addProperty("questionId", s(db.get("answers", s(c, "rootId")), "questionId"));
        if (!has(c, "parentId")) {
            List<JsonObject> replies = db.where("comments", x -> eq(x, "parentId", s(c, "id")));
            v.addProperty("replyCount", replies.size());
            JsonArray list = new JsonArray();
            if (withReplies) for (int n = 0; n < replies.size() && n < 2; n++) list.add(commentView(db, replies.get(n), viewer, false));
            v.add("commentList", list);
        } else {
            v.addProperty("replyCount", 0);
        }
        return v;
    }

    /** parentId names the answer/share (a comment) or a comment (a reply to it). */
    static JsonObject comment(StubServer srv, Req r, String root) {
        Db db = srv.db;
        JsonObject u = r.user();
        String uid = s(u, "id");
        String remark = r.has("remark") ? r.s("remark").trim() : "";
        if (remark.isEmpty()) throw new Fail(1002, "请输入评论内容");
        String parentId = r.need("parentId");
        JsonObject parent = db.get("comments", parentId);
        JsonObject c = obj("root", root, "userId", uid, "remark", remark);
        String owner;
        String kind;
        if (parent != null) {
            if (has(parent, "parentId")) parent = db.get("comments", s(parent, "parentId")); // a reply to a reply
            c.addProperty("rootId", s(parent, "rootId"));
            c.addProperty("parentId", s(parent, "id"));
            c.addProperty("toUserId", r.has("toUserId") ? r.s("toUserId") : s(parent, "userId"));
            String toName = r.has("toUserName") ? r.s("toUserName") : s(db.get("users", s(c, "toUserId")), "name");
            c.addProperty("toUserName", toName);
            owner = s(c, "toUserId");
            kind = "reply";
        } else {
            JsonObject t = db.get(root.equals("answer") ? "answers" : "shares", parentId);
            if (t == null) throw new Fail(1004, "内容已删除");
            c.addProperty("rootId", parentId);
            owner = s(t, "userId");
            kind = "comment";
        }
        db.insert("comments", c);
        AccountApi.award(db, u, "firstComment");
        if (!uid.equals(owner)) {
            JsonObject o = db.get("users", owner);
            if (o != null) AccountApi.award(db, o, "getComment");
            MessageApi.add(db, owner, uid, "reply", "comment", root + "_" + kind, s(c, "id"), remark,
                    obj(root + "Id", s(c, "rootId")));
        }
        return commentView(db, c, uid, true);
    }

    /** flag "comment": the comments of an answer/share; "reply": the replies of a comment. */
    static Object commentList(StubServer srv, Req r, String root) {
        Db db = srv.db;
        String parentId = r.need("parentId");
        boolean replies = "reply".equals(r.s("flag"));
        if (!replies && db.get(root.equals("answer") ? "answers" : "shares", parentId) == null) throw new Fail(1004, "内容已删除");
        if (replies && db.get("comments", parentId) == null) throw new Fail(1004, "评论已删除");
        List<JsonObject> rows = db.where("comments", c -> replies ? eq(c, "parentId", parentId) : eq(c, "rootId", parentId) && !has(c, "parentId"));
        if (replies) rows.sort((a, b) -> Long.compare(Db.millis(s(a, "createDate")), Db.millis(s(b, "createDate"))));
        else Db.newestFirst(rows);
        if ("hot".equals(r.s("sort"))) {
            rows.sort((a, b) -> Integer.compare(likeCount(db, s(b, "id")), likeCount(db, s(a, "id"))));
        }
        String viewer = r.viewer();
        if (viewer == null && r.has("userId")) viewer = r.s("userId");
        JsonArray out = new JsonArray();
        for (JsonObject c : r.page(rows)) out.add(commentView(db, c, viewer, true));
        return out;
    }

    static Object removeComment(StubServer srv, Req r) {
        Db db = srv.db;
        JsonObject c = db.get("comments", r.need("id"));
        if (c == null) throw new Fail(1004, "评论已删除");
        String uid = r.uid();
        JsonObject root = db.get(eq(c, "root", "answer") ? "answers" : "shares", s(c, "rootId"));
        if (!eq(c, "userId", uid) && !eq(root, "userId", uid)) throw new Fail(403, "只能删除自己的评论");
        List<String> gone = new ArrayList<>();
        gone.add(s(c, "id"));
        for (JsonObject x : db.where("comments", x -> eq(x, "parentId", s(c, "id")))) gone.add(s(x, "id"));
        db.removeWhere("comments", x -> gone.contains(s(x, "id")));
        db.removeWhere("applauds", l -> gone.contains(s(l, "typeId")));
        db.removeWhere("messages", m -> gone.contains(s(m, "targetId")));
        return new Ok(true, "删除成功");
    }

    // ---- following users ----

    static boolean follows(Db db, String userId, String otherId) {
        return userId != null && db.first("userFollows", f -> eq(f, "userId", userId) && eq(f, "otherUserId", otherId)) != null;
    }

    /** flag "save" follows, "delete" unfollows. */
    private Object followUser(Req r) {
        String uid = r.uid();
        String other = r.need("otherUserId");
        if (other.equals(uid)) throw new Fail(1003, "不能关注自己");
        if (db.get("users", other) == null) throw new Fail(1004, "用户不存在");
        boolean on = !"delete".equals(r.s("flag")) && !"remove".equals(r.s("flag"));
        if (on == follows(db, uid, other)) throw new Fail(1003, on ? "您已关注该用户" : "您尚未关注该用户");
        if (on) {
            db.insert("userFollows", obj("userId", uid, "otherUserId", other));
            MessageApi.add(db, other, uid, "attention", "attention", "attention", uid, "关注了你", null);
        } else {
            db.removeWhere("userFollows", f -> eq(f, "userId", uid) && eq(f, "otherUserId", other));
            db.removeWhere("messages", m -> eq(m, "kind", "attention") && eq(m, "fromUserId", uid) && eq(m, "userId", other));
        }
        return new Ok(true, on ? "关注成功" : "已取消关注");
    }

    /** type "attention": whom userId follows; "fans": who follows userId. Viewing one's fans reads them. */
    private Object fansOrFollows(Req r) {
        String uid = r.userIdOrSelf();
        boolean fans = "fans".equals(r.s("type"));
        List<JsonObject> rows = db.where("userFollows", f -> eq(f, fans ? "otherUserId" : "userId", uid));
        Db.newestFirst(rows);
        String viewer = r.viewer();
        JsonArray out = new JsonArray();
        for (JsonObject f : r.page(rows)) {
            String other = s(f, fans ? "userId" : "otherUserId");
            JsonObject v = new JsonObject();
            AccountApi.author(db, v, other);
            v.addProperty("isAttention", follows(db, viewer, other) ? "Y" : "N");
            JsonObject msg = fans ? db.first("messages", m -> eq(m, "kind", "attention") && eq(m, "userId", uid) && eq(m, "fromUserId", other)) : null;
            v.addProperty("isRead", msg == null ? 1 : Db.i(msg, "isRead"));
            out.add(v);
        }
        if (fans && uid.equals(viewer)) for (JsonObject m : db.where("messages", m -> eq(m, "kind", "attention") && eq(m, "userId", uid))) {
            m.addProperty("isRead", 1);
        }
        return obj("size", rows.size(), "resultList", out);
    }

    /** MyDynamicEntity head for a user's page. */
    static JsonObject userHead(Db db, String userId, String viewer) {
        JsonObject u = db.get("users", userId);
        if (u == null) throw new Fail(1004, "用户不存在");
        int likes = 0;
        for (JsonObject l : db.t("applauds")) {
            JsonObject t;
            try {
                t = target(db, s(l, "type"), s(l, "typeId"));
            } catch (Fail f) {
                continue;
            }
            if (eq(t, "owner", userId)) likes++;
        }
        return obj("userId", userId, "userName", s(u, "name"), "headImg", s(u, "headImg"), "gradeUrl", s(u, "gradeUrl"),
                "attentionNum", String.valueOf(db.count("userFollows", f -> eq(f, "userId", userId))),
                "fansNum", String.valueOf(db.count("userFollows", f -> eq(f, "otherUserId", userId))),
                "applaudNum", String.valueOf(likes), "isAttentionUser", follows(db, viewer, userId) ? "Y" : "N",
                "self", userId.equals(viewer));
    }

    /** Q&A page of a user: questions asked, answers given, questions followed (DynamicEntity). */
    private Object dynamicHome(Req r) {
        String uid = r.userIdOrSelf();
        String viewer = r.viewer();
        JsonObject head = userHead(db, uid, viewer);
        List<JsonObject> items = new ArrayList<>();
        String name = s(head, "userName");
        for (JsonObject q : db.where("questions", o -> eq(o, "userId", uid))) {
            items.add(obj("id", s(q, "id"), "type", "question", "title", s(q, "title"), "createDate", s(q, "createDate"),
                    "left", String.valueOf(answersOf(s(q, "id")).size()),
                    "right", String.valueOf(db.count("questionFollows", f -> eq(f, "questionId", s(q, "id")))), "userName", name));
        }
        for (JsonObject a : db.where("answers", o -> eq(o, "userId", uid) && eq(o, "status", "Y"))) {
            items.add(obj("id", s(a, "questionId"), "answerId", s(a, "id"), "type", "answer", "createDate", s(a, "createDate"),
                    "title", s(db.get("questions", s(a, "questionId")), "title"), "answerText", s(a, "text"),
                    "left", String.valueOf(likes(a)), "right", String.valueOf(commentCount(db, s(a, "id"))), "userName", name));
        }
        for (JsonObject f : db.where("questionFollows", o -> eq(o, "userId", uid))) {
            JsonObject q = db.get("questions", s(f, "questionId"));
            if (q == null) continue;
            items.add(obj("id", s(q, "id"), "type", "attentionQ", "title", s(q, "title"), "createDate", s(f, "createDate"),
                    "left", String.valueOf(answersOf(s(q, "id")).size()),
                    "right", String.valueOf(db.count("questionFollows", x -> eq(x, "questionId", s(q, "id")))), "userName", name));
        }
        Db.newestFirst(items);
        JsonArray dyn = new JsonArray();
        for (JsonObject o : r.page(items)) {
            o.addProperty("displayTime", Db.displayTime(s(o, "createDate")));
            dyn.add(o);
        }
        head.add("dynamic", dyn);
        return head;
    }
}
