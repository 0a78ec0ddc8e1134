/*
 * Bundles a patient's identity and contact details with a consultation's type, mode, attached
 * image references and extra history information. Every value except the image list is fixed at
 * construction. setImages allows the images to be attached later.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.set.ConsultMode;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultType;

import java.io.Serializable;
import java.util.List;

public class BasePatientInfoBundle implements Serializable {

    private static final long serialVersionUID = 6093407282029221417L;
    private String name;
    private String phone;
    private int age;
    private int genderCode;
    private BaseMoreInfoBundle infoBundle;

    private List<String> images;
    private ConsultType type;
    private ConsultMode mode;

    /**
     * Age and gender are plain ints; no range or code validation happens here.
     */
    public BasePatientInfoBundle(String name, String phone, int age, int genderCode, BaseMoreInfoBundle infoBundle, List<String> images, ConsultType type, ConsultMode mode) {
        this.name = name;
        this.phone = phone;
        this.age = age;
        this.genderCode = genderCode;
        this.infoBundle = infoBundle;
        this.images = images;
        this.type = type;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getAge() {
        return age;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public BaseMoreInfoBundle getInfoBundle() {
        return infoBundle;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Replaces the image list reference wholesale; the previous list is not merged or copied.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public ConsultType getType() {
        return type;
    }

    public ConsultMode getMode() {
        return mode;
    }
}
