/*
 * Serves the share and topic requests by registering handlers on the server in the constructor;
 * each handler reads a Req and answers from the in-memory Db tables such as shares, tags,
 * shareCollections and comments, or raises Fail with a code and message. Shares with status Y
 * count as published. List handlers filter rows, order them newest first or by distance, cut a
 * page with r.page and pass each row through view. view deep-copies the row and adds counts,
 * viewer flags, distance, first-picture fields and up to three top-level comments. Likes, comment
 * handling and follow checks go through QaApi's static helpers.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Ok;
import stub.server.StubServer.Req;

import static stub.server.Db.arr;
import static stub.server.Db.eq;
import static stub.server.Db.has;
import static stub.server.Db.i;
import static stub.server.Db.obj;
import static stub.server.Db.s;

/**
 * Posts ("shares", 心情/成果 with pictures or a video) and topics: publishing and drafts (status
 * Y/N), the plaza by category, nearby, search, topic pages, likes, collections, comments, the
 * feed of followed users and user pages.
 */
final class PostApi {

    private final StubServer srv;
    private final Db db;

    PostApi(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
        srv.on("share/save", this::save);
        srv.on("share/remove", this::remove);
        srv.on("share/getShareInfo", r -> view(share(r.need("id")), r.viewer(), r));
        srv.on("share/listByClassify", this::listByClassify);
        srv.on("share/listByShareId", this::listByShareId);
        srv.on("share/listByUserId", this::drafts);
        srv.on("share/listAttentionOrDynamicByUserId", this::attentionOrDynamic);
        srv.on("share/listByUserName", this::searchUsers);
        srv.on("share/applaud/save", r -> QaApi.applaud(srv, r, r.has("type") ? r.s("type") : "share", r.need("typeId"),
                !"remove".equals(r.s("flag")) && !"delete".equals(r.s("flag"))));
        srv.on("share/applaud/listByUserId", this::likedOrCollected);
        srv.on("share/collection/collection", this::collect);
        srv.on("share/comment/save", r -> new Ok(QaApi.comment(srv, r, "share"), "评论成功"));
        srv.on("share/comment/list", r -> {
            if (!"reply".equals(r.s("flag"))) return QaApi.commentList(srv, r, "share");
            // a comment's replies come inside the comment: [{the comment, commentList: a page of its replies}]
            JsonObject c = db.get("comments", r.need("parentId"));
            if (c == null) throw new Fail(1004, "评论已删除");
            JsonObject v = QaApi.commentView(db, c, r.viewer() != null ? r.viewer() : r.s("userId"), false);
            v.add("commentList", (JsonArray) QaApi.commentList(srv, r, "share"));
            JsonArray out = new JsonArray();
            out.add(v);
            return out;
        });
        srv.on("share/comment/remove", r -> QaApi.removeComment(srv, r));
        srv.on("share/tag/getAllHotTag", r -> categories(true));
        srv.on("share/tag/classifyList", r -> {
            // the plaza's title bar: "推荐" (all shares) first, then the categories
            JsonArray out = new JsonArray();
            out.add(obj("name", "推荐", "value", "recomment", "showpic", "", "readnum", 0, "isNewTag", "N",
                    "sharenum", db.count("shares", p -> eq(p, "status", "Y")), "shareTagList", new JsonArray()));
            out.addAll(categories(false));
            return out;
        });
        srv.on("share/tag/list", this::tagSearch);
        srv.on("user/listByAttentinUser", this::followFeed);
        srv.on("user/dynamicData", r -> {
            JsonObject head = QaApi.userHead(db, r.userIdOrSelf(), r.viewer());
            head.add("dynamic", new JsonArray());
            return head;
        });
    }

    private JsonObject share(String id) {
        JsonObject p = db.get("shares", id);
        if (p == null) throw new Fail(1004, "该内容已删除");
        return p;
    }

