package scut.carson_ho.searchview;

/**
 * Called when a suggestion is tapped, with the suggestion's text.
 */
public interface cCallBack {
    void SearchContentAciton(String key);
}
