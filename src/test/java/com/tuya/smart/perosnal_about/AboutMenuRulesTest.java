/*
 * Unit-tests AboutModel.buildConfiguredMenus on four hand-made config items, reducing each
 * resulting row to its tag and target. With the third argument false, only the FAQ row survives:
 * the spacer bound to "privacy" drops with it, and the custom row with an empty title drops. With
 * the argument true, three rows remain, the spacer first and the FAQ row last. The FAQ url is
 * given with spaces around it and must come back trimmed.
 */
package com.tuya.smart.perosnal_about;

import static org.junit.Assert.assertEquals;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.common.light.AboutModel;
import com.tuya.smart.common.light.MenuConfigItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about menu built from configList.json: a spacer stays only beside a shown row; untitled custom rows drop. */
@RunWith(RobolectricTestRunner.class)
public class AboutMenuRulesTest {

    /**
     * Every item gets height 12; for a spacer, the bind types name the row it stays beside.
     */
    private static MenuConfigItem item(String type, String title, String url, String... bindTypes) {
        MenuConfigItem item = new MenuConfigItem();
        item.setType(type);
        item.setTitle(title);
        item.setUrl(url);
        item.setHeight(12);
        item.setBindTypes(bindTypes);
        return item;
    }

    /**
     * Renders a row as its tag plus "=target" when its data has a target, so one string compares
     * both.
     */
    private static List<String> tags(List<MenuBean> rows) {
        List<String> tags = new ArrayList<>();
        for (MenuBean row : rows) {
            tags.add(row.getTag() + (row.getData().getTarget() == null ? "" : "=" + row.getData().getTarget()));
        }
        return tags;
    }

    @Test
    public void spacerFollowsItsRowAndCustomRowsNeedATitle() {
        AboutModel model = new AboutModel(RuntimeEnvironment.getApplication(), null);
        List<MenuConfigItem> items = List.of(item("empty", null, null, "privacy"), item("privacy", null, null),
                item("faq", "FAQ", " https://example.org/faq "), item("blank", "", "https://example.org/x"));

        // An empty title drops the custom row even though it has a url; a null title on "privacy"
        // is not enough to drop that row when it is shown.
        assertEquals(List.of("faq=https://example.org/faq"),
                tags(model.buildConfiguredMenus(RuntimeEnvironment.getApplication(), false, false, items)));
        List<String> shown = tags(model.buildConfiguredMenus(RuntimeEnvironment.getApplication(), true, false, items));
        assertEquals(3, shown.size());
        assertEquals("empty", shown.get(0));
        assertEquals("faq=https://example.org/faq", shown.get(2));
    }
}
