/*
 * Checks that SwipeToLoadLayout does not start a refresh when the finger drags down while its list
 * is scrolled away from the top. The test inflates the page layout and fills its RecyclerView with
 * thirty fixed-height rows. It lays the page out at 480 by 800 and scrolls the list. It then feeds
 * a down, a move and an up straight into the layout's intercept and touch handlers, and reads
 * isRefreshing at the end.
 */
package com.tuya.smart.uispecs.component;

import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.sample.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pull-to-refresh layout around a list, as the manage tab's pages inflate it. */
@RunWith(RobolectricTestRunner.class)
public class SwipeToLoadLayoutTest {

    @Test
    public void pullingDownInTheMiddleOfTheListScrollsAndDoesNotRefresh() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_pager, null);
        SwipeToLoadLayout layout = page.findViewById(R.id.swipe_layout_container);
        RecyclerView list = page.findViewById(R.id.manager_pager_recycler);
        // Without a layout manager the RecyclerView lays out no rows and cannot scroll at all.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 100 pixels tall, so 30 rows give 3000 pixels of content in an
                // 800-pixel page, leaving room to scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        // Measure and layout must come before scrollBy, because a list that has not been laid out
        // has no rows to scroll past.
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        // Scrolling 1000 pixels at 100 per row puts row 10 at the top, so the list can still
        // scroll back up and is not at its start.
        list.scrollBy(0, 1000);

        layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        // The finger moves 400 pixels down, from y 100 to y 500, which is the shape of a
        // pull-to-refresh gesture.
        layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 500));
        layout.onTouchEvent(event(MotionEvent.ACTION_UP, 500));
        assertFalse(layout.isRefreshing());
    }

    /**
     * Every event is at x 240, the middle of the 480-pixel page, with its down time and event time
     * both set to now and no meta state.
     */
    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 240, y, 0);
    }
}
