/*
 * Maps a country name to the address of its flag image, or to an empty string when no name
 * matches. It is one chain of exact string comparisons. Several images can be reached from two or
 * three spellings of the same name.
 */
package com.tordevex.slightoil.utils;

/**
 * 用来判断国家
 */
public class CountryUtils {

    /**
     * 根据国家判断国籍图标
     */
    public static String checkCountry(String country){
        // Stays empty for null, for unknown names and for names with extra spaces, because every
        // test is an exact match.
        String countryFlag = "";
        // Calling equals on the literal means a null country never throws. A null simply matches
        // no branch and falls through to the empty result.
        if ("德国".equals(country)){
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/deguo.png";
        } else if ("加拿大".equals(country)){
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/jianada.png";
        } else if ("加拿".equals(country)){
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/jianada.png";
        } else if ("美国".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/meiguo.png";
        } else if ("欧元区".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/ouyuanqu.png";
        } else if ("欧元".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/ouyuanqu.png";
        } else if ("日本".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/riben.png";
        } else if ("香港".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/xianggang.png";
        } else if ("英国".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/yingguo.png";
        } else if ("中国".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/zhongguo.png";
        } else if ("新西兰".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/xinxilan.png";
        } else if ("新西".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/xinxilan.png";
        } else if ("澳大利亚".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/aodaliya.png";
        }  else if ("澳大利".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/aodaliya.png";
        } else if ("澳大".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/aodaliya.png";
        } else if ("瑞士".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/ruishi.png";
        } else if ("西班牙".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/xibanya.png";
        } else if ("西班".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/xibanya.png";
        } else if ("韩国".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/hanguo.png";
        } else if ("台湾".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/taiwan.png";
        } else if ("法国".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/faguo.png";
        } else if ("意大利".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/yidali.png";
        } else if ("意大".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/yidali.png";
        } else if ("印度".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/yindu.png";
        } else if ("新加坡".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/xinjiapo.png";
        } else if ("新加".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/xinjiapo.png";
        } else if ("奥地利".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/aodili.png";
        } else if ("奥地".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/aodili.png";
        } else if ("南非".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/nanfei.png";
        } else if ("巴西".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/baxi.png";
        } else if ("瑞典".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/ruidian.png";
        } else if ("冰岛".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/bingdao.png";
        } else if ("老挝".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/laowo.png";
        } else if ("斯洛伐克".equals(country)) {
            countryFlag = "http://www.datafeed.example/calendar/pc_app/img/siluofake.png";
        }
        // The event list stores this result directly as the bean's flag, so an empty string
        // reaches the adapter for any unmatched name.
        return countryFlag;
    }

}
