package scut.carson_ho.searchview;

/**
 * Called when the user submits the text in the search box.
 */
public interface ICallBack {
    void SearchAciton(String string);
}
