/*
 * Validates sign-up and login form input. Each public check writes a localized error onto the
 * given field, moves focus to it when the input fails, and returns whether the input passed. Email
 * is checked for format against EMAIL_PATTERN, and passwords only for a minimum length. Checks
 * stop at the first failure, so a field shows at most one message per call.
 */
package com.jalvobex.views.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvobex.views.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCredentialsUtils {

    /**
     * The limit is inclusive: 6 characters pass and 5 fail.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    public static boolean validEmail(String email, TextInputLayout field, Context context){
        // The flag starts true and any failure clears it, so true means the email passed.
        boolean empty = true;

        // Null or empty input is reported as required before the format is checked.
        if (TextUtils.isEmpty(email)) {
            field.setError(context.getString(R.string.error_field_required));
            empty = false;
        } else if (!isEmailValid(email)) {
            field.setError(context.getString(R.string.error_invalid_email));
            empty = false;
        }

        if (!empty) {
            field.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    public static boolean validPassword(TextInputLayout passwordFiled, String password, Context context){
        boolean empty = true;

        if (TextUtils.isEmpty(password)){
            passwordFiled.setError(context.getString(R.string.error_field_required));
            empty = false;
        } else if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            passwordFiled.setError(context.getString(R.string.error_invalid_password));
            empty = false;
        }

        if (!empty) {
            passwordFiled.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * Unlike validPassword, any non-empty password passes here, with no length check.
     */
    public static boolean notBlankPassword(TextInputLayout passwordFiled, String password, Context context){
        boolean empty = true;

        if (TextUtils.isEmpty(password)){
            passwordFiled.setError(context.getString(R.string.error_field_required));
            empty = false;
        }

        if (!empty) {
            passwordFiled.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * Checks run in order: first password required, first password length, second password
     * required, then match. Only the first failure is shown, and focus always goes to password1,
     * even when the error is on password2.
     */
    public static boolean validPasswords(TextInputLayout password1,
                                         TextInputLayout password2,
                                         String firstPassword,
                                         String secondPassword, Context context){
        boolean empty = true;

        if (TextUtils.isEmpty(firstPassword)){
            password1.setError(context.getString(R.string.error_field_required));
            empty = false;
        } else if (!TextUtils.isEmpty(firstPassword) && !isPasswordValid(firstPassword)) {
            password1.setError(context.getString(R.string.error_invalid_password));
            empty = false;
        }else if (TextUtils.isEmpty(secondPassword)){
            password2.setError(context.getString(R.string.error_field_required));
            empty = false;
        }else if (!TextUtils.isEmpty(secondPassword) && !secondPassword.equals(firstPassword)) {
            password2.setError(context.getString(R.string.error_incorrect_repeat_password));
            empty = false;
        }

        if (!empty) {
            password1.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * Only emptiness is checked, so a name made of spaces passes.
     */
    public static boolean isValidName(String name, EditText field, Context context) {
        boolean empty = true;

        if (TextUtils.isEmpty(name)) {
            field.setError(context.getString(R.string.error_field_required));
            empty = false;
        }

        if (!empty) {
            field.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    private static boolean isEmailValid(String email) {

        // The pattern is compiled on each call, and matches() needs the whole string to fit.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private static boolean isPasswordValid(String password) {
        return password.length() >= PASSWORD_MIN_LENGTH;
    }

    /**
     * oldPassword must not be null because equals is called on it; the comparison is exact, so
     * passwords that differ only in case count as different.
     */
    public static boolean oldNewPasswordNotTheSame(TextInputLayout layout, String oldPassword,
                                                   String newPassword, Context context) {
        boolean empty = true;

        if (oldPassword.equals(newPassword)){
            layout.setError(context.getString(R.string.error_old_new_password_match));
            empty = false;
        }

        if (!empty) {
            layout.requestFocus();
            return false;
        }else{
            return true;
        }
    }
}
