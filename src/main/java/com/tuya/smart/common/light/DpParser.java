// Builds the pages of a home tile's dp dialog from its parsed dps: a switch page for a bool dp, a seek bar for a
// value dp (that holds a whole number) and a single choice for an enum dp; other dps get no page. Each page's dp goes into the items list at
// the same index, wrapped with the tile's uiId as its tag.
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.commonbiz.bean.INumDpParseBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers, so it cannot be instantiated.
 */
public final class DpParser {

    private DpParser() {
    }

    /**
     * Falls back on any text Integer.parseInt rejects, including null: "12" gives 12, while "1.5"
     * gives fallback.
     */
    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The tile's dp of that id (its quick-operation dps, then its switch), or null. */
    public static IDpParseBean findDpParseBean(IClientParseBean clientParseBean, String dpId) {
        // A null tile or id returns null before any list is scanned.
        if (clientParseBean == null || dpId == null) {
            return null;
        }
        // The quick-operation list is searched first, so a dp that is also the switch resolves to
        // this list's entry.
        for (IDpParseBean bean : clientParseBean.getDpParseBeanList()) {
            if (dpId.equals(bean.getDpId())) {
                return bean;
            }
        }
        // The switch dp is the last resort, which lets a dialog open for it even when it is not a
        // quick-operation dp.
        IDpParseBean switchBean = clientParseBean.getSwitchDpParseBean();
        return switchBean != null && dpId.equals(switchBean.getDpId()) ? switchBean : null;
    }

    /** The page of the event's one dp. */
    public static void fillContentList(DpDataManager dataManager, List<BeanWrapper> items,
                                       List<ContentViewPagerBean> contentList, DpControlEventModel event) {
        // An unknown tile gives a null parse bean, which findDpParseBean turns into null, so no
        // page is added.
        IDpParseBean bean = findDpParseBean(dataManager.getClientParseBean(event.getUiId()), event.getDpId());
        if (bean != null) {
            addPage(dataManager.context, event.getUiId(), bean, items, contentList);
        }
    }

    /** The pages of all quick-operation dps of the tile the event names. */
    public static List<ContentViewPagerBean> buildContentList(DpDataManager dataManager, DpQueryEvent event,
                                                              List<BeanWrapper> items) {
        List<ContentViewPagerBean> contentList = new ArrayList<>();
        // The event's data is the tile's uiId.
        IClientParseBean clientParseBean = dataManager.getClientParseBean(event.getEventData());
        if (clientParseBean != null) {
            for (IDpParseBean bean : clientParseBean.getDpParseBeanList()) {
                addPage(dataManager.context, event.getEventData(), bean, items, contentList);
            }
        }
        return contentList;
    }

    /**
     * Appends the item and the page together so the two lists stay index-aligned. Unsupported dp
     * types return before either list is touched.
     */
    private static void addPage(Context context, String uiId, IDpParseBean bean, List<BeanWrapper> items,
                                List<ContentViewPagerBean> contentList) {
        ContentViewPagerBean page = new ContentViewPagerBean();
        BeanWrapper item;
        AbsContentTypeViewBean content;
        if ("bool".equals(bean.getType())) {
            item = new BoolDpBean(bean.getName(), bean);
            ContentTypeSwitchBean switchBean = new ContentTypeSwitchBean();
            // Only Boolean.TRUE counts as on; null or the string "true" shows as off.
            boolean on = Boolean.TRUE.equals(bean.getCurDpValue());
            switchBean.setChooseStatus(on);
            switchBean.setFirst(on);
            // Labels need a context, and DpDataManager.onDestroy nulls it, so a page built after
            // destroy has a switch without on/off labels.
            if (context != null) {
                Map<Boolean, String> labels = new HashMap<>();
                labels.put(true, context.getString(R.string.device_on));
                labels.put(false, context.getString(R.string.device_off));
                switchBean.setSwitchStatus(labels);
            }
            page.setContentType(ContentTypeEnum.TYPE_SWITCH);
            content = switchBean;
        } else if ("value".equals(bean.getType()) && bean instanceof INumDpParseBean && bean.getCurDpValue() instanceof Integer) {
            NumericDpBean numeric = new NumericDpBean(bean.getName(), (INumDpParseBean) bean);
            item = numeric;
            ContentTypeSeekBarBean seekBar = new ContentTypeSeekBarBean();
            seekBar.setMin(numeric.getMin());
            seekBar.setMax(numeric.getMax());
            seekBar.setStep(numeric.getStep());
            seekBar.setScale(numeric.getScale());
            seekBar.setUnit(numeric.getUnit());
            seekBar.setCurrent(numeric.getCurValue());
            seekBar.setFirst(numeric.getCurValue());
            page.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
            content = seekBar;
        } else if ("enum".equals(bean.getType()) && bean instanceof IEnumDpParseBean) {
            item = new EnumDpBean(bean.getName(), (IEnumDpParseBean) bean);
            List<String> range = ((IEnumDpParseBean) bean).getRangList();
            ContentTypeSingleChooseBean choose = new ContentTypeSingleChooseBean();
            choose.setItems(range.toArray(new String[0]));
            // indexOf returns -1 when the value's string form is not in the range; a null value
            // becomes "null" and matches nothing.
            choose.setChooseItem(range.indexOf(String.valueOf(bean.getCurDpValue())));
            page.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
            content = choose;
        } else {
            return;
        }
        // The tag carries the tile's uiId so a change on this item can be routed back to its
        // device or group.
        item.setTag(uiId);
        // Set before the add, so it equals the index the page will take; the first page gets 0.
        content.setPosition(contentList.size());
        content.setCurrentObject(bean.getCurDpValue());
        page.setTitle(bean.getName());
        // The icon font is HTML-decoded only when present; otherwise the page keeps no icon.
        if (!TextUtils.isEmpty(bean.getIconFont())) {
            page.setIconFont(Html.fromHtml(bean.getIconFont()));
        }
        page.setContentTypeViewBean(content);
        // Both lists grow only here, so an item and its page share the same index.
        items.add(item);
        contentList.add(page);
    }
}
