package com.netease.mpay;

/**
 * Text that can be saved or copied (the net test report).
 */
interface ContentSource {
    /**
     * Returns the full text that is to be saved or copied.
     */
    String getContent();
}
