/*
 * Plain holder for one subject's score statistics: each value is stored and returned unchanged,
 * with no checks or calculation between setter and getter.
 */
package com.zk.organ.trunk.entity;

/**
 * 测评中一门科目的成绩统计。color 为 "#RRGGBB" 形式的颜色。
 */
public class ScoreEntity {

    private String name;
    /**
     * Max, min and average are strings, so a caller that compares or sorts them must parse them
     * first; nothing here handles a null or unparsable value.
     */
    private String maxScore;
    private String minScore;
    private String avgScore;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
