package com.welsaza.android;

import android.content.Context;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host's Block Store (Google Play services): Robolectric's Play services never answer a call to it, so
 * its tasks would stay pending for ever. This shadow makes the host a device whose Block Store refuses every call,
 * as a device without the service does. RevenueCat reads it when purchases are restored.
 */
@Implements(Blockstore.class)
public class BlockstoreHost {

    @Implementation
    public static BlockstoreClient getClient(Context context) {
        return (BlockstoreClient) Proxy.newProxyInstance(BlockstoreClient.class.getClassLoader(), new Class<?>[]{BlockstoreClient.class},
                (proxy, method, args) -> method.getReturnType() == Task.class
                        ? Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)))
                        : null);
    }
}
