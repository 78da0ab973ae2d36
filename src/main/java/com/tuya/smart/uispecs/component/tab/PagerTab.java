// Tab strip for a ViewPager: one tab per page (title, icon-font glyph if any) and an underline
// indicator under the selected tab.
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Hosts one LinearLayout of equal-width TextView tabs that notifyDataSetChanged rebuilds from the
 * ViewPager's adapter. Page-scroll callbacks store currentPosition and currentOffset, and onDraw
 * reads them to slide the underline between neighbouring tabs. Page selection and the colour
 * setters restyle the tab texts through updateIndicator. The strip stays empty until setViewPager
 * gives it a pager that has an adapter.
 */
public class PagerTab extends HorizontalScrollView {

    /** Indicator as wide as the tab. */
    public static final int INDICATOR_MODE_TAB = 0;
    /** Indicator as wide as the tab's text. */
    public static final int INDICATOR_MODE_TEXT = 1;

    /**
     * The scroll view's only child. Every child it holds is a TextView added by
     * notifyDataSetChanged, which is why updateIndicator can cast without checking.
     */
    protected final LinearLayout tabsContainer;
    protected ViewPager viewPager;
    protected Typeface typeface;
    protected int selectTextColor = Color.BLACK;
    protected int normalTextColor = Color.GRAY;
    protected boolean hasIndicator = true;
    protected int indicatorMode = INDICATOR_MODE_TAB;
    protected boolean allCaps;
    protected boolean allTabTextBold;
    /**
     * Takes the selected text colour, so the underline matches the selected tab's text;
     * setSelectTextColor updates both together.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Registered only on followedAdapter. When that adapter calls its own notifyDataSetChanged,
     * this observer rebuilds the tabs so their count tracks the page count.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    /**
     * Remembers which adapter holds adapterObserver, so follow can unregister it before switching
     * and a replaced adapter no longer triggers rebuilds.
     */
    private PagerAdapter followedAdapter;
    /**
     * Index of the page at the left of the current scroll, as reported by onPageScrolled; onDraw
     * clamps it to the tab count.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page; 0 means the
     * indicator sits exactly under one tab.
     */
    private float currentOffset;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the visible width, so the weight-1 tabs share that
        // width when they fit instead of collapsing to their padding.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Scroll views skip onDraw by default; without this the underline would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(selectTextColor);
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, null);
    }

    /**
     * A null pager still overwrites viewPager and typeface but registers nothing. A non-null pager
     * gets a new page listener and adapter listener on every call.
     */
    public void setViewPager(ViewPager pager, Typeface typeface) {
        this.viewPager = pager;
        this.typeface = typeface;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // the strip slides with the pages, keeping the tab under way in the middle of its width
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so that the tab, shifted by the same fraction of its own width, sits
                    // centred. Example: tab left 300, width 200, offset 0.5, strip width 600 gives
                    // 300 + 100 − 200 = 200, so the visible range is 200..800 with its centre at
                    // 500. HorizontalScrollView clamps the value to its scroll range, so the first
                    // tabs simply stay at 0.
                    scrollTo(tab.getLeft() + Math.round(positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
                }
                // Redraws the underline at the new offset; the text styles change only on
                // onPageSelected.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Resets the offset so the underline snaps fully under the selected tab instead of
                // keeping a partial slide.
                currentOffset = 0f;
                updateIndicator();
            }
        });
        // the tabs follow the adapter, and the one that later replaces it: pages added or removed get or lose their tab
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                // Moves the observer to the new adapter (or drops it for null), then rebuilds so
                // the tabs match the new page set.
                follow(newAdapter);
                notifyDataSetChanged();
            }
        });
        // The adapter-change listener fires only on later setAdapter calls, so the adapter already
        // in place is followed and drawn here.
        follow(pager.getAdapter());
        notifyDataSetChanged();
    }

    private void follow(PagerAdapter adapter) {
        // Unregistering first keeps each adapter holding adapterObserver at most once across
        // repeated follows.
        if (followedAdapter != null) {
            followedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        followedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Clearing before the null checks means a missing pager or adapter leaves an empty strip
        // rather than stale tabs.
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index for the click listener, so each tab opens its own
            // page.
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            if (adapter instanceof ITabPagerAdapter) {
                Spanned glyph = ((ITabPagerAdapter) adapter).getPageImage(i);
                if (glyph != null && glyph.length() > 0) {
                    // The glyph goes first with one space before the title, so glyph G and title
                    // "Home" become "G Home". TextUtils.concat keeps the glyph's spans; an
                    // untitled page shows the glyph alone.
                    title = title == null ? glyph : TextUtils.concat(glyph, " ", title);
                }
            }
            tab.setText(title);
            tab.setAllCaps(allCaps);
            tab.setGravity(Gravity.CENTER);
            // 12dp side padding converted to pixels, for example 24 px at density 2.0.
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Zero width with weight 1 splits the container width equally among all tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Syncs to the pager after a rebuild so the next draw marks the right tab. currentOffset
        // is left as it was.
        currentPosition = viewPager.getCurrentItem();
        updateIndicator();
    }

    /** Restyles the tabs for the pager's current page. */
    public void updateIndicator() {
        // Reads the pager's current item rather than currentPosition, so styling follows
        // selection, not scroll. Without a pager, tab 0 is styled as selected.
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? selectTextColor : normalTextColor);
            // With allTabTextBold every tab is bold; otherwise only the selected one is. A null
            // typeface falls back to the default family in that style.
            int style = allTabTextBold || isSelected ? Typeface.BOLD : Typeface.NORMAL;
            tab.setTypeface(typeface, style);
        }
        invalidate();
    }

    /**
     * onDraw compares only against INDICATOR_MODE_TEXT, so any other value draws a tab-wide
     * underline.
     */
    public void setIndicatorMode(int mode) {
        this.indicatorMode = mode;
        invalidate();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setSelectTextColor(int color) {
        this.selectTextColor = color;
        // Keeps the underline the same colour as the selected text, then repaints the tab texts.
        indicatorPaint.setColor(color);
        updateIndicator();
    }

    public void setTextColor(int color) {
        this.normalTextColor = color;
        updateIndicator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when the indicator is off or before any tab exists, which also protects
        // the getChildAt calls below.
        if (!hasIndicator || tabsContainer.getChildCount() == 0) {
            return;
        }
        // The clamp keeps a stale position valid when fewer tabs exist than the last reported
        // page.
        View tab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates both edges toward the next tab during a drag. Example: tab 0 at 0..200, tab
        // 1 at 200..500, offset 0.25 gives left 50 and right 275.
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // Narrows the bar to the current tab's text width around the interpolated centre. Example:
        // with the edges above the centre is 162.5, so text 80 px wide gives 122.5..202.5. The
        // whole text is measured on one line and padding is ignored.
        if (indicatorMode == INDICATOR_MODE_TEXT && tab instanceof TextView) {
            float textWidth = ((TextView) tab).getPaint().measureText(String.valueOf(((TextView) tab).getText()));
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        // A 3dp-thick bar along the bottom edge of the strip.
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
