package com.zk.organ.trunk.entity;

import java.util.List;

public class AssessEntity {

    private List<ScoreEntity> scoreRep;

    private Double avgScore;

    private String level;

    private String chartUrl;

    private String perA;

    private String perB;

    private String schemeText;

    public Double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(Double avgScore) {
        this.avgScore = avgScore;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<ScoreEntity> getScoreRep() {
        return scoreRep;
    }

    public void setScoreRep(List<ScoreEntity> scoreRep) {
        this.scoreRep = scoreRep;
    }

    public String getChartUrl() {
        return chartUrl;
    }

    public void setChartUrl(String chartUrl) {
        this.chartUrl = chartUrl;
    }

    public String getPerA() {
        return perA;
    }

    public void setPerA(String perA) {
        this.perA = perA;
    }

    public String getPerB() {
        return perB;
    }

    public void setPerB(String perB) {
        this.perB = perB;
    }

    public String getSchemeText() {
        return schemeText;
    }

    public void setSchemeText(String schemeText) {
        this.schemeText = schemeText;
    }
}
