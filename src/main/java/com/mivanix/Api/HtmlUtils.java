package com.mivanix.Api;

import android.net.Uri;

import com.valreria.setting.blogdb.PostItem;
import com.valreria.setting.coustom.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class HtmlUtils {
    public static List<String> extractImageUrls(String html) {
        List<String> urls = new ArrayList<>();

        for (Element el : Jsoup.parse(html).getElementsByClass("gallery")) {
            for (Element img : el.getElementsByTag("img")) {
                String url = img.attr("src");
                urls.add(url);
            }
        }
        return urls;
    }

    public static String encodeUrl(String url) {
        String encodedURL = Uri.encode(url, "");
        return encodedURL;
    }

    public static String truncateWords(String html) {
        String[] str = html.split(" ");
        String res = "";
        int mx = 20;
        for (int i = 0; i < str.length; i++) {
            res += str[i] + " ";
            if (i == mx) {
                res += "...";
                break;
            }

        }

        return res;
    }

    public static String stripHtml(String html) {
        return Jsoup.parse(html).text();
    }

    private static String getSummary(String html) {
        if (html.contains("<!--more-->"))
            return stripHtml(html.substring(0, html.indexOf("<!--more-->")));
        else
            return truncateWords(stripHtml(html));


    }

    public static String getExcerpt(PostItem item) {
        return stripHtml(getSummary(item.getContent()));
    }

    public static String buildHtmlDocument(String fontName, String content, String fontSize) {
        String res = "<html> \n" +
                "<head> \n" +
                "<style type=\"text/css\"> \n" +
                "@font-face {font-family: MyFont;" +
                "src: url('file:///android_asset/font/" + fontName + "');} \n" +
                "body { \n" +
                "font-family: MyFont; \n" +
                "font-size: " + fontSize + "; \n" +
                "direction: rtl; \n" +
                "padding-right: 5; \n" +
                "padding-left: 5; \n" +
                "width:100%; \n" +
                "background-color: white;\n" +
                "} \n" +
                "*{ \n" +
                "margin-left: 0; \n" +
                "margin-right: 0; \n" +
                "max-width: 98%; \n" +
                "height: auto; \n" +
                "} \n" +
                "</style> \n" +
                "</head> \n" +
                "<body> \n" +
                content +
                "</body> \n" +
                "</html> \n";

        return res;
    }

    public static String buildDirectionalHtmlDocument(int appDirection, String fontName, String htmlBody, String fontSize) {

        String res = "" +
                "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;" +
                "src: url('file:///android_asset/font/" + fontName + "');}" +
                "body {" +
                "font-family: MyFont;" +
                "font-size: " + fontSize + ";" +
                "direction: " + (appDirection == LocaleHelper.LAYOUT_LTR ? "" : "rtl") + ";" +
                "padding-right: 0;" +
                "padding-left: 0;" +
                "width:98%;" +
                "background-color: white;" +
                "}" +
                "* {" +
                "margin-left: 2;" +
                "margin-right: 2;" +
                "max-width: 98%;" +
                "height: auto;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>" +
                htmlBody +
                "</body>" +
                "</html>";

        return res;

    }

    public static String getThumbnailUrl(PostItem item) {
        String res;
        if (!item.getPic().equals("")) {
            res = item.getPic();
        } else {
            Element el = Jsoup.parse(item.getContent()).select("img").first();
            if (el == null) {
                res = item.getPic();
            } else {
                res = el.attr("src");
            }
        }
        return res;
    }
}
