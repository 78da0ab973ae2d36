/*
 * Builds and shows a configurable dialog whose layout has three stacked slots: a title, a content
 * area and a footer. Builder creates a helper and fills its provider and flag fields, and
 * showDialog reads those fields to fill each slot, or hide it if its provider is null. It then
 * sets the background, calls adjustViewLayout to size the root, and picks bottom or centre gravity
 * and animation before showing the dialog. Because adjustViewLayout reads the same fields, they
 * must all be set before showDialog is called.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.shortcutview.R;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialog;

public class FamilyDialogHelper2 {
    public WeakContextViewHolder titleProvider; //头部监听器
    public ContentProvider contentProvider; //内容view监听器
    public FooterProvider footerProvider; //底部监听器
    /**
     * When true, the dialog sits at the bottom of the window with the bottom animation, and
     * adjustViewLayout sets the root width and bottom margin; when false it is centred and only
     * fixedHeight is applied.
     */
    public boolean bottomSheet = false; //是否底部弹出
    public boolean cancelableOnTouchOutside = false; //是否点击空白处消失
    public boolean cancelable = true; //是否可以取消
    /**
     * Chooses the background drawable and, for bottom sheets, whether the root is inset by 15dp on
     * each side and 15dp from the bottom or spans the full screen width.
     */
    public boolean hasSpace = true;
    /**
     * Applied to the root height only when greater than zero, so the default of -1 keeps the
     * inflated layout's own height.
     */
    public int fixedHeight = -1;


    /**
     * Setters write straight into the target, and build returns that same instance, so later
     * setter calls still change it; hasSpace, cancelable and fixedHeight have no setter and keep
     * their defaults unless the public fields are assigned.
     */
    public static class Builder {
        public FamilyDialogHelper2 target;

        public static Builder create() {
            FamilyDialogHelper2 productConfig = new FamilyDialogHelper2();
            Builder builder = new Builder();
            builder.setTarget(productConfig);
            return builder;
        }

        public final void setTarget(FamilyDialogHelper2 target) {
            this.target = target;
        }

        public Builder setTitleProvider(WeakContextViewHolder titleProvider) {
            target.titleProvider = titleProvider;
            return this;
        }

        public Builder setContentProvider(ContentProvider header) {
            target.contentProvider = header;
            return this;
        }

        public Builder setFooterProvider(FooterProvider footer) {
            target.footerProvider = footer;
            return this;
        }

        /**
         * The Boolean argument is unboxed into a primitive field, so passing null throws
         * NullPointerException.
         */
        public Builder setBottomSheet(Boolean bottomSheet) {
            target.bottomSheet = bottomSheet;
            return this;
        }

        public Builder setCancelableOnTouchOutside(Boolean cancelableOnTouchOutside) {
            target.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public FamilyDialogHelper2 build() {
            return target;
        }
    }

    /**
     * Expects rl_main to already have MarginLayoutParams and both LinearLayouts to sit in a
     * LinearLayout; the casts throw ClassCastException otherwise.
     */
    public final void adjustViewLayout(final View rl_main, final LinearLayout llContent, final LinearLayout llTitle) {
        if (bottomSheet) {
            ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) rl_main.getLayoutParams());
            if (hasSpace) {
                // Example: on a 1080px-wide screen at density 3, 30dp is 90px, so the width
                // becomes 990px and the bottom margin 45px.
                marginLayoutParams.width = ScreenUtil.getScreenWidth(rl_main.getContext()) - ScreenUtil.dpToPx(rl_main.getContext(), 30.0F);
                marginLayoutParams.bottomMargin = ScreenUtil.dpToPx(rl_main.getContext(), 15.0F);
            } else {
                marginLayoutParams.width = ScreenUtil.getScreenWidth(rl_main.getContext());
            }
            if (bottomSheet && !hasSpace) {
                rl_main.setMinimumHeight(0);
            }
            if (fixedHeight > 0) {
                marginLayoutParams.height = fixedHeight;
            }
            rl_main.setLayoutParams(marginLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) rl_main.getLayoutParams());
            if (fixedHeight > 0) {
                marginLayoutParams.height = fixedHeight;
            }
            rl_main.setLayoutParams(marginLayoutParams);
        }
        // Only one slot gets weight 1 so it absorbs spare height: content first, then the title if
        // there is no content, otherwise the empty content slot is shown again and given the
        // weight.
        if (null != contentProvider) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
            layoutParams.weight = 1;
            llContent.setLayoutParams(layoutParams);
        } else if (null != titleProvider) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
            layoutParams.weight = 1;
            llTitle.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
            layoutParams.weight = 1;
            llContent.setLayoutParams(layoutParams);
            llContent.setVisibility(View.VISIBLE);
        }
        // A ContentViewpagerManager content is left out of the height cap, so it keeps whatever
        // height its layout produces.
        if (!(contentProvider instanceof ContentViewpagerManager)) {
            rl_main.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int thisHeight = rl_main.getHeight();
                    // Example: a 2400px-tall screen gives a cap of 1600px.
                    int maxHeight = ScreenUtil.getScreenHeight(rl_main.getContext()) * 2 / 3;
                    if (thisHeight > maxHeight) {
                        // The new FrameLayout params drop the margins and any fixedHeight, so the
                        // bottom-sheet width and margin are set again below; on the next layout
                        // pass the height equals the cap, the check fails, and the listener stops
                        // changing the layout.
                        rl_main.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                        if (bottomSheet) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) rl_main.getLayoutParams());
                            if (hasSpace) {
                                marginLayoutParams.width = ScreenUtil.getScreenWidth(rl_main.getContext()) - ScreenUtil.dpToPx(rl_main.getContext(), 30.0F);
                                marginLayoutParams.bottomMargin = ScreenUtil.dpToPx(rl_main.getContext(), 15.0F);
                            } else {
                                marginLayoutParams.width = ScreenUtil.getScreenWidth(rl_main.getContext());
                            }
                            rl_main.setLayoutParams(marginLayoutParams);
                        }
                        if (null != contentProvider) {
                            // 只有内容可以弹性缩放
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                            layoutParams.weight = 1;
                            llContent.setLayoutParams(layoutParams);
                        } else if (null != titleProvider) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
                            layoutParams.weight = 1;
                            llTitle.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                            layoutParams.weight = 1;
                            llContent.setLayoutParams(layoutParams);
                            llContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null without building anything when the context is a finishing Activity; any other
     * context goes on to build and show the dialog.
     */
    public ShortcutDialog showDialog(Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        ShortcutDialog customDialog = new ShortcutDialog(context, R.style.FamilyDialog);
        View contentView = View.inflate(context, R.layout.uipsecs_layout_family_dialog, null);
        LinearLayout llTitle = (LinearLayout) contentView.findViewById(R.id.ll_title);
        LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
        LinearLayout llFooter = (LinearLayout) contentView.findViewById(R.id.ll_footer);

        if (null != titleProvider) {
            View view = titleProvider.getView();
            llTitle.addView(view);
            // addView gives the child default layout params when it has none, so getLayoutParams
            // is not null here.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        } else {
            llTitle.setVisibility(View.GONE);
        }
        if (null != contentProvider) {
            View view = contentProvider.createView(customDialog);
            llContent.addView(view);
            // The dialog also gets the content provider, so it can reach the content it is
            // hosting.
            customDialog.setContentViewPagerManager(contentProvider);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        } else {
            llContent.setVisibility(View.GONE);
        }
        if (null != footerProvider) {
            View footer = footerProvider.createView(customDialog);
            llFooter.addView(footer);
            ViewGroup.LayoutParams layoutParams = llFooter.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llFooter.setLayoutParams(layoutParams);
            // The footer gets the content provider even when that provider is null.
            footerProvider.setContentProvider(contentProvider);
        } else {
            llFooter.setVisibility(View.GONE);
        }
        if (hasSpace)
            contentView.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        else
            contentView.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);
        customDialog.setContentView(contentView);
        // The inflated view had no parent, so it only gets layout params once setContentView
        // attaches it; adjustViewLayout has to run after that, or it would cast null params.
        adjustViewLayout(contentView, llContent, llTitle);
        if (bottomSheet) {
            customDialog.getWindow().setGravity(Gravity.BOTTOM);
            customDialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
        } else {
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);
        }
        customDialog.setIsCenter(!bottomSheet);
        customDialog.show();
        // These two flags are applied after show, so they come from the helper fields as they
        // stand at this point.
        customDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        customDialog.setCancelable(cancelable);
        return customDialog;
    }
}
