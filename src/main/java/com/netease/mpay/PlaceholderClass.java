/*
 * Empty package-private class with no members or behavior.
 */
package com.netease.mpay;

class PlaceholderClass {
}
