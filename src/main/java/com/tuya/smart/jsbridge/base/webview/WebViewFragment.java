// Web page in a fragment: a toolbar over a web view that loads the page of the "Uri" argument.
package com.tuya.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.view.TuyaWebview;

public class WebViewFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.jsbridge_fragment_web, container, false);
        initToolbar(root);
        String url = getArguments() == null ? null : getArguments().getString("Uri");
        if (url != null) {
            ((TuyaWebview) root.findViewById(R.id.jsbridge_webview)).loadUrl(url);
        }
        return root;
    }
}
