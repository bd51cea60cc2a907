// A small replacement for eu.davidea:flipview (the only served build, 1.2.0, is Java 21
// bytecode). A FrameLayout that shows either its first child (front) or its second child
// (rear). The app's code uses it only as a plain View.
package eu.davidea.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FlipView extends FrameLayout {

    private boolean mFlipped;

    public FlipView(Context context) {
        super(context);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    /**
     * Turns to the other side.
     */
    public void flip() {
        mFlipped = !mFlipped;
        showSide();
    }

    private void showSide() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == (mFlipped ? 1 : 0) ? View.VISIBLE : View.GONE);
        }
    }
}
