package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.measurement.zzts;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

public abstract class FirebaseDynamicLinks {
  private static WeakReference<FirebaseDynamicLinks> zzbty;

  public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);

  public abstract Task<PendingDynamicLinkData> getDynamicLink(Uri uri);

  public abstract a_2 createDynamicLink();

  public static synchronized FirebaseDynamicLinks getInstance() {
    FirebaseDynamicLinks firebaseDynamicLinks = zzbty == null ? null : zzbty.get();
    if (firebaseDynamicLinks == null) {
      firebaseDynamicLinks = new zzts(com.google.firebase.b_2.b().a());
      zzbty = new WeakReference<>(firebaseDynamicLinks);
    }
    return firebaseDynamicLinks;
  }
}
