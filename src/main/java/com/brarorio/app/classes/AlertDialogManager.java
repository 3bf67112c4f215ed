/*
 * Builds and shows an alert dialog with the given title and message. The OK button is added only
 * when status is non-null; its listener is empty, so pressing it just closes the dialog.
 */
package com.brarorio.app.classes;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogManager {

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        if (status != null)


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });

        alertDialog.show();
    }
}
