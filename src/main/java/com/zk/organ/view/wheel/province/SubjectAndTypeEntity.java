/*
 * Holds two lists of ParentTypeEntity, one for subjects and one for test types, each exposed
 * through a plain getter and setter.
 */
package com.zk.organ.view.wheel.province;

import java.util.List;

public class SubjectAndTypeEntity {

    private List<ParentTypeEntity> subjects;
    private List<ParentTypeEntity> testTypes;

    public List<ParentTypeEntity> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<ParentTypeEntity> subjects) {
        this.subjects = subjects;
    }

    public List<ParentTypeEntity> getTestTypes() {
        return testTypes;
    }

    public void setTestTypes(List<ParentTypeEntity> testTypes) {
        this.testTypes = testTypes;
    }
}
