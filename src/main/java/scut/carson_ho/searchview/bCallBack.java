package scut.carson_ho.searchview;

/**
 * Called when the back control of the search box is tapped.
 */
public interface bCallBack {
    void BackAciton();
}