    private List<JsonObject> published(Predicate<JsonObject> p) {
        List<JsonObject> rows = db.where("shares", o -> eq(o, "status", "Y") && p.test(o));
        Db.newestFirst(rows);
        return rows;
    }

    /** ShareEntity for the viewer, with counts, flags, distance and the first comments. */
    JsonObject view(JsonObject p, String viewer, Req r) {
        JsonObject v = p.deepCopy();
        AccountApi.author(db, v, s(p, "userId"));
        String id = s(p, "id");
        v.addProperty("displayTime", Db.displayTime(s(p, "createDate")));
        v.addProperty("applaudNum", QaApi.likeCount(db, id));
        v.addProperty("commentNum", QaApi.commentCount(db, id));
        v.addProperty("collectionNum", db.count("shareCollections", c -> eq(c, "shareId", id)));
        v.addProperty("isApplaud", QaApi.liked(db, viewer, id) ? "Y" : "N");
        v.addProperty("isCollection", viewer != null && db.first("shareCollections",
                c -> eq(c, "userId", viewer) && eq(c, "shareId", id)) != null ? "Y" : "N");
        v.addProperty("isSelf", eq(p, "userId", viewer) ? "Y" : "N");
        v.addProperty("isAttentionUser", QaApi.follows(db, viewer, s(p, "userId")) ? "Y" : "N");
        v.addProperty("distance", r == null ? "" : OrganApi.distanceText(OrganApi.distance(r.s("lng"), r.s("lat"), s(p, "lng"), s(p, "lat"))));
        JsonArray pics = arr(p, "sharePicList");
        if (pics.size() > 0) {
            JsonObject first = pics.get(0).getAsJsonObject();
            v.addProperty("fileType", s(first, "fileType"));
            v.addProperty("showPicUrl", has(first, "showPicUrl") ? s(first, "showPicUrl") : s(first, "fileUrl"));
            v.addProperty("showPicPath", has(first, "showPicPath") ? s(first, "showPicPath") : s(first, "filePath"));
            v.addProperty("width", i(first, "width"));
            v.addProperty("height", i(first, "height"));
        }
        List<JsonObject> comments = db.where("comments", c -> eq(c, "rootId", id) && !has(c, "parentId"));
        Db.newestFirst(comments);
        JsonArray list = new JsonArray();
        for (int n = 0; n < comments.size() && n < 3; n++) list.add(QaApi.commentView(db, comments.get(n), viewer, false));
        v.add("shareCommentList", list);
        return v;
    }

