/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): health wiki and share info. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in (part of LocalServer): the health wiki of WikiRequestManager (REST, business code
 * 61201) and the share info of MenuRequestManager (61203), over area "wiki" of the data file:
 * boards with their modules (each module is an article with an HTML body), hot words, and the
 * articles each user follows.
 */
final class WikiEndpoints {

    static void register(final LocalServer s) {
        s.on("rest", "61201", "100", c -> {
            JSONArray modules = new JSONArray();
            for (Object o : board(s, c.body().getLongValue("boardId")).getJSONArray("modules")) {
                JSONObject m = (JSONObject) o;
                modules.add(digest(m));
            }
            JSONObject res = new JSONObject();
            res.put("cfgMetadataVOList", modules);
            return res;
        });
        s.on("rest", "61201", "101", c -> {
            JSONObject m = article(board(s, c.body().getLongValue("boardId")), c.body().getLongValue("articleId"));
            if (m == null) {
                throw new ServerError("1", "文章不存在");
            }
            JSONObject res = new JSONObject();
            res.put("title", m.get("name"));
            res.put("source", m.get("source"));
            res.put("publishTime", m.get("publishTime"));
            res.put("content", m.get("content"));
            return res;
        });
        s.on("rest", "61201", "102", c -> {
            JSONArray follows = follows(s, c.requireUser().getString("usId"));
            long id = existing(s, c.body().getLongValue("articleId")).getLongValue("id");
            if (!follows.contains(id)) {
                follows.add(id);
            }
            return true;
        });
        s.on("rest", "61201", "103", c -> {
            follows(s, c.requireUser().getString("usId")).remove(c.body().getLong("articleId"));
            return true;
        });
        s.on("rest", "61201", "104", c -> c.user() != null
                && follows(s, c.user().getString("usId")).contains(c.body().getLong("articleId")));
        s.on("rest", "61201", "105", c -> share(existing(s, c.body().getLongValue("articleId"))));
        s.on("rest", "61203", "100", c -> share(existing(s, c.body().getLongValue("articleId"))));
        s.on("rest", "61201", "106", c -> search(s, c.body()));
        s.on("rest", "61201", "107", c -> {
            JSONArray words = s.data("wiki").getJSONArray("hotWords");
            int size = c.body().getIntValue("pageSize");
            int from = Math.max(c.body().getIntValue("page") - 1, 0) * size;
            JSONArray res = new JSONArray();
            for (int i = from; i < Math.min(from + size, words.size()); i++) {
                JSONObject w = new JSONObject();
                w.put("name", words.getString(i));
                res.add(w);
            }
            return res;
        });
    }

    private static JSONObject board(LocalServer s, long boardId) throws ServerError {
        for (Object o : s.data("wiki").getJSONArray("boards")) {
            if (((JSONObject) o).getLongValue("id") == boardId) {
                return (JSONObject) o;
            }
        }
        throw new ServerError("1", "版块不存在");
    }

    private static JSONObject article(JSONObject board, long articleId) {
        for (Object o : board.getJSONArray("modules")) {
            if (((JSONObject) o).getLongValue("id") == articleId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The article of any board. */
    private static JSONObject existing(LocalServer s, long articleId) throws ServerError {
        for (Object o : s.data("wiki").getJSONArray("boards")) {
            JSONObject m = article((JSONObject) o, articleId);
            if (m != null) {
                return m;
            }
        }
        throw new ServerError("1", "文章不存在");
    }

    private static JSONObject digest(JSONObject m) {
        JSONObject d = new JSONObject();
        d.put("id", m.get("id"));
        d.put("name", m.get("name"));
        return d;
    }

    private static JSONArray follows(LocalServer s, String usId) {
        JSONObject all = s.data("wiki").getJSONObject("follows");
        if (all == null) {
            all = new JSONObject();
            s.data("wiki").put("follows", all);
        }
        JSONArray list = all.getJSONArray(usId);
        if (list == null) {
            list = new JSONArray();
            all.put(usId, list);
        }
        return list;
    }

    private static String plainText(JSONObject m) {
        return m.getString("content") == null ? "" : m.getString("content").replaceAll("<[^>]*>", "").trim();
    }

    private static JSONObject share(JSONObject m) {
        String text = plainText(m);
        JSONObject res = new JSONObject();
        res.put("shareTitle", m.get("name"));
        res.put("shareContent", text.length() > 60 ? text.substring(0, 60) : text);
        res.put("shareUrl", "http://127.0.0.1:" + LocalServer.PORT + "/wiki/" + m.get("id"));
        res.put("shareCode", String.valueOf(m.get("id")));
        return res;
    }

    /**
     * Per board (all boards for boardId 0), the page of the articles whose name or text holds
     * the keyword; boards without a match are left out.
     */
    static JSONArray search(LocalServer s, JSONObject body) {
        String key = body.getString("keyword");
        long boardId = body.getLongValue("boardId");
        int size = Math.max(body.getIntValue("pageSize"), 1);
        int from = Math.max(body.getIntValue("page") - 1, 0) * size;
        JSONArray res = new JSONArray();
        for (Object o : s.data("wiki").getJSONArray("boards")) {
            JSONObject board = (JSONObject) o;
            if (key == null || (boardId != 0 && board.getLongValue("id") != boardId)) {
                continue;
            }
            JSONArray hits = new JSONArray();
            for (Object mo : board.getJSONArray("modules")) {
                JSONObject m = (JSONObject) mo;
                if (m.getString("name").contains(key) || plainText(m).contains(key)) {
                    hits.add(digest(m));
                }
            }
            if (hits.isEmpty()) {
                continue;
            }
            JSONObject section = new JSONObject();
            section.put("metaId", board.get("id"));
            section.put("name", board.get("name"));
            section.put("total", hits.size());
            section.put("hasNext", from + size < hits.size());
            section.put("knowleggeVoList", new JSONArray(hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()))));
            res.add(section);
        }
        return res;
    }
}
