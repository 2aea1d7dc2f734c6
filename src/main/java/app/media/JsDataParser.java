package app.media;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;

import download.data.FacebookUrlBean;
import download.data.MediaRepresentation;

/**
 * Reads a Facebook video's DASH manifest (MPD XML).
 */
public final class JsDataParser {

    /**
     * Adds each audio Representation of the manifest (mime type, quality label, base URL) to the
     * bean's audioUrlList, in manifest order.
     */
    public static void parseDashManifest(String manifest, FacebookUrlBean bean) {
        Document doc = Jsoup.parse(manifest, "", Parser.xmlParser());
        for (Element rep : doc.select("Representation")) {
            String mimeType = rep.attr("mimeType");
            if (mimeType.isEmpty() && rep.parent() != null) {
                mimeType = rep.parent().attr("mimeType");
            }
            Element baseUrl = rep.selectFirst("BaseURL");
            if (mimeType.startsWith("audio") && baseUrl != null) {
                MediaRepresentation audio = new MediaRepresentation();
                audio.mimeType = mimeType;
                audio.qualityLabel = rep.attr("FBQualityLabel");
                audio.baseUrl = baseUrl.text();
                if (bean.audioUrlList == null) {
                    bean.audioUrlList = new ArrayList<>();
                }
                bean.audioUrlList.add(audio);
            }
        }
    }
}
