/*
 * Builds dialogs from a header, an optional content section and a footer, assembled through
 * FamilyDialogHelper.Builder. Each show method first returns null for any context that is not an
 * Activity or Service. It then gets the pieces from a new DialogItemFactory carrying the same
 * theme value, and sets the background from getCenterBackgroundRes or getBottomBackgroundRes.
 * Theme 2 swaps in dark colours and backgrounds, while every other value leaves the builders'
 * defaults and a background resource of 0. Anonymous wrappers turn SaveListener, ConfirmListener
 * and SingleChooseListener calls into the BooleanConfirmAndCancelListener that footers and lists
 * use.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.common.light.ConfirmFooterDialog;
import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.common.light.DualButtonFooter;
import com.tuya.smart.common.light.FamilyDialogHelper;
import com.tuya.smart.common.light.FooterProvider;
import com.tuya.smart.common.light.WeakContextViewHolder;
import com.tuya.smart.common.light.ListDialog;
import com.tuya.smart.common.light.TextHeader;
import com.tuya.smart.common.light.ViewItem;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentInputManager;
import com.tuya.smart.uispecs.component.lighting.R;

/**
 * 统一规范共享家庭主题使用的对话框
 * theme 为 2 时使用黑色主题
 */
public class FamilyThemeDialogUtils {
    /**
     * Read on every show call and copied into that call's DialogItemFactory, so a change affects
     * only dialogs built afterwards. The value 2 selects dark styling; any other value keeps the
     * builders' defaults.
     */
    public int theme;

    public FamilyThemeDialogUtils(int theme) {
        this.theme = theme;
    }

    /**
     * Returns a new instance on every call; nothing is cached, so instances never share theme
     * state.
     */
    public static FamilyThemeDialogUtils withTheme(int theme) {
        return new FamilyThemeDialogUtils(theme);
    }

    public static FamilyThemeDialogUtils blackTheme() {
        return withTheme(2);
    }

    /** The black-themed dialogs, as the light group screens name them. */
    public static FamilyThemeDialogUtils getBlackTheme() {
        // Each call yields a fresh instance with theme 2, the same as blackTheme.
        return blackTheme();
    }

    /** A one-button confirm dialog, as the light group screens name it. */
    public Dialog showOneButtonConfirm(Context context, String title, String desc, String confirmBtnTxt,
                          ConfirmListener confirmListener) {
        // Delegates unchanged, so it returns null for a non-Activity, non-Service context and
        // shows one confirm button, as showSimpleConfirmDialog does.
        return showSimpleConfirmDialog(context, title, desc, confirmBtnTxt, confirmListener);
    }

    /**
     * Only theme 2 has a centred-dialog background; every other theme passes 0 to the builder's
     * setTheme.
     */
    public final int getCenterBackgroundRes() {
        if (this.theme == 2) {
            return R.drawable.uispecs_bg_center_dialog_black_theme;
        }

        return 0;
    }

    /**
     * Same rule for bottom-aligned dialogs: theme 2 gets the dark bottom background, any other
     * theme gets 0.
     */
    public final int getBottomBackgroundRes() {
        if (this.theme == 2) {
            return R.drawable.uispecs_bg_bottom_dialog_black_theme;
        }

        return 0;
    }

    /**
     * 构建一个带输入框的Dialog
     * @param context         显示dialog的上下文
     * @param title 标题
     * @param desc  描述
     * @return dialog的句柄
     */
    public Dialog showConfirmDialog(Context context,
                                    String title,
                                    String desc,
                                    final String hint,
                                    final String content,
                                    final SaveListener saveListener) {
        // A context that is neither an Activity nor a Service gets no dialog and a null result, so
        // callers must null-check. Every public show method repeats this check, so calling one
        // directly keeps the same rule.
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        // Button labels come from the context's string resources, so they follow that context's
        // locale.
        String confirm = context.getString(R.string.ty_confirm);
        String cancel = context.getString(R.string.ty_cancel);
        return showSaveDialog(context, title, desc, hint, content, confirm, cancel, saveListener);
    }

