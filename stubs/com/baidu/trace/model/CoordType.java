/*
 * Stand-in for Baidu trace's CoordType (com.baidu.trace.model, Baidu Yingyan trace SDK: native,
 * not served on Maven Central): the coordinate system of a point.
 */
package com.baidu.trace.model;

public enum CoordType {
}
