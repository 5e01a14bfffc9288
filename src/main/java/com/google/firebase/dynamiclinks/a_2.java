package com.google.firebase.dynamiclinks;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzts;

public final class a_2 {
  private final zzts a;
  private final Bundle b;
  private final Bundle c;

  public a_2(zzts dynamicLinks) {
    a = dynamicLinks;
    b = new Bundle();
    if (com.google.firebase.b_2.b() != null) {
      b.putString("apiKey", com.google.firebase.b_2.b().d().a());
    }
    c = new Bundle();
    b.putBundle("parameters", c);
  }
}
