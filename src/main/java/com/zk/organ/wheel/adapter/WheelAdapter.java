package com.zk.organ.wheel.adapter;

/**
 * 滚轮
 * Adapter接口，与列表adapter一样可以提供数据给这个类
 *
 */
public interface WheelAdapter<T> {
    /**获取元素总个数*/
    int getItemsCount();

    /**获取对应的数据项*/
    T getItem(int i);

    /**获取某个元素的索引*/
    int indexOf(T o);
}
