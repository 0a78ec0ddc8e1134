/*
 * Combines Name with Parcelable for named objects that can pass through a Parcel.
 */
package com.fenbevia.zhongzhi.bean;

import android.os.Parcelable;

public interface NameParcel extends Name, Parcelable {

}
