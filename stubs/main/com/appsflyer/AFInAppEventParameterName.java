// Stand-in for AppsFlyer's event parameter names (see AppsFlyerLib).
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String CONTENT_TYPE = "af_content_type";
    public static final String PARAM_1 = "af_param_1";
}
