/*
 * Holds a set of on/off switches read from a server payload. The constructor passes the payload
 * through ApiUrls.xorChars and parses the result as a JSON object. For each known key that is
 * present and not null, it copies the boolean into a field; absent keys keep false. After
 * construction the getters only return the stored values. If the text does not parse or a value is
 * not a boolean, the exception is logged, and every flag not yet read stays false.
 */
package com.valreria.setting.model;

import com.valreria.setting.api.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureFlags {
    /**
     * JSON key names for the flags. They are public and not final, so reassigning one changes
     * which key the constructor reads.
     */
    public static String KEY_MULTI_SUBDOMAIN ="woo2app_multi_subdomain";
    public static String KEY_PROF_REGISTER ="woo2app_prof_register";
    public static String KEY_DIS_RULEUSER ="woo2app_dis_ruleuser";
    public static String KEY_USER_INVITE ="woo2app_user_invite";
    public static String KEY_PRD_FILTER ="woo2app_prd_filter";
    public static String KEY_CUSTOM_CAT ="woo2app_custom_cat";
    public static String KEY_PROF_ORDER ="woo2app_prof_order";
    public static String KEY_SHOPTIME ="woo2app_shoptime";
    public static String KEY_WALLET ="woo2app_wallet";
    public static String KEY_GOOGLE_LOGIN ="google_login";
    public static String KEY_DOKAN ="woo2app_dokan";
    public static String KEY_QR ="woo2app_qr";
    public static String KEY_DIRECT_EXIT ="woo2app_direct_exit";


    /**
     * Every flag starts false, so an absent or null key means disabled.
     */
    Boolean prdFilter =false;
    Boolean walletEnabled =false;
    Boolean multiSubdomain =false;
    Boolean profOrder =false;
    Boolean shopTime =false;
    Boolean customCat =false;
    Boolean disRuleUser =false;
    Boolean profRegister=false;
    Boolean userInvite =false;
    Boolean googleLogin =false;
    Boolean dokan =false;
    Boolean qr =false;
    Boolean directExit =false;


    public FeatureFlags(String payload){
        try {

            // The JSON is parsed from the output of ApiUrls.xorChars, not from the raw payload.
            JSONObject  feature_flags= new JSONObject(ApiUrls.xorChars(payload));
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the default. The read order matters only on failure: a number such as 1 under
            // the wallet key throws, leaving wallet and every flag read after it (disRuleUser,
            // userInvite, dokan, qr, directExit) at false.
            if (!feature_flags.isNull(KEY_PRD_FILTER))
                prdFilter =  feature_flags.getBoolean(KEY_PRD_FILTER);
            if (!feature_flags.isNull(KEY_CUSTOM_CAT))
                customCat =  feature_flags.getBoolean(KEY_CUSTOM_CAT);
            if (!feature_flags.isNull(KEY_PROF_ORDER))
                profOrder =  feature_flags.getBoolean(KEY_PROF_ORDER);
            if (!feature_flags.isNull(KEY_PROF_REGISTER))
                profRegister =    feature_flags.getBoolean(KEY_PROF_REGISTER);
            if (!feature_flags.isNull(KEY_SHOPTIME))
                shopTime =     feature_flags.getBoolean(KEY_SHOPTIME);
            if (!feature_flags.isNull(KEY_GOOGLE_LOGIN))
                googleLogin =      feature_flags.getBoolean(KEY_GOOGLE_LOGIN);
            if (!feature_flags.isNull(KEY_MULTI_SUBDOMAIN))
                multiSubdomain =     feature_flags.getBoolean(KEY_MULTI_SUBDOMAIN);
            if (!feature_flags.isNull(KEY_WALLET))
                walletEnabled =       feature_flags.getBoolean(KEY_WALLET);
            if (!feature_flags.isNull(KEY_DIS_RULEUSER))
                disRuleUser =      feature_flags.getBoolean(KEY_DIS_RULEUSER);
            if (!feature_flags.isNull(KEY_USER_INVITE))
                userInvite =      feature_flags.getBoolean(KEY_USER_INVITE);
            if (!feature_flags.isNull(KEY_DOKAN))
                dokan =      feature_flags.getBoolean(KEY_DOKAN);
            if (!feature_flags.isNull(KEY_QR))
                qr =      feature_flags.getBoolean(KEY_QR);
            if (!feature_flags.isNull(KEY_DIRECT_EXIT))
                directExit =      feature_flags.getBoolean(KEY_DIRECT_EXIT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public Boolean getUserInvite( ){
        return this.userInvite;
    }
    public Boolean getCustomCat( ){
        return this.customCat;
    }
    public Boolean getDisRuleUser( ){
        return this.disRuleUser;
    }
    public Boolean getDokan( ){
        return this.dokan;
    }
    public Boolean getPrdFilter( ){
        return this.prdFilter;
    }
    public Boolean getGoogleLogin( ){
        return this.googleLogin;
    }
    public Boolean getQr( ){
        return this.qr;
    }
    public Boolean getProfRegister( ){
        return this.profRegister;
    }
    public Boolean getShopTime( ){
        return this.shopTime;
    }
    public Boolean getMultiSubdomain( ){
        return this.multiSubdomain;
    }
    public Boolean getProfOrder( ){
        return this.profOrder;
    }
    public Boolean getWalletEnabled( ){
        return this.walletEnabled;
    }
    public Boolean getDirectExit( ){
        return this.directExit;
    }


}
