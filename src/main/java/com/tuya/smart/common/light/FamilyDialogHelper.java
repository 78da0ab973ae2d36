/*
 * Collects dialog settings through a builder and turns them into a shown CustomDialog whose
 * header, content and footer come from optional providers. Builder.create makes one helper, each
 * setter writes into it directly, and build returns that same object. createDialog inflates the
 * layout, fills or hides the three sections, picks a background and sets the content view. It then
 * calls adjustContentLayout to set margins, height and weights, and places the window at the
 * bottom or the center before showing it. A layout listener then caps the content at two thirds of
 * the screen height, unless the content provider is a ContentViewpagerManager.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.R;
import com.tuya.smart.uispecs.component.dialog.bean.ThemeColor;

public class FamilyDialogHelper {

    public WeakContextViewHolder headerProvider;

    public ContentProvider contentProvider;

    /**
     * When true, the window takes the full screen width, gravity is BOTTOM and the bottom
     * animation is used; otherwise the dialog is centered with the center animation.
     */
    public boolean bottomAligned = false;

    public FooterProvider footerProvider;

    public boolean cancelOnTouchOutside = false;

    public boolean cancelable = true;

    /**
     * Zero means no theme. A nonzero id other than SCENE_VIEW_PAGER's replaces the layout
     * background, and both view pager theme ids fix the header height at 48dp.
     */
    public int themeResId;

    /**
     * Picks the spaced or the edge-to-edge background. For a bottom-aligned dialog, true adds 15dp
     * side and bottom margins and false clears the minimum height.
     */
    public boolean withSpace = true;

    /**
     * Only positive values are written to the content view, so the default MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) leave the height that setContentView gave it.
     */
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public static class Builder {
        /**
         * The helper that every setter mutates; build does not copy it, so setter calls made after
         * build still change the returned object.
         */
        public FamilyDialogHelper dialog;

        public static Builder create() {
            FamilyDialogHelper helper = new FamilyDialogHelper();
            Builder builder = new Builder();
            builder.bind(helper);
            return builder;
        }

        public final void bind(FamilyDialogHelper dialog) {
            this.dialog = dialog;
        }

        /**
         * The Boolean parameters here and in the other setters are unboxed on assignment, so
         * passing null throws NullPointerException.
         */
        public Builder setBottomAligned(Boolean bottomAligned) {
            dialog.bottomAligned = bottomAligned;
            return this;
        }

        public Builder setHeaderProvider(WeakContextViewHolder headerProvider) {
            dialog.headerProvider = headerProvider;
            return this;
        }

        public Builder setContentProvider(ContentProvider contentProvider) {
            dialog.contentProvider = contentProvider;
            return this;
        }

        public Builder setFooterProvider(FooterProvider footerProvider) {
            dialog.footerProvider = footerProvider;
            return this;
        }


        public Builder setCancelOnTouchOutside(Boolean cancelOnTouchOutside) {
            dialog.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        public Builder setWithSpace(boolean withSpace) {
            dialog.withSpace = withSpace;
            return this;
        }

        public Builder setTheme(@DrawableRes int themeResId) {
            FamilyDialogHelper.setThemeResId(dialog, themeResId);
            return this;
        }

        public FamilyDialogHelper build() {
            return dialog;
        }
    }


    /**
     * Stores the id on helper and returns the same id.
     */
    public static int setThemeResId(FamilyDialogHelper helper, int themeResId) {
        helper.themeResId = themeResId;
        return themeResId;
    }


    /**
     * Bottom-aligned dialogs get the full window width and optional margins, and a positive height
     * is applied in either mode. One section wrapper then gets weight 1 so it takes the spare
     * vertical space. The MarginLayoutParams cast needs the params that setContentView gave
     * contentView.
     */
    public final void adjustContentLayout(final Dialog dialog, final View contentView, final LinearLayout contentLayout, final LinearLayout titleLayout) {
        if (bottomAligned) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            adjustWindowWidth(dialog);
            if (withSpace) {
                params.leftMargin = ScreenUtil.dpToPx(contentView.getContext(), 15f);
                params.rightMargin = ScreenUtil.dpToPx(contentView.getContext(), 15f);
                params.bottomMargin = ScreenUtil.dpToPx(contentView.getContext(), 15f);
            }
            // Within this branch it runs exactly when withSpace is false, letting the edge-to-edge
            // panel drop any minimum height.
            if (bottomAligned && !withSpace) {
                contentView.setMinimumHeight(0);
            }
            if (height > 0) {
                params.height = height;
            }
            contentView.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            if (height > 0) {
                params.height = height;
            }
            contentView.setLayoutParams(params);
        }

        // Weight goes to the content wrapper when there is content, and otherwise to the title
        // wrapper when there is a header. With neither, the content wrapper gets it and is made
        // visible again, undoing the GONE that createDialog set.
        if (contentProvider != null) {
            LinearLayout.LayoutParams contentWrapperParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentWrapperParams.weight = 1;
            contentLayout.setLayoutParams(contentWrapperParams);
        } else if (headerProvider != null) {
            LinearLayout.LayoutParams contentWrapperParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            contentWrapperParams.weight = 1;
            titleLayout.setLayoutParams(contentWrapperParams);
        } else {
            LinearLayout.LayoutParams contentWrapperParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentWrapperParams.weight = 1;
            contentLayout.setLayoutParams(contentWrapperParams);
            contentLayout.setVisibility(View.VISIBLE);
        }

        // For ContentViewpagerManager content no listener is added, so that content gets no
        // two-thirds cap.
        if (!(contentProvider instanceof ContentViewpagerManager)) {
            // Caps the dialog content at two thirds of the screen height.
            contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom, int left, int top, int right, int bottom) {
                    int contentHeight = contentView.getHeight();
                    int screenHeight = ScreenUtil.getScreenHeight(contentView.getContext());
                    // Example: a 1920 px screen gives 2 * 1920 / 3 = 1280 px; multiplying before
                    // dividing keeps the integer result within one pixel of the exact value.
                    int maxHeight = 2 * screenHeight / 3;
                    if (contentHeight > maxHeight) {
                        // Fresh FrameLayout params drop the earlier margins and height. The bottom
                        // and side margins are restored below only when bottom-aligned with spacing.
                        // After capping, the height equals maxHeight, so later layouts skip this branch.
                        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                        contentView.setLayoutParams(layoutParams);
                        if (bottomAligned && withSpace) {
                            // The cast holds because FrameLayout.LayoutParams extends
                            // MarginLayoutParams. The width is the screen width minus 30dp, so
                            // with a 15dp left margin there is 15dp left free on each side,
                            // matching the earlier margins.
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                            int screenWidth = ScreenUtil.getScreenWidth(contentView.getContext());
                            params.width = screenWidth - ScreenUtil.dpToPx(contentView.getContext(), 30f);
                            params.leftMargin = ScreenUtil.dpToPx(contentView.getContext(), 15f);
                            params.bottomMargin = ScreenUtil.dpToPx(contentView.getContext(), 15f);
                            contentView.setLayoutParams(params);
                        }
                        if (contentProvider != null) {
                            LinearLayout.LayoutParams contentWrapperParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            contentWrapperParams.weight = 1;
                            contentLayout.setLayoutParams(contentWrapperParams);
                        } else if (headerProvider != null) {
                            LinearLayout.LayoutParams contentWrapperParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                            contentWrapperParams.weight = 1;
                            titleLayout.setLayoutParams(contentWrapperParams);
                        } else {
                            LinearLayout.LayoutParams contentWrapperParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            contentWrapperParams.weight = 1;
                            contentLayout.setLayoutParams(contentWrapperParams);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }


    /**
     * Sets the window width to ScreenUtil.getRealScreenWidth; a dialog without a window is left
     * unchanged.
     */
    public final void adjustWindowWidth(Dialog dialog) {
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            int realScreenWidth = ScreenUtil.getRealScreenWidth(dialog.getContext());
            attributes.width = realScreenWidth;
            dialog.getWindow().setAttributes(attributes);
        }
    }


    /**
     * Returns null and builds nothing when context is a finishing Activity. Each call inflates new
     * views and asks the providers for new views.
     */
    public CustomDialog createDialog(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.FamilyDialog);
        final View layout = View.inflate(context, R.layout.uipsecs_layout_family_dialog, null);
        LinearLayout titleLayout = layout.findViewById(R.id.ll_title);
        LinearLayout contentLayout = layout.findViewById(R.id.ll_content);
        LinearLayout footerLayout = layout.findViewById(R.id.ll_footer);


        // addView gives the header view default LinearLayout params when it has none, so
        // getLayoutParams is not null here. The height is then MATCH_PARENT, except 48dp for the
        // two view pager themes.
        if (headerProvider != null) {
            View titleView = headerProvider.getView();
            titleLayout.addView(titleView);
            ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
            titleParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            if (ThemeColor.BLACK_VIEW_PAGER.getResId() == themeResId) {
                titleParams.height = DensityUtils.dpToPx(context, 48f);
            } else if (ThemeColor.SCENE_VIEW_PAGER.getResId() == themeResId) {
                titleParams.height = DensityUtils.dpToPx(context, 48f);
            } else {
                titleParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            titleView.setLayoutParams(titleParams);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // Content fills its wrapper's height, and the provider is also registered on the dialog
        // through setContentViewPagerManager. Without a provider the wrapper is hidden, though
        // adjustContentLayout may make it visible again.
        if (contentProvider != null) {
            View contentView = contentProvider.createView(dialog);
            contentLayout.addView(contentView);
            dialog.setContentViewPagerManager(contentProvider);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(params);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        // The footer wrapper wraps its content, and the footer provider receives the content
        // provider, which may be null.
        if (footerProvider != null) {
            View footerView = footerProvider.createView(dialog);
            footerLayout.addView(footerView);
            ViewGroup.LayoutParams params = footerLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            footerLayout.setLayoutParams(params);
            footerProvider.setContentProvider(contentProvider);
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        if (withSpace) {
            layout.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        } else {
            layout.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);
        }
        // The theme background overrides the withSpace one, except for the SCENE_VIEW_PAGER id,
        // which only changes the header height.
        if (themeResId != 0 && ThemeColor.SCENE_VIEW_PAGER.getResId() != themeResId) {
            layout.setBackgroundResource(themeResId);
        }


        // Must precede adjustContentLayout: inflating with a null parent leaves layout without
        // params, and attaching it supplies the params that method casts.
        dialog.setContentView(layout);
        adjustContentLayout(dialog, layout, contentLayout, titleLayout);


        if (bottomAligned) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
        } else {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);
        }
        dialog.setIsCenter(!bottomAligned);
        dialog.show();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
