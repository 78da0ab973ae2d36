// Dialog content with one text field; its current object is the text typed, handed to the dialog's
// confirm listener.
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.common.light.ContentProvider;

public class ContentInputManager extends ContentProvider {

    /**
     * Stays null when the manager was built with a null context.
     */
    public EditText editText;

    public ContentInputManager(Context context, Builder builder) {
        super(context, 0, null);
        // A null context leaves both the field and the content view unset; getCurrentObject then
        // returns an empty string.
        if (context == null) {
            return;
        }
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.hint != null) {
            editText.setHint(builder.hint);
        }
        if (builder.content != null) {
            editText.setText(builder.content);
            // Puts the cursor after the preset text; for "abc", the selection is at 3.
            editText.setSelection(builder.content.length());
        }
        // A value of 0 means unset for each resource id, leaving the platform default in place.
        if (builder.background != 0) {
            editText.setBackgroundResource(builder.background);
        }
        if (builder.hintColor != 0) {
            // Colour resource ids are resolved to colours here, at build time, through
            // ContextCompat.
            editText.setHintTextColor(ContextCompat.getColor(context, builder.hintColor));
        }
        if (builder.textColor != 0) {
            editText.setTextColor(ContextCompat.getColor(context, builder.textColor));
        }
        // The field itself is the whole content, exposed through the inherited rootView.
        rootView = editText;
    }

    /** The text typed, as a String ("" when there is no field). */
    @Override
    public Object getCurrentObject() {
        // Reads the field afresh on each call, so it returns whatever is typed at confirm time.
        return editText == null ? "" : editText.getText().toString();
    }

    /**
     * Public fields with chained setters; each unset field stays null or 0, which the constructor
     * skips.
     */
    public static class Builder {
        public String content;
        public String hint;
        @DrawableRes
        public int background;
        @ColorRes
        public int hintColor;
        @ColorRes
        public int textColor;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setBackground(@DrawableRes int background) {
            this.background = background;
            return this;
        }

        public Builder setHintColor(@ColorRes int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        public Builder setTextColor(@ColorRes int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * A null context builds an empty manager rather than failing.
         */
        public ContentInputManager build(Context context) {
            return new ContentInputManager(context, this);
        }
    }
}
