/*
 * Tab state of DepositWithdrawalFragment; onError shows only the child that matches the value.
 */
package hk.com.lanberel.ui.fragment;

public enum TransferMode {
    DEPOSIT,
    WITHDRAWAL
}
