// Stand-in for the code-scanner library's settings: only the flag the scan page sets.
package com.netease.codescanner;

public class CodeScanConfig {
    // the library keeps a frame it could not read, for a look at what the camera saw
    public boolean decode_generateErrorPreview;
}
