// Dialog content that shows one page per ContentViewPagerBean in a ViewPager; the adapter builds each
// page's content part, which is kept by page index.
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.common.light.FamilyDialogContentView;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentViewpagerManager extends ContentProvider {

    /** The pages, in order. */
    public List<ContentViewPagerBean> contentItems;

    /** The content part of each page built so far, by page index. */
    public Map<Integer, ContentProvider> contentViews = new HashMap<>();

    public ContentViewPagerAdapter adapter;

    /** Whether the dialog slides up from the bottom. */
    public boolean isPullUp;

    public ViewPager viewPager;

    private final IDialogListener contentListener;
    private final NumberPicker.Formatter formatter;
    /** The content part the adapter built last. */
    private ContentProvider contentManager;

    public ContentViewpagerManager(Context context, List<ContentViewPagerBean> contentViewPagerBeans, boolean isPullUp,
                                   IDialogListener listener, NumberPicker.Formatter formatter) {
        super(context, 0, null);
        this.contentItems = contentViewPagerBeans == null ? new ArrayList<>() : contentViewPagerBeans;
        this.isPullUp = isPullUp;
        this.contentListener = listener;
        this.formatter = formatter;
    }

    /** Builds the pager on first use. */
    @Override
    public View getContentView(Dialog dialog) {
        Context context = contextRef.get();
        if (viewPager == null && context != null) {
            viewPager = new ViewPager(context);
            viewPager.setId(View.generateViewId());
            viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            createAdapter();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    ContentViewpagerManager.this.onPageSelected(position);
                }
            });
            // Pages are built at the pager's first layout, so the single-page check runs after it.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    showFloaterIfSingle();
                }
            });
            rootView = viewPager;
        }
        return rootView;
    }

    public void createAdapter() {
        adapter = new ContentViewPagerAdapter(this);
    }

    /** Called once the pages are built; nothing to do for plain pages. */
    public void showFloaterIfSingle() {
    }

    /** Called when the user moves to another page; nothing to do for plain pages. */
    public void onPageSelected(int position) {
    }

    /** Updates the content of page from a new dp value; plain pages do not follow dp values. */
    public void updateDp(int page, Object data, IDpParseBean dpParseBean) {
    }

    /** A dp of the device changed: every page is given the new value. */
    public void setData(int dpId, Object value, IDpParseBean dpParseBean) {
        for (int page = 0; page < contentItems.size(); page++) {
            updateDp(page, value, dpParseBean);
        }
    }

    /**
     * Starts the count down of every count-down page at totalTime seconds (zero or less ends it). The
     * pages tick once a second, so intervalTime is not used.
     */
    public void setCountDownTimer(int totalTime, int intervalTime) {
        for (ContentProvider content : contentViews.values()) {
            if (content instanceof FamilyDialogContentView
                    && ((FamilyDialogContentView) content).contentBean instanceof ContentTypeCountDownBean) {
                ((FamilyDialogContentView) content).startCountDown(totalTime);
            }
        }
    }

    /** The value of the page shown now. */
    @Override
    public Object getCurrentObject() {
        int page = viewPager == null ? 0 : viewPager.getCurrentItem();
        ContentProvider content = contentViews.get(page);
        return content == null ? null : content.getCurrentObject();
    }

    public ContentProvider getContentManager() {
        return contentManager;
    }

    public void setContentManager(ContentProvider contentManager) {
        this.contentManager = contentManager;
    }

    public IDialogListener getContentListener() {
        return contentListener;
    }

    public NumberPicker.Formatter getFormatter() {
        return formatter;
    }
}
