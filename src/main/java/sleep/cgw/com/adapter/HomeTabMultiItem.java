/*
 * Integer display-type constants that NewsListRecycleAdapter maps to row layouts and switches on.
 */
package sleep.cgw.com.adapter;

public class HomeTabMultiItem {

    /**
     * 1图
     */
    public final static int TYPE_IMAGE_SMALL = 1;

    public final static int TYPE_IMAGE_BIG = 2;
    /**
     * 3图
     */
    public final static int TYPE_IMAGE_THREE = 3;

}
