/*
 * Callback reporting a tapped image path so its selection can toggle.
 */
package com.fenbevia.zhongzhi.image;

public interface OnSelectListener {
   void onSelectAction(String bitmap_path);
}
