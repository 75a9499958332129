/*
 * Lets an item supply its index as a string through getIndex.
 */
package com.zk.organ.ui.adapte;

public interface Indexable {

    String getIndex();
}
