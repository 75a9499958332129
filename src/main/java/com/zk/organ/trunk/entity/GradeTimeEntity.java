/*
 * Holds a year string with a list of GradeTimeMonth entries, each wrapping one math string; all
 * members are plain accessors and nothing ties the entries to the year.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class GradeTimeEntity {
    private String year;
    private List<GradeTimeMonth> mathList;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<GradeTimeMonth> getMathList() {
        return mathList;
    }

    public void setMathList(List<GradeTimeMonth> mathList) {
        this.mathList = mathList;
    }


    public static class GradeTimeMonth {
        String math;

        public String getMath() {
            return math;
        }

        public void setMath(String math) {
            this.math = math;
        }
    }

}
