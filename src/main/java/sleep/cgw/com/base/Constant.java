package sleep.cgw.com.base;

/**
 * Server address and the web pages under it.
 */
public class Constant {
    /** Base URL of the news server, ending with '/'. Set with -Dnews.server=... */
    public static final String BASE_URL = System.getProperty("news.server", "http://127.0.0.1:8080/");

    /** Article page; the article id is appended. */
    public static final String articalDetail = BASE_URL + "page/article?id=";
    public static final String about = BASE_URL + "page/about";
    public static final String connect = BASE_URL + "page/connect";
    public static final String suggest = BASE_URL + "page/suggest";
    public static final String privacy = BASE_URL + "page/privacy";
}
