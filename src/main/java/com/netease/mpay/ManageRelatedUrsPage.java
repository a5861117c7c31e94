/*
 * Screen that lists the accounts related to one local mobile account. onPostCreate reads the game
 * id, user type, config and account key from the intent, finds the MobileAccount and starts a
 * QueryAccountTask. On success, RelatedAccountsCallback sets the layout and calls showAccounts.
 * Adding and edit-mode toggling both go through runIfEditable. Back or home returns the adapter's
 * current list through ResultHandler, and an account added by a child screen is appended to that
 * list in onActivityResult.
 */
package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.DeleteAccountTask;
import com.netease.mpay.task.QueryAccountTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.UserDropdownAdapter;

import java.util.ArrayList;

/**
 * 相关账号管理页面
 */
public class ManageRelatedUrsPage extends BaseActivity {
    String gameId;
    String userType;
    MpayConfig mpayConfig;
    MobileAccount account;
    /**
     * From extra "3", falling back to the account's own mobile when empty. It is shown in the
     * header and in the delete-confirm text.
     */
    String mobile;
    Resources resources;

    TextView editView;
    ConfirmDialog dialogHelper;

    /**
     * Created in onPostCreate. canGoBack and onHomeClick finish the page through it.
     */
    ResultHandler resultHandler;
    /**
     * Rebuilt on every showAccounts call. Its item list is what gets returned on exit and extended
     * when an account is added.
     */
    UserDropdownAdapter adapter;

    private LocalAccountStore accountManager;

    /**
     * Shared by the first query and by RetryLoginListener, so both end up in the same success and
     * failure handling.
     */
    AccountTask.TaskListener callback = new RelatedAccountsCallback(this);

    public ManageRelatedUrsPage(FragmentActivity activity) {
        super(activity);
    }

    private ActivityFinisher.SafeClickListener addClickListener = new AddAccountClickListener(this);

    /**
     * Does nothing when no account was found. An SMS-login account runs the action at once; any
     * other account only gets a confirm dialog and the action is not run.
     */
    void runIfEditable(AddAccountAction dst) {
        if (account == null) {
            return;
        }
        if (account.isFromSms()) {
            dst.a();
        } else {
            dialogHelper.showConfirm(resources.getString(R.string.netease_mpay__edit_related_account_in_sms_login),
                    resources.getString(R.string.netease_mpay__ok),
                    new ExitDialogListener(this), resources.getString(R.string.netease_mpay__cancel),
                    new NoopClickListener2(this), true);
        }

    }

