package com.common.route.upgrade;

/**
 * Receives the outcome of an upgrade check: the kind of dialog shown (or not shown).
 */
public interface IUpgradeCallBack {
    void showDialogCallback(int result);
}
