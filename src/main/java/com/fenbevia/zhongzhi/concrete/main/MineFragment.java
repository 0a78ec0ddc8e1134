/*
 * Shows the "mine" tab: each resume first fills the header from the profile cached in preferences,
 * then sends two requests whose results arrive in onParseSuccess. The user result overwrites that
 * header, and the tab-data result fills income, score and patient count. The score is also kept as
 * a tag on the integral view, so a later click on that view can pass it into the score web page.
 * getView must have bound the views before onResume runs, because initData and the response
 * handlers write to them straight away.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.concrete.base.bean.MineTabData;
import com.fenbevia.zhongzhi.concrete.base.bean.User;
import com.fenbevia.zhongzhi.concrete.base.request.MineTabDataReq;
import com.fenbevia.zhongzhi.concrete.base.request.UserReq;
import com.fenbevia.zhongzhi.concrete.mine.MyInfoActivity;
import com.fenbevia.zhongzhi.concrete.mine.MyOrderActivity;
import com.fenbevia.zhongzhi.fragment.LoadingFragment;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.UrlUtil;

import java.util.Locale;

public class MineFragment extends LoadingFragment implements View.OnClickListener, OnParseObserver2<Object> {
    private ImageView userIcon;               // 用户头像
    private TextView nameTv;                  // 姓名
    private TextView chainPharmacyTv;         // 连锁药店
    private TextView inComeTv;                // 预计收入
    private TextView integralTv;              // 我的积分
    private TextView patientsNum;             // 患者数

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.tab_mine_layout, null);

        view.findViewById(R.id.common_user_info).setOnClickListener(this);
        view.findViewById(R.id.my_order).setOnClickListener(this);
        // The order row gets a listener but is hidden, so the MyOrderActivity branch in onClick
        // cannot be reached while it stays GONE.
        view.findViewById(R.id.my_order).setVisibility(View.GONE);
        view.findViewById(R.id.common_setting).setOnClickListener(this);
        view.findViewById(R.id.integral).setOnClickListener(this);
        userIcon = (ImageView) view.findViewById(R.id.common_image_view);
        nameTv = (TextView) view.findViewById(R.id.name);
        chainPharmacyTv = (TextView) view.findViewById(R.id.chain_pharmacy);
        inComeTv = (TextView) view.findViewById(R.id.income);
        // R.id.integral is both the score text and the click target set above, so the tag written
        // on integralTv is the one onClick reads from v.
        integralTv = (TextView) view.findViewById(R.id.integral);
        patientsNum = (TextView) view.findViewById(R.id.patients_num);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached values are painted synchronously so the header is not blank while the
        // requests run. Both requests are sent again on every resume, so the numbers refresh after
        // returning from another screen.
        initData();
        new UserReq(this).startRequest();
        new MineTabDataReq(this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_user_info:        // 用户信息跳转监听
                startActivity(new Intent(getContext(), MyInfoActivity.class));
                break;
            case R.id.my_order:                // 我的订单
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            case R.id.common_setting:
                startActivity(new Intent(v.getContext(), SettingActivity.class));
                break;
            case R.id.integral:                // 我的积分
                // Before the tab-data response arrives the tag is unset, so the score falls back
                // to 0; a stored 120 gives "...my-score.html?score=120".
                int score = (v.getTag(R.id.common_data) instanceof Integer) ? (int) v.getTag(R.id.common_data) : 0;
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtil.getCanonicalUrl(String.format(Locale.CHINA, "/h5/my-score/my-score.html?score=%d", score))));
                break;

        }
    }

    @Override
    public void onParseSuccess(Object value, int responseCode, MultiLoader multiLoader) {
        // Responses can arrive after the fragment is detached; returning here avoids touching
        // views with no host activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        switch (responseCode) {
            case 104:
                // A null user leaves the cached header from initData in place.
                User user = (User) value;
                if (user != null) {
                    // Gender 0 picks the female placeholder and any other value the male one,
                    // matching initData.
                    ImageUtil.getInstance().loadImage(user.getIcon(), (user.getGender() == 0 ? R.drawable.head_female_icon : R.drawable.head_male_icon), userIcon);
                    nameTv.setText(String.format(Locale.CHINA, "店员：%s", user.getName()));
                    chainPharmacyTv.setText(String.format(Locale.CHINA, "连锁药店：%s（%s）", user.getChainPharmacy(), user.getDrugStore()));
                }
                break;
            case MineTabDataReq.ID:
                MineTabData mineTabData = (MineTabData) value;
                inComeTv.setText(String.valueOf(mineTabData.getEstimatedIncome()));
                integralTv.setText(String.valueOf(mineTabData.getScore()));
                // onClick only uses this tag when it is an Integer; otherwise it sends score 0.
                integralTv.setTag(R.id.common_data, mineTabData.getScore());
                patientsNum.setText(String.valueOf(mineTabData.getPatientCount()));
        }
    }

// ---------------------------------------  initData  --------------------------------------------

    private void initData() {
        // The profile is read from preferences keyed by the current uid, so another account's
        // cached data is not shown.
        UserInfoCfg infoCfg = new UserInfoCfg(getApp(), getApp().getUid());
        ImageUtil.getInstance().loadImage(infoCfg.getAvatar(), (infoCfg.getGender() == 0 ? R.drawable.head_female_icon : R.drawable.head_male_icon), userIcon);
        nameTv.setText(String.format(Locale.CHINA, "店员：%s", infoCfg.getName()));
        chainPharmacyTv.setText(String.format(Locale.CHINA, "连锁药店：%s（%s）", infoCfg.getPharmacy(), infoCfg.getStore()));
    }
}
