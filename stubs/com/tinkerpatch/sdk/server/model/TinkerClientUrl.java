/*
 * Stand-in for TinkerPatch's TinkerClientUrl (com.tinkerpatch.sdk, not served on Maven Central):
 * the key of one pending report request; the app only keeps and removes it.
 */
package com.tinkerpatch.sdk.server.model;

public class TinkerClientUrl {
}
