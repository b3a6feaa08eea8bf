/*
 * Runs as an Rx ObservableOnSubscribe: it downloads and parses the page at url with Jsoup and then
 * emits one map. On success the map carries code "1", the page title, the first image's absolute
 * src, the description meta content with newlines and tabs stripped, and the url. On an
 * IOException it emits a map holding only code "0". onComplete is not called here.
 */
package app.home.listener;

import app.util2.AppUtils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;

import app.util2.HtmlUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Fetch web page.
 * Used in rx.
 */
public final class ShareWebPageFetcher implements ObservableOnSubscribe<Map> {
    public final String url;
    public final ArrayList defaults;

    public ShareWebPageFetcher(String url, ArrayList defaults) {
        this.url = url;
        this.defaults = defaults;
    }

    @Override
    public void subscribe(ObservableEmitter<Map> emiter) throws Exception {
        try {
            // Jsoup fetches with a 5000 ms timeout; a slow or unreachable page ends in the
            // IOException branch.
            Document doc = Jsoup.parse(new URL(url), 5000);
            String title = doc.head().select("title").text();
            ArrayList images = doc.select("img");
            // abs:src resolves a relative src against the page URL; a page with no img gives an
            // empty string.
            String img = images.size() > 0 ? ((Element)images.get(0)).attr("abs:src") : "";
            String content = HtmlUtils.extractMetaContent(doc, "meta[name=description]");
            // An empty description falls back to defaults[1], so defaults needs at least two
            // entries.
            String contentHtml = AppUtils.isEmpty(content) ? (String)defaults.get(1) : content;
            Map map = new HashMap<String,String>();
            map.put("code", "1");
            map.put("title", title);
            // The content key holds the url, not the description.
            map.put("content", url);
            // replaceAll treats its first argument as a regex and replace as a literal; both
            // simply remove the characters here.
            map.put("contentHtml", contentHtml.replaceAll("\n", "").replace("\t", ""));
            map.put("url", url);
            map.put("img", img);
            emiter.onNext(map);
        } catch (IOException e) {
            Map map = new HashMap<String,String>();
            map.put("code", "0");
            emiter.onNext(map);
            e.printStackTrace();
        }
    }
}
