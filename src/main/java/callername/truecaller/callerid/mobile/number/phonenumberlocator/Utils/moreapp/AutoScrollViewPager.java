/*
 * Advances a ViewPager on a timer. startAutoScroll posts a task that reposts itself on the main
 * thread, and scrollOnce picks the next page. dispatchTouchEvent pauses and resumes that task
 * around a touch. autoScroll records whether the task should run, and stoppedByTouch records
 * whether a touch paused it, so lifting the finger resumes only what the touch stopped.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.model2.ScaledScroller;

/**
 * A ViewPager that moves on by one page every interval once startAutoScroll() is called. With
 * cycling on, the last page is followed by the first. With stop-when-touched on, a finger on the
 * pager holds the scrolling until it is lifted. Animated page changes run through a ScaledScroller.
 */
public class AutoScrollViewPager extends ViewPager {
    public long interval = 1500L;
    public boolean cycle = true;
    public boolean stopScrollWhenTouch = true;
    public boolean autoScroll;
    public boolean stoppedByTouch;
    public ScaledScroller scroller;

    /**
     * Bound to the main looper, so scrollTask and its setCurrentItem calls run on the UI thread
     * whichever thread starts the scroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposts after every run, even when scrollOnce did not move. The chain ends only
            // through removeCallbacks.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewPager keeps its scroller and interpolator private; the scroller is swapped for a
        // ScaledScroller with the same interpolator.
        try {
            // sInterpolator is static, hence get(null) below. If either field is missing, the
            // exception leaves ViewPager's own scroller in place and the scroller field stays
            // null.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new ScaledScroller(context, (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroller
        }
    }

    /**
     * The first page change comes one interval after this call.
     */
    public void startAutoScroll() {
        autoScroll = true;
        // Clearing first keeps repeated calls from running two chains at once, which would double
        // the page rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * A running auto scroll takes the new interval at once.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (autoScroll) {
            // Restarting drops the pending step, so the next page comes one full new interval
            // later.
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Moves to the next page; after the last one, back to the first when cycling.
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter, or fewer than two pages, there is nowhere to move.
        if (count < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        // For example, with 3 pages and page 2 showing, next is 3, which is not below 3. With
        // cycle on, the pager returns to page 0; with it off, it stays on page 2 while the task
        // keeps firing.
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (stopScrollWhenTouch) {
            // A press pauses only a running scroll. UP or CANCEL resumes only a pause a press
            // caused, so a scroll stopped by code stays stopped, and a gesture a parent takes over
            // still resumes.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // The event always goes on to ViewPager, so manual swiping works whether or not auto
        // scroll is paused.
        return super.dispatchTouchEvent(ev);
    }
}
