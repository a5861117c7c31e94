/*
 * Handles the result of an outside login for the scan-code page. It reloads the stored accounts
 * and picks the one matching the returned user. It then either shows and verifies that account, or
 * ends the page with a no-user message. Only the success callback does any work; the other
 * callbacks are empty.
 */
package com.netease.mpay.scancode;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.User;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.R;


class LoginCallback implements AuthenticationCallback {
    final ScanCodeLogin2 page;

    LoginCallback(ScanCodeLogin2 page) {
        this.page = page;
    }

    @Override
    public void onLoginSuccess(User userInfo) {
        page.userList = page.userRepository.accounts().loadAll();
        page.selectedUser = null;
        for (UserInfo info : page.userList.users) {
            // An entry matches only on both type and a non-null token; if several entries match,
            // the last one wins.
            if (info.type == userInfo.type && info.token != null && info.token.equals(userInfo.token)) {
                page.selectedUser = info;
            }
        }
        if (page.selectedUser == null) {
            page.finishWithAccount(page.activity.getResources().getString(R.string.netease_mpay__login_scancode_login_no_user_msg));
        } else {
            page.showUser(page.selectedUser);
            page.verifyAndLogin(page.selectedUser, page.gameInfo, false);
        }
    }

    @Override
    public void onEnterGame(String id, String token) {
    }

    @Override
    public void onGuestBindSuccess(User user) {
    }

    @Override
    public void onLogout(String id) {
    }

    @Override
    public void onDialogFinish() {
    }
}
