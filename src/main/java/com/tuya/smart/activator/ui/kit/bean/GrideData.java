/*
 * Plain mutable grid cell: the getters and setters store the title, span width, view type and
 * category without checks, and every field starts null or zero until set.
 */
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

/** One cell of the category grid: a header (viewType 0, a title over 3 columns) or a category (viewType 1, one column). */
public class GrideData {
    private String title;
    /**
     * Columns the cell occupies; nothing here ties it to viewType, so callers must set both,
     * keeping a header at 3 and a category at 1.
     */
    private int spanCount;
    private int viewType;
    private CategoryLevelThirdBean categoryLevelThirdBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public CategoryLevelThirdBean getCategoryLevelThirdBean() {
        return categoryLevelThirdBean;
    }

    public void setCategoryLevelThirdBean(CategoryLevelThirdBean categoryLevelThirdBean) {
        this.categoryLevelThirdBean = categoryLevelThirdBean;
    }
}
