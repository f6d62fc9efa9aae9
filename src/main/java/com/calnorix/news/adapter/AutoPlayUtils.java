package com.calnorix.news.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.calnorix.news.wight.JzvdStdListAuto;

/**
 * Auto play for the video list: when scrolling stops, the most visible row player starts; while
 * scrolling, the playing row is released once it is mostly out of view.
 */
public class AutoPlayUtils {
    /**
     * Adapter position of the row whose player was started here, -1 when none.
     */
    public static int positionInList = -1;

    /**
     * Starts the player (view id jzvdId) of the visible row that shows the largest share of its
     * player, if at least half of it is on screen and it is not already the current player.
     */
    public static void onScrollPlayVideo(RecyclerView recyclerView, int jzvdId, int firstVisiblePosition, int lastVisiblePosition) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || firstVisiblePosition < 0) {
            return;
        }
        JzvdStdListAuto best = null;
        int bestPosition = -1;
        float bestShare = 0;
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            View row = layoutManager.findViewByPosition(position);
            if (row == null) {
                continue;
            }
            View player = row.findViewById(jzvdId);
            if (!(player instanceof JzvdStdListAuto)) {
                continue;
            }
            float share = visibleShare(player);
            if (share > bestShare) {
                bestShare = share;
                best = (JzvdStdListAuto) player;
                bestPosition = position;
            }
        }
        if (best == null || bestShare < 0.5f) {
            return;
        }
        if (Jzvd.CURRENT_JZVD == best && best.state != Jzvd.STATE_NORMAL && best.state != Jzvd.STATE_IDLE) {
            // Already preparing, playing or paused in this row.
            positionInList = bestPosition;
            return;
        }
        if (best.jzDataSource == null) {
            return;
        }
        // startVideo resets whichever player was current before.
        best.startVideo();
        positionInList = bestPosition;
    }

    /**
     * Releases the playing list row when it has left the visible range or less than percent of it
     * (0..1) is still on screen. A full-screen player is left alone.
     */
    public static void onScrollReleaseAllVideos(int firstVisiblePosition, int lastVisiblePosition, float percent) {
        Jzvd current = Jzvd.CURRENT_JZVD;
        if (current == null || positionInList < 0) {
            return;
        }
        if (current.screen == Jzvd.SCREEN_FULLSCREEN) {
            return;
        }
        boolean outOfRange = positionInList < firstVisiblePosition || positionInList > lastVisiblePosition;
        if (outOfRange || visibleShare(current) < percent) {
            Jzvd.releaseAllVideos();
            positionInList = -1;
        }
    }

    /**
     * Share (0..1) of the view's height that is visible on screen.
     */
    private static float visibleShare(View view) {
        int height = view.getHeight();
        if (height <= 0 || !view.isShown()) {
            return 0;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return 0;
        }
        return rect.height() / (float) height;
    }
}
