/*
 * Enumerates the two check values Y and N.
 */
package com.zk.organ.trunk.util;

public enum CheckEnum {
    Y, N
}
