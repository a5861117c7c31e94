/*
 * Drives a pull-to-refresh header and a load-more footer for a ListView from the list's touch and
 * scroll events. init must run first: it stores the views and measures the header, showState(DONE)
 * hides the header through its top padding, and init registers this object as the list's touch and
 * scroll listener. onTouch moves the state among done, pull, release and refreshing, while
 * showState applies the padding, arrow and spinner for each state. The scroll listener sets the
 * loading flag. onComplete, called by whoever handled onRefresh or onLoad, returns the header to
 * done and hides the footer.
 */
package com.netease.mpay.widget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dodola.rocoo.Hack;

/**
 * A list with a header above it: pulling the list down from its top shows the header, and
 * letting go once it is all out starts a refresh; scrolling to the end starts loading more. The
 * listener that was told calls onComplete when its work is done.
 */
public class Pull2RefreshList extends LinearLayout implements View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * DONE means the header is hidden, PULL partly out, RELEASE fully out so letting go refreshes,
     * and REFRESHING waiting for onComplete.
     */
    public static final int STATE_DONE = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_REFRESHING = 3;

    // the header's state, for its text
    public interface OnPullListener {
        void onPull(int state);
    }

    public interface OnStartPullingListener {
        void onStartPulling();
    }

    public interface OnHeaderCompleteListener {
        void onHeaderComplete();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    LinearLayout header;
    ListView list;
    ImageView arrow;
    ProgressBar progress;
    OnPullListener pullListener;
    View loadView;
    Animation fadeIn;
    Animation fadeOut;
    OnStartPullingListener startPullingListener;
    OnHeaderCompleteListener headerCompleteListener;
    OnRefreshListener refreshListener;
    OnLoadListener loadListener;
    /**
     * Measured once in init. The header is hidden at top padding -headerHeight and fully out at
     * padding 0.
     */
    int headerHeight;
    int state = STATE_DONE;
    /**
     * The finger's Y where a pull could begin, that is, where the list was at its top; -1 while no
     * pull is being tracked.
     */
    float startY = -1;
    /**
     * True from the load-more trigger until onComplete, so a second load cannot start in between.
     */
    boolean loading;

    public Pull2RefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(LinearLayout header, ListView list, ImageView arrow, ProgressBar progress, OnPullListener pullListener,
            View loadView, Animation fadeIn, Animation fadeOut) {
        this.header = header;
        this.list = list;
        this.arrow = arrow;
        this.progress = progress;
        this.pullListener = pullListener;
        this.loadView = loadView;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        // Measuring with 0 specs, which are unspecified, gives the header's natural height before
        // any layout has run.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        loadView.setVisibility(View.GONE);
        showState(STATE_DONE);
        list.setOnTouchListener(this);
        list.setOnScrollListener(this);
    }

    public void setOnStartPullingListener(OnStartPullingListener listener) {
        startPullingListener = listener;
    }

    public void setOnHeaderCompleteListener(OnHeaderCompleteListener listener) {
        headerCompleteListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    // the refresh or load that a listener started is over
    public void onComplete() {
        // Both checks run, so a single call ends a refresh and a load together.
        if (state == STATE_REFRESHING) {
            showState(STATE_DONE);
            if (headerCompleteListener != null) {
                headerCompleteListener.onHeaderComplete();
            }
        }
        if (loading) {
            loading = false;
            loadView.startAnimation(fadeOut);
            loadView.setVisibility(View.GONE);
        }
    }

    boolean atTop() {
        // At the top means the first row is shown and not scrolled partly off above the list; an
        // empty list counts as at the top.
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking only begins when the press lands while the list is at its top.
                startY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_REFRESHING) {
                    break;
                }
                if (startY < 0) {
                    // If the list reaches its top during the move, tracking starts from that point
                    // instead.
                    startY = atTop() ? event.getY() : -1;
                    break;
                }
                // the header follows at half the finger's speed
                int pulled = (int) (event.getY() - startY) / 2;
                // pulled is positive only while the finger is below startY; moving back up to or
                // above it hides the header again.
                if (pulled <= 0) {
                    showState(STATE_DONE);
                    break;
                }
                // Fires on the first move that leaves DONE, before showState changes the state.
                if (state == STATE_DONE && startPullingListener != null) {
                    startPullingListener.onStartPulling();
                }
                // With headerHeight 100, a finger 150 px below startY gives pulled 75, state PULL
                // and top padding -25. At 240 px it gives pulled 120, state RELEASE and padding
                // 20, so the header moves past its full height.
                showState(pulled >= headerHeight ? STATE_RELEASE : STATE_PULL);
                header.setPadding(header.getPaddingLeft(), pulled - headerHeight, header.getPaddingRight(), header.getPaddingBottom());
                // Consuming the move stops the list from scrolling while the header is being
                // pulled.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // Letting go in RELEASE starts a refresh; letting go short of it, in PULL, just
                // hides the header.
                if (state == STATE_RELEASE) {
                    showState(STATE_REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else if (state == STATE_PULL) {
                    showState(STATE_DONE);
                }
                break;
            default:
                break;
        }
        // Every other event goes on to the list, so it scrolls and handles taps as usual.
        return false;
    }

    void showState(int newState) {
        boolean changed = newState != state;
        state = newState;
        if (newState == STATE_DONE || newState == STATE_REFRESHING) {
            // DONE hides the header fully and REFRESHING shows it fully. PULL and RELEASE leave
            // the padding alone; onTouch sets it right after calling this.
            header.setPadding(header.getPaddingLeft(), newState == STATE_DONE ? -headerHeight : 0,
                    header.getPaddingRight(), header.getPaddingBottom());
        }
        arrow.setVisibility(newState == STATE_REFRESHING ? View.GONE : View.VISIBLE);
        progress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        // The pull listener hears only real changes, so repeated moves within one state do not
        // call it again.
        if (changed && pullListener != null) {
            pullListener.onPull(newState);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // only a scroll by the user that ends on the last row loads more
        if (scrollState == SCROLL_STATE_IDLE && !loading && state != STATE_REFRESHING && loadListener != null
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The flag and the footer are set before onLoad, so a listener that calls onComplete
            // straight away still clears the flag and hides the footer.
            loading = true;
            loadView.setVisibility(View.VISIBLE);
            loadView.startAnimation(fadeIn);
            loadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
