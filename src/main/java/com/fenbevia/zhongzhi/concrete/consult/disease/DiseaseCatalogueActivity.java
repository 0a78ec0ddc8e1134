/*
 * Concrete catalogue screen that picks the starting department once the type list arrives and
 * opens DiagnoseActivity for a tapped disease. Its right-title action covers an illness not in the
 * list: it runs AddDiseaseActivity for a result and sends the returned text as
 * AddEmptyDiseaseOrderReq, whose reply opens PatientInfoActivity. Replies are acted on only while
 * the activity is not finishing.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.base.request.AddEmptyDiseaseOrderReq;
import com.fenbevia.zhongzhi.concrete.base.request.DiseaseTypeRequest;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

@InitTitle(getRightText = R.string.disease_hint_2, getTitle = R.string.disease_hint_0)
public class DiseaseCatalogueActivity extends BaseCatalogueActivity implements OnParseObserver2<Object> {

    /**
     * Request code matched in onActivityResult for the AddDiseaseActivity result.
     */
    public static final int ADD_DISEASE_CODE = 1011;

    /**
     * Passes no preselected department, so the "name" extra is null and the first type gets
     * chosen.
     */
    public static Intent newCatIntent(Context context){
        return newCatIntent(context, null);
    }

    public static Intent newCatIntent(Context context, @Nullable String department) {
        Intent intent = new Intent(context, DiseaseCatalogueActivity.class);
        intent.putExtra("name", department);
        return intent;
    }

    @Override
    protected DiseaseTypeRequest createTypeRequest() {
        // Passes itself so the type list reply reaches onParseSuccess under DiseaseTypeRequest.ID.
        return new DiseaseTypeRequest(this);
    }

    @Override
    protected void onClickRightTitleTxt(View clickView) {
        startActivityForResult(new Intent(this, AddDiseaseActivity.class), ADD_DISEASE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from AddDiseaseActivity returns a non-OK code and nothing happens; data is
        // read only on OK, which that screen sets together with "desc".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_DISEASE_CODE:
                    String desc = data.getStringExtra("desc");
                    if(desc != null) {
                        new AddEmptyDiseaseOrderReq(desc, this, this, this).startRequest();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRecycleItemClick(BaseDisease baseDisease) {
        startActivity(DiagnoseActivity.getDiagnoseIntent(this, baseDisease));
    }

    @Override
    public void onParseSuccess(Object o, int id, MultiLoader multiLoader) {
        if(!isFinishing()) {
            switch (id) {
                case AddEmptyDiseaseOrderReq.ID: {
                    AddEmptyDiseaseOrderReq req = (AddEmptyDiseaseOrderReq) multiLoader;
                    // The reply's string form and the description that was sent together make the
                    // bundle for the patient screen.
                    startActivity(PatientInfoActivity.newInfoIntent(this,
                            new DiagnoseBundle(o.toString(), req.getDesc())));
                }
                break;
                case DiseaseTypeRequest.ID:
                    // The reply's own list: this screen hears 124 before the type adapter is filled.
                    List<String> types = (List<String>) o;
                    // An empty type list selects nothing and leaves the name pane empty.
                    if(types.size() >= 1) {
                        String department = getIntent().getStringExtra("name");
                        if (department == null) {
                            department = "";
                        }
                        // Say types are [A, B, C]. A "name" of "B" gives position 1, so B is
                        // scrolled to and selected. A null name becomes "", and indexOf returns
                        // -1, which falls back to 0; then "" is replaced by types.get(0), so A is
                        // selected.
                        int position = types.indexOf(department);
                        if (position < 0) {
                            position = 0;
                        }
                        getLeftRv().scrollToPosition(position);
                        if(TextUtils.isEmpty(department)){
                            department = types.get(0);
                        }
                        // Marks the type as selected and loads its names, just as a tap on it
                        // would.
                        getTypeAdapter().setSelectedName(department);
                        onClickType(department);
                    }
                    break;
            }
        }

    }
}
