// Stands in for the vendor cloud's Alexa account linking (app-to-app): the signed-in account answers
// the Alexa app's request with a redirect URL carrying a code (allowed) or an error (denied).
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "tuya.proxy.login.link.getOauth2ResponseUri" (skillType, from, clientId, responseType, state, scope,
 * redirectUri, authAction): {url} = redirectUri with state and code for authAction "allow", else
 * with error=access_denied. A code names the account that allowed it (codeOwner).
 */
public final class AlexaLinkApis {

    private final Map<String, Long> codes = new ConcurrentHashMap<>();

    private AlexaLinkApis() {
    }

    static AlexaLinkApis register(CloudStandIn cloud) {
        AlexaLinkApis apis = new AlexaLinkApis();
        cloud.register("tuya.proxy.login.link.getOauth2ResponseUri", (r, s) -> {
            CloudStore.User user = CloudStandIn.signedIn(r, s);
            r.string("clientId");
            String redirect = r.string("redirectUri");
            StringBuilder url = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?')
                    .append("state=").append(URLEncoder.encode(r.string("state"), StandardCharsets.UTF_8));
            if ("allow".equals(r.string("authAction"))) {
                String code = UUID.randomUUID().toString().replace("-", "");
                apis.codes.put(code, user.uid);
                url.append("&code=").append(code);
            } else {
                url.append("&error=access_denied");
            }
            JSONObject o = new JSONObject();
            o.put("url", url.toString());
            return o;
        });
        return apis;
    }

    /** The uid of the account that allowed code, or null. */
    public Long codeOwner(String code) {
        return codes.get(code);
    }
}
