/*
 * Shows a full-screen example picture with a caption so the user knows what photo to take. The
 * factory stores the template type in the arguments; onCreateView reads it to pick between the
 * work-permit and chain-store image and text. A tap anywhere on the view closes it.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.fragment.BaseQueueDialogFragment;

/**
 * 参考模板：示例图片，告诉用户应拍什么。"type_work" 工作证 (默认)，"type_chain" 连锁门店照片。
 * 点击任意处关闭。
 */
public class ReferenceTemplateFragment extends BaseQueueDialogFragment implements View.OnClickListener {
    public static final String TYPE_WORK = "type_work";
    public static final String TYPE_CHAIN = "type_chain";

    /**
     * The type travels in the arguments, so it survives the fragment being recreated by the
     * system.
     */
    public static ReferenceTemplateFragment newFragment(String type) {
        ReferenceTemplateFragment fragment = new ReferenceTemplateFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reference_template_layout, container, false);
        // The root view takes the click, so a tap anywhere on the layout closes the dialog.
        view.setOnClickListener(this);
        // Missing arguments or a missing key both fall back to the work-permit template.
        String type = getArguments() == null ? TYPE_WORK : getArguments().getString("type", TYPE_WORK);
        // Only an exact TYPE_CHAIN match selects the chain picture; any other value, such as
        // "abc", shows the work-permit one.
        boolean chain = TYPE_CHAIN.equals(type);
        ((ImageView) view.findViewById(R.id.common_image_view)).setImageResource(chain ? R.drawable.reference_chain : R.drawable.reference_work);
        ((TextView) view.findViewById(R.id.common_text_view)).setText(chain ? R.string.reference_chain : R.string.reference_work);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
