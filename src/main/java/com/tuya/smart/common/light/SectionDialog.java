/*
 * Assembles a CustomDialog from an optional title, content and footer, then shows it.
 * SectionDialogBuilder writes the settings into a SectionDialog's public fields. buildDialog
 * inflates a layout with three section slots, fills each slot from its provider or hides it, picks
 * the background by hasSpacing, and calls applyLayoutParams to size the root and give one section
 * weight 1. It then sets the window's gravity and animation by bottomStyle and shows the dialog.
 * Unless the content is a ContentViewpagerManager, a layout listener caps the dialog at two thirds
 * of the screen height.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.login.R;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;

public class SectionDialog {

    public WeakContextViewHolder titleProvider;
    public FooterProvider footerProvider;
    public ContentProvider contentProvider;
    /**
     * bottomStyle places the dialog at the bottom with the bottom animation; otherwise the dialog
     * is centered.
     */
    public boolean bottomStyle = false;
    public boolean cancelOnTouchOutside = false;
    public boolean cancelable = true;
    /**
     * hasSpacing picks the background resource. In bottom style it also sets a width 30dp under
     * the screen width and a 15dp bottom margin.
     */
    public boolean hasSpacing = true;
    /**
     * Only a value above zero is applied, as the root height in pixels. The default of -1 leaves
     * the height as laid out.
     */
    public int fixedHeight = -1;

    /**
     * Setters write straight into dialog, so a builder made with the public constructor needs
     * setDialog before any setter is called. create does this.
     */
    public static class SectionDialogBuilder {
        public SectionDialog dialog;

        public SectionDialogBuilder() {
        }

        public static SectionDialogBuilder create() {
            SectionDialog cDialog = new SectionDialog();
            SectionDialogBuilder builder = new SectionDialogBuilder();
            builder.setDialog(cDialog);
            return builder;
        }

        public final void setDialog(SectionDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * The boxed Boolean is unboxed on assignment, so passing null throws NullPointerException.
         * The same holds for the other Boolean setters.
         */
        public SectionDialogBuilder setBottomStyle(Boolean bottomStyle) {
            this.dialog.bottomStyle = bottomStyle;
            return this;
        }

        public SectionDialogBuilder setTitleProvider(WeakContextViewHolder titleProvider) {
            this.dialog.titleProvider = titleProvider;
            return this;
        }

        public SectionDialogBuilder setContentProvider(ContentProvider contentProvider) {
            this.dialog.contentProvider = contentProvider;
            return this;
        }

        public SectionDialogBuilder setFooterProvider(FooterProvider footerProvider) {
            this.dialog.footerProvider = footerProvider;
            return this;
        }

        public SectionDialogBuilder setCancelOnTouchOutside(Boolean cancelOnTouchOutside) {
            this.dialog.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public SectionDialogBuilder setCancelable(Boolean cancelable) {
            this.dialog.cancelable = cancelable;
            return this;
        }
        public SectionDialogBuilder setHasSpacing(boolean hasSpacing) {
            this.dialog.hasSpacing = hasSpacing;
            return this;
        }

        /**
         * Returns the same instance the setters wrote to, so later setter calls on this builder
         * still change it.
         */
        public SectionDialog build() {
            return this.dialog;
        }
    }

    /**
     * Expects rootView to carry MarginLayoutParams and both section layouts to carry
     * LinearLayout.LayoutParams. buildDialog calls this after setContentView.
     */
    public final void applyLayoutParams(final View rootView, final LinearLayout contentLayout, final LinearLayout titleLayout) {

        if (bottomStyle) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (hasSpacing) {
                // If the screen is 1080px wide and dpToPx gives 90px for 30dp, the width becomes
                // 1080 - 90 = 990px.
                params.width = ScreenUtil.getScreenWidth(rootView.getContext()) - ScreenUtil.dpToPx(rootView.getContext(), 30);
                params.bottomMargin = ScreenUtil.dpToPx(rootView.getContext(), 15);
            } else {
                params.width = ScreenUtil.getScreenWidth(rootView.getContext());
            }
            if (bottomStyle && !hasSpacing) {
                // Dropping the minimum height lets a full-width bottom dialog shrink to its
                // content.
                rootView.setMinimumHeight(0);
            }
            if (fixedHeight > 0) {
                params.height = fixedHeight;
            }
            rootView.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (fixedHeight > 0) {
                params.height = fixedHeight;
            }
            rootView.setLayoutParams(params);
        }
        // One section gets weight 1 so it takes the remaining space: the content if present,
        // otherwise the title. With neither, the content slot gets the weight and is made visible
        // again after buildDialog hid it.
        if (contentProvider != null) {
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentParams.weight = 1;
            contentLayout.setLayoutParams(contentParams);
        } else if (titleProvider != null) {
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            contentParams.weight = 1;
            titleLayout.setLayoutParams(contentParams);
        } else {
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentParams.weight = 1;
            contentLayout.setLayoutParams(contentParams);
            contentLayout.setVisibility(View.VISIBLE);
        }

        // The listener fires on every layout, so the cap is checked again each time the root is
        // laid out.
        if (!(contentProvider instanceof ContentViewpagerManager)) {
            // Caps the dialog at two thirds of the screen height
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = rootView.getHeight();
                    // On a 2400px screen the cap is 2400 * 2 / 3 = 1600. A root measured at 1800px
                    // is replaced with 1600px, while one at 1500px is left alone.
                    int height80 = ScreenUtil.getScreenHeight(rootView.getContext()) * 2 / 3;
                    if (height > height80) {
                        // New FrameLayout params at full width replace the old ones, dropping the
                        // earlier width and margins. For a bottom-style dialog with spacing, the
                        // branch below puts the spaced width and 15dp margin back.
                        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height80));
                        if (bottomStyle && hasSpacing) {
                            ViewGroup.MarginLayoutParams params =
                                    (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                            params.width =
                                    ScreenUtil.getScreenWidth(rootView.getContext()) - ScreenUtil.dpToPx(rootView.getContext(), 30);
                            params.bottomMargin = ScreenUtil.dpToPx(rootView.getContext(), 15);
                            rootView.setLayoutParams(params);
                        }
                        // The same weight choice as above, applied again after the root's params
                        // were replaced.
                        if (contentProvider != null) {
                            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            contentParams.weight = 1;
                            contentLayout.setLayoutParams(contentParams);
                        } else if (titleProvider != null) {
                            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                            contentParams.weight = 1;
                            titleLayout.setLayoutParams(contentParams);
                        } else {
                            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            contentParams.weight = 1;
                            contentLayout.setLayoutParams(contentParams);
                            contentLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
        }
    }

    /**
     * Returns null when the context is a finishing Activity. Otherwise the dialog is already
     * showing when returned, so callers must handle null but need not call show.
     */
    public CustomDialog buildDialog(Context ctx) {
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return null;
        }
        final CustomDialog dialog = new CustomDialog(ctx, R.style.FamilyDialog);
        final View dialogView = View.inflate(ctx, R.layout.login_experience_dialog, null);
        LinearLayout titleLayout = dialogView.findViewById(R.id.ll_title);
        LinearLayout contentLayout = dialogView.findViewById(R.id.ll_content);
        LinearLayout footerLayout = dialogView.findViewById(R.id.ll_footer);

        if (titleProvider != null) {
            View titleView = titleProvider.getView();
            // A view can have only one parent, so the title view is first detached from any
            // earlier parent. Adding it while still attached would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) titleView.getParent();
            if (parent != null) {
                parent.removeView(titleView);
            }
            titleLayout.addView(titleView);
            // addView assigns default layout params when the view has none, so this value is
            // non-null here.
            ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
            titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setLayoutParams(titleParams);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (contentProvider != null) {
            // The provider builds its view with the dialog at hand, and the dialog is then given
            // the provider itself.
            View contentView = contentProvider.createView(dialog);
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            contentLayout.addView(contentView);
            dialog.setContentViewPagerManager(contentProvider);
            ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
            // The content fills its slot, while the title and footer wrap their content.
            contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(contentParams);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (footerProvider != null) {
            View footerView = footerProvider.createView(dialog);
            ViewGroup parent1 = (ViewGroup) footerView.getParent();
            if (parent1 != null) {
                parent1.removeView(footerView);
            }
            footerLayout.addView(footerView);
            // Here the slot itself, not the footer view, is set to wrap its content.
            ViewGroup.LayoutParams contentParams = footerLayout.getLayoutParams();
            contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            footerLayout.setLayoutParams(contentParams);
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        if (hasSpacing) {
            dialogView.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        } else {
            dialogView.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);
        }
        // Must come before applyLayoutParams, because attaching the view to the window gives it
        // the parent-supplied layout params that applyLayoutParams casts to MarginLayoutParams.
        dialog.setContentView(dialogView);

        applyLayoutParams(dialogView, contentLayout, titleLayout);

        if (bottomStyle) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
        } else {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);
        }
        dialog.setIsCenter(!bottomStyle);
        dialog.show();
        // Cancel behavior is set after show. By default cancelOnTouchOutside is false and
        // cancelable is true.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
