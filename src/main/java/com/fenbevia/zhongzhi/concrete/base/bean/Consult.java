/*
 * Describes one consultation parsed from a JSON object: patient, type, mode, status, time,
 * description, assigned doctor, drug details and prescription id. The constructor fills every
 * field with a default when its key is missing. It also queries the local database for the number
 * of messages stored under this consultation's id. After construction the object is read-only.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.set.ConsultMode;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultStatus;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultType;
import com.fenbevia.zhongzhi.db.ClientDbHelper;

import org.json.JSONObject;

public class Consult {

    private String id;
    private String patientName;
    private String patientId;
    private ConsultType type;
    private ConsultMode mode;
    private ConsultStatus status;

    private long time;
    private String desc;

    private String doctorId;
    private String doctorName;
    private String doctorAvatar;
    private String department;

    private String spec;
    private String drugName;
    private int drugNum;
    private String fullName;

    private String prescriptionId;

    private int msgCount;

    public Consult(JSONObject object){
        id = object.optString("id", "");
        patientName = object.optString("patientName", "");
        patientId = object.optString("patientId", "");
        // Missing "type" and "mode" fall back to the string forms of ConsultType.DISEASE and
        // ConsultMode.IM before the lookup.
        type = ConsultType.getConsultType(object.optString("type", ConsultType.DISEASE.toString()));
        mode = ConsultMode.getConsultMode(object.optString("mode", ConsultMode.IM.toString()));
        // Missing "status" falls back to the status string of PRE_CONSULT before the lookup.
        status = ConsultStatus.getConsultStatus(object.optString(
                "status",
                ConsultStatus.PRE_CONSULT.getStatus())
        );
        // Creation time comes from "createTime" and is 0 when absent; the unit is whatever the
        // server sends.
        time = object.optLong("createTime", 0);
        desc = object.optString("desc", "");

        doctorId = object.optString("doctorId", "");
        doctorName = object.optString("doctorName", "");
        // Avatar and department are read from the "doctorIcon" and "doctorDepartment" keys, not
        // "doctorAvatar" or "department".
        doctorAvatar = object.optString("doctorIcon", "");
        department = object.optString("doctorDepartment", "");

        spec = object.optString("specificationName", "");
        drugName = object.optString("drugName", "");
        drugNum = object.optInt("drugNum", 0);
        fullName = object.optString("fullName","");

        prescriptionId = object.optString("prescriptionId", "");

        // The count is read once, during construction, through the ClientDbHelper singleton, so it
        // is a snapshot that later messages do not update. The helper must be usable at this
        // point. If "id" was missing, the lookup runs with an empty string.
        msgCount = ClientDbHelper.getInstance().getInquiryMsgCount(id);
    }

    public String getId() {
        return id;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientId() {
        return patientId;
    }

    public ConsultType getType() {
        return type;
    }

    public ConsultMode getMode() {
        return mode;
    }

    public ConsultStatus getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getSpec() {
        return spec;
    }

    public String getDrugName() {
        return drugName;
    }

    public int getDrugNum() {
        return drugNum;
    }

    public String getFullName() {return fullName;}

    public int getMsgCount() {
        return msgCount;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }
}
