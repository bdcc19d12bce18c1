/*
 * Client-side Binder proxy for a remote install-referrer service. getInstallReferrer writes the
 * request bundle into a Parcel, makes transaction 1 on the remote binder and reads a bundle back
 * from the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class InstallReferrerServiceProxy implements InstallReferrerService, IInterface {

    public final IBinder remote;

    public InstallReferrerServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Bundle getInstallReferrer(Bundle bundle) {
        try {
            Parcel data = Parcel.obtain();
            // AIDL stubs compare this token with their descriptor before handling the call, so it
            // must match the service's interface name.
            data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            int flags = ParcelHelper.flags;
            // The 1 marks that a non-null bundle follows, the same convention used when the reply
            // is read.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            Parcel reply = Parcel.obtain();
            try {
                // Synchronous call (flags 0); readException rethrows any exception the service
                // wrote into the reply.
                remote.transact(1, data, reply, 0);
                reply.readException();
            } catch (Throwable e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            // A leading 0 in the reply means the service sent no bundle, which gives null.
            Bundle bundle2 = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            reply.recycle();
            return bundle2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
