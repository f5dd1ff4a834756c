/*
 * Endpoint paths joined to the ads service address, plus the form content type both ad requests
 * send.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.SFT.AdsGridServiceUtils;

public class AdsStaticData {
    public static final String app_list = "Api/applistdata";
    public static final String app_install = "Api/addinstall";
    public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";
}
