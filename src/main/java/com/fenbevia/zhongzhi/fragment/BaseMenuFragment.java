/*
 * Bottom menu dialog that builds one clickable TextView per Menu passed in its arguments.
 * newInstance stores the list under "menu", onAttach works out the spacing, and onCreateView adds
 * the items. onClick always dismisses and reports the clicked view id, which equals the Menu id,
 * to the listener.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.bean.Menu;

import java.util.ArrayList;
import java.util.List;

public class BaseMenuFragment extends BaseQueueDialogFragment implements View.OnClickListener {
    public static final String TAG = "menu";
    protected TextView cancel;
    private OnMenuSelectListener listener;
    private int padding, marginTop;

    /**
     * The list is read back from the "menu" key in onCreateView; a null list produces a menu with
     * only the cancel and background views.
     */
    public static BaseMenuFragment newInstance(ArrayList<Menu> menus) {
        BaseMenuFragment fragment = new BaseMenuFragment();
        Bundle b = new Bundle(1);
        b.putParcelableArrayList("menu", menus);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The spacing is read in onAttach so it is ready before onCreateView builds the item
        // views.
        padding = getApp().getPadding(15);
        marginTop = getApp().getPadding(5);
        // A host activity that implements the interface becomes the listener;
        // setMenuSelectListener can replace it.
        if (context instanceof OnMenuSelectListener)
            listener = (OnMenuSelectListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_select_layout, null);
        cancel = (TextView) view.findViewById(R.id.common_cancel_id);
        cancel.setText(R.string.common_cancel);
        view.findViewById(R.id.common_linear_layout_id).setOnClickListener(this);
        LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.container_id);
        List<Menu> list = getArguments().getParcelableArrayList("menu");
        if (list != null) {
            for (Menu menu : list) {
                // Each item is preceded by a Space of height marginTop. Width -1 is MATCH_PARENT
                // and -2 is WRAP_CONTENT, so three menus add six children.
                containerLayout.addView(new Space(getActivity()), -1, marginTop);
                containerLayout.addView(getMenuView(menu), -1, -2);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window animation is set here because getDialog() has a window only after the dialog
        // has been created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.fragment_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first. The cancel and background ids stop there, and every other
        // id is treated as a menu choice.
        dismiss();
        switch (v.getId()) {
            case R.id.common_cancel_id:
            case R.id.common_linear_layout_id:
                break;
            default:
                if (listener != null)
                    listener.onMenuSelect(v.getId());
                break;
        }
    }

    public void setMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }

    private View getMenuView(Menu menu) {
        TextView menuTv = new TextView(getActivity());
        // The view id is the Menu id, so a menu id equal to the cancel or background id would be
        // swallowed instead of reported.
        menuTv.setId(menu.getId());
        menuTv.setOnClickListener(this);
        menuTv.setGravity(Gravity.CENTER);
        menuTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        menuTv.setText(menu.getName());
        menuTv.setTextColor(ContextCompat.getColor(getActivity(), menu.getFontColor()));
        menuTv.setBackgroundResource(R.drawable.white_btn_selector);
        menuTv.setPadding(padding, padding, padding, padding);
        return menuTv;
    }

    public interface OnMenuSelectListener {
        void onMenuSelect(int menuId);
    }
}
