package com.zk.organ.trunk.entity;

/**
 * 分享收益。No screen reads this list yet, so it carries no fields.
 */
public class IncomeEntity {
}
