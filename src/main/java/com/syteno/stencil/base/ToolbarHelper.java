// Shared toolbar code of BaseActivity and BaseFragment: finds the layout's toolbar (id "toolbar")
// or makes one in code, and adds the left/right icons and titles the screens ask for.
package com.syteno.stencil.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Static helpers only; the private constructor blocks instances. Each view these helpers add to a
 * toolbar gets a tag and is looked up by that tag first, so calling a setter again reuses the same
 * view instead of stacking a new one.
 */
public final class ToolbarHelper {

    /**
     * Tags are stored as boxed Integers by setTag and matched by findViewWithTag through equals,
     * so each value must stay distinct for every slot to map to exactly one view.
     */
    private static final int TAG_LEFT_ICON = 1;
    private static final int TAG_LEFT_TITLE = 2;
    private static final int TAG_RIGHT_FIRST = 3;
    private static final int TAG_RIGHT_SECOND = 4;
    private static final int TAG_RIGHT_SAVE = 5;

    private ToolbarHelper() {
    }

    /** Id of the base screens' toolbar (its callers look it up as toolbar_top_view). */
    public static int toolbarId(Context context) {
        // The context is not read; every caller gets the same resource id.
        return com.syteno.stencil.R.id.toolbar_top_view;
    }

    /** Finds the toolbar below root (by its id, else the first Toolbar child). */
    public static Toolbar find(View root, Context context) {
        if (root == null) {
            return null;
        }
        int id = toolbarId(context);
        // A zero id skips the id lookup and goes straight to the tree search.
        if (id != 0) {
            View view = root.findViewById(id);
            if (view instanceof Toolbar) {
                return (Toolbar) view;
            }
        }
        // Fallback for layouts whose toolbar carries another id.
        return findFirst(root);
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it is a Toolbar, else the first
     * match in child order, or null when the subtree holds none.
     */
    private static Toolbar findFirst(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findFirst(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A new toolbar of standard height. */
    public static Toolbar create(Context context) {
        Toolbar toolbar = new Toolbar(context);
        // Giving the made toolbar the same id lets a later find() locate it by id, so initToolbar
        // does not add a second one.
        toolbar.setId(toolbarId(context));
        TypedValue value = new TypedValue();
        // 56dp is used only when the theme does not resolve actionBarSize; at density 2.0 that is
        // 112 px.
        int height = dp(context, 56);
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            height = TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return toolbar;
    }

    /**
     * Puts the toolbar at the top of parent: first child of a vertical LinearLayout, otherwise the
     * existing content is moved into a vertical LinearLayout below the toolbar.
     */
    public static void attachTop(ViewGroup parent, Toolbar toolbar) {
        // In a vertical LinearLayout, index 0 puts the toolbar above all existing children.
        if (parent instanceof LinearLayout && ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL) {
            parent.addView(toolbar, 0);
            return;
        }
        // Only the window's content frame holding exactly one child is restructured.
        if (parent instanceof FrameLayout && parent.getChildCount() == 1 && parent.getId() == android.R.id.content) {
            View content = parent.getChildAt(0);
            // The content must leave its parent before it is added to the column, because a view
            // can have only one parent.
            parent.removeView(content);
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(toolbar);
            // Height 0 with weight 1 makes the old content fill whatever height the toolbar
            // leaves.
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            parent.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        // Any other parent just gets the toolbar as its first child; where it ends up depends on
        // that parent's layout rules.
        parent.addView(toolbar, 0);
    }

    public static void setColor(Toolbar toolbar, int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public static void hideLine(Toolbar toolbar) {
        if (toolbar != null) {
            // Zero elevation drops the shadow under the toolbar.
            toolbar.setElevation(0f);
            // A transparent background is given only when none exists, so a colour set earlier
            // through setColor is kept.
            if (toolbar.getBackground() == null) {
                toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /** The left icon is the toolbar's navigation button, which the toolbar lays out before its title. */
    public static ImageView setLeftIcon(Toolbar toolbar, int resId, View.OnClickListener listener) {
        if (toolbar == null) {
            return null;
        }
        // resId 0 keeps the current navigation icon; the listener is still replaced, and null
        // clears it.
        if (resId != 0) {
            toolbar.setNavigationIcon(resId);
        }
        toolbar.setNavigationOnClickListener(listener);
        // Finds the navigation button by checking which child ImageView holds the very same
        // drawable object as the navigation icon; returns null when no icon is set or no child
        // matches.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && toolbar.getNavigationIcon() != null
                    && ((ImageView) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.setTag(TAG_LEFT_ICON);
                return (ImageView) child;
            }
        }
        return null;
    }

    public static ImageView setRightIconFirst(Toolbar toolbar, int resId, View.OnClickListener listener) {
        // First and second right icons differ only in their tag, so each is its own view; both are
        // END-aligned.
        return toolbar == null ? null : icon(toolbar, TAG_RIGHT_FIRST, Gravity.END, resId, listener);
    }

    public static ImageView setRightIconSecond(Toolbar toolbar, int resId, View.OnClickListener listener) {
        return toolbar == null ? null : icon(toolbar, TAG_RIGHT_SECOND, Gravity.END, resId, listener);
    }

    public static TextView setLeftTitle(Toolbar toolbar, float textSizeSp, View.OnClickListener listener) {
        if (toolbar == null) {
            return null;
        }
        // The title is created once, at 20sp, single-line and vertically centred at the start
        // side.
        TextView title = (TextView) toolbar.findViewWithTag(TAG_LEFT_TITLE);
        if (title == null) {
            title = new TextView(toolbar.getContext());
            title.setTag(TAG_LEFT_TITLE);
            title.setSingleLine(true);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            toolbar.addView(title, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        // A size of 0 or less keeps the current size, e.g. 20sp on first creation.
        if (textSizeSp > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        // The listener is replaced on every call; null removes the click action.
        title.setOnClickListener(listener);
        return title;
    }

    public static TextView setRightRedSave(Toolbar toolbar, CharSequence text, View.OnClickListener listener) {
        if (toolbar == null) {
            return null;
        }
        // Created once in red with 16dp side padding; text, visibility and listener are reset on
        // every call, so a hidden view is shown again.
        TextView save = (TextView) toolbar.findViewWithTag(TAG_RIGHT_SAVE);
        if (save == null) {
            save = new TextView(toolbar.getContext());
            save.setTag(TAG_RIGHT_SAVE);
            save.setTextColor(Color.RED);
            save.setGravity(Gravity.CENTER);
            int pad = dp(toolbar.getContext(), 16);
            save.setPadding(pad, 0, pad, 0);
            toolbar.addView(save, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        save.setText(text);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(listener);
        return save;
    }

    private static ImageView icon(Toolbar toolbar, int tag, int gravity, int resId, View.OnClickListener listener) {
        // A new icon is a 48x48dp view with its image centred, vertically centred in the toolbar;
        // resId 0 keeps the previous image.
        ImageView icon = (ImageView) toolbar.findViewWithTag(tag);
        if (icon == null) {
            Context context = toolbar.getContext();
            icon = new ImageView(context);
            icon.setTag(tag);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            int size = dp(context, 48);
            toolbar.addView(icon, new Toolbar.LayoutParams(size, size, gravity | Gravity.CENTER_VERTICAL));
        }
        if (resId != 0) {
            icon.setImageResource(resId);
        }
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(listener);
        return icon;
    }

    /**
     * Converts dp to pixels by the screen density and rounds, e.g. 48dp at density 2.75 is 132 px.
     */
    public static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
