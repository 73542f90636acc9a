package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zbq extends com.google.android.gms.internal.auth_api.zbb implements zbr {
    public zbq() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean a(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 101) {
            // Arguments are read in the order they were written: the account first, then the
            // status.
            zbd(com.google.android.gms.internal.auth_api.zbc.zba(parcel, GoogleSignInAccount.CREATOR), com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR));
        } else if (i == 102) {
            zbc(com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR));
        } else if (i != 103) {
            return false;
        } else {
            zbb(com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR));
        }
        // Written only after a handled callback returns, telling the caller no exception occurred;
        // unhandled codes skip it.
        parcel2.writeNoException();
        return true;
    }
}
