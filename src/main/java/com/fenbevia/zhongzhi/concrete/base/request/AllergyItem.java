/*
 * Holds one option of an allergy or medical history list; the name is shown and the selected flag
 * can be toggled in place through the Name and Select interfaces.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.bean.Name;
import com.fenbevia.zhongzhi.bean.Select;

import java.io.Serializable;

/**
 * 过敏史/病史的一个选项，如 ("drug_2", "青霉素", false)；手填内容为 ("", text, true)。
 */
public class AllergyItem implements Name, Select, Serializable {
    private static final long serialVersionUID = 4620376521873508417L;

    private String id;
    private String name;
    private boolean selected;

    public AllergyItem(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag changes on this instance, so every list holding the same object sees the new
     * selection.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
