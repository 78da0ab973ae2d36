/*
 * Shows a full-screen dialog that presents queued guide masks one at a time, in the order they
 * were added. addMask fills the insertion-ordered map; onCreate inflates the container, and
 * loopNext displays the layout of the first entry. A click on the container (when the current mask
 * is cancelable) or on a view tagged with CLICK_VIEW_TAG removes that entry and notifies its
 * listener and the shared callback. loopNext then shows the next mask, or dismisses the dialog
 * once the map is empty. All key presses are consumed.
 */
package com.tuya.smart.uispecs.component.mask.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.mask.R;
import com.tuya.smart.uispecs.component.mask.bean.MaskBean;
import com.tuya.smart.uispecs.component.mask.listener.DismissListener;
import com.tuya.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MaskFragment extends AlertDialog implements View.OnClickListener {
    /**
     * Views in a mask layout carrying this exact String tag act as that mask's dismiss button.
     */
    public static final String CLICK_VIEW_TAG = "click_and_dismiss_view";

    /**
     * Insertion order is display order; re-adding an equal bean replaces its listener but keeps
     * its original place.
     */
    public LinkedHashMap<MaskBean, DismissListener> maskBeans = new LinkedHashMap<>();

    public ViewGroup rootView;

    public MaskDismissCallback callback;

    public boolean cancelable = true;

    public MaskFragment(@NonNull Context context) {
        super(context, R.style.UiSpec_Dialog_FullScreen);
    }

    /**
     * Walks the inflated tree depth-first, including the mask's own root, and sets this dialog as
     * click listener on each tagged view; any non-null tag is cast to String.
     */
    private void findClickView(View parentView) {
        if (parentView.getTag() != null && TextUtils.equals((String) parentView.getTag(), CLICK_VIEW_TAG)) {
            parentView.setOnClickListener(this);
        }

        if (parentView instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parentView;
            for (int i = 0, n = parentGroup.getChildCount(); i < n; i++) {
                View child = parentGroup.getChildAt(i);
                findClickView(child);
            }
        }
    }

    private void initView() {
        rootView = findViewById(R.id.root_view);
        rootView.setOnClickListener(this);
        loopNext();
    }

    /**
     * Always shows the head of the map, so the previous head must be removed first; after a
     * blocked container click the same layout is inflated again. Inflating with a null parent
     * leaves layout params on the mask's root element unapplied.
     */
    private void loopNext() {
        if (maskBeans.size() > 0) {
            rootView.removeAllViews();
            Iterator<Map.Entry<MaskBean, DismissListener>> entries = maskBeans.entrySet().iterator();
            if (entries.hasNext()) {
                Map.Entry<MaskBean, DismissListener> next = entries.next();
                MaskBean key = next.getKey();
                View view = LayoutInflater.from(getContext()).inflate(key.getLayoutId(), null);
                if (view != null) {
                    rootView.addView(view);
                    findClickView(view);
                }
                cancelable = key.isCancelable();
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * A container click is dropped when the current mask is not cancelable. The callback must be
     * set with addMaskDismissCallback before any mask is dismissed, since it is called
     * unconditionally.
     */
    private void onMaskClick(boolean isRootChecked) {
        if (isRootChecked && !cancelable) return;

        Iterator<Map.Entry<MaskBean, DismissListener>> entries = maskBeans.entrySet().iterator();
        if (entries.hasNext()) {
            Map.Entry<MaskBean, DismissListener> next = entries.next();
            if (next.getValue() != null) {
                next.getValue().onDismiss();
            }
            callback.onMaskDismiss(next.getKey().getLayoutId());
            maskBeans.remove(next.getKey());
        } else {
            dismiss();
        }
    }

    public MaskFragment addMask(MaskBean bean, DismissListener listener) {
        maskBeans.put(bean, listener);
        return this;
    }

    public void addMaskDismissCallback(MaskDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.root_view) {
            onMaskClick(true);
            loopNext();
        } else {
            if (v.getTag() != null && TextUtils.equals((String) v.getTag(), CLICK_VIEW_TAG)) {
                onMaskClick(false);
                loopNext();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uispec_guide_mask_fragment);
        initView();
        // Together with the key listener below, this leaves the container and tagged views as the
        // only ways to end the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 拦截所有按键
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

}
