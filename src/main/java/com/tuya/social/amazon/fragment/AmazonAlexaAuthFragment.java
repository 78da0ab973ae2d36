// The Alexa account-linking page (app-to-app): the Alexa app asks this signed-in account for access;
// allow or deny goes to the cloud (AlexaAuthBusiness), whose redirect URL hands the answer back to Alexa.
package com.tuya.social.amazon.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.AlexaAuthBusiness;
import com.tuya.social.amazon.bean.AmazonAlexaAuthResult;
import com.tuya.test.service.amazon_login.R;

/**
 * Carries the seven linking request parameters in its arguments bundle and shows allow and deny
 * buttons. A tap sends all seven, plus the chosen action, to the cloud through one
 * AlexaAuthBusiness held for the fragment's lifetime. A successful answer opens the returned URL,
 * if there is one, in whatever app handles it, then closes the host activity. A failure leaves the
 * page open and shows the server's message. Instances must come from newInstance so that
 * requireArguments finds the bundle.
 */
public class AmazonAlexaAuthFragment extends Fragment {
    public static final String ACTION_ALLOW = "allow";
    public static final String ACTION_DENY = "deny";

    /**
     * The order must match the values array in newInstance, because keys and values pair up by
     * index; authorize reads the same names as literals, so renaming a key means changing both
     * places.
     */
    private static final String[] KEYS = {"client_id", "response_type", "state", "scope", "redirect_uri",
            "skill_type", "from"};

    public TextView tvError;
    private final AlexaAuthBusiness business = new AlexaAuthBusiness();

    public static AmazonAlexaAuthFragment newInstance(String clientId, String responseType, String state, String scope,
            String redirectUri, String skillType, String from) {
        // A null parameter is stored as null and later passed to the cloud call as null; nothing
        // here rejects it.
        String[] values = {clientId, responseType, state, scope, redirectUri, skillType, from};
        Bundle args = new Bundle();
        for (int i = 0; i < KEYS.length; i++) {
            args.putString(KEYS[i], values[i]);
        }
        AmazonAlexaAuthFragment fragment = new AmazonAlexaAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.amazon_fragment_alexa_auth, container, false);
        tvError = view.findViewById(R.id.amazon_alexa_auth_tv_error);
        view.findViewById(R.id.amazon_alexa_auth_btn_allow).setOnClickListener(v -> authorize(ACTION_ALLOW));
        view.findViewById(R.id.amazon_alexa_auth_btn_deny).setOnClickListener(v -> authorize(ACTION_DENY));
        return view;
    }

    private void authorize(String authAction) {
        // Throws IllegalStateException if the fragment was built without newInstance.
        Bundle a = requireArguments();
        business.getAlexaOauthUri(a.getString("skill_type"), a.getString("from"), a.getString("client_id"),
                a.getString("response_type"), a.getString("state"), a.getString("scope"), a.getString("redirect_uri"),
                authAction, new Business.ResultListener<AmazonAlexaAuthResult>() {
                    @Override
                    public void onSuccess(BusinessResponse response, AmazonAlexaAuthResult result, String api) {
                        // The answer can arrive after the fragment has left its activity;
                        // returning here avoids calling startActivity and finish without an
                        // activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // With a null result or an empty URL, the activity still finishes, only
                        // without opening anything.
                        if (result != null && !TextUtils.isEmpty(result.getUrl())) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl())));
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(BusinessResponse response, AmazonAlexaAuthResult result, String api) {
                        // tvError is assigned only in onCreateView, so the check covers a failure
                        // that arrives before the view exists.
                        if (tvError != null) {
                            tvError.setText(response.errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The business object is created once for each fragment instance, so it is torn down
        // together with the fragment.
        business.onDestroy();
        super.onDestroy();
    }
}
