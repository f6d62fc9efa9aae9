package scut.carson_ho.searchview;

import sleep.cgw.com.mode.entity.NewListEntity;

/**
 * Called when a search result is tapped.
 */
public interface dCallBack {
    void toDetailAciton(NewListEntity item);
}
