/*
 * Receives a dialog's id with DIALOG_ANSWER_NO (0) or DIALOG_ANSWER_YES (1).
 */
package com.evneno.checkersbattler.screens;

public interface IDialogCallBack {

    int DIALOG_ANSWER_NO = 0;
    int DIALOG_ANSWER_YES = 1;

    void onCloseDialog(int id, int answer);

}
