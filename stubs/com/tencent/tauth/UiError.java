// Stand-in for the QQ open SDK's UiError: a login failed.
package com.tencent.tauth;

public class UiError {
}
