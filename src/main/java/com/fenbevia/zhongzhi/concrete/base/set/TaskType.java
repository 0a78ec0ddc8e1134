/*
 * Task kinds keyed by a wire string; getTaskType maps the string back and defaults to DRUG_SALE.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum TaskType {
    DRUG_SALE("DRUG"),
    DRUG_TRAIN("DRUG_TRAIN"),
    PROPAGANDA("PROPAGANDA");

    /**
     * This wire name is separate from Enum.name(): DRUG_SALE.getName() is "DRUG" while name() is
     * "DRUG_SALE".
     */
    private String name;
    private static final long serialVersionUID = 2187415553773218784L;

    TaskType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unknown strings, including the constant name "DRUG_SALE", fall to default and give
     * DRUG_SALE. A null argument throws NullPointerException.
     */
    public static TaskType getTaskType(String name) {
        TaskType result;
        switch (name) {
            case "DRUG":
                result = DRUG_SALE;
                break;
            case "DRUG_TRAIN":
                result = DRUG_TRAIN;
                break;
            case "PROPAGANDA":
                result = PROPAGANDA;
                break;

            default:
                result = DRUG_SALE;
        }
        return result;
    }

}
