// Page of the pairing guide that shows a web page: the "Uri" argument in a web view, "Title" as the
// activity title when given.
package com.tuya.smart.activator.ui.kit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

/**
 * The web view is created in onCreateView, resumed and paused with the fragment and destroyed with
 * its view; the field is nulled then, so the null checks in the lifecycle methods skip it once the
 * view is gone.
 */
public class ResetFragment extends Fragment {

    public TuyaWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new TuyaWebView(inflater.getContext());
        // links open inside this page instead of an outside browser
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        // Without arguments or without a Uri the page stays blank, because loading is skipped
        // below.
        String url = args == null ? null : args.getString("Uri");
        String title = args == null ? null : args.getString("Title");
        // The title is applied only when it is non-empty and the fragment is attached to an
        // activity; otherwise the current title stays.
        if (!TextUtils.isEmpty(title) && getActivity() != null) {
            getActivity().setTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the fragment itself, the reverse of onResume, where the
        // fragment resumes first.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Releases the web view when the view hierarchy goes away; a later onCreateView builds
            // a fresh one.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
