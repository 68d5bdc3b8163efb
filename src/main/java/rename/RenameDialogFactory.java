/*
 * Shows a profile dialog with name and email fields and a country dropdown, all prefilled from
 * ScoreModule. Save passes the three values to ScoreModule.updateInfo along with a callback. On
 * success the callback closes the dialog. On failure it shows the CustomDialog it receives, first
 * opening a fresh profile dialog when that dialog's id equals CUSTOM_DIALOG_ID. Cancel only
 * dismisses.
 */
package rename;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import dialog.CustomDialog;

import module.ScoreModule;
import module.ScoreModuleConstants;

import service.ScoreModuleCallBack;

/**
 * Фабрика для создания диалога переименования
*/
public class RenameDialogFactory {
    /**
     * Создание диалога редактирования профиля
     * пользователя (имя, email, страна)
     *
     * @param context Контекст
     * @return Диалог профиля
     */
    public static Dialog createRenameDialog(final Context context) {

        // The context is also captured by the Save callback, which casts it to Activity on
        // failure, so it must be an Activity whenever a save can fail.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // поле для ввода имени пользователя
        final EditText name = new EditText(context);

        // поле для ввода email'а пользователя
        final EditText email = new EditText(context);

        // дропдаун, содержащий страны
        final Spinner countries = new Spinner(context);

        // контейнер для размещения элементов
        final LinearLayout linearLayout = new LinearLayout(context);

        name.setHint("Enter your name");
        email.setHint("Enter your email");

        // создание адаптера, который будет управлять данными дропдауна
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                ScoreModuleConstants.COUNTRIES);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countries.setAdapter(adapter);

        // установка текущей инфы о пользователе
        name.setText(ScoreModule.getName());
        // Prefilling with the current values means pressing Save without edits resends the same
        // data.
        email.setText(ScoreModule.getEmail());

        // вычисление позиции страны в списках
        int pos = 0;
        // If no entry in ScoreModule.COUNTRIES equals the current country, pos stays 0 and the
        // first item in the dropdown is preselected.
        for (int i =0; i < ScoreModule.COUNTRIES.length; i++) {
            if (ScoreModule.getCountry().equals(ScoreModule.COUNTRIES[i])) {
                pos = i;
                break;
            }
        }

        // установка страны в дропдаун
        countries.setSelection(pos);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // One listener serves both buttons, and which tells them apart; any button other
                // than the positive one only dismisses.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ScoreModuleCallBack callBack = new ScoreModuleCallBack() {
                        @Override
                        public void doneOperation(boolean isAllOk, final CustomDialog customDialog) {
                            // On failure the profile dialog stays open, and the reply dialog is
                            // handled through runOnUiThread so that its view work runs on the UI
                            // thread.
                            if(isAllOk)
                                dialog.dismiss();
                            else{
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (customDialog != null) {
                                            // диалог с id 1 требует повторного открытия профиля
                                            if (customDialog.getId() == CustomDialog.CUSTOM_DIALOG_ID)
                                                createRenameDialog(context).show();
                                            // It is shown after the reopened profile dialog so
                                            // that it appears above it; when customDialog is null,
                                            // nothing is shown.
                                            customDialog.show();
                                        }
                                    }
                                });
                            }
                        }
                    };
                    // обновление информации
                    ScoreModule.getInstance(callBack).updateInfo(name.getText().toString(),
                                                    email.getText().toString(),
                                                    countries.getSelectedItem().toString());
                }
                else {
                    dialog.dismiss();
                }
            }
        };

        // размещение элементов вертикально
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // вьюхи добавятся вертикально
        // согласно порядку добавления
        linearLayout.addView(name);
        linearLayout.addView(email);
        linearLayout.addView(countries);

        Dialog dialog = builder.setTitle("Profile")
                .setPositiveButton("Save", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener)
                .setView(linearLayout)
                .create();

        // The dialog is returned without being shown, so the caller must call show().
        return dialog;
    }
}
