/*
 * Shows the accounts related to one mobile number and lets the user log in as one of them.
 * onCreate may ask the listener for verification from the passed flags, then opens the local
 * account store. onCreateView binds the two action buttons and fills the list, moving the stored
 * preferred account to the top. onResume wires the activity's back and cancel buttons. Picking a
 * row saves it as the preferred user, then either reports the change directly when the account
 * carries a token or runs a cached login.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.mpay.BaseFragment;
import com.netease.mpay.Logger;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.widget.ViewUtils;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.widget.list.UserDropdownAdapter;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.server.response.GameInfoResponse.SwitchFlags;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.task.CachedLoginTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 关联账号列表模块
 */
public class RelatedLoginsFragment extends BaseFragment {
    public interface Listener extends SecurityCenterCallback {
        void onAccountSelected(String id, String name);

        void onAccountChanged(String id, String name, String token);

        /**
         * handleActivityResult calls this with keepSelection and moveSelectionToFirst both true.
         */
        void onRelatedAccountsUpdated(String mobile, boolean keepSelection, boolean moveSelectionToFirst);

        void onRelatedLoginRequired(String appId, String productId, String userId, String relatedAccountName, int accountType, String title, String message);

        void onNeedVerify(String token, int passwordFlag, int emailFlag, String mobileTip, int realnameFlag);

        void onError(String message);

        void onLocked(String name);

        void onFrozen(String name);
    }

    /**
     * Input for one screen instance. accounts holds RelatedAccount elements that populateList
     * reorders in place, so the caller's list changes too.
     */
    public static class RelatedParams {
        public String appId;
        public String productId;
        public String mobile;
        /**
         * Key for the locally stored MobileAccount; onCreate also passes it as the token argument
         * of onNeedVerify.
         */
        public String accountId;
        /**
         * Must be non-null, because onCreate reads it unconditionally.
         */
        public SwitchFlags verifyInfo;
        public ArrayList accounts;

        public RelatedParams(String appId, String productId, String mobile, String accountId, SwitchFlags verifyInfo, ArrayList accounts) {
            this.appId = appId;
            this.productId = productId;
            this.mobile = mobile;
            this.accountId = accountId;
            this.verifyInfo = verifyInfo;
            this.accounts = accounts;
        }
    }

    @Override
    public void setInteractive(boolean interactive) {

    }

    /**
     * Has a side effect: each call fires listener.onDone before returning true.
     */
    @Override
    public boolean isInteractive() {
        listener.onDone();
        return true;
    }

    /**
     * Returns true for request code 8, for request code 1 with result 5, and for request code 10,
     * which is consumed with no action; everything else returns false. For request 8, result 15
     * with a non-empty list replaces the adapter's contents and returns early. A missing, empty or
     * unreadable list instead finishes the activity with result 3 and still notifies
     * onRelatedAccountsUpdated, as result 16 does. Other results return without notifying.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = true;
        if (8 == requestCode) {
            switch (resultCode) {
                case 15:
                    try {
                        // The extra is read inside try, so null data or a wrong type is logged and
                        // then treated like an empty list.
                        ArrayList accounts = (ArrayList) data.getSerializableExtra("15");
                        if (null != accounts && accounts.size() > 0) {
                            // reset, append and notifyDataSetChanged must run in this order, so
                            // the list shows only the new accounts.
                            adapter.getAdapter().reset();
                            adapter.getAdapter().append(accounts);
                            adapter.getAdapter().notifyDataSetChanged();
                            return handled;
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    activity.setResult(3);
                    activity.finish();
                    break;
                case 16:
                    break;
                default:
                    return handled;
            }
            listener.onRelatedAccountsUpdated(params.mobile, true, true);
        } else if (1 == requestCode && 5 == resultCode) {
            String name = null;
            if (data != null) {
                name = data.getStringExtra("16");
            }
            // listState.selected starts false and only markSelected sets it, so the token login
            // runs only after a row has been marked.
            if (name != null && listState.selected) {
                // The returned name only decides whether to log in; the account itself comes from
                // params.accountId.
                final MobileAccount account = accountStore.accounts().findMobileAccount(params.accountId);
                new TokenLoginTask(activity, params.appId, params.productId, account, true, resultListener).execute();
            }
        } else if (10 != requestCode) {
            handled = false;
        }
        return handled;
    }

    /**
     * Set by the constructor or by setParams before onCreate, which dereferences params and its
     * verifyInfo.
     */
    RelatedParams params;
    Listener listener;

    Activity activity;
    ListState listState;
    LocalAccountStore accountStore;

    /**
     * No-argument constructor; setParams must be called before onCreate, which reads params.
     */
    public RelatedLoginsFragment() {
    }

