/*
 * Binds a paged list of Consult records into consultation rows and reports a tapped row's record
 * to the shared item-click listener. Each row shows patient, status, description, time and, when
 * drugs are attached, a drug summary. The doctor area, unread marker and finished badge are
 * switched by the record's status. Because holders are reused, onBindViewHolder sets every
 * visibility and text on each bind. Several later steps read visibilities set earlier in the same
 * bind, so the order of those steps matters.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.PageAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.concrete.base.request.ConsultListReq;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultStatus;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsultAdapter extends PageAdapter<Consult,ConsultListReq,ConsultAdapter.Holder> implements View.OnClickListener{

    /**
     * One formatter instance serves all rows, turning the record's millisecond time into text with
     * the pattern "yyyy-MM-dd HH:mm".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public ConsultAdapter(@NonNull Context context, ConsultListReq req) {
        super(context, req);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.consult_item_layout
        ,parent,false));
        holder.itemView.setOnClickListener(this);
        holder.redIcon.setVisibility(View.INVISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, Consult bean, int position) {
        // Tags the row with its record so onClick can recover it; rebinding overwrites the tag, so
        // a recycled row reports the record it currently shows.
        holder.itemView.setTag(R.id.common_data,bean);
        holder.patientName.setText(bean.getPatientName() == null ? "" : bean.getPatientName());
        holder.status.setText(ZhjkUtil.getConsultSatatus(bean.getStatus()));
        holder.desc.setText(bean.getDesc() == null ? "" : bean.getDesc());
        ImageUtil.getInstance().loadImage(bean.getDoctorAvatar(),R.drawable.pic_doctor_place_holder,holder.doctorAvatar);
        // Drug details appear only when getDrugNum() is above zero; the next check reads this
        // visibility back, so it must be set first.
        holder.drugLayout.setVisibility(bean.getDrugNum() > 0 ? View.VISIBLE : View.GONE);
        if (holder.drugLayout.getVisibility() == View.VISIBLE){
            holder.spec.setText(String.format("%s[%s]",bean.getDrugName(),bean.getFullName()));
            holder.count.setText(String.format(Locale.CHINA,"等%d种药品",bean.getDrugNum()));
            // This runs after desc was set from getDesc(), so the drug fallback only replaces a
            // null or empty description; for example, fullName "B" and drugName "A" give "[B]A".
            if (TextUtils.isEmpty(holder.desc.getText())){
                holder.desc.setText(String.format(Locale.CHINA,"[%1$s]%2$s",bean.getFullName(),bean.getDrugName()));
            }
        }
        holder.time.setText(sdf.format(new Date(bean.getTime())));
        // The avatar is hidden for PRE_CONSULT and NONE; the doctor name colour and text below
        // both branch on this visibility, so this line must come before them.
        holder.doctorAvatar.setVisibility(bean.getStatus() == ConsultStatus.PRE_CONSULT
                || bean.getStatus() == ConsultStatus.NONE ? View.GONE : View.VISIBLE);
        holder.doctorName.setTextColor(ContextCompat.getColor(holder.doctorAvatar.getContext(),holder.doctorAvatar.
                getVisibility() == View.VISIBLE ? R.color.common_text_color : R.color.orange_FF8600));
        // A visible avatar gives "name department"; a hidden avatar gives the consult_hint_3
        // string, shown in orange.
        holder.doctorName.setText(holder.doctorAvatar.getVisibility() == View.VISIBLE ? String.format(Locale.CHINA,
                "%1$s %2$s",bean.getDoctorName(),bean.getDepartment()) : holder.doctorName.getResources().
                getText(R.string.consult_hint_3));
        // The unread marker shows only while the status is CONSULTING and the message count is
        // above zero; INVISIBLE keeps its space in the layout.
        holder.redIcon.setVisibility((bean.getStatus() == ConsultStatus.CONSULTING
                && bean.getMsgCount() > 0) ? View.VISIBLE : View.INVISIBLE);
        holder.statusFinish.setVisibility(bean.getStatus() == ConsultStatus.FINISH ? View.VISIBLE : View.GONE);
        // FINISH swaps the status text for the finished badge, and INVISIBLE keeps the status
        // text's space so the row does not shift.
        holder.status.setVisibility(holder.statusFinish.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container_id:
                // Only clicks on a view with id container_id are handled; nothing is reported when
                // the tag or the listener is null.
                Consult bean = (Consult) v.getTag(R.id.common_data);
                if (bean != null && onRecycleItemClickListener != null){
                    onRecycleItemClickListener.onRecycleItemClick(bean);
                }
                break;
        }
    }

    static class Holder extends BaseHolder{
        TextView patientName, status, desc, spec, count, time, doctorName;
        ImageView doctorAvatar;
        View drugLayout, redIcon, statusFinish;
        public Holder(View itemView) {
            super(itemView);
            patientName = (TextView) itemView.findViewById(R.id.common_patient_name_id);
            status = (TextView) itemView.findViewById(R.id.status_id);
            time = (TextView) itemView.findViewById(R.id.time_id);
            desc = (TextView) itemView.findViewById(R.id.description);
            drugLayout = itemView.findViewById(R.id.drug_spec_layout);
            spec = (TextView) itemView.findViewById(R.id.common_specification);
            count = (TextView) itemView.findViewById(R.id.common_count);
            doctorName = (TextView) itemView.findViewById(R.id.doctor_name);
            doctorAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            redIcon = itemView.findViewById(R.id.common_red_point);
            statusFinish = itemView.findViewById(R.id.status_finish);
        }
    }
}
