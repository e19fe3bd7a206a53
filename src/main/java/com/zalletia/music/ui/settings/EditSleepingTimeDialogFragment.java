/*
 * A dialog that reads a number of minutes typed by the user and passes it to a callback when OK is
 * pressed. Cancel, an empty field or a missing callback reports nothing. The value is parsed with
 * Integer.parseInt, which throws on text that is not a whole int, such as "99999999999".
 */
package com.zalletia.music.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalletia.music.R;

/**
 * Asks for a number of minutes; an empty field reports nothing.
 */
public class EditSleepingTimeDialogFragment extends DialogFragment {

    /**
     * The callback is not saved with the fragment, so after the dialog is recreated it stays null
     * until setCallback is called again.
     */
    private Callback mCallback;

    public static EditSleepingTimeDialogFragment createSleepingTimes() {
        return new EditSleepingTimeDialogFragment();
    }

    /**
     * Returns this so creation and wiring chain in one expression.
     */
    public EditSleepingTimeDialogFragment setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, because the AlertDialog takes the view through setView.
        View view = View.inflate(getActivity(), R.layout.scan_dialog_sleeping_time, null);
        final EditText editText = (EditText) view.findViewById(R.id.scan_et_minutes);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.scan_manual_modification)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when OK is tapped, not when the dialog is built, so it
                        // holds what the user typed.
                        String minutes = editText.getText().toString();
                        if (mCallback != null && !TextUtils.isEmpty(minutes)) {
                            mCallback.onCreated(Integer.parseInt(minutes));
                        }
                    }
                })
                .create();
    }

    /**
     * Receives the parsed minutes. It is only called with a non-empty entry.
     */
    public interface Callback {
        void onCreated(int minutes);
    }
}
