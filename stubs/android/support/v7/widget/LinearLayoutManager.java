/*
 * setOrientation ignores its argument in this stub, unlike the support library, which can lay rows
 * out horizontally.
 */
package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's LinearLayoutManager: tells which row of its list shows last. */
public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    RecyclerView list;

    public LinearLayoutManager(Context context) {
    }

    /** Sets the orientation; the stand-in's list is always vertical. */
    public void setOrientation(int orientation) {
    }

    /** The position of the last row that shows. */
    public int findLastVisibleItemPosition() {
        return list.getLastVisiblePosition();
    }
}
