/*
 * Stand-in for SimpleTagImageView (net.wujingchao.android.view, not served anywhere reachable):
 * an ImageView with a tag corner. The app only turns the tag off, so none is drawn.
 */
package net.wujingchao.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleTagImageView extends ImageView {

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagEnable(boolean tagEnable) {
    }
}
