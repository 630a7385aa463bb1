package com.sylarel.finance.a0000.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The short names the quote lists show for each exchange code.
 */
public class ExchangeNames {

    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("NJSCAE", "南京");
        NAMES.put("ZNYPJY", "中南");
        NAMES.put("JINMAJIA", "金马甲");
        NAMES.put("CNSCEE", "南方");
        NAMES.put("JSCAEE", "江苏");
        NAMES.put("WJYBK", "福丽特");
        NAMES.put("HUAXIACAE", "华夏");
        NAMES.put("HBCPRE", "华中");
        NAMES.put("LNDDWJS", "辽宁当代");
        NAMES.put("WGJS", "黄金");
        NAMES.put("WH", "外汇");
        NAMES.put("GJZS", "股指");
        NAMES.put("LME", "LME");
        NAMES.put("NYMEX", "NYMEX");
        NAMES.put("COMEX", "COMEX");
        NAMES.put("IPE", "IPE");
        NAMES.put("NYBOT", "纽约期货");
        NAMES.put("SGE", "上海黄金");
        NAMES.put("SHFE", "上海期货");
        NAMES.put("TJPME", "津贵所");
        NAMES.put("TMRE", "天矿所");
        NAMES.put("SHXME", "陕金所");
        NAMES.put("HBOT", "新华大宗");
        NAMES.put("SJCTM", "上海金山");
        NAMES.put("PMEC", "广贵所");
        NAMES.put("JZCEC", "九州商品");
        NAMES.put("CCDPT", "甬交所");
        NAMES.put("HJ", "汇金所");
        NAMES.put("DLPMEC", "大交所");
        NAMES.put("BECCT", "北文金");
        NAMES.put("DZCE", "电交所");
        NAMES.put("HNCEC", "海南大宗");
        NAMES.put("NCCE", "东盟所");
        NAMES.put("DYYCE", "大圆银泰");
        NAMES.put("QILUCE", "齐鲁所");
        NAMES.put("JZMEX", "江阴周庄");
        NAMES.put("QDGJ", "青岛国金");
    }

    /** The exchange's short name, or the code itself for an exchange the lists do not show. */
    public static String getName(String code) {
        String name = NAMES.get(code);
        return name != null ? name : code;
    }
}
