// Stands in for the vendor cloud's feedback APIs: the signed-in user's feedback conversations and
// the feedback types to choose from.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * "tuya.m.feedback.talk.list" answers the conversations added with {@link #addTalk} (none at
 * first); "tuya.m.feedback.type.list" answers a section title (type 0) and two types (type 1).
 * Both need a signed-in session when the store checks sessions. "tuya.council.feedback.add" (jsonInput
 * {hdId, hdType, content}, netwrokMode, questionCode, fbCategoryIds) adds a conversation.
 */
public final class FeedbackApis {

    private final JSONArray talks = new JSONArray();

    private FeedbackApis() {
    }

    static FeedbackApis register(CloudStandIn cloud) {
        FeedbackApis apis = new FeedbackApis();
        cloud.register("tuya.m.feedback.talk.list", (r, s) -> {
            synchronized (apis.talks) {
                return new JSONArray(apis.talks);
            }
        });
        cloud.register("tuya.m.feedback.type.list", (r, s) -> {
            JSONArray types = new JSONArray();
            types.add(type(0, "Feedback type", null, 0));
            types.add(type(1, "Device problem", "dev", 2));
            types.add(type(1, "App problem", "app", 1));
            return types;
        });
        // pairing-failure feedback: kept as a conversation of its hdId; answers the new feedback's id
        cloud.register("tuya.council.feedback.add", (r, s) -> {
            CloudStandIn.signedIn(r, s);
            JSONObject input = r.object("jsonInput");
            apis.addTalk(input.getString("hdId"), input.getIntValue("hdType"), "", input.getString("content"));
            synchronized (apis.talks) {
                return "fb-" + apis.talks.size();
            }
        });
        return apis;
    }

    private static JSONObject type(int type, String title, String hdId, int hdType) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("title", title);
        o.put("hdId", hdId);
        o.put("hdType", hdType);
        return o;
    }

    /** Adds a conversation that the talk list answers. */
    public void addTalk(String hdId, int hdType, String title, String content) {
        JSONObject o = new JSONObject(true);
        o.put("hdId", hdId);
        o.put("hdType", hdType);
        o.put("title", title);
        o.put("content", content);
        synchronized (talks) {
            talks.add(o);
        }
    }
}
