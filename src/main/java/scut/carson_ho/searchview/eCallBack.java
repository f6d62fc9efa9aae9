package scut.carson_ho.searchview;

/**
 * Called as the user types, with the current (trimmed, non-empty) text.
 */
public interface eCallBack {
    void SearchKeyAciton(String key);
}
