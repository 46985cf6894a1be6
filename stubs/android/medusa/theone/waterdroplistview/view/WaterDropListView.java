// Working replacement for the pull-to-refresh list library the app was written against, which no
// package registry serves: a ListView with a header row that a pull at the top opens, and a footer row.
package medusa.theone.waterdroplistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Row 0 is the header, so list positions are one more than adapter positions. Pulling down further
 * than PULL_DISTANCE while the first row shows calls onRefresh; reaching the end of the list with
 * pull-load enabled calls onLoadMore. Each stays running until stopRefresh or stopLoadMore.
 */
public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 120;
    private static final int HEADER_HEIGHT = 60;

    private IWaterDropListViewListener listener;
    private TextView header;
    private TextView footer;
    private float downY = -1;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoadEnable;
    private boolean atEnd;

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header here is a plain TextView whose text changes with the pull, where the
        // library's header draws a water drop that stretches as the list is pulled down.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        setHeaderHeight(0);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setText(enable ? "加载更多" : "");
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(pullLoadEnable ? "加载更多" : "");
    }

    private void setHeaderHeight(int height) {
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getRawY();
                }
                float dy = ev.getRawY() - downY;
                if (!refreshing && dy > 0 && getFirstVisiblePosition() == 0) {
                    setHeaderHeight((int) dy / 2);
                    header.setText(dy > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (!refreshing && pulled > PULL_DISTANCE && getFirstVisiblePosition() == 0 && listener != null) {
                    refreshing = true;
                    header.setText("正在刷新…");
                    setHeaderHeight(HEADER_HEIGHT);
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean end = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (end && !atEnd && pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载…");
            listener.onLoadMore();
        }
        atEnd = end;
    }
}
