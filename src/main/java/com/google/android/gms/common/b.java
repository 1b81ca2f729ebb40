/*
 * Converts ConnectionResult to and from the field-tagged parcel format. The writer emits fields 1
 * to 4 (the b_3 field, the error code, the PendingIntent and the message) between a start marker
 * and a closing call. The reader walks field headers up to the recorded end and keeps each value
 * by its id. It builds the result from whatever it found. createFromParcel and newArray just
 * delegate to the typed methods.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

/**
 * Parcelable creator for {@link ConnectionResult}.
 */
public class b implements Parcelable.Creator {

    static void a(ConnectionResult connectionResult, Parcel parcel, int flags) {
        // The position returned here must be passed to the final call so the object's total size
        // can be written back.
        int start = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
        com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, 1, connectionResult.b_3);
        com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, 2, connectionResult.a());
        com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, 3, connectionResult.b(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, 4, connectionResult.c(), false);
        com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, start);
    }

    public ConnectionResult a(Parcel parcel) {
        String message = null;
        // The end of this object in the parcel; reading must stop exactly here.
        int endPosition = zza.b(parcel);
        int versionCode = 0;
        int errorCode = 0;
        PendingIntent pendingIntent = null;

        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < endPosition) {
            int header = zza.a(parcel);
            switch (zza.a(header)) {
                case 1:
                    versionCode = zza.d(parcel, header);
                    break;
                case 2:
                    errorCode = zza.d(parcel, header);
                    break;
                case 3:
                    pendingIntent = zza.a(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = zza.k(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their size, so extra fields from a newer writer
                    // do not break reading.
                    zza.b(parcel, header);
            }
        }

        // Reading past the recorded end means the data is malformed, so it fails instead of
        // returning a partial object.
        if (parcel.dataPosition() != endPosition) {
            throw new zza.zza_2("Overread allowed size end=" + endPosition, parcel);
        }

        // Fields absent from the parcel keep their defaults: 0 for both ints and null for the
        // intent and message.
        return new ConnectionResult(versionCode, errorCode, pendingIntent, message);
    }

    public ConnectionResult[] a(int size) {
        return new ConnectionResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }
}
