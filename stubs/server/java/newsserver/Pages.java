// Stands in for the app's news server: its HTML pages (article page, about, connect, suggest, privacy).
package newsserver;

import java.util.Map;

/**
 * Builds the HTML for /page/ requests while holding the Store lock. An article page shows an
 * author link, a video for type 2 items, the |-separated paragraphs, one cover image and up to
 * three other items by the same author, with links that call the window.android bridge. Four fixed
 * pages carry static text, and any other name or an unknown article id gives null.
 */
class Pages {

    /** The page's HTML, or null when there is no such page. */
    static String page(Store store, String name, Map<String, String> q) {
        synchronized (store) {
            if ("article".equals(name)) {
                Store.Item it = store.items.get(Store.num(q.getOrDefault("id", "")));
                return it == null ? null : article(store, it);
            } else if ("about".equals(name)) {
                return html("关于我们", "<p>资讯是一款轻量的新闻阅读应用，提供推荐、消费、汽车、故事等频道和短视频。</p>");
            } else if ("connect".equals(name)) {
                return html("联系我们", "<p>邮箱：service@example.com</p><p>电话：400-000-0000</p>");
            } else if ("suggest".equals(name)) {
                return html("投诉建议", "<p>欢迎把你的意见和建议发送到 feedback@example.com，我们会尽快处理。</p>");
            } else if ("privacy".equals(name)) {
                return html("隐私政策", "<p>我们只收集提供服务所必需的信息：手机号、昵称、头像和你主动填写的资料。</p>"
                        + "<p>你的信息不会提供给第三方。</p>");
            }
            return null;
        }
    }

    private static String article(Store store, Store.Item it) {
        Store.Account a = store.accounts.get(it.authorId);
        StringBuilder b = new StringBuilder();
        b.append("<p class=\"author\"><a id=\"author\" href=\"javascript:void(0)\" onclick=\"")
                .append(call("goUser", a.id)).append("\">").append(esc(a.name)).append("</a></p>");
        if (it.type == 2) {
            b.append("<video src=\"").append(store.url("video/" + it.id + ".mp4")).append("\" controls></video>");
        }
        for (String p : it.text.split("\\|")) {
            if (!p.isEmpty()) {
                b.append("<p>").append(esc(p)).append("</p>");
            }
        }
        b.append("<img src=\"").append(store.url("img/c" + it.id + "_1.png")).append("\" width=\"100%\"/>");
        b.append("<h3>相关阅读</h3><ul>");
        int n = 0;
        for (Store.Item o : store.items.values()) {
            if (o != it && o.authorId == it.authorId && n < 3) {
                b.append("<li><a class=\"related\" href=\"javascript:void(0)\" onclick=\"")
                        .append(call("goDetail", o.id)).append("\">").append(esc(o.title)).append("</a></li>");
                n++;
            }
        }
        b.append("</ul>");
        return html(it.title, b.toString());
    }

    /** The JS bridge call; the app parses its argument as ADEntity JSON. */
    private static String call(String method, int id) {
        return "window.android." + method + "('{&quot;value&quot;:&quot;" + id + "&quot;}')";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
