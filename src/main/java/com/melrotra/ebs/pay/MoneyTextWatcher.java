package com.melrotra.ebs.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.melrotra.ebs.utils.Arith;

import java.math.BigDecimal;
import java.util.IllegalFormatException;

/**
 * Keeps an amount field at or below a maximum: an amount above it is replaced by the maximum as
 * given (so that a whole number of points stays whole) and the message is shown, formatted with the
 * maximum (e.g. "本次支付金额不能超过%s元").
 * Without a maximum the amount is not capped.
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private final BigDecimal mMaxAmount;
    private final int mMessageId;

    /**
     * @param editText  the amount field
     * @param maxAmount the largest amount allowed, or null for none
     * @param messageId string shown when the typed amount was too large
     */
    public MoneyTextWatcher(EditText editText, BigDecimal maxAmount, int messageId) {
        this.mEditText = editText;
        this.mMaxAmount = maxAmount;
        this.mMessageId = messageId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mMaxAmount == null || s == null) {
            return;
        }
        String text = s.toString().trim();
        if (text.length() == 0) {
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            return;
        }
        if (amount.compareTo(mMaxAmount) > 0) {
            String max = Arith.numberFormat(mMaxAmount);
            String message;
            try {
                message = mEditText.getContext().getString(mMessageId, max);
            } catch (IllegalFormatException e) {
                message = mEditText.getContext().getString(mMessageId);
            }
            Toast.makeText(mEditText.getContext(), message, Toast.LENGTH_SHORT).show();
            // Setting the text calls this watcher again, now with an amount that is not above
            // the maximum.
            mEditText.setText(mMaxAmount.toPlainString());
            mEditText.setSelection(mEditText.getText().length());
        }
    }
}
