/*
 * Two-tab screen that switches between a deposit child fragment and a withdrawal child fragment in
 * one container. onCreateView inflates the layout, attaches the tab click listeners and creates
 * both children, choosing the deposit child from hvReceipt. onActivityCreated adds both children
 * to the container and then calls onError, which hides both and shows only the one matching mode.
 * The click listeners update mode and call onError again. onActivityCreated relies on the buttons
 * and children that onCreateView has already set.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedFragment;

public final class DepositWithdrawalFragment extends ExtendedFragment {
    private Button depositButton;
    private Fragment depositFragment;
    private Drawable defaultButtonBackground;
    private Button withdrawalButton;
    private Fragment withdrawalFragment;
    /**
     * Shared with the click listeners and read by onError; the DEPOSIT default makes the deposit
     * tab the one shown first.
     */
    TransferMode mode = TransferMode.DEPOSIT;
    /**
     * Read only in onCreateView: true selects DepositPhotoFragment and false selects
     * BankDepositFragment.
     */
    Boolean hvReceipt = Boolean.valueOf(true);

    /**
     * This only takes effect if called before onCreateView, because the deposit child is chosen
     * there; a null value makes the booleanValue call in onCreateView throw.
     */
    public final void sethvReceipt(Boolean b) {
        this.hvReceipt = b;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.deposit_withdrawal, container, false);
        this.depositButton = (Button) view.findViewById(ViewIds.deposit_button);
        this.withdrawalButton = (Button) view.findViewById(ViewIds.withdrawal_button);
        // A listener is attached only to a button the layout actually contains.
        if (this.depositButton != null) {
            this.depositButton.setOnClickListener(new DepositClickListener(this));
        }
        if (this.withdrawalButton != null) {
            this.withdrawalButton.findViewById(ViewIds.withdrawal_button).setOnClickListener(new WithdrawalClickListener(this));
        }
        if (this.hvReceipt.booleanValue()) {
            this.depositFragment = new DepositPhotoFragment();
        } else {
            this.depositFragment = new BankDepositFragment();
        }
        // New child instances are created on every onCreateView call, and onActivityCreated is
        // what adds them.
        this.withdrawalFragment = new WithdrawalFragment();
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String str = "onActivityCreated";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str).append(getClass().getSimpleName());
        stringBuilder.toString();
        getActivity();
        // newDrawable on the constant state gives a separate drawable instance that keeps the
        // deposit button's original background.
        this.defaultButtonBackground = depositButton.getBackground().getConstantState().newDrawable();
        FragmentTransaction deWitAction = getFragmentManager().beginTransaction();
        // Both children go into the same container in one transaction, so both would overlap until
        // onError hides one of them.
        deWitAction.add(ViewIds.transfer_container, this.depositFragment);
        deWitAction.add(ViewIds.transfer_container, this.withdrawalFragment);
        deWitAction.commit();
        // A second transaction runs after the commit and leaves exactly one child visible,
        // according to mode.
        onError();
    }

    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final boolean handleEvent(int what, int section, Object item) {
        return true;
    }

    @Override
    public final void notifyWillAppear() {
    }

    /**
     * Hiding detaches the screen from the session singleton, and notifyWillAppear is empty, so
     * nothing here attaches it again.
     */
    @Override
    public final void notifyWillHide() {
        SessionManager.getInstance().setCallback(null);
        SessionManager.getInstance().setUIContext(null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Highlights the selected tab button and shows only its fragment
    final void onError() {
        // Both buttons are reset to tab_normal first so that exactly one button ends up as
        // tab_selected.
        this.depositButton.setBackgroundColor(getResources().getColor(ColorIds.tab_normal));
        this.withdrawalButton.setBackgroundColor(getResources().getColor(ColorIds.tab_normal));
        FragmentTransaction tran = getFragmentManager().beginTransaction();
        // For example, with mode WITHDRAWAL both children are hidden, the withdrawal child is
        // shown again, and only the withdrawal button turns tab_selected.
        tran.hide(this.depositFragment);
        tran.hide(this.withdrawalFragment);
        switch (this.mode) {
            case DEPOSIT:
                tran.show(this.depositFragment);
                this.depositButton.setBackgroundColor(getResources().getColor(ColorIds.tab_selected));
                break;
            case WITHDRAWAL:
                tran.show(this.withdrawalFragment);
                this.withdrawalButton.setBackgroundColor(getResources().getColor(ColorIds.tab_selected));
                break;
        }
        tran.commit();
    }
}