    /**
     * A null list becomes empty. showDel true is edit mode: the add button is hidden, the edit
     * label reads "finish" and rows show delete buttons through the binder. A new adapter is built
     * on every call.
     */
    void showAccounts(ArrayList list, boolean showDel) {
        if (list == null) {
            list = new ArrayList();
        }

        AdapterView view = (AdapterView) activity.findViewById(R.id.netease_mpay__manage_related_accounts_list);
        com.netease.mpay.widget.ViewUtils.initListView(view);
        Button addButton = (Button) activity.findViewById(R.id.netease_mpay__manage_related_accounts_add);
        addButton.setOnClickListener(addClickListener);
        addButton.setVisibility(showDel ? View.GONE : View.VISIBLE);

        editView.setText(showDel ? resources.getString(R.string.netease_mpay__finish) : resources.getString(R.string.netease_mpay__edit));
        editView.setOnClickListener(new EditClickListener());

        RelatedAccountBinder adp = new RelatedAccountBinder(this, showDel);

        adapter = new UserDropdownAdapter(activity, view, list, R.layout.netease_mpay__login_mobile_manage_related_account_item, adp);
        // For example, after the last account is removed the list and the edit view are both
        // hidden.
        if (list.size() > 0) {
            view.setVisibility(View.VISIBLE);
            editView.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes accepted by TypeCheck.isValidType are passed up with their data and end the
        // page. This check comes before the request code is looked at.
        if (MpayLoginActivity.TypeCheck.isValidType(resultCode)) {
            activity.setResult(resultCode, data);
            activity.finish();
        } else if (1 == requestCode) {
            if (null != data && 14 == resultCode) {
                RelatedAccount result = (RelatedAccount) data.getSerializableExtra("14");
                if (null != result) {
                    // The new account is appended to the adapter's own list in place, then the
                    // list is redrawn in non-edit mode.
                    ArrayList<RelatedAccount> urses = (ArrayList<RelatedAccount>) adapter.getAdapter().getItems();
                    urses.add(result);
                    showAccounts(urses, false);
                }
            } else if (16 == resultCode) {
                activity.setResult(resultCode, data);
                activity.finish();
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        resources = activity.getResources();
        dialogHelper = new ConfirmDialog(activity);
        resultHandler = new ResultHandler();
        super.setTitle(resources.getString(R.string.netease_mpay__manage_related_accounts));

        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        mpayConfig = (MpayConfig) intent.getSerializableExtra("1");
        if (mpayConfig != null) {
            LoginTypeChecker.setScreenOrientation(activity, mpayConfig.mScreenOrientation);
        }
        accountManager = new LocalAccountStore(activity, gameId);
        String ursId = intent.getStringExtra("2");
        account = accountManager.accounts().findMobileAccount(ursId);
        mobile = intent.getStringExtra("3");
        // account.getMobile() needs findMobileAccount to have found the account for key "2".
        if (TextUtils.isEmpty(mobile)) {
            mobile = account.getMobile();
        }

        QueryAccountTask task = new QueryAccountTask(activity, gameId, userType, account.getUrsSsn(), callback);
        task.execute();
    }

    /**
     * When the query has not finished, adapter is null and finishWithAccounts returns without
     * finishing.
     */
    @Override
    public boolean canGoBack() {
        resultHandler.finishWithAccounts();
        return true;
    }

    /**
     * Inflates the edit menu and keeps the edit view hidden until showAccounts decides whether
     * there is anything to edit.
     */
    @Override
    public boolean isMenuEnabled() {
        super.isMenuEnabled();
        if (!inflateMenu(R.layout.netease_mpay__actionbar_menu_edit)) {
            return false;
        }
        editView = (TextView) activity.findViewById(R.id.netease_mpay__actionbar_edit);
        editView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onHomeClick() {
        super.onHomeClick();
        resultHandler.finishWithAccounts();
        return true;
    }

    /**
     * Exit paths: result 15 with the account list, 3 for errors, 16 for relogin.
     */
    class ResultHandler {
        private ResultHandler() {
        }

        public void finishWithAccounts() {
            if (adapter == null || adapter.getAdapter() == null) {
                return;
            }
            ArrayList<RelatedAccount> urses = (ArrayList<RelatedAccount>) adapter.getAdapter().getItems();
            // An empty or null list gives result 15 with no intent. Otherwise the list goes under
            // "15".
            if (urses == null || urses.size() <= 0) {
                activity.setResult(15);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("15", urses);
                intent.putExtras(bundle);
                activity.setResult(15, intent);
            }
            activity.finish();
        }

        public void cancelWithError() {
            activity.setResult(3);
            activity.finish();
        }

        public void finishWithRelogin() {
            activity.setResult(16);
            activity.finish();
        }
    }

    /**
     * Action that runIfEditable runs only for SMS-login accounts.
     */
    interface AddAccountAction {
        void a();
    }

    /**
     * Ignored until the first query has built the adapter. The toggle itself is deferred through
     * runIfEditable.
     */
    class EditClickListener implements View.OnClickListener {
        final ManageRelatedUrsPage page = ManageRelatedUrsPage.this;

        private EditClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (adapter == null || adapter.getAdapter() == null) {
                return;
            }
            final TextView editView = (TextView) view;
            runIfEditable(new EditToggleListener(this, editView));
        }
    }

    /**
     * Created per row by RelatedAccountBinder. The confirm text is formatted with the related
     * account's name and the page's mobile.
     */
    class DeleteAccountClickListener extends ActivityFinisher.SafeClickListener {
        final ManageRelatedUrsPage page = ManageRelatedUrsPage.this;
        RelatedAccount relatedAccount;

        public DeleteAccountClickListener(RelatedAccount relatedAccount) {
            this.relatedAccount = relatedAccount;
        }

        @Override
        protected void onSafeClick(View view) {
            String tips = String.format(resources.getString(R.string.netease_mpay__delete_related_account_confirm_tips),
                    relatedAccount.name, mobile);
            dialogHelper.showConfirm(tips, resources.getString(R.string.netease_mpay__delete), new DeleteConfirmListener(),
                    resources.getString(R.string.netease_mpay__net_check_cancel), new DismissClickListener3(this),
                    true);
        }

        /**
         * On confirm, starts a DeleteAccountTask for the current account's SSN and this row's
         * related id. The result goes to RelatedAccountCallback.
         */
        class DeleteConfirmListener implements DialogInterface.OnClickListener {
            final DeleteAccountClickListener outer = DeleteAccountClickListener.this;
            private AccountTask.TaskListener deleteCallback = new RelatedAccountCallback(this);

            private DeleteConfirmListener() {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new DeleteAccountTask(activity, gameId, userType, account.getUrsSsn(), relatedAccount.id,
                        deleteCallback).execute();
            }
        }
    }
}