    private JsonArray views(List<JsonObject> rows, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) out.add(view(p, r.viewer(), r));
        return out;
    }

    /** Publish (status Y) or save a draft (N); classifyTwo names a topic, created when isNewTag is Y. */
    private Object save(Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id");
        JsonArray pics = arr(r.body, "sharePicList");
        if (!r.has("content") && pics.size() == 0) throw new Fail(1002, "请输入内容或添加图片");
        for (JsonElement pic : pics) {
            String url = s(pic.getAsJsonObject(), "fileUrl");
            if (url == null || !url.startsWith("http")) throw new Fail(1001, "图片上传失败，请重试");
        }
        String status = "N".equals(r.s("status")) ? "N" : "Y";
        JsonObject p;
        boolean wasPublished = false;
        if (r.has("id")) {
            p = share(r.s("id"));
            if (!eq(p, "userId", uid)) throw new Fail(403, "只能编辑自己的内容");
            wasPublished = eq(p, "status", "Y");
        } else {
            p = obj("userId", uid);
        }
        p.addProperty("content", r.s("content"));
        JsonObject topic = r.has("classifyTwo") ? db.first("tags", t -> eq(t, "name", r.s("classifyTwo").trim())) : null;
        // without a category of its own, a post takes the category of its topic
        p.addProperty("classify", r.has("classify") || topic == null ? r.s("classify") : s(topic, "classify"));
        p.addProperty("classifyTwo", r.s("classifyTwo"));
        p.addProperty("lng", r.s("lng"));
        p.addProperty("lat", r.s("lat"));
        p.addProperty("status", status);
        p.add("sharePicList", pics);
        if (r.has("classifyTwo") && topic == null) {
            db.insert("tags", obj("name", r.s("classifyTwo").trim(), "classify", r.s("classify"), "readnum", 0,
                    "showpic", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "fileUrl") : null));
        }
        if (!r.has("id")) db.insert("shares", p);
        if (status.equals("Y") && !wasPublished) {
            p.addProperty("createDate", Db.now());
            AccountApi.award(db, u, "share");
        }
        return new Ok(view(p, uid, r), status.equals("Y") ? "发布成功" : "已保存草稿");
    }

    private Object remove(Req r) {
        JsonObject p = share(r.need("id"));
        if (!eq(p, "userId", r.uid())) throw new Fail(403, "只能删除自己的内容");
        String id = s(p, "id");
        db.remove("shares", id);
        QaApi.removeThread(db, id);
        db.removeWhere("shareCollections", c -> eq(c, "shareId", id));
        db.removeWhere("messages", m -> eq(m, "shareId", id));
        return new Ok(true, "删除成功");
    }

    private List<JsonObject> byDistance(List<JsonObject> rows, Req r) {
        if (!r.has("lng") || !r.has("lat")) return rows;
        rows.removeIf(p -> OrganApi.distance(r.s("lng"), r.s("lat"), s(p, "lng"), s(p, "lat")) < 0);
        rows.sort(Comparator.comparingDouble(p -> OrganApi.distance(r.s("lng"), r.s("lat"), s(p, "lng"), s(p, "lat"))));
        return rows;
    }

    /**
     * classify "recomment" (all, most liked of the latest first), "nearby" (by distance),
     * "search" (content keyword) or a category value; tag narrows to one topic.
     */
    private Object listByClassify(Req r) {
        String classify = r.has("classify") ? r.s("classify") : "recomment";
        String tag = r.has("tag") ? r.s("tag").trim() : null;
        List<JsonObject> rows = published(p -> (tag == null || eq(p, "classifyTwo", tag))
                && (classify.equals("recomment") || classify.equals("nearby") || classify.equals("search") || classify.equals("home")
                || eq(p, "classify", classify))
                && (!classify.equals("search") || OrganApi.contains(s(p, "content"), r.s("content")) || OrganApi.contains(s(p, "classifyTwo"), r.s("content"))));
        if (classify.equals("nearby")) byDistance(rows, r);
        return views(r.page(rows), r);
    }

    /** The share first, then the list it was opened from (type), for swiping through. */
    private Object listByShareId(Req r) {
        JsonObject first = share(r.need("id"));
        String type = r.has("type") ? r.s("type") : "";
        String userId = r.s("userId");
        String viewer = r.viewer();
        List<JsonObject> rows;
        switch (type) {
            case "nearby":
                rows = byDistance(published(p -> true), r);
                break;
            case "dynamic":
                rows = published(p -> eq(p, "userId", userId));
                break;
            case "attention":
                rows = published(p -> QaApi.follows(db, viewer, s(p, "userId")));
                break;
            case "applaud":
            case "collection":
                rows = marked(type, userId);
                break;
            case "home":
            case "recomment":
                rows = published(p -> true);
                break;
            default:
                rows = new ArrayList<>();
        }
        rows.remove(first);
        rows.add(0, first);
        return views(r.page(rows), r);
    }

    /** The user's own drafts (DraftSizeEntity). */
    private Object drafts(Req r) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("shares", p -> eq(p, "userId", uid) && eq(p, "status", "N"));
        Db.newestFirst(rows);
        return obj("size", rows.size(), "draftListResult", views(r.page(rows), r));
    }

    /** type "attention": shares of the users loginUserId follows; "dynamic": userId's shares. */
    private Object attentionOrDynamic(Req r) {
        String viewer = r.viewer();
        List<JsonObject> rows;
        if ("attention".equals(r.s("type"))) {
            if (viewer == null) throw new Fail(StubServer.NOT_LOGGED_IN, "请先登录");
            rows = published(p -> QaApi.follows(db, viewer, s(p, "userId")));
        } else {
            String uid = r.has("userId") ? r.s("userId") : viewer;
            rows = published(p -> eq(p, "userId", uid));
        }
        return views(r.page(rows), r);
    }

    private List<JsonObject> marked(String type, String userId) {
        List<JsonObject> marks = "collection".equals(type)
                ? db.where("shareCollections", c -> eq(c, "userId", userId))
                : db.where("applauds", l -> eq(l, "userId", userId) && eq(l, "type", "share"));
        Db.newestFirst(marks);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : marks) {
            JsonObject p = db.get("shares", s(m, "collection".equals(type) ? "shareId" : "typeId"));
            if (p != null && eq(p, "status", "Y")) rows.add(p);
        }
        return rows;
    }

    /** type "applaud" or "collection": the shares userId liked or collected. */
    private Object likedOrCollected(Req r) {
        String uid = r.userIdOrSelf();
        return views(r.page(marked("collection".equals(r.s("type")) ? "collection" : "applaud", uid)), r);
    }

    /** type "save" collects, "remove" uncollects. */
    private Object collect(Req r) {
        String uid = r.uid();
        JsonObject p = share(r.need("shareId"));
        boolean on = !"remove".equals(r.s("type")) && !"delete".equals(r.s("type"));
        boolean now = db.first("shareCollections", c -> eq(c, "userId", uid) && eq(c, "shareId", s(p, "id"))) != null;
        if (on == now) throw new Fail(1003, on ? "您已收藏" : "您尚未收藏");
        if (on) db.insert("shareCollections", obj("userId", uid, "shareId", s(p, "id")));
        else db.removeWhere("shareCollections", c -> eq(c, "userId", uid) && eq(c, "shareId", s(p, "id")));
        return new Ok(true, on ? "收藏成功" : "已取消收藏");
    }

    private Object searchUsers(Req r) {
        if (!r.has("name")) return new JsonArray(); // the user page asks before anything is searched
        String viewer = r.viewer();
        List<JsonObject> rows = db.where("users", u -> OrganApi.contains(s(u, "name"), r.s("name")));
        JsonArray out = new JsonArray();
        for (JsonObject u : r.page(rows)) {
            String id = s(u, "id");
            out.add(obj("userId", id, "name", s(u, "name"), "headImg", s(u, "headImg"),
                    "shareNum", db.count("shares", p -> eq(p, "userId", id) && eq(p, "status", "Y")),
                    "fansNum", db.count("userFollows", f -> eq(f, "otherUserId", id)),
                    "isAttentionUser", QaApi.follows(db, viewer, id) ? "Y" : "N"));
        }
        return out;
    }

    // ---- topics ----

    private JsonObject tagView(JsonObject t) {
        JsonObject v = obj("id", s(t, "id"), "name", s(t, "name"), "value", s(t, "name"), "showpic", has(t, "showpic") ? s(t, "showpic") : "",
                "readnum", i(t, "readnum"), "isNewTag", "N", "classify", s(t, "classify"));
        v.addProperty("sharenum", db.count("shares", p -> eq(p, "status", "Y") && eq(p, "classifyTwo", s(t, "name"))));
        return v;
    }

    /** The share categories, each with its topics: hottest first, or newest first. */
    private JsonArray categories(boolean hot) {
        JsonArray out = new JsonArray();
        for (JsonObject d : db.where("dicts", o -> eq(o, "type", "otherClassify"))) {
            List<JsonObject> tags = db.where("tags", t -> eq(t, "classify", s(d, "value")));
            Db.newestFirst(tags);
            JsonArray list = new JsonArray();
            for (JsonObject t : tags) list.add(tagView(t));
            if (hot) {
                List<JsonObject> sorted = new ArrayList<>();
                for (JsonElement e : list) sorted.add(e.getAsJsonObject());
                sorted.sort((a, b) -> Integer.compare(i(b, "sharenum") + i(b, "readnum"), i(a, "sharenum") + i(a, "readnum")));
                list = Db.toArr(sorted);
            }
            out.add(obj("id", s(d, "id"), "name", s(d, "name"), "value", s(d, "value"), "showpic", s(d, "url"),
                    "readnum", 0, "isNewTag", "N",
                    "sharenum", db.count("shares", p -> eq(p, "status", "Y") && eq(p, "classify", s(d, "value"))),
                    "shareTagList", list));
        }
        return out;
    }

    /**
     * Topics whose name holds the keyword, an exact match first. Type "similar" is a topic's page: the
     * topic (its read counted) and then the other topics of its category.
     */
    private Object tagSearch(Req r) {
        String name = r.has("name") ? r.s("name").trim() : "";
        if ("similar".equals(r.s("type"))) {
            JsonObject topic = db.first("tags", t -> eq(t, "name", name));
            if (topic == null) throw new Fail(1004, "话题不存在");
            topic.addProperty("readnum", i(topic, "readnum") + 1);
            List<JsonObject> related = db.where("tags", t -> t != topic && eq(t, "classify", s(topic, "classify")));
            Db.newestFirst(related);
            related.add(0, topic);
            JsonArray out = new JsonArray();
            for (JsonObject t : related) out.add(tagView(t));
            return out;
        }
        List<JsonObject> rows = db.where("tags", t -> (name.isEmpty() || s(t, "name").contains(name))
                && (!r.has("id") || eq(t, "id", r.s("id"))) && (!r.has("type") || !r.has("parentId") || eq(t, "classify", r.s("parentId"))));
        rows.sort((a, b) -> Boolean.compare(eq(b, "name", name), eq(a, "name", name)));
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) out.add(tagView(t));
        return out;
    }

    // ---- feed of followed users ----

    /** What the users userId follows did: questions, answers and shares (ShareAttentionEntity). */
    private Object followFeed(Req r) {
        String uid = r.userIdOrSelf();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : db.where("userFollows", o -> eq(o, "userId", uid))) {
            String other = s(f, "otherUserId");
            JsonObject u = db.get("users", other);
            if (u == null) continue;
            for (JsonObject q : db.where("questions", o -> eq(o, "userId", other))) {
                items.add(feed(u, "question", q, s(q, "title"), null,
                        db.count("answers", a -> eq(a, "questionId", s(q, "id")) && eq(a, "status", "Y")),
                        db.count("questionFollows", x -> eq(x, "questionId", s(q, "id")))));
            }
            for (JsonObject a : db.where("answers", o -> eq(o, "userId", other) && eq(o, "status", "Y"))) {
                JsonObject item = feed(u, "answer", a, s(db.get("questions", s(a, "questionId")), "title"), s(a, "text"),
                        QaApi.likeCount(db, s(a, "id")), QaApi.commentCount(db, s(a, "id")));
                item.addProperty("questionId", s(a, "questionId"));
                items.add(item);
            }
            for (JsonObject p : published(o -> eq(o, "userId", other))) {
                JsonObject item = feed(u, "share", p, null, s(p, "content"),
                        QaApi.likeCount(db, s(p, "id")), QaApi.commentCount(db, s(p, "id")));
                item.add("sharePicList", arr(p, "sharePicList"));
                items.add(item);
            }
        }
        Db.newestFirst(items);
        return Db.toArr(r.page(items));
    }

    private static JsonObject feed(JsonObject u, String type, JsonObject o, String title, String content, int left, int right) {
        return obj("id", s(o, "id"), "type", type, "userId", s(u, "id"), "userName", s(u, "name"), "headImg", s(u, "headImg"),
                "title", title, "content", content, "createDate", s(o, "createDate"), "displyTime", Db.displayTime(s(o, "createDate")),
                "displayTime", Db.displayTime(s(o, "createDate")), "left", String.valueOf(left), "right", String.valueOf(right));
    }
}
