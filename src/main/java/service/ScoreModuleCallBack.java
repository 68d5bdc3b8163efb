package service;

import dialog.CustomDialog;

/**
 * Интерфейс обратного вызова, для устранения проблем ассинхронной работы запроса и установки значений
*/
public interface ScoreModuleCallBack {
    /**
     * Определяет код конкретной активности
     */
    byte INIT_INFO = 0;
    /**
     * All three codes equal 0, so they cannot tell the operations apart.
     */
    byte RECEIVING_INFO = 0;
    byte SENDING_INFO = 0;

    /**
     * isAllOk false with a null dialog means no message needs showing.
     */
    void doneOperation(boolean isAllOk, CustomDialog dialog);
}
