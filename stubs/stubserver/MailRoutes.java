/*
 * Stand-in for the maker's mail service on its config server (the host ShuffleRoutes answers for), which can't be
 * reached here. Answers /downloader/sendMail.html: the body is the app's encrypted request (decoded as
 * ShuffleRoutes does), whose "email" and "password" (the safe box PIN) make a mail written from the template of
 * the request's "lang" in data/mail.json. The mail is kept in the outbox, where a mail server would send it.
 * retCode "1" when it was queued; "0" when the request has no email address.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MailRoutes {
    public static final String ACTION = "/downloader/sendMail.html";

    /** One mail as the server would hand it to a mail transport. */
    public static final class Mail {
        public final String from;
        public final String to;
        public final String subject;
        public final String text;
        /** The PIN the request carried. */
        public final String pin;

        Mail(String from, String to, String subject, String text, String pin) {
            this.from = from;
            this.to = to;
            this.subject = subject;
            this.text = text;
            this.pin = pin;
        }
    }

    private static final List<Mail> OUTBOX = new CopyOnWriteArrayList<>();

    private MailRoutes() {
    }

    static void register() {
        StubServer.route("/api.example/zone/1.0.1" + ACTION, MailRoutes::send);
    }

    /** The mails accepted so far, oldest first; clear it to start over. */
    public static List<Mail> outbox() {
        return OUTBOX;
    }

    static StubServer.Reply send(StubServer.Request request) {
        JsonObject data;
        try {
            data = JsonParser.parseString(ShuffleRoutes.decrypt(request.body)).getAsJsonObject();
        } catch (Exception e) {
            return StubServer.Reply.json(400, "{\"actionId\":\"" + ACTION + "\",\"retCode\":\"0\"}");
        }
        String email = str(data, "email").trim();
        boolean sent = email.contains("@");
        if (sent) {
            String pin = str(data, "password");
            JsonObject config = StubServer.data("mail");
            JsonObject templates = config.getAsJsonObject("templates");
            String lang = str(data, "lang");
            lang = lang.contains("-") ? lang.substring(0, lang.indexOf('-')) : lang;
            JsonObject template = templates.getAsJsonObject(templates.has(lang) ? lang : config.get("default").getAsString());
            OUTBOX.add(new Mail(config.get("from").getAsString(), email, template.get("subject").getAsString(),
                    template.get("text").getAsString().replace("{pin}", pin), pin));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("actionId", ACTION);
        reply.addProperty("retCode", sent ? "1" : "0");
        if (data.has("requestId")) {
            reply.add("requestId", data.get("requestId"));
        }
        return StubServer.Reply.json(200, reply.toString());
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
