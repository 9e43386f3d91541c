/*
 * Listens for incoming SMS broadcasts and passes a numeric one-time code to a listener. Callers
 * register the receiver with a context, set a listener, and later unregister with the same
 * context. Each broadcast has its PDUs decoded from the intent extras. Only the first message body
 * is checked for the text of a string resource, and the first run of six or more digits is
 * forwarded. Without a listener the messages are still decoded but nothing is forwarded.
 */
package com.torrotra.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.telephony.SmsMessage;

import com.torrotra.android.R;
import com.torrotra.modules.androidsupport.ContextKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * BroadcastReceiver to wait for SMS messages and extract the 2FA code from them.
 * Filters Intents on android.provider.Telephony.SMS_RECEIVED.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    private TwoFAListener mListener;

    public interface TwoFAListener {
        void on2FAReceived(String pin);
    }

    public void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SMS_RECEIVED);
        ContextKt.compatRegisterReceiver(context, this, intentFilter);
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED)) {
            BaseBundle bundle = intent.getExtras();
            if (bundle != null) {
                // The "pdus" extra holds one byte array per PDU, and each array becomes one
                // SmsMessage in the loop below.
                Object[] bundles = (Object[]) bundle.get("pdus");

                final SmsMessage[] messages = new SmsMessage[bundles.length];
                for (int i = 0; i < bundles.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) bundles[i]);
                }

                if (messages.length > -1 && mListener != null) {
                    // Only the first decoded message is inspected; any further parts are decoded
                    // but not read.
                    String message = messages[0].getMessageBody();
                    if (message.contains(
                            context.getString(R.string.str_act_login_sms_symphony_string))) {
                        // The pattern matches the first run of at least six digits. For example,
                        // "Code 12345678" yields "12345678", while a body with only five-digit
                        // runs gives no match and no callback.
                        Pattern pattern = Pattern.compile("\\d{6,}");
                        Matcher matcher = pattern.matcher(message);
                        if (matcher.find()) {
                            String otpReceived = matcher.group();
                            mListener.on2FAReceived(otpReceived);
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is read on every broadcast, so it can be set or swapped after registering;
     * passing null stops callbacks.
     */
    public void setListener(TwoFAListener listener) {
        mListener = listener;
    }
}