    public RelatedLoginsFragment(RelatedParams params, Listener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setParams(RelatedParams params, Listener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        listState = new ListState();

        // Verification is requested before the view exists. enabled, loginEnabled and shareEnabled
        // become the password, email and realname int flags, and title becomes the mobile tip.
        if (params.verifyInfo.isEnabled()) {
            listener.onNeedVerify(params.accountId, params.verifyInfo.enabled ? 1 : 0, params.verifyInfo.loginEnabled ? 1 : 0,
                    params.verifyInfo.title, params.verifyInfo.shareEnabled ? 1 : 0);
        }

        // populateList, handleActivityResult and the row click handler all read stored accounts
        // through this store.
        accountStore = new LocalAccountStore(activity, params.appId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        activity = getActivity();
        // A null view is returned when the activity is gone or finishing, or no listener is set,
        // so the list and buttons stay unbound in that case.
        if (activity != null && !activity.isFinishing() && listener != null) {
            v = inflater.inflate(R.layout.netease_mpay__login_mobile_select_related_logins, container, false);

            v.findViewById(R.id.netease_mpay__related_login_select_mobile).setOnClickListener(selectMobileClick);
            v.findViewById(R.id.netease_mpay__login_mobile_manage_related_accounts).setOnClickListener(manageClick);

            AdapterView list = (AdapterView) v.findViewById(R.id.netease_mpay__related_accounts_list);
            ViewUtils.initListView(list);
            populateList(list, params.accounts);
        } else {
            v = null;
        }
        return v;
    }

    /**
     * Created by populateList; handleActivityResult expects it to exist when it refreshes the
     * list.
     */
    private UserDropdownAdapter adapter;

    /**
     * Example: with accounts [A, B, C] and stored preferred user C, the list becomes [C, A, B]. If
     * there is no stored account, no preferred user or no match, the order is kept, and only the
     * first name match is moved.
     */
    private void populateList(AdapterView list, ArrayList accounts) {
        MobileAccount account = accountStore.accounts().findMobileAccount(params.accountId);
        String preferedName = null;
        if (account != null) {
            preferedName = account.getPreferedUser();
        }
        if (preferedName != null) {
            RelatedAccount first = null;
            // Iterator.remove lets the element be taken out during the scan without a
            // ConcurrentModificationException.
            for (Iterator i = accounts.iterator(); i.hasNext(); ) {
                RelatedAccount a = (RelatedAccount)i.next();
                if (a.name.equals(preferedName)) {
                    i.remove();
                    first = a;
                    break;
                }
            }
            if (first != null) {
                accounts.add(0, first);
            }
        }
        AccountItemBinder itemBinder = new AccountItemBinder(this);
        adapter = new UserDropdownAdapter(activity, list, accounts, R.layout.netease_mpay__login_related_account_item, itemBinder);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The back and cancel buttons belong to the activity layout, so they are rebound on each
        // resume, replacing the handlers another fragment set.
        activity.findViewById(R.id.netease_mpay__login_back).setOnClickListener(new RelatedBackClick(this));
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new RelatedCancelClick(this));
    }

    /**
     * Callback for the token login started from handleActivityResult.
     */
    TokenLoginTask.Callback resultListener = new LoginErrorHandler(this);

    private ActivityFinisher.SafeClickListener selectMobileClick = new SubmitLoginClickListener(this);
    private ActivityFinisher.SafeClickListener manageClick = new ShowAccountClickListener(this);

    /**
     * Click handler for one related-account row; each row gets its own callback built for that
     * account.
     */
    class RelatedAccountClick extends ActivityFinisher.SafeClickListener {
        RelatedAccount account;
        TokenLoginTask.Callback listener;
        final RelatedLoginsFragment owner = RelatedLoginsFragment.this;

        public RelatedAccountClick(RelatedAccount account) {
            this.account = account;
            this.listener = new AccountLoginCallback(this, RelatedLoginsFragment.this, account);
        }

        @Override
        protected void onSafeClick(View v) {
            // The choice is saved as the preferred user first, so the next populateList puts this
            // account on top whatever the login result.
            MobileAccount mobileAccount = accountStore.accounts().findMobileAccount(params.accountId);
            if (null != mobileAccount) {
                mobileAccount.setPreferedUser(account.name);
                accountStore.accounts().save(mobileAccount, params.productId, false);
            }
            // With a token, the host is told directly. Otherwise CachedLoginTask logs in with the
            // number's id and the account name and reports to this row's callback.
            if (account.hasToken()) {
                RelatedLoginsFragment.this.listener.onAccountChanged(params.accountId, account.name, account.token);
            } else {
                new CachedLoginTask(activity, params.appId, params.productId, new CachedLoginTask.LoginInfo(params.accountId, account.name, account.token), this.listener).execute();
            }
        }
    }

    /**
     * Tracks whether a row has been selected; handleActivityResult runs the token login only once
     * this is true.
     */
    class ListState {
        boolean selected = false;

        void markSelected() {
            selected = true;
        }
    }

}
