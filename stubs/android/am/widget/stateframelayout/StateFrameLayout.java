// Stand-in for am.widget:stateframelayout 2.0.x StateFrameLayout: content plus loading/error/empty views,
// one shown at a time. Reads no attributes.
package am.widget.stateframelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class StateFrameLayout extends FrameLayout {

    private static final int NORMAL = 0, LOADING = 1, ERROR = 2, EMPTY = 3;
    private View loadingView, errorView, emptyView;
    private int state = NORMAL;
    // Visibility of the content children while a state view covers them.
    private final Map<View, Integer> hidden = new HashMap<>();

    public StateFrameLayout(Context context) {
        super(context);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * attrs only reaches FrameLayout here, whereas the library's StateFrameLayout also reads its
     * loading, error and empty layouts from them.
     */
    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingView(View view) {
        loadingView = replace(loadingView, view);
        show(state);
    }

    public void setErrorView(View view) {
        errorView = replace(errorView, view);
        show(state);
    }

    public void setEmptyView(View view) {
        emptyView = replace(emptyView, view);
        show(state);
    }

    public void normal() {
        show(NORMAL);
    }

    public void loading() {
        show(LOADING);
    }

    public void error() {
        show(ERROR);
    }

    public void empty() {
        show(EMPTY);
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        if (view != null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(int s) {
        state = s;
        View target = s == LOADING ? loadingView : s == ERROR ? errorView : s == EMPTY ? emptyView : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView || child == errorView || child == emptyView) {
                child.setVisibility(child == target ? VISIBLE : GONE);
            } else if (s != NORMAL) {
                if (!hidden.containsKey(child)) hidden.put(child, child.getVisibility());
                child.setVisibility(GONE);
            } else if (hidden.containsKey(child)) {
                child.setVisibility(hidden.remove(child));
            }
        }
    }
}
