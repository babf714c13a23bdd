/*
 * Builds the modal second-authentication dialog in one of four modes and wires its buttons and
 * fields to the small listener classes in this package. newInstance stores the mode, pinCode and
 * login host in static fields that those listeners read directly, and also puts mode and pinCode
 * into the arguments so onCreateDialog can restore them. Mode 0 shows a set-up form for a new
 * second password; modes 1, 2 and 3 show a password, code or partial-PIN section of one shared
 * layout. For the PIN case, populateDigitHints reads from pinCode which positions to ask for,
 * builds an example hint and enables only the matching fields, while focusNextEmptyField moves
 * focus between them.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;

public final class PinDialogFragment extends DialogFragment {
    /**
     * Shared by every instance and read by the cancel and clear listeners. It is assigned only in
     * newInstance, so it stays null until that runs.
     */
    static LoginFragment host;
    /**
     * Value 0 selects the set-up form, and 1 to 3 select password, code or PIN input. For any
     * other value SubmitClickListener sends nothing.
     */
    static int mode;
    /**
     * Read by position: the characters at index 1 and 3 must be digits 1 to 6, and index 5 must be
     * 1 or 2. Other content makes parseInt, substring or a list lookup throw when the PIN hints
     * are built.
     */
    static String pinCode;
    /**
     * Assigned only in modes 1 to 3. PinEditorActionListener clicks it on the Done action.
     */
    Button confirmButton;
    /**
     * Holds the dialog's content view, which is replaced by the set-up layout in mode 0. Listeners
     * look up their fields through it.
     */
    View dialogView;
    /**
     * Holds the labels of the three requested positions, in the order the digits are asked for.
     */
    ArrayList<String> answerLabels;

    /**
     * Holds the example-string characters at the three requested positions, shown as the sample
     * answer.
     */
    ArrayList<String> answerDigits;

    /**
     * Holds the zero-based positions of the requested characters: two among 0 to 5, then 6 or 7
     * for one of the last two.
     */
    ArrayList<Integer> answerIndices;

    /**
     * Must run before the dialog is created, because onCreateDialog reads the statics. Mode and
     * pinCode are also kept in the arguments Bundle, and onCreateDialog restores them from it.
     */
    public static PinDialogFragment newInstance(int mode2, String pinCode2, LoginFragment host2) {
        mode = mode2;
        host = host2;
        pinCode = pinCode2;
        PinDialogFragment fragment = new PinDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode2);
        args.putString("pinCode", pinCode2);
        fragment.setArguments(args);
        return fragment;
    }

    // pinCode characters 1 and 3 select two of the first six digits, character 5 selects one of the last two
    private void populateDigitHints() {
        // Without a pinCode nothing is built and the PIN fields keep their layout defaults. This
        // method also runs in modes 1 and 2 whenever pinCode is set.
        if (pinCode != null) {
            ArrayList<String> digitInfo = new ArrayList<>();
            digitInfo.add(getResources().getString(StringIds.pin_digit_1));
            digitInfo.add(getResources().getString(StringIds.pin_digit_2));
            digitInfo.add(getResources().getString(StringIds.pin_digit_3));
            digitInfo.add(getResources().getString(StringIds.pin_digit_4));
            digitInfo.add(getResources().getString(StringIds.pin_digit_5));
            digitInfo.add(getResources().getString(StringIds.pin_digit_6));
            ArrayList<String> digitPWAnswer = new ArrayList<>();
            digitPWAnswer.add(getResources().getString(StringIds.pin_digit_last));
            digitPWAnswer.add(getResources().getString(StringIds.pin_digit_second_last));
            String vx = getResources().getString(StringIds.pin_example_prefix);
            String stringAns = String.valueOf(vx) + " ";
            // Example: a pinCode whose index-1 character is 2 gives random 1, so position 2 of the
            // example and the second label are chosen.
            int random = Integer.parseInt(pinCode.substring(1, 2)) - 1;
            this.answerLabels = new ArrayList<>();
            this.answerIndices = new ArrayList<>();
            this.answerDigits = new ArrayList<>();
            this.answerIndices.add(Integer.valueOf(random));
            this.answerDigits.add("d7Ab1283".substring(random, random + 1));
            this.answerLabels.add(digitInfo.get(random));
            int random2 = Integer.parseInt(pinCode.substring(3, 4)) - 1;
            this.answerIndices.add(Integer.valueOf(random2));
            this.answerDigits.add("d7Ab1283".substring(random2, random2 + 1));
            this.answerLabels.add(digitInfo.get(random2));
            int random3 = Integer.parseInt(pinCode.substring(5, 6)) - 1;
            // The index-5 digit counts from the end: 1 maps to position 7 (last) and 2 maps to
            // position 6 (second last), matching the order of digitPWAnswer.
            this.answerIndices.add(Integer.valueOf(7 - random3));
            this.answerDigits.add("d7Ab1283".substring(7 - random3, (7 - random3) + 1));
            this.answerLabels.add(digitPWAnswer.get(random3));
            for (int i1 = 0; i1 < this.answerLabels.size(); i1++) {
                String colorString = "red == digitInfo" + this.answerLabels.get(i1);
            }
            for (int i12 = 0; i12 < this.answerIndices.size(); i12++) {
                String colorString2 = "red == digitPWAnswer" + this.answerIndices.get(i12);
            }
            // Walks the first six characters and wraps each requested one in a font tag. Because
            // counter advances only on a match, the two early positions must be in ascending order
            // for both to be marked.
            int counter = 0;
            for (int i = 0; i < 6; i++) {
                if (this.answerIndices.get(counter).intValue() == i) {
                    String colorString3 = "red == stringAns.substring(i, i + 1)" + "d7Ab1283".substring(i, i + 1);
                    stringAns = String.valueOf(stringAns) + "<font color='#EE0000'>" + "d7Ab1283".substring(i, i + 1) + "</font>";
                    counter++;
                } else {
                    String colorString4 = "stringAns.substring(i, i + 1)" + "d7Ab1283".substring(i, i + 1);
                    stringAns = String.valueOf(stringAns) + "d7Ab1283".substring(i, i + 1);
                }
            }
            // Positions 6 and 7 are compared directly with the third index, so for a valid pinCode
            // exactly one of them is marked.
            for (int i2 = 0; i2 < 2; i2++) {
                if (this.answerIndices.get(2).intValue() == i2 + 6) {
                    stringAns = String.valueOf(stringAns) + "<font color='#EE0000'>" + "d7Ab1283".substring(i2 + 6, (i2 + 6) + 1) + "</font>";
                } else {
                    stringAns = String.valueOf(stringAns) + "d7Ab1283".substring(i2 + 6, (i2 + 6) + 1);
                }
            }
            String stringAns2 = String.valueOf(stringAns) + getResources().getString(StringIds.pin_example_positions);
            // Appends the three labels separated by the list separator. When the app language
            // value is 1, a space is also placed before each label.
            for (int i3 = 0; i3 < 3; i3++) {
                if (i3 != 0) {
                    stringAns2 = String.valueOf(stringAns2) + getResources().getString(StringIds.pin_list_separator);
                }
                if (AppLanguage.getInstance().getCurrentAppLangauge() == 1) {
                    stringAns2 = String.valueOf(stringAns2) + " ";
                }
                stringAns2 = String.valueOf(stringAns2) + this.answerLabels.get(i3);
            }
            if (AppLanguage.getInstance().getCurrentAppLangauge() == 1) {
                stringAns2 = String.valueOf(stringAns2) + " ";
            }
            String stringAns3 = String.valueOf(stringAns2) + getResources().getString(StringIds.pin_example_answer);
            if (AppLanguage.getInstance().getCurrentAppLangauge() == 1) {
                stringAns3 = String.valueOf(stringAns3) + " ";
            }
            // Builds the sample answer as: first digit, separator, second digit, the pin_list_and
            // text, third digit. Extra spaces are added only for language value 1.
            for (int i4 = 0; i4 < 3; i4++) {
                if (AppLanguage.getInstance().getCurrentAppLangauge() == 1) {
                    stringAns3 = String.valueOf(stringAns3) + " ";
                }
                stringAns3 = String.valueOf(stringAns3) + this.answerDigits.get(i4);
                if (i4 == 0) {
                    stringAns3 = String.valueOf(stringAns3) + getResources().getString(StringIds.pin_list_separator);
                }
                if (i4 == 1) {
                    if (AppLanguage.getInstance().getCurrentAppLangauge() == 1) {
                        stringAns3 = String.valueOf(stringAns3) + " ";
                    }
                    stringAns3 = String.valueOf(stringAns3) + getResources().getString(StringIds.pin_list_and);
                    if (AppLanguage.getInstance().getCurrentAppLangauge() == 1) {
                        stringAns3 = String.valueOf(stringAns3) + " ";
                    }
                }
            }
            ((TextView) this.dialogView.findViewById(ViewIds.pin_hint_text)).setText(Html.fromHtml(String.valueOf(stringAns3) + getResources().getString(StringIds.pin_example_suffix)));
            int[] pwTF = {ViewIds.pin_field_1, ViewIds.pin_field_2, ViewIds.pin_field_3, ViewIds.pin_field_4, ViewIds.pin_field_5, ViewIds.pin_field_6, ViewIds.pin_field_7, ViewIds.pin_field_8};
            int[] pwLB = {ViewIds.pin_label_1, ViewIds.pin_label_2, ViewIds.pin_label_3, ViewIds.pin_label_4, ViewIds.pin_label_5, ViewIds.pin_label_6, ViewIds.pin_label_7, ViewIds.pin_label_8};
            // pinPadCounter points at the next pinCode index to match (1, then 3). A field is
            // enabled when its 1-based number equals that digit; the pointer then moves on by 2
            // and stops matching once it reaches 5. Example: with digits 2 and 5 at index 1 and 3,
            // fields 2 and 5 are enabled, and the other four are disabled with invisible labels.
            int pinPadCounter = 1;
            for (int i5 = 0; i5 < 6; i5++) {
                EditText pinET = (EditText) this.dialogView.findViewById(pwTF[i5]);
                TextView pinLB = (TextView) this.dialogView.findViewById(pwLB[i5]);
                if (pinPadCounter >= 4 || i5 + 1 != Integer.parseInt(pinCode.substring(pinPadCounter, pinPadCounter + 1))) {
                    pinET.setEnabled(false);
                    pinLB.setVisibility(4);
                } else {
                    pinET.setEnabled(true);
                    pinLB.setVisibility(0);
                    pinPadCounter += 2;
                }
                // Both listeners are attached to all six fields, enabled or not. The seventh and
                // eighth fields get neither here.
                pinET.setOnEditorActionListener(new PinEditorActionListener(this));
                pinET.addTextChangedListener(new PinTextWatcher(this));
            }
            // An index-5 digit of 1 enables the eighth field and disables the seventh; any other
            // value does the reverse. This matches the position chosen for answerIndices.
            if (Integer.parseInt(pinCode.substring(5, 6)) == 1) {
                EditText pinET2 = (EditText) this.dialogView.findViewById(pwTF[7]);
                TextView pinLB2 = (TextView) this.dialogView.findViewById(pwLB[7]);
                pinET2.setEnabled(true);
                pinLB2.setVisibility(0);
                EditText pinET3 = (EditText) this.dialogView.findViewById(pwTF[6]);
                TextView pinLB3 = (TextView) this.dialogView.findViewById(pwLB[6]);
                pinET3.setEnabled(false);
                pinLB3.setVisibility(4);
                return;
            }
            EditText pinET4 = (EditText) this.dialogView.findViewById(pwTF[6]);
            TextView pinLB4 = (TextView) this.dialogView.findViewById(pwLB[6]);
            pinET4.setEnabled(true);
            pinLB4.setVisibility(0);
            EditText pinET5 = (EditText) this.dialogView.findViewById(pwTF[7]);
            TextView pinLB5 = (TextView) this.dialogView.findViewById(pwLB[7]);
            pinET5.setEnabled(false);
            pinLB5.setVisibility(4);
        }
    }

    /**
     * Moves focus to the first enabled, empty field at or after the focused one among all eight.
     * If no field is focused, or none after it qualifies, focus stays put. Example: focus in a
     * filled field 2, with field 5 the next enabled empty one, sends focus to field 5. If field 2
     * itself is empty, it keeps focus.
     */
    public final void focusNextEmptyField() {
        int[] pwTF = {ViewIds.pin_field_1, ViewIds.pin_field_2, ViewIds.pin_field_3, ViewIds.pin_field_4, ViewIds.pin_field_5, ViewIds.pin_field_6, ViewIds.pin_field_7, ViewIds.pin_field_8};
        int focus = -1;
        for (int i = 0; i < 8; i++) {
            EditText pinET = (EditText) this.dialogView.findViewById(pwTF[i]);
            if (pinET.isFocused()) {
                focus = i;
            }
            if (pinET.isEnabled() && pinET.getText().toString().length() == 0 && focus != -1) {
                pinET.requestFocus();
                return;
            }
        }
    }

    @Override 
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments take priority over the statics, so a dialog rebuilt from its arguments uses
        // the mode and pinCode it was created with.
        Bundle args = getArguments();
        if (args != null && args.containsKey("mode")) {
            mode = args.getInt("mode");
            pinCode = args.getString("pinCode");
        }
        String rndTag = "rnd" + mode;
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the content view is
        // set.
        dialog.requestWindowFeature(1);
        // The second-auth layout is inflated for every mode and is replaced straight away in mode
        // 0.
        this.dialogView = getActivity().getLayoutInflater().inflate(LayoutIds.second_auth_dialog, null);
        if (mode == 0) {
            this.dialogView = getActivity().getLayoutInflater().inflate(LayoutIds.setup_second_password_dialog, null);
            Button cancelButton = (Button) this.dialogView.findViewById(ViewIds.setup_cancel_button);
            // When the client auth response forces set-up, the cancel button is made INVISIBLE
            // (4). The user can then only close, clear or confirm.
            Boolean changeVar = Boolean.valueOf(SessionManager.getInstance().getClientAuthResponse().shouldForceToSetupSetup2ndPassword());
            if (changeVar.booleanValue()) {
                cancelButton.setVisibility(4);
            } else {
                cancelButton.setVisibility(0);
            }
            Button dismissButton = (Button) this.dialogView.findViewById(ViewIds.setup_close_button);
            Button clearButton = (Button) this.dialogView.findViewById(ViewIds.setup_clear_button);
            Button confirmButton2 = (Button) this.dialogView.findViewById(ViewIds.setup_confirm_button);
            cancelButton.setOnClickListener(new CancelClickListener(this));
            dismissButton.setOnClickListener(new DismissClickListener(this));
            clearButton.setOnClickListener(new ClearFieldsClickListener(this));
            confirmButton2.setOnClickListener(new PasswordChangeClickListener(this));
        } else {
            // All three input sections start GONE (8), and at most one is made VISIBLE (0)
            // according to mode. Any mode above 3 leaves all of them hidden.
            final View v1 = this.dialogView.findViewById(ViewIds.password_layout);
            View v2 = this.dialogView.findViewById(ViewIds.code_layout);
            View v3 = this.dialogView.findViewById(ViewIds.pin_layout);
            v1.setVisibility(8);
            v2.setVisibility(8);
            v3.setVisibility(8);
            if (mode == 1) {
                v1.setVisibility(0);
            } else if (mode == 2) {
                v2.setVisibility(0);
            } else if (mode == 3) {
                v3.setVisibility(0);
            }
            // Must run after dialogView holds the second-auth layout, because it looks up the PIN
            // fields and the hint text there.
            populateDigitHints();
            Button clearAllButton = (Button) this.dialogView.findViewById(ViewIds.left_button);
            this.confirmButton = (Button) this.dialogView.findViewById(ViewIds.confirm_button);
            Button cancelButton2 = (Button) this.dialogView.findViewById(ViewIds.cancel_button);
            Boolean changeVar2 = Boolean.valueOf(true);
            if (changeVar2.booleanValue()) {
                cancelButton2.setVisibility(4);
            } else {
                cancelButton2.setVisibility(0);
            }
            clearAllButton.setOnClickListener(new ClearClickListener(this));
            this.confirmButton.setOnClickListener(new SubmitClickListener(this));
            cancelButton2.setOnClickListener(new NoOpClickListener(this));
        }
        // 16777215 is 0x00FFFFFF, a fully transparent color, so only the inflated layout's own
        // background shows.
        ColorDrawable cd = new ColorDrawable(16777215);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.getWindow().setContentView(this.dialogView);
        // -2 is WRAP_CONTENT for width and height. The flag 2 added below is FLAG_DIM_BEHIND,
        // which applies dimAmount 0.8 to whatever lies behind the dialog.
        dialog.getWindow().setLayout(-2, -2);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(2);
        // 32 is SOFT_INPUT_ADJUST_PAN, so the window pans rather than resizes when the keyboard
        // opens.
        dialog.getWindow().setSoftInputMode(32);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
