/*
 * Callbacks a phone-number verification flow calls: code sent with a resend token, auto-retrieval
 * timeout, verification completed with a credential, or failure.
 */
package unnamed;

import com.google.android.gms.common.logging.Logger;
import com.google.firebase.FirebaseException;

public abstract class PhoneAuthCallbacks {
    private static final Logger logger = new Logger("PhoneAuthProvider");

    public abstract void onCodeAutoRetrievalTimeOut(String str);

    public abstract void onCodeSent(String str, ResendToken token);

    public abstract void onVerificationCompleted(PhoneCredential phoneCredential);

    public abstract void onVerificationFailed(FirebaseException firebaseException);
}
