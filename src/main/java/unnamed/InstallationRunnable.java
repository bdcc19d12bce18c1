/*
 * Runs installation-manager work chosen by the type code fixed at construction. Types 0 and 1 only
 * notify the manager's listeners; any other type runs a register-or-refresh cycle. That cycle
 * reads the persisted entry under both the class-wide monitor and a cross-process file lock.
 * Outside the lock it either registers the installation or refreshes its auth token, persists and
 * logs the new entry, then reports success or an error back to the manager.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.IOException;

public final class InstallationRunnable implements Runnable {
    public final int type;
    public final InstallationsManager manager;

    public InstallationRunnable(InstallationsManager installationsManager, int i) {
        this.type = i;
        this.manager = installationsManager;
    }

    @Override
    public final void run() {
        int i = this.type;
        final InstallationsManager installationsManager = this.manager;
        switch (i) {
            case 0:
                installationsManager.notifyListeners();
                return;
            case 1:
                installationsManager.notifyListeners();
                return;
            default: {
                PersistedEntry persistedEntry;
                // The monitor orders threads in this process and the file lock orders other
                // processes; the file lock is released in finally even when the read throws.
                synchronized (InstallationsManager.lock) {
                    AppInstance app = installationsManager.app;
                    app.checkNotDeleted();
                    WrapperHolder processLock = WrapperHolder.createProcessLock(app.applicationContext);
                    try {
                        persistedEntry = installationsManager.persistence.readPersistedEntry();
                    } finally {
                        // createProcessLock may return null, in which case the read runs with only
                        // the monitor held.
                        if (processLock != null) {
                            processLock.releaseFileLock();
                        }
                    }
                }
                PersistedEntry updatedEntry;
                try {
                    int registrationStatus = persistedEntry.registrationStatus;
                    // Statuses 5 and 3 go through full registration; any other status only
                    // refreshes the token when the token policy asks for it, and otherwise the
                    // task ends with nothing persisted.
                    if (registrationStatus != 5 && registrationStatus != 3) {
                        if (!installationsManager.tokenPolicy.needsRefresh(persistedEntry)) {
                            return;
                        }
                        updatedEntry = installationsManager.refreshAuthToken(persistedEntry);
                    } else {
                        updatedEntry = installationsManager.registerInstallation(persistedEntry);
                    }
                } catch (FirebaseInstallationsException e) {
                    installationsManager.onError(e);
                    return;
                }
                // The updated entry is persisted and logged before any success or error callback
                // below runs.
                installationsManager.persistEntry(updatedEntry);
                installationsManager.logTransition(persistedEntry, updatedEntry);
                if (updatedEntry.registrationStatus == 4) {
                    installationsManager.updateAuthToken(updatedEntry.authToken);
                }
                int status = updatedEntry.registrationStatus;
                // After the update, status 5 reports an installations exception, statuses 1 and 2
                // report an IOException asking for a retry, and every other status counts as
                // registered.
                if (status == 5) {
                    installationsManager.onError(new FirebaseInstallationsException());
                } else if (status != 2 && status != 1) {
                    installationsManager.onRegistered(updatedEntry);
                } else {
                    installationsManager.onError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                }
                return;
            }
        }
    }
}
