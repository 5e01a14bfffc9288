package com.google.firebase.dynamiclinks;

import android.os.Bundle;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zztn;

public class PendingDynamicLinkData {
  private final zztn a;

  @VisibleForTesting
  public PendingDynamicLinkData(zztn linkData) {
    if (linkData == null) {
      a = null;
    } else {
      long clickTimestamp = linkData.getClickTimestamp();
      if (clickTimestamp == 0) {
        linkData.zzax(DefaultClock.getInstance().currentTimeMillis());
      }
      a = linkData;
    }
  }

  @ShowFirstParty
  public final Bundle a() {
    return a == null ? new Bundle() : a.zzub();
  }
}
