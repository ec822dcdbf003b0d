/*
 * Builds URLs for article-related pages. One method builds a share link for an image, and another
 * builds the series-explanation detail page from an ArticlePageParams. Both methods assemble a
 * list of name-value pairs and pass it to the request-parameter helpers; neither sends a request.
 * A single instance is created eagerly and handed out by getInstance, and the class holds no
 * per-request state.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.ArticlePageParams;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.RequestParams;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ArticleRequestManager{
    
    private static final String TAG = ArticleRequestManager.class.getSimpleName();
    
    /**
     * Initialized when the class loads, so getInstance normally returns this instance without
     * creating another.
     */
    private static ArticleRequestManager mArticleRequestManager = new ArticleRequestManager();
    
    /**
     * 文章
     */
    public static final int TYPE_ARTICLE = 1;

    /**
     * 视频列表
     */
    public static final int TYPE_VIDEO = 4;

    /**
     * 说服你的人列表
     */
    public static final int TYPE_PERSUADER = 7;

    
    
    /**
     * Synchronized, so concurrent first calls cannot create two instances if the field were ever
     * null.
     */
    public synchronized static ArticleRequestManager getInstance(){
        if(mArticleRequestManager == null){
            mArticleRequestManager = new ArticleRequestManager();
        }
        return mArticleRequestManager;
    }
    
    /**
     * 根据图片id生成分享地址
     * @param imgid 图片id
     * @return 图片分享url
     */
    public String makeReadImagePageShareUrl(String ss,String sp,String t,String imgid){
        StringBuffer sburl = new StringBuffer();
        sburl.append(UrlConstant.READ_IMAGE_SHARE_URL);
        List<NameValuePair> list = new LinkedList<NameValuePair>();
        list.add(new BasicNameValuePair("ss", ss));
        list.add(new BasicNameValuePair("sp", sp));
        list.add(new BasicNameValuePair("t", t));
        list.add(new BasicNameValuePair("imgid", imgid));
        // RegroupHtmlParams_PM encodes the four parameters and appends them to the base share URL.
        sburl.append(RequestParams.RegroupHtmlParams_PM(list));
        // The replacement covers every occurrence of "pm2" in the whole URL, including the base
        // URL and the parameter values.
        String shareurl = sburl.toString().replace("pm2", "pm1");
        LogUtil.d("DEVLOG","PersuaderPageShareUrl :" + shareurl);
        return shareurl;
    }
        
    public String makeSeriesDetailUrl(ArticlePageParams params){
        List<NameValuePair> list = new LinkedListParams();
        list.add(new BasicNameValuePair("browsertype", "2"));
        list.add(new BasicNameValuePair("ver", "10.3.5"));
        // seriesid comes from getArticleId and sectionid from getPageIndex, so callers put the
        // series id and section into those fields.
        list.add(new BasicNameValuePair("seriesid", String.valueOf(params.getArticleId())));
        list.add(new BasicNameValuePair("nolazyload", String.valueOf(params.getIsLazyLoad())));
        list.add(new BasicNameValuePair("spmodel", String.valueOf(params.getSpMode())));
        list.add(new BasicNameValuePair("nightmodel", String.valueOf(params.getNightMode())));
        list.add(new BasicNameValuePair("showad", String.valueOf(params.getIsShowAd())));
        list.add(new BasicNameValuePair("sectionid", String.valueOf(params.getPageIndex())));
        list.add(new BasicNameValuePair("seriesname", params.getSeriesName()));
        list.add(new BasicNameValuePair("fontsize", String.valueOf(params.getFontSize())));
        list.add(new BasicNameValuePair("clientwidth", String.valueOf(params.getScreenWidth())));
        // URL_PARAM formatting against the CARINFO API host, returned as a string for a page to
        // load.
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,list, UrlConstant.CARINFO_API_URL240 + "/cars/specexplaindetail.aspx");
        return urlFormatter.getFormatUrl();
    }
    
}
