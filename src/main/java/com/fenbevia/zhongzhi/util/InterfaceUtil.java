/*
 * Joins lists of Name, Id, Integer or CharSequence values into one delimited string, and checks a
 * list for an Id. Each join appends value plus separator per element and then deletes the final
 * character, returning "" for a null or empty list.
 */
package com.fenbevia.zhongzhi.util;

import com.fenbevia.zhongzhi.bean.Id;
import com.fenbevia.zhongzhi.bean.Name;

import java.util.List;

public final class InterfaceUtil {
    /**
     * 拼接名字，用中文逗号分隔
     */
    public static String concactName(List<? extends Name> infoList) {
        // Separator is the full-width Chinese comma.
        return concactName(infoList, "，");
    }

    /**
     * 拼接ID
     */
    public static String concactId(List<? extends Id> ids) {
        return concactId(ids, ",");
    }

    /**
     * 拼接ID
     */
    public static String concactId(List<? extends Id> ids, String separation) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Id id : ids) {
            sb.append(id.getId()).append(separation);
        }
        if (sb.length() > 0) {
            // E.g. ids 3 and 5 with "," build "3,5," and deleteCharAt trims it to "3,5".
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 拼接整数
     */
    public static String concactInt(List<Integer> ints, String separation) {
        if (ints == null || ints.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Unboxing each Integer means a null element throws NullPointerException.
        for (int id : ints) {
            sb.append(id).append(separation);
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 拼接名字，用分隔符分隔
     */
    public static String concactName(List<? extends Name> infoList, String separation) {
        if (infoList == null || infoList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Name info : infoList) {
            // A null name is appended as the text null.
            sb.append(info.getName()).append(separation);
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 拼接字符序列，用分隔符分隔
     */
    public static String concactCharSequence(List<? extends CharSequence> infoList, String separation) {
        if (infoList == null || infoList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CharSequence info : infoList) {
            sb.append(info).append(separation);
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 判断list是否包含id
     *
     * @param list id列表
     * @param id   id
     * @return 结果
     */
    public static boolean contains(List<? extends Id> list, Id id) {
        // Matches on getId() compared with ==; a null or empty list or a null id gives false.
        if (list != null && !list.isEmpty() && id != null) {
            for (Id item : list) {
                if (item.getId() == id.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

}
