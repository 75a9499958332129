package com.zk.organ.ui.adapte;

/**
 * 老师详情页的评价标签，与机构特色标签（OrganLabelAdapter）显示方式相同。
 */
public class TeacherInfoLabelAdapter extends OrganLabelAdapter {
}
