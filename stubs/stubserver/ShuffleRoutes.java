/*
 * Stand-in for the maker's ad-config ("shuffle") server, which can't be reached here. Answers
 * /shuffleClient/getShuffleInfo.htm from the config in data/shuffle.json: the limits, the subscription
 * SKUs, and the start-screen channels the client says it supports, in the config's order.
 * The request body is the app's Base64 text of AES/ECB/PKCS5 under the first 16 bytes of SHA-256(key).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ShuffleRoutes {
    public static final String ACTION = "/shuffleClient/getShuffleInfo.htm";
    /** The key the app passes, as written there. */
    static final String KEY = "REQUEST_KEY_PLACEHOLDER";

    private ShuffleRoutes() {
    }

    static void register() {
        StubServer.route("/api.example/zone/1.0.1" + ACTION, ShuffleRoutes::shuffle);
        StubServer.route("/api-test.example:88/zone/1.0.1" + ACTION, ShuffleRoutes::shuffle);
    }

    static String decrypt(String body) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
    }

    static StubServer.Reply shuffle(StubServer.Request request) throws Exception {
        // The body is the request param itself (ShuffleAdsRequestParam as JSON).
        JsonObject data;
        try {
            data = JsonParser.parseString(decrypt(request.body)).getAsJsonObject();
        } catch (Exception e) {
            return StubServer.Reply.json(400, "{\"actionId\":\"" + ACTION + "\",\"retCode\":\"0\"}");
        }
        JsonObject config = StubServer.data("shuffle");
        JsonObject reply = new JsonObject();
        reply.addProperty("actionId", ACTION);
        reply.addProperty("retCode", "1");
        if (data.has("requestId")) {
            reply.add("requestId", data.get("requestId"));
        }
        for (String field : new String[]{"ad_inter_time", "ad_inter_time_number", "ad_open_time",
                "ad_open_time_number", "incentive_ad_status", "ordinaryWeek", "ordinaryMonth"}) {
            if (config.has(field)) {
                reply.add(field, config.get(field));
            }
        }
        String supported = data.has("startScreenAccSuportAdChannels")
                ? data.get("startScreenAccSuportAdChannels").getAsString() : "";
        List<String> names = Arrays.asList(supported.split(","));
        JsonArray channels = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("startScreenAccSuportAdChannels")) {
            if (names.contains(e.getAsJsonObject().get("name").getAsString())) {
                channels.add(e);
            }
        }
        reply.add("startScreenAccSuportAdChannelsList", channels);
        return StubServer.Reply.json(200, reply.toString());
    }
}