    /**
     * 构建一个带输入框的Dialog
     * @param context         显示dialog的上下文
     * @param title 标题
     * @param desc  描述
     * @return dialog的句柄
     */
    public Dialog showSaveDialog(Context context,
                                 String title,
                                 String desc,
                                 final String hint,
                                 final String content,
                                 String confirm,
                                 String cancel,
                                 final SaveListener saveListener) {
        // Adapts the optional SaveListener to the boolean listener the footer expects. With a null
        // saveListener, both buttons simply return true.
        return showCustomButtonDialog(context, title, desc, hint, content, confirm, cancel, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object value) {
                if (saveListener != null) {
                    // The value is cast to String, so a non-String value throws
                    // ClassCastException. The boolean from onSave is returned as the footer's
                    // confirm result.
                    return saveListener.onSave((String) value);
                }

                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                if (saveListener != null) {
                    // SaveListener.onCancel returns nothing, so cancel always reports true
                    // whatever the listener does.
                    saveListener.onCancel();
                }

                return true;
            }
        });
    }

    /**
     * 构建一个带输入框的Dialog
     * @param context         显示dialog的上下文
     * @param title 标题
     * @param desc  描述
     * @return dialog的句柄
     */
    public Dialog showCustomButtonDialog(Context context,
                                         String title,
                                         String desc,
                                         final String hint,
                                         final String content,
                                         String confirm,
                                         String cancel,
                                         BooleanConfirmAndCancelListener saveListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        // The header shows title and desc, and the content is an input prefilled with content and
        // showing hint. The footer has two buttons unless a label is empty. bottomAligned is
        // false, so the dark theme uses the corner-variant button backgrounds.
        DialogItemFactory itemFactory = DialogItemFactory.create(context, theme);
        FamilyDialogHelper.Builder builder = FamilyDialogHelper.Builder.create();
        builder.setHeaderProvider(itemFactory.createTextItem(title, desc));
        builder.setContentProvider(itemFactory.createInputItem(content, hint));
        builder.setFooterProvider(itemFactory.createConfirmItem(confirm, cancel, saveListener, false));
        builder.setTheme(getCenterBackgroundRes());
        FamilyDialogHelper mFamilyDialogHelper = builder.build();
        return mFamilyDialogHelper.createDialog(context);
    }

    /**
     * 构建一个dialog
     *
     * @param context         显示dialog的上下文
     * @param title           标题
     * @param desc            描述
     * @param confirmBtnTxt   确定按钮的文字
     * @param confirmListener 确定按钮的回调接口
     * @return dialog的句柄
     */
    public Dialog showSimpleConfirmDialog(Context context,
                                          String title,
                                          String desc,
                                          String confirmBtnTxt,
                                          final ConfirmListener confirmListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        // The cancel label is empty, so createConfirmItem builds one button labelled
        // confirmBtnTxt, and its click reaches onConfirm here. If confirmBtnTxt is empty as well,
        // the flag in createConfirmItem is false: the button is blank and its click goes to
        // onCancel, so onConfirmClick is not called.
        return showTwoButtonDialog(context, title, desc, confirmBtnTxt, "", new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }

                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    /**
     * 构建默认的Confirm框
     */
    public Dialog showDefaultConfirmDialog(Context context, String title, String desc, BooleanConfirmAndCancelListener confirmListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        String confirm = context.getString(R.string.ty_confirm);
        String cancel = context.getString(R.string.ty_cancel);
        return showTwoButtonDialog(context, title, desc, confirm, cancel, confirmListener);
    }

    /**
     * 构建一个dialog
     *
     * @param context         显示dialog的上下文
     * @param title           标题
     * @param desc            描述
     * @param confirmBtnTxt   确定按钮的文字
     * @param confirmListener 确定按钮的回调接口
     * @return dialog的句柄
     */
    public Dialog showTwoButtonDialog(Context context,
                                      String title,
                                      String desc,
                                      String confirmBtnTxt,
                                      String cancelBtnTxt,
                                      final BooleanConfirmAndCancelListener confirmListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        // Touch-outside dismissal is fixed to false here; showCancelableDialog lets the caller
        // choose.
        return showCancelableDialog(context, title, desc, confirmBtnTxt, cancelBtnTxt, false, confirmListener);
    }

    /**
     * 构建一个dialog
     *
     * @param context              显示dialog的上下文
     * @param title                标题
     * @param desc                 描述
     * @param confirmBtnTxt        确定按钮的文字
     * @param cancelBtnTxt         取消按钮的文字
     * @param cancelOnTouchOutSide 外部touch后可否取消弹框
     * @param confirmListener      确定按钮的回调接口
     * @return dialog的句柄
     */
    public Dialog showCancelableDialog(Context context,
                                       String title,
                                       String desc,
                                       String confirmBtnTxt,
                                       String cancelBtnTxt,
                                       boolean cancelOnTouchOutSide,
                                       final BooleanConfirmAndCancelListener confirmListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        // No content provider is set, so this dialog has only the text header and the footer
        // buttons.
        DialogItemFactory itemFactory = DialogItemFactory.create(context, theme);
        FamilyDialogHelper.Builder builder = FamilyDialogHelper.Builder.create();
        builder.setHeaderProvider(itemFactory.createTextItem(title, desc));
        builder.setFooterProvider(itemFactory.createConfirmItem(confirmBtnTxt, cancelBtnTxt, confirmListener, false));
        builder.setTheme(getCenterBackgroundRes());
        builder.setCancelOnTouchOutside(cancelOnTouchOutSide);
        FamilyDialogHelper mFamilyDialogHelper = builder.build();
        return mFamilyDialogHelper.createDialog(context);
    }

    /**
     * 构建包含自定义视图的对话框
     *  @param context 显示dialog的上下文
     * @param title   标题
     * @param desc    描述
     * @param confirmBtnTxt 确定按钮的文案
     * @param cancelBtnTxt  取消按钮的文案
     * @param view    自定义视图
     */
    public Dialog showViewDialog(Context context, String title, String desc, String confirmBtnTxt, String cancelBtnTxt, View view, BooleanConfirmAndCancelListener confirmListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }
        // Dialogs with a custom view are bottom-aligned. The footer therefore gets bottomAligned
        // true, which in the dark theme means full selector backgrounds and wider button spacing.
        // The dialog background comes from getBottomBackgroundRes.
        DialogItemFactory itemFactory = DialogItemFactory.create(context, theme);
        FamilyDialogHelper.Builder builder = FamilyDialogHelper.Builder.create();
        builder.setHeaderProvider(itemFactory.createTextItem(title, desc));
        // The caller's view is wrapped as is; no theme styling is applied to it.
        builder.setContentProvider(itemFactory.createViewItem(view));
        builder.setFooterProvider(itemFactory.createConfirmItem(confirmBtnTxt, cancelBtnTxt, confirmListener, true));
        // Unlike the centred dialogs, bottom variants enable setCancelOnTouchOutside and
        // setCancelable and turn off setWithSpace.
        builder.setBottomAligned(true);
        builder.setCancelOnTouchOutside(true);
        builder.setCancelable(true);
        builder.setWithSpace(false);
        builder.setTheme(getBottomBackgroundRes());
        FamilyDialogHelper mFamilyDialogHelper = builder.build();
        return mFamilyDialogHelper.createDialog(context);
    }

    public Dialog showSingleChoiceDialog(Context context,
                                         String title,
                                         String desc,
                                         String[] choiceItems,
                                         String cancelBtnText,
                                         final SingleChooseListener chooseListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        DialogItemFactory itemFactory = DialogItemFactory.create(context, this.theme);
        FamilyDialogHelper.Builder builder = FamilyDialogHelper.Builder.create();
        builder.setHeaderProvider(itemFactory.createTextItem(title, desc));
        // Row clicks reach chooseListener.onChoose through the wrapper in createChoiceItem. The
        // choiceItems array goes to ListDialog.Builder without any null or empty check.
        builder.setContentProvider(itemFactory.createChoiceItem(choiceItems, chooseListener));
        // Confirm text is empty, so createConfirmItem builds one button labelled cancelBtnText.
        // Its click arrives here as onCancel and is reported as onCancelClick.
        builder.setFooterProvider(itemFactory.createConfirmItem("", cancelBtnText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (chooseListener != null) {
                    chooseListener.onCancelClick();
                }

                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                if (chooseListener != null) {
                    chooseListener.onCancelClick();
                }

                return true;
            }
        }, true));
        builder.setBottomAligned(true);
        builder.setCancelOnTouchOutside(true);
        builder.setCancelable(true);
        builder.setWithSpace(false);
        builder.setTheme(getBottomBackgroundRes());
        FamilyDialogHelper mFamilyDialogHelper = builder.build();
        return mFamilyDialogHelper.createDialog(context);
    }

    /**
     * 构建一个dialog
     *
     * @param context        显示dialog的上下文
     * @param title          标题
     * @param desc           描述
     * @param chooseListener 确定按钮的回调接口
     * @return dialog的句柄
     */
    public Dialog showChoiceDialog(Context context,
                                   String title,
                                   String desc,
                                   final SingleChooseListener chooseListener) {
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }

        DialogItemFactory itemFactory = DialogItemFactory.create(context, this.theme);
        String confirm = context.getResources().getString(R.string.ty_confirm);
        String cancel = context.getResources().getString(R.string.ty_cancel);
        FamilyDialogHelper.Builder builder = FamilyDialogHelper.Builder.create();
        builder.setHeaderProvider(itemFactory.createTextItem(title, desc));
        // The list's only row is the localized confirm text, so choosing it stands for
        // confirmation while the footer holds the cancel action.
        builder.setContentProvider(itemFactory.createChoiceItem(new String[]{confirm}, chooseListener));
        // As in showSingleChoiceDialog, the lone footer button is the cancel button. Its click
        // arrives as onCancel and is reported as onCancelClick.
        builder.setFooterProvider(itemFactory.createConfirmItem("", cancel, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (chooseListener != null) {
                    chooseListener.onCancelClick();
                }

                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                if (chooseListener != null) {
                    chooseListener.onCancelClick();
                }

                return true;
            }
        }, true));
        builder.setBottomAligned(true);
        builder.setCancelOnTouchOutside(true);
        builder.setCancelable(true);
        builder.setWithSpace(false);
        builder.setTheme(getBottomBackgroundRes());
        FamilyDialogHelper mFamilyDialogHelper = builder.build();
        return mFamilyDialogHelper.createDialog(context);
    }

    /**
     * 选择单个菜单项的监听
     */
    public interface SingleChooseListener {
        /**
         * Receives the int that the list passes on a row click, unboxed from the Object in
         * createChoiceItem.
         */
        void onChoose(int index);

        /**
         * Called for the footer button in both showSingleChoiceDialog and showChoiceDialog.
         */
        void onCancelClick();
    }

    /**
     * 输入框弹框保存监听
     */
    public interface SaveListener {
        /**
         * The boolean returned here becomes the confirm result of the input dialog's footer.
         */
        boolean onSave(String content);

        /**
         * Returns nothing; the cancel path reports true regardless.
         */
        void onCancel();
    }

    /**
     * 确认监听
     */
    public interface ConfirmListener {
        /**
         * Called only when the single button was built from a non-empty confirm label.
         */
        void onConfirmClick();
    }

    /**
     * 家庭对话框Item工厂类
     */
    public static class DialogItemFactory {
        /**
         * Used for every builder's build call and for reading the dimensions in the footer
         * builders.
         */
        public Context context;
        /**
         * A copy taken when create is called; later changes to the outer theme field do not reach
         * an existing factory.
         */
        public int theme;

        public DialogItemFactory(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public static DialogItemFactory create(Context context, int theme) {
            return new DialogItemFactory(context, theme);
        }

        public WeakContextViewHolder createTextItem(String title, String desc) {
            TextHeader textItem = null;
            // A header is built when at least one of title and desc is non-empty. With both null
            // or empty, the method returns null and that null is passed on to setHeaderProvider.
            if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
                TextHeader.Builder builder = new TextHeader.Builder();
                builder.setTitle(title);
                builder.setContent(desc);
                builder.setCenterAligned(true);
                // Dark theme: white title and half-transparent white body text.
                if (theme == 2) {
                    builder.setTitleColor(R.color.white);
                    builder.setContentColor(R.color.uispecs_color_white_50);
                }
                textItem = builder.build(context);
            }
            return textItem;
        }

        public ContentProvider createChoiceItem(String[] items, final SingleChooseListener chooseListener) {
            ListDialog.Builder builder = new ListDialog.Builder();
            builder.setItems(items);
            // (int) o unboxes an Integer, so another type throws ClassCastException and null
            // throws NullPointerException. The list's cancel returns true and is not forwarded.
            builder.setListener(new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    if (chooseListener != null) {
                        chooseListener.onChoose((int) o);
                    }
                    return true;
                }

                @Override
                public boolean onCancel(Object o) {
                    return true;
                }
            });
            // The dark theme also changes the row background and turns on icons; other themes keep
            // the builder's defaults.
            if (theme == 2) {
                builder.setTextColor(R.color.white);
                builder.setItemBackground(R.drawable.uispecs_selector_dialog_button_black_bg);
                builder.setShowIcons(true);
            }
            return builder.build(context);
        }

        public FooterProvider createConfirmItem(String confirmBtnTxt, String cancelBtnTxt, final BooleanConfirmAndCancelListener confirmListener, boolean bottomAligned) {
            FooterProvider confirmItem;
            // 任一按钮文案为空时只显示一个按钮
            if (TextUtils.isEmpty(confirmBtnTxt) || TextUtils.isEmpty(cancelBtnTxt)) {
                // flag records which label is kept. With confirm "Delete" and cancel "", flag is
                // true and a click is forwarded to onConfirm. With confirm "" and cancel "Close",
                // flag is false and it is forwarded to onCancel. With both empty, flag is false
                // and the button shows the empty cancel text.
                boolean flag = !TextUtils.isEmpty(confirmBtnTxt);
                confirmItem = createSingleButtonItem(flag ? confirmBtnTxt : cancelBtnTxt, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        if (confirmListener != null) {
                            // The chosen callback's boolean is returned as is; with no listener,
                            // the click returns true.
                            return flag ? confirmListener.onConfirm(o) : confirmListener.onCancel(o);
                        }

                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        // The single button's own cancel callback stops here and never reaches
                        // confirmListener.
                        return true;
                    }
                }, bottomAligned);
            } else {
                // With both labels present, confirmListener goes straight to DualButtonFooter
                // without a wrapper, so its onConfirm and onCancel map one-to-one to the two
                // buttons.
                confirmItem = createDualButtonItem(confirmBtnTxt, cancelBtnTxt, confirmListener, bottomAligned);
            }

            return confirmItem;
        }

        public ContentProvider createViewItem(View contentView) {
            return new ViewItem(context, contentView);
        }

        public final ContentProvider createInputItem(String content, String hint) {
            ContentInputManager.Builder builder = new ContentInputManager.Builder();
            builder.setContent(content);
            builder.setHint(hint);
            // Dark theme: dark input background, half-transparent hint and white text.
            if (theme == 2) {
                builder.setBackground(R.drawable.uispecs_bg_dialog_input_black_theme);
                builder.setHintColor(R.color.uispecs_color_white_50);
                builder.setTextColor(R.color.white);
            }
            return builder.build(context);
        }

        public final FooterProvider createDualButtonItem(String confirmBtnTxt, String cancelBtnTxt, BooleanConfirmAndCancelListener confirmListener, boolean bottomAligned) {
            DualButtonFooter.Builder builder = new DualButtonFooter.Builder();
            builder.setCancelText(cancelBtnTxt);
            builder.setConfirmText(confirmBtnTxt);
            builder.setListener(confirmListener);
            // Only theme 2 styles the buttons and dividers; any other theme leaves every builder
            // default in place.
            if (theme == 2) {
                builder.setCancelTextColor(R.color.uispecs_color_white_50);
                // bottomAligned gives both buttons the full selector; centred dialogs use the
                // left- and right-bottom-corner variants.
                builder.setCancelBackground(bottomAligned ? R.drawable.uispecs_selector_dialog_button_black_bg : R.drawable.uispecs_selector_dialog_left_bottom_corner_button_black_bg);
                builder.setConfirmTextColor(R.color.white);
                builder.setConfirmBackground(bottomAligned ? R.drawable.uispecs_selector_dialog_button_black_bg : R.drawable.uispecs_selector_dialog_right_bottom_corner_button_black_bg);
                // These divider values are defaults. The branch below always overwrites the height
                // and the vertical colour, and the centred case also overwrites the horizontal
                // colour.
                builder.setDividerHeight((int) context.getResources().getDimension(R.dimen.dp_6));
                builder.setDividerColor(R.color.uispecs_lighting_bg_color_black2);
                builder.setVerticalDividerColor(R.color.uispecs_color_divider);
                if (bottomAligned) {
                    builder.setDividerHeight((int) context.getResources().getDimension(R.dimen.dp_6));
                    builder.setVerticalDividerColor(R.color.uispecs_lighting_bg_color_black2);
                    // getDimension returns pixels as a float. The width is rounded, so 1.5 becomes
                    // 2, while heights and spacing are truncated by the int cast, so 1.5 becomes
                    // 1.
                    builder.setVerticalDividerWidth(Math.round(context.getResources().getDimension(R.dimen.dp_0_5)));
                    builder.setButtonSpacing((int) context.getResources().getDimension(R.dimen.dp_12));
                } else {
                    builder.setDividerHeight((int) context.getResources().getDimension(R.dimen.dp_0_5));
                    builder.setDividerColor(R.color.uispecs_color_divider);
                    builder.setVerticalDividerColor(R.color.uispecs_color_divider);
                    builder.setVerticalDividerWidth(Math.round(context.getResources().getDimension(R.dimen.dp_0_5)));
                }
            }

            return builder.build(context);
        }

        public final FooterProvider createSingleButtonItem(String text, BooleanConfirmAndCancelListener confirmListener, boolean bottomCorner) {
            ConfirmFooterDialog.Builder builder = new ConfirmFooterDialog.Builder();
            builder.setText(text);
            builder.setBold(false);
            builder.setListener(confirmListener);
            if (theme == 2) {
                builder.setTextColor(R.color.white);
                // bottomCorner true pairs the plain selector with the dp_6 divider. False pairs
                // the bottom-corner selector with the dp_0_5 divider and the standard divider
                // colour.
                builder.setBackground(bottomCorner ? R.drawable.uispecs_selector_dialog_button_black_bg : R.drawable.uispecs_selector_dialog_bottom_corner_button_black_bg);
                if (bottomCorner) {
                    builder.setDividerHeight((int) context.getResources().getDimension(R.dimen.dp_6));
                    builder.setDividerColor(R.color.uispecs_lighting_bg_color_black2);
                } else {
                    builder.setDividerHeight((int) context.getResources().getDimension(R.dimen.dp_0_5));
                    builder.setDividerColor(R.color.uispecs_color_divider);
                }
            }
            return builder.build(context);
        }
    }
}
