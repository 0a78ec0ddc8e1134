/*
 * Consultation states, each with a numeric id and a wire string, plus two lookups that map either
 * form back to a constant, with NONE as the fallback.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum ConsultStatus {
    /**
     * NONE is the fallback for both lookups, and its id 0 and empty string also map back to NONE.
     */
    NONE(0, ""),
    PRE_CONSULT(1, "OPENING"),
    CONSULTING(3, "DOING"),
    FINISH(4, "CLOSED"),

    ;

    private int id;
    private String status;

    ConsultStatus(int id, String status) {
        this.id = id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Maps a numeric status code; any code other than 1, 3 or 4 gives NONE.
     */
    public static ConsultStatus getConsultStatus(int status) {
        ConsultStatus result;
        switch (status) {
            case 1:
                result = PRE_CONSULT;
                break;
            case 3:
                result = CONSULTING;
                break;
            case 4:
                result = FINISH;
                break;
            default:
                result = NONE;
        }
        return result;
    }

    /**
     * The match on the wire string is exact and case-sensitive: "DOING" gives CONSULTING but
     * "doing" gives NONE. A null argument throws NullPointerException from the string switch.
     */
    public static ConsultStatus getConsultStatus(String status) {
        ConsultStatus result;
        switch (status) {
            case "OPENING":
                result = PRE_CONSULT;
                break;
            case "DOING":
                result = CONSULTING;
                break;
            case "CLOSED":
                result = FINISH;
                break;
            default:
                result = NONE;
        }
        return result;
    }
}
