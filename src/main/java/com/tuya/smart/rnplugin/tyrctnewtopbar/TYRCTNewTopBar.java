/*
 * React Native view manager registered as "TYRCTNewTopBar" that inflates a RelativeLayout top bar
 * and maps the props centerText, isLeftBack, rightImage and rightText onto its children. Taps on
 * the title, the left button and the right controls are logged through ViewTrackerAgent. Each tap
 * is then sent to JS as a "topChange" event whose clickedAction is "centerBtn", "leftBtn" or
 * "rightBtn". The context captured in createViewInstance is used both for events and for dp and
 * drawable lookups. Each prop has a View overload that casts its argument and delegates to the
 * RelativeLayout overload.
 */
package com.tuya.smart.rnplugin.tyrctnewtopbar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ScreenUtil;

public class TYRCTNewTopBar extends SimpleViewManager<RelativeLayout> implements ITYRCTNewTopBarSpec<RelativeLayout> {

    /**
     * Set by createViewInstance and shared by every bar this manager creates; each new instance
     * overwrites it.
     */
    public ReactContext mReactContext;

    @Override
    public String getName() {
        return "TYRCTNewTopBar";
    }

    /**
     * Wraps the action name in a one-key map under "clickedAction" and emits it for the given bar.
     */
    private void sendEvent(View view, String eventInfo) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("clickedAction", eventInfo);
        this.onChange(view, writableMap);
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    /**
     * Events are silently dropped if no view has been created yet or if the view is null. The view
     * id lets React route the event to the matching JS component.
     */
    public void onChange(View view, WritableMap event) {
        if (getReactApplicationContext() != null) {
            if (view != null) {
                getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", event);
            }

        }
    }

    @ReactProp(name = "centerText")
    public void setCenterText(View view, String centetText) {
        setCenterText((RelativeLayout) view, centetText);
    }

    @ReactProp(name = "isLeftBack")
    public void setIsLeftBack(View view, boolean isLeftBack) {
        setIsLeftBack((RelativeLayout) view, isLeftBack);
    }

    @ReactProp(name = "rightImage")
    public void setRightImage(View view, String rightImage) {
        setRightImage((RelativeLayout) view, rightImage);
    }

    @ReactProp(name = "rightText")
    public void setRightText(View view, String rightText) {
        setRightText((RelativeLayout) view, rightText);
    }

    @Override
    public RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        // Inflated without a parent, so the layout's root params are not applied until React
        // attaches the view.
        final RelativeLayout topBar = (RelativeLayout) LayoutInflater.from(reactContext).inflate(R.layout.panel_tabs_toolbar, null);
        // right_image gets its own listener here, and setRightImage later wires right_button as
        // well, so both controls can emit "rightBtn".
        topBar.findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                sendEvent(topBar, "rightBtn");
            }
        });

        return topBar;
    }

    @ReactProp(name = "centerText")
    public void setCenterText(RelativeLayout topBar, String centetText) {
        TextView centerTextView = (TextView) topBar.findViewById(R.id.title);
        centerTextView.setText(centetText);
        // setOnClickListener keeps only one listener, so a new centerText replaces the previous
        // handler rather than adding another.
        centerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                sendEvent(topBar, "centerBtn");
            }
        });
    }

    @ReactProp(name = "isLeftBack")
    public void setIsLeftBack(RelativeLayout topBar, boolean isLeftBack) {
        // The left button and the title padding change together, so the title text keeps its
        // position relative to the visible controls.
        ViewGroup leftButton = (ViewGroup) topBar.findViewById(R.id.left_button);
        View titleView = topBar.findViewById(R.id.title);
        if (isLeftBack) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    sendEvent(topBar, "leftBtn");
                }
            });
            // The title gets 5 dp of left padding beside the back button and 16 dp when the button
            // is gone. Both values are converted with the captured context.
            titleView.setPadding(ScreenUtil.dpToPx(mReactContext, 5.0F), 0, 0, 0);
        } else {
            leftButton.setVisibility(View.GONE);
            titleView.setPadding(ScreenUtil.dpToPx(mReactContext, 16.0F), 0, 0, 0);
        }
    }

    @ReactProp(name = "rightImage")
    public void setRightImage(RelativeLayout topBar, String rightImage) {
        // An empty or null value hides only right_image; right_image_button and the right_button
        // listener keep their current state.
        if (TextUtils.isEmpty(rightImage)) {
            topBar.findViewById(R.id.right_image).setVisibility(View.GONE);
        } else if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            // The value names an app drawable with the prefix "panel_"; for example, "menu" looks
            // up panel_menu. getIdentifier returns 0 when no such drawable exists.
            int imageId = mReactContext.getResources().getIdentifier("panel_" + rightImage, "drawable", mReactContext.getPackageName());
            ((ImageView) topBar.findViewById(R.id.right_image)).setImageResource(imageId);
            topBar.findViewById(R.id.right_image).setVisibility(View.VISIBLE);
            topBar.findViewById(R.id.right_image_button).setVisibility(View.VISIBLE);
            topBar.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    sendEvent(topBar, "rightBtn");
                }
            });
        }

    }

    @ReactProp(name = "rightText")
    public void setRightText(RelativeLayout topBar, String rightText) {
        ((TextView) topBar.findViewById(R.id.right_text)).setText(rightText);
        // right_text_button is shown for any value, including an empty string. It is never hidden
        // here.
        topBar.findViewById(R.id.right_text_button).setVisibility(View.VISIBLE);
        // The same right_button handler is installed by setRightImage, so whichever prop is set
        // last owns the listener.
        topBar.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                sendEvent(topBar, "rightBtn");
            }
        });
    }
}
