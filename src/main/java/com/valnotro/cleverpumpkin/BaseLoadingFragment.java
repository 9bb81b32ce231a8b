/*
 * Gives subclasses a modal loading dialog to show while a download runs and dismiss afterwards,
 * plus a one-button error dialog built from string resources.
 */
package com.valnotro.cleverpumpkin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

//Stub to show/hide loading dialog
public abstract class BaseLoadingFragment extends Fragment {

    /**
     * Holds the dialog from the latest showLoadingDialog call; it is reset to null on dismissal,
     * so a second dismiss does nothing.
     */
    private ProgressDialog progressDialog;

    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.dialog_error_title));
        builder.setMessage(getString(R.string.dialog_error_message));
        builder.setNeutralButton("Ok", null);
        AlertDialog errorDialog = builder.create();
        errorDialog.show();
    }

    protected void showLoadingDialog() {
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.dialog_loading_title), getString(R.string.dialog_loading_message));
    }

    protected void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
