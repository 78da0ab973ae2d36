/*
 * Dialog content that inflates a fixed layout through its ContentProvider parent and styles the
 * title view in it. The constructor sets title and bold before initView reads them.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.tuya.smart.login.R;

public class ExperienceDialog extends ContentProvider {

    public String title;
    public boolean bold;

    public TextView titleView;

    public ExperienceDialog(Context context, String title, boolean bold){
        super(context, R.layout.login_layout_experience_dialog_content, null);
        this.title = title;
        this.bold = bold;
        initView();
    }

    public final void initView(){
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // An empty or null title leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextPaint textPaint = titleView.getPaint();
        // Bold titles get 17dp and fake-bold paint, plain ones 14dp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bold ? 17 : 14);
        textPaint.setFakeBoldText(bold);
    }

}
